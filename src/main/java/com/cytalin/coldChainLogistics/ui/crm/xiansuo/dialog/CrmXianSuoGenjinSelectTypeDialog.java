/*
 * Bottom-sheet list that lets the user pick a follow-up type loaded from the server. The
 * constructor installs the list adapter and keeps otherTypeName. initView wires the cancel button
 * and lets the parent OneColumnSelectDialog set up its list. It then empties the adapter and
 * requests the categories, which success writes into the adapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.OneColumnSelectDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoGenjinTypeListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinTypeResponse;

import java.util.Map;

public class CrmXianSuoGenjinSelectTypeDialog extends OneColumnSelectDialog<FilterModel> {

    private String otherTypeName;

    public CrmXianSuoGenjinSelectTypeDialog(Context context, String otherTypeName) {
        super(context, R.layout.select_attendgroup_dialog, "选择跟进类型", Gravity.BOTTOM);
        this.otherTypeName = otherTypeName;
        // initView calls adapter.clear(), so the adapter must be set before the views are
        // initialised.
        adapter = new CrmXianSuoGenjinTypeListAdapter(context);
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        super.initView(view);
        // Clearing first means the list shows no old rows while the request is in flight.
        adapter.clear();
        getCategoryList();
    }

    private void getCategoryList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // otherTypeName is sent unchanged as a parameter of the category request.
        params.put("otherTypeName", otherTypeName);
        new Request<CrmXianSuoGenjinTypeResponse>().loadDataPost(HttpConfig.CRM_CATEGORY_LIST,
                CrmXianSuoGenjinTypeResponse.class, params, new Request.OnNetWorkListener<CrmXianSuoGenjinTypeResponse>() {

                    @Override
                    public void onSuccess(CrmXianSuoGenjinTypeResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is routed through success with null, so it ends in the
                        // same error toast as an invalid response.
                        success(null);
                    }
                });
    }

    private void success(CrmXianSuoGenjinTypeResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // The rows are replaced rather than appended, so a repeated load does not
                // duplicate entries.
                adapter.clear();
                adapter.addData(object.getMap());
            } else {
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Uses the full screen width with wrap-content height, which fits the bottom gravity set
        // in the constructor.
        params.width = DisplayUtil.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
