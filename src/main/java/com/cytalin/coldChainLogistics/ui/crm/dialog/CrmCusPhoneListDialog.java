/*
 * Bottom-anchored, full-width dialog that lists a customer's phone entries. Tapping an entry opens
 * a call dialog for that number and closes this list; the cancel text just closes it.
 */
package com.cytalin.coldChainLogistics.ui.crm.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusPhoneListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CallEntity;

import java.util.ArrayList;
import java.util.List;

public class CrmCusPhoneListDialog extends BaseDialog implements View.OnClickListener {
    private ListView listViewCusPhoneList;
    /**
     * Replaced by the constructor argument; initView reads its size, so it must not be null.
     */
    private List<CallEntity> list = new ArrayList<>();
    private TextView tvCancel;

    public CrmCusPhoneListDialog(Context context, List<CallEntity> list) {
        super(context, R.layout.dialog_crm_cus_phone_list, R.style.gray_bg_style, Gravity.BOTTOM, false, true);
        this.list = list;
    }

    @Override
    public void initView(View view) {
        listViewCusPhoneList = (ListView) view.findViewById(R.id.listview_cus_phone_list);
        // list height in rows of 45dp, capped at 6 rows
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, (list.size() > 6 ? 6 : list.size()) * 45) + 3);
        // With 8 entries the height is dip2px(270) plus 3 px; with 2 it is dip2px(90) plus 3; an
        // empty list gets dip2px(0) plus 3.
        listViewCusPhoneList.setLayoutParams(params);
        CrmCusPhoneListAdapter adapter = new CrmCusPhoneListAdapter(mContext);
        listViewCusPhoneList.setAdapter(adapter);
        // Clearing first leaves the adapter holding exactly this dialog's list.
        adapter.clear();
        adapter.addData(list);
        tvCancel = (TextView) view.findViewById(R.id.cancel);
        setListener();
    }


    private void setListener() {
        tvCancel.setOnClickListener(this);
        listViewCusPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, which was filled from list.
                CallEntity phon = (CallEntity) parent.getAdapter().getItem(position);
                new CallPhoneDialog(mContext, phon.phoneNumber).tipShow(null);
                // The call dialog is shown before this one closes.
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width, unlike the 80% width of the category dialogs.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener, so other ids are not expected.
        switch (v.getId()) {
            case R.id.cancel:
                tipClose();
                break;
        }
    }
}
