/*
 * Single labeled text input inside an asset form, driven by one AssetFormEntity. The constructor
 * binds the views through initView, then setData applies the label, hint, default value and an
 * input mode chosen by the item's data type. getValueTittle returns whatever the user typed as the
 * field's value.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;

public class AssetInputFieldView extends CoustomBaseView {

    private TextView tv_label;
    private EditText edit_value;

    private AssetFormEntity formItem;

    public AssetInputFieldView(Context context, AssetFormEntity formItem) {
        super(context, R.layout.addreport_child_field);
        this.formItem = formItem;
        setData();
    }

    /**
     * The hint is "请输入" (please enter) followed by the label, so a label of 金额 shows 请输入金额.
     */
    private void setData() {
        tv_label.setText(formItem.getItemLabel());
        edit_value.setHint("请输入"+formItem.getItemLabel());
        edit_value.setText(formItem.getDefValue());
        // Types "2" and "3" both get a right-aligned single-line numeric keyboard, and "1" gets
        // single-line text.
        if("3".equals(formItem.getDataType())){
            edit_value.setSingleLine(true);
            edit_value.setGravity(Gravity.RIGHT);
            edit_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if("1".equals(formItem.getDataType())){
            edit_value.setSingleLine(true);
            edit_value.setGravity(Gravity.RIGHT);
            edit_value.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if("2".equals(formItem.getDataType())){
            edit_value.setSingleLine(true);
            edit_value.setGravity(Gravity.RIGHT);
            edit_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            edit_value.setInputType(InputType.TYPE_CLASS_TEXT);
            edit_value.setSingleLine(false);
            edit_value.setMinLines(3);
        }
    }

    @Override
    public void initView() {
        tv_label = (TextView) rootView.findViewById(R.id.tv_label);
        edit_value = (EditText) rootView.findViewById(R.id.edit_value);
    }

    @Override
    public String getTextString() {
        return null;
    }

    /**
     * Returns the raw text with no trimming or checks, so an untouched field yields the default
     * value or "".
     */
    @Override
    public String getValueTittle() {
        return edit_value.getText().toString();
    }
}
