/*
 * Compound row for one contact entry, inflated from view_crm_contact_info. Tapping the left label
 * calls select(), and the left icon frame calls add() or delete() depending on setLefticon. Every
 * change in the edit field is passed on whole to afterTextChanged. The host fills the label, hint
 * and content through the setters and gets events through the single listener; with no listener,
 * events are dropped.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class CrmContactInfoView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private ImageView lefticon;//左边图标

    private TextView leftText;//左边显示的文字

    private EditText edit;//提示内容

    /**
     * True makes the frame call add() and show crm_cus_add; false calls delete() and shows
     * crm_delete. It is false until setLefticon is called.
     */
    private boolean lefticonStatus;

    private ContactInfoViewListener contactInfoViewListener;

    public CrmContactInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CrmContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmContactInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Clicks are registered only on the frame and the label. The edit field reports through the
     * TextWatcher, never through onClick.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_crm_contact_info, this);
        lefticon = (ImageView) findViewById(R.id.lefticon);
        FrameLayout lefticonFF = (FrameLayout) findViewById(R.id.lefticonFF);
        leftText = (TextView) findViewById(R.id.leftText);
        edit = (EditText) findViewById(R.id.edit);
        lefticonFF.setOnClickListener(this);
        leftText.setOnClickListener(this);
        edit.addTextChangedListener(this);
    }

    public void setLefticon(boolean status) {
        this.lefticonStatus = status;
        if (status) {
            lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        } else {
            lefticon.setBackgroundResource(R.drawable.crm_delete);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setEditHint(String text) {
        edit.setHint(text);
    }

    /**
     * Setting content from code also runs afterTextChanged, so the listener receives it as if it
     * had been typed.
     */
    public void setEditContent(String text) {
        edit.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lefticonFF:
                // The same frame adds or deletes according to the last setLefticon call.
                if (lefticonStatus) {
                    if (contactInfoViewListener != null) {
                        contactInfoViewListener.add();
                    }
                } else {
                    if (contactInfoViewListener != null) {
                        contactInfoViewListener.delete();
                    }
                }
                break;
            case R.id.leftText:
                if (contactInfoViewListener != null) {
                    contactInfoViewListener.select();
                }
                break;
        }
    }

    public void setContactInfoViewListener(ContactInfoViewListener contactInfoViewListener) {
        this.contactInfoViewListener = contactInfoViewListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the full text of edit on every change, including the empty string after clearing.
        if (contactInfoViewListener != null) {
            contactInfoViewListener.afterTextChanged(edit.getText().toString());
        }
    }

    public interface ContactInfoViewListener {
        public void add();

        public void delete();

        public void select();

        public void afterTextChanged(String content);
    }
}
