/*
 * Compound row for editing an address. It inflates view_crm_address_info and sends clicks on the
 * location control, the address text and the left icon frame to one ContactInfoViewListener. Every
 * edit of the street field is passed on as a plain string. setLefticon decides whether the left
 * icon means add or delete. Until it is called, lefticonStatus is false, so a tap on the icon
 * frame reports delete. With no listener set, every event is dropped.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class CrmAddressInfoView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private ImageView lefticon;//左边图标

    private TextView edit;

    private EditText street;//街道

    /**
     * True means the left frame triggers add and shows crm_cus_add; false means delete and shows
     * crm_delete. Only setLefticon changes it, so icon and behaviour stay in step.
     */
    private boolean lefticonStatus;

    private ContactInfoViewListener contactInfoViewListener;

    public CrmAddressInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CrmAddressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmAddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this. The layout must provide the location, street, lefticonFF,
     * lefticon and edit ids. Clicks are registered on the lefticonFF frame rather than the icon,
     * so the whole frame is the tap target.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_crm_address_info, this);
        findViewById(R.id.location).setOnClickListener(this);

        street = (EditText) findViewById(R.id.street);
        street.addTextChangedListener(this);
        FrameLayout lefticonFF = (FrameLayout) findViewById(R.id.lefticonFF);
        lefticon = (ImageView) findViewById(R.id.lefticon);
        edit = (TextView) findViewById(R.id.edit);
        lefticonFF.setOnClickListener(this);
        edit.setOnClickListener(this);
    }

    public void setLefticon(boolean status) {
        this.lefticonStatus = status;
        if (status) {
            lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        } else {
            lefticon.setBackgroundResource(R.drawable.crm_delete);
        }
    }

    public void setText(String text) {
        edit.setText(text);
    }

    /**
     * Null or empty text leaves the current street text as it is and only sets the hint, so
     * passing "" does not clear a street set earlier.
     */
    public void setStreet(String text) {
        if (!TextUtils.isEmpty(text)) {
            street.setText(text);
        } else {
            street.setHint("请输入街道");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id over exactly the three views initView registered this listener on.
        switch (v.getId()) {
            case R.id.edit:
                if (contactInfoViewListener != null) {
                    contactInfoViewListener.selectAddress();
                }
                break;
            case R.id.location:
                if (contactInfoViewListener != null) {
                    contactInfoViewListener.location();
                }
                break;
            case R.id.lefticonFF:
                // The same frame means add or delete depending on the last setLefticon call.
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

    /**
     * TextWatcher also fires for text set from code, such as setStreet, so the listener hears
     * those changes too. It receives the whole current street text each time.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (contactInfoViewListener != null) {
            contactInfoViewListener.afterTextChanged(street.getText().toString());
        }
    }

    /**
     * Implemented by the hosting screen. afterTextChanged gets the full field content, not just
     * the changed part.
     */
    public interface ContactInfoViewListener {
        public void location();

        public void add();

        public void delete();

        public void selectAddress();

        public void afterTextChanged(String content);
    }
}
