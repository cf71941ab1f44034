/*
 * Lists ApprovalJiabanRuleResponse.JiaBanRuleList entries in approval_puch_item rows with each
 * rule's name and description, and mirrors the entry's setlect flag on the iv_select image. The
 * adapter only reads the flag, so whoever changes setlect on the list's entries has to refresh the
 * adapter to see the mark move.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalJiabanRuleResponse;

/**
 * The overtime rules to choose from; the chosen one (setlect) is marked.
 */
public class ApprovalPuchAdapter extends MyBaseAdapter<ApprovalJiabanRuleResponse.JiaBanRuleList> {

    public ApprovalPuchAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no reusable view is passed in.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_puch_item, parent, false);
        }
        TextView tv_rule_name = (TextView) ViewHolder.get(convertView, R.id.tv_rule_name);
        TextView tv_rule_desc = (TextView) ViewHolder.get(convertView, R.id.tv_rule_desc);
        ImageView iv_select = (ImageView) ViewHolder.get(convertView, R.id.iv_select);
        ApprovalJiabanRuleResponse.JiaBanRuleList rule = getItem(position);
        tv_rule_name.setText(rule.getRuleName());
        tv_rule_desc.setText(rule.getRuleDesc());
        // setSelected puts the image in its selected state, which a state-list drawable can render
        // as a mark. Because it runs on every bind, a reused row never keeps another rule's mark.
        iv_select.setSelected(rule.setlect);
        return convertView;
    }
}
