package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * One editable row of a list item: a title on the left and an input on the right. Every change of
 * the input is handed to the GetEditTxtListener, so the adapter can write it into its item.
 */
public class CrmListEditView extends LinearLayout implements TextWatcher {

    private TextView title;
    private EditText edit;
    private GetEditTxtListener getEditTxtListener;

    public CrmListEditView(Context context) {
        super(context);
        initView(context, null);
    }

    public CrmListEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CrmListEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_crm_list_edit, this);
        title = (TextView) findViewById(R.id.title_name);
        edit = (EditText) findViewById(R.id.edit);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_view_edit);
        title.setText(ta.getString(R.styleable.title_view_edit_text));
        title.setTextColor(ta.getColor(R.styleable.title_view_edit_text_color, Color.BLACK));
        edit.setHint(ta.getString(R.styleable.title_view_edit_hint));
        ta.recycle();
        edit.addTextChangedListener(this);
    }

    /**
     * Sets the input's text; the listener hears it like a typed change.
     */
    public void setText(String text) {
        edit.setText(text);
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setGetEditTxtListener(GetEditTxtListener getEditTxtListener) {
        this.getEditTxtListener = getEditTxtListener;
    }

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

    public interface GetEditTxtListener {
        void callBackTxt(String str);
    }
}
