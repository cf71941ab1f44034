/*
 * Shows one contact card: the name always, alias, department and role rows only when present, a
 * default marker, and a phone icon that opens the dialer. SetText stores the phone number in a
 * field that the icon's click listener reads at click time, so the number dialled is whichever one
 * SetText supplied last. The context captured at construction is reused to start the dialer.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;

public class CrmAddContactView extends LinearLayout {


    private TextView tv_contact_name, tv_contact_Alias, tv_dept, tv_rolelabel;
    private LinearLayout linear_contact_alias, linear_contact_dept, linear_contact_role,linear_contact_default;
    /**
     * Written only by SetText and read only when the phone icon is clicked; it stays null until
     * SetText has run.
     */
    private String phone;

    private Context mContext;

    public CrmAddContactView(Context context) {
        super(context);
        initView(context);
    }

    public CrmAddContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmAddContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(getContext(), R.layout.crm_cus_detail_contact_child, this);
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        linear_contact_alias = (LinearLayout) findViewById(R.id.linear_contact_alias);
        tv_contact_Alias = (TextView) findViewById(R.id.tv_contact_Alias);
        linear_contact_dept = (LinearLayout) findViewById(R.id.linear_contact_dept);
        tv_dept = (TextView) findViewById(R.id.tv_dept);
        linear_contact_role = (LinearLayout) findViewById(R.id.linear_contact_role);
        tv_rolelabel = (TextView) findViewById(R.id.tv_rolelabel);
        linear_contact_default = (LinearLayout) findViewById(R.id.linear_contact_default);
        // The listener reads the phone field instead of capturing a value, so later SetText calls
        // change the number without rebinding the listener.
        ImageView image_phone=(ImageView)findViewById(R.id.image_phone);
        image_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                call(phone);
            }
        });
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in for the user to confirm; it does
        // not place the call itself. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the
        // stored context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void SetText(String contaxtname, String contactAlias, String dept, String rolelabel, String phone) {
        // The name is set unconditionally, unlike the three optional rows below, which collapse
        // when StringUtils.isEmpty reports their value empty.
        tv_contact_name.setText(contaxtname);
        if (!StringUtils.isEmpty(contactAlias)) {
            linear_contact_alias.setVisibility(View.VISIBLE);
            tv_contact_Alias.setText(contactAlias);
        } else {
            linear_contact_alias.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(dept)) {
            linear_contact_dept.setVisibility(View.VISIBLE);
            tv_dept.setText(dept);
        } else {
            linear_contact_dept.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(rolelabel)) {
            linear_contact_role.setVisibility(View.VISIBLE);
            tv_rolelabel.setText(rolelabel);
        } else {
            linear_contact_role.setVisibility(View.GONE);
        }
         this.phone=phone;
    }
    /**
     * @param defaultFlag 1默认，0非默认
     */
    public void setDefaultFlag(String defaultFlag){
        // Only the exact string "1" shows the default row; anything else, null included, hides it.
        if("1".equals(defaultFlag)){
            linear_contact_default.setVisibility(VISIBLE);
        }else{
            linear_contact_default.setVisibility(GONE);
        }
    }
}
