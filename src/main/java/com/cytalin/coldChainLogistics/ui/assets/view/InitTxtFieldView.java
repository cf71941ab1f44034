/*
 * Shows a label and a value for one form item; tapping the row opens an hour-minute picker or a
 * date picker, whose result replaces the shown text, and getValueTittle reads that text back.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.SelectHourMinutesDialog;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;

/**
 * 任务表单的日期（dataType 5）和时间（dataType 6）项：点一下弹出选择框，选中的文字就是这一项的值。
 */
public class InitTxtFieldView extends CoustomBaseView {
    private TextView tv_label;
    private TextView tv_value;
    private AssetFormEntity formItem;

    public InitTxtFieldView(Context context, AssetFormEntity formItem) {
        super(context, R.layout.asset_text_field_item);
        this.formItem = formItem;
        setData();
    }

    @Override
    public void initView() {
        tv_label = (TextView) rootView.findViewById(R.id.tv_label);
        tv_value = (TextView) rootView.findViewById(R.id.tv_value);
        // The listener reads formItem only at tap time, after the constructor has assigned it.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.TipCallBack back = new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        tv_value.setText(result.toString());
                    }
                };
                // Only dataType "6" gets the hour-minute dialog; any other value, including null,
                // gets the date dialog.
                if ("6".equals(formItem.getDataType())) {
                    new SelectHourMinutesDialog(context, formItem.getItemLabel()).tipShow(back);
                } else {
                    new SelectDateDialog(context, formItem.getItemLabel()).tipShow(back);
                }
            }
        });
    }

    private void setData() {
        tv_label.setText(formItem.getItemLabel());
        tv_value.setHint("请选择" + formItem.getItemLabel());
        // A null or empty default leaves the text empty, so the hint is shown.
        tv_value.setText(formItem.getDefValue());
    }

    @Override
    public String getTextString() {
        return null;
    }

    @Override
    public String getValueTittle() {
        // Returns the default value until a pick replaces it, and an empty string when neither
        // exists.
        return tv_value.getText().toString();
    }
}
