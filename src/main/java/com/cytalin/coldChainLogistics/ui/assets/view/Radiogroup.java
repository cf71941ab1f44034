/*
 * Builds one RadioButton per option of the form item, tags each with its AssetFormOpt and checks
 * the one matching the default. getValue and getValueTittle read the tag of the checked button and
 * give an empty string when none is checked.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormOpt;

/**
 * 任务表单的单选项（dataType 8）：每个选项一个按钮，选中项的值为 value，显示文字为 valueTittle。
 * 选项值等于默认值的按钮一开始就选中。
 */
public class Radiogroup extends CoustomBaseView {
    private TextView tv_label;
    private RadioGroup radio_group;

    public Radiogroup(Context context, AssetFormEntity formItem) {
        super(context, R.layout.asset_radio_field_item);
        tv_label.setText(formItem.getItemLabel());
        if (formItem.getFormOpt() != null) {
            for (AssetFormOpt opt : formItem.getFormOpt()) {
                RadioButton button = new RadioButton(context);
                // Ids run 1, 2, 3 in option order from the child count, and stay positive so none
                // equals -1, the group's no-selection id.
                button.setId(radio_group.getChildCount() + 1);
                button.setText(opt.getOptionTitle());
                button.setTag(opt);
                radio_group.addView(button);
                // Options with a null value are never pre-checked; if several match, the last one
                // checked wins since the group keeps only one.
                if (opt.getOptionValue() != null && opt.getOptionValue().equals(formItem.getDefValue())) {
                    radio_group.check(button.getId());
                }
            }
        }
    }

    @Override
    public void initView() {
        tv_label = (TextView) rootView.findViewById(R.id.tv_label);
        radio_group = (RadioGroup) rootView.findViewById(R.id.radio_group);
    }

    private AssetFormOpt checked() {
        // With nothing checked the id is -1, findViewById finds no view and null is returned.
        RadioButton button = (RadioButton) rootView.findViewById(radio_group.getCheckedRadioButtonId());
        return button == null ? null : (AssetFormOpt) button.getTag();
    }

    @Override
    public String getTextString() {
        return null;
    }

    @Override
    public String getValue() {
        AssetFormOpt opt = checked();
        return opt == null ? "" : opt.getOptionValue();
    }

    @Override
    public String getValueTittle() {
        AssetFormOpt opt = checked();
        return opt == null ? "" : opt.getOptionTitle();
    }
}
