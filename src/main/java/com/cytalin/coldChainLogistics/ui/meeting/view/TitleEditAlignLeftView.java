/*
 * A form row that inflates its own layout holding a title and an input field. setTitle, setText
 * and setHint write to those views, and getText reads the field. A watcher added once in initView
 * passes the full field text after every change to the listener set by setGetEditTxtListener, if
 * there is one. setText also triggers that watcher, so a listener set before setText is called
 * receives the programmatic value too.
 */
package com.cytalin.coldChainLogistics.ui.meeting.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 表单的一行：左边标题，右边输入框；输入的每次变化交给 GetEditTxtListener。
 */
public class TitleEditAlignLeftView extends LinearLayout {
    private TextView title;
    private EditText editText;
    /**
     * May be null; edits made while it is null are not reported later.
     */
    private GetEditTxtListener getEditTxtListener;

    public TitleEditAlignLeftView(Context context) {
        super(context);
        initView(context);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from both constructors, so the views exist before any setter runs. The layout is
     * inflated into this view itself.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_meet_title_edit, this);
        title = (TextView) findViewById(R.id.title_name);
        editText = (EditText) findViewById(R.id.edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getEditTxtListener != null) {
                    getEditTxtListener.callBackTxt(s.toString());
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Reads the current field text directly, so it works without a listener.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setGetEditTxtListener(GetEditTxtListener getEditTxtListener) {
        this.getEditTxtListener = getEditTxtListener;
    }

    public interface GetEditTxtListener {
        void callBackTxt(String s);
    }
}
