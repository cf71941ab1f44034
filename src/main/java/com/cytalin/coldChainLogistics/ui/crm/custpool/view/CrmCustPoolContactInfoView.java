/*
 * Shows one contact row with a name on the left and a phone number on the right, built from an
 * inflated layout. Taps on the left icon frame are passed to a caller-set listener as a delete
 * request, and with no listener set the tap does nothing.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 客户池信息view
 */

public class CrmCustPoolContactInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until setContactInfoViewListener is called; onClick checks for null before using it.
     */
    private ContactBottomInfoViewListener contactBottomInfoViewListener;
    private TextView leftName,rightPhone;

    /**
     * Each constructor ends in initView, so the child views exist however this view is created.
     */
    public CrmCustPoolContactInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CrmCustPoolContactInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmCustPoolContactInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Passing this as the root attaches the layout's children to this view, which is why the
        // findViewById calls below can find them.
        inflate(context, R.layout.view_crm_custpool_contact_info,this);
        FrameLayout lefticonFF = (FrameLayout) findViewById(R.id.lefticonFF);
        leftName = (TextView) findViewById(R.id.leftName);
        rightPhone = (TextView) findViewById(R.id.rightPhone);
        // Only the icon frame gets a click listener; the name and phone texts do not.
        lefticonFF.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lefticonFF:
                if (contactBottomInfoViewListener != null) {
                    contactBottomInfoViewListener.delete();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置姓名
     *
     * @param name
     */
    public void setLeftName(String name) {
        // Null or empty input sets an empty string, so old text is cleared rather than left in
        // place.
        if (!TextUtils.isEmpty(name)) {
            leftName.setText(name);
        } else {
            leftName.setText("");
        }
    }
    /**
     * 设置电话
     *
     * @param phone
     */
    public void setRightPhone(String phone) {
        // Same rule as the name: null or empty input clears the phone text.
        if (!TextUtils.isEmpty(phone)) {
            rightPhone.setText(phone);
        } else {
            rightPhone.setText("");
        }
    }

    //*****************************************联系人BottomInfoViewListener*****************************************
    public void setContactInfoViewListener(ContactBottomInfoViewListener contactBottomInfoViewListener) {
        // Replaces any earlier listener; passing null turns the delete callback off again.
        this.contactBottomInfoViewListener = contactBottomInfoViewListener;
    }

    /**
     * 联系人列表操作接口
     */
    public interface ContactBottomInfoViewListener {
        void delete();//删除
    }
}
