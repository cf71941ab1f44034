/*
 * Centered dialog with a title and a single-line field that returns whatever the user typed when
 * OK is tapped. The original value is shown only as the hint, and valueType chooses between a text
 * and a number keyboard.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

/**
 * 单行文本输入DIALOG
 */
public class SingleTxtInputDialog extends BaseDialog {
    private TextView tv_title;
    private EditText et_text;
    private TextView tv_input_ok;
    private String label;
    private String value;//原信息
    /**
     * Only "1" selects plain text; any other value, null included, gives numeric input.
     */
    private String valueType;//原信息类型（1=汉字2=数字）

    /**
     * @param mContext
     * @param label 标题
     * @param value 要修改原信息
     * @param valueType 原信息类型（1=汉字2=数字）
     */
    public SingleTxtInputDialog(Context mContext, String label, String value,String valueType) {
        super(mContext, R.layout.dail_dialog_kuang,
                R.style.transparentFrameWindowStyle, Gravity.CENTER, false, true);
        this.label = label;
        this.value = value;
        this.valueType = valueType;
    }



    @Override
    public void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_input_ok = (TextView) view.findViewById(R.id.tv_input_ok);
        et_text = (EditText) view.findViewById(R.id.et_text);
        // Asks the application object to show the soft keyboard for the field as soon as the views
        // are found, before the input type is set.
        InstantMessageApplication.getInstance().showSoftKeyboard(et_text);
        setData();
        setListener();
    }

    private void setData(){
        tv_title.setText(label);
        // The old value is only a hint, not text, so an untouched field returns an empty string
        // rather than the old value.
        et_text.setHint(value);
        if("1".equals(valueType)){//汉字
            et_text.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else{
            et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
    private void setListener(){
        tv_input_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the raw text as typed, with no trimming or checks.
                tipCloseAndReturn(et_text.getText().toString());
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 90 percent of the screen, e.g. 1080 pixels give 972, and the height wraps the
        // content.
        params.width = (int)(DisplayUtil.widthPixels * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
