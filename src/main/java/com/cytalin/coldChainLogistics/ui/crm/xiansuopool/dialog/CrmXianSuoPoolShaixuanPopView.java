/*
 * Shows a two-column filter pop-up: the left list holds condition groups and the right list holds
 * the options of the chosen group. initView loads the groups from the server by POST. On success
 * the left list is filled and the right list shows the first group's options; a failed request
 * shows a toast instead. Tapping a left group swaps the right list to that group's options, and
 * tapping a right option makes it the single selection. Confirm returns the right adapter's
 * selected FilterModel through closeAndReturn, while reset and tapping linear_listview close
 * without a result.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolShaiXuanListLeftAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolShaiXuanListRightAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response.CrmCustPoolShaiXuanResponse;

import java.util.List;
import java.util.Map;

public class CrmXianSuoPoolShaixuanPopView extends BasePopWindow implements View.OnClickListener {

    private LinearLayout linear_listview;

    private ListView listleft;
    private CrmXianSuoPoolShaiXuanListLeftAdapter listLeftAdapter;

    private ListView listright;
    private CrmXianSuoPoolShaiXuanListRightAdapter rightAdapter;

    public CrmXianSuoPoolShaixuanPopView(Context context) {
        super(context, R.layout.crm_shaixuan_layout);
        // 设置监听器
        setListener();
    }

    @Override
    public void initView(View view) {

        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);

        listleft = (ListView) view.findViewById(R.id.listleft);
        listLeftAdapter = new CrmXianSuoPoolShaiXuanListLeftAdapter(mContext);
        listleft.setAdapter(listLeftAdapter);

        listright = (ListView) view.findViewById(R.id.listright);
        rightAdapter = new CrmXianSuoPoolShaiXuanListRightAdapter(mContext);
        listright.setAdapter(rightAdapter);

        // The root height starts at half the screen height and, unless that divides evenly, is
        // rounded up to a whole number of 45 dp rows plus 6 dp. Example: a 960 px half-height with
        // 135 px rows gives 960 / 135 = 7 remainder 15, so the height becomes 8 * 135 = 1080 px
        // plus the 6 dp value. An exact multiple keeps the half-screen height with no 6 dp added.
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        int height = (int) (DisplayUtil.heightPixels * 0.5);
        int itemHeight = DisplayUtil.dip2px(mContext, 45);
        if (height % itemHeight != 0) {
            int num = height / itemHeight;
            height = (num + 1) * itemHeight + DisplayUtil.dip2px(mContext, 6);
        }
        // The root's existing LayoutParams object is changed in place.
        layoutParams.height = height;

        getSelectConditionData();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection across groups: every group's flag is cleared, the tapped one is
                // set, and the left list is redrawn before the right list is replaced with that
                // group's options.
                List<SelectConditionModel> list = listLeftAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                list.get(position).setSelected(true);
                listLeftAdapter.notifyDataSetChanged();

                setRightFilterList(list.get(position).getList());
            }
        });

        listright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same single-selection rule applies to options; the choice lives in the
                // FilterModel flags until confirm reads it.
                List<FilterModel> list = rightAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                list.get(position).setSelected(true);
                rightAdapter.notifyDataSetChanged();
            }
        });

        // 设置PopuWindow的View的事件
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    /**
     * 获取筛选条件数据
     */
    private void getSelectConditionData() {
        // The shared parameter map from the application is passed to getorganid before posting,
        // and the response is parsed into CrmCustPoolShaiXuanResponse.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CrmCustPoolShaiXuanResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_SHAIXUAN_TYPE, CrmCustPoolShaiXuanResponse.class, params, new Request.OnNetWorkListener<CrmCustPoolShaiXuanResponse>() {
            @Override
            public void onSuccess(CrmCustPoolShaiXuanResponse object) {
                selectConditionSuccess(object);
            }

            @Override
            public void onError() {
                // A network error goes into the same handler with null, which shows the failure
                // toast.
                selectConditionSuccess(null);
            }
        });
    }

    /**
     * 获取筛选条件数据成功
     */
    private void selectConditionSuccess(CrmCustPoolShaiXuanResponse object) {
        // Only a null response shows the toast; a non-null response that is not valid leaves both
        // lists unchanged and shows no message.
        if (object != null) {
            if (object.isVaild()) {
                listLeftAdapter.clear();
                listLeftAdapter.addData(object.getListTotal());
                listLeftAdapter.setDefaultSelected();

                List<SelectConditionModel> leftFilterList = object.getListTotal();
                // The right list is filled from the first group only when the group list is
                // non-empty; a null or empty list leaves the right side as it was.
                if (leftFilterList != null && leftFilterList.size() > 0) {
                    setRightFilterList(leftFilterList.get(0).getList());
                }
            }
        } else {
            // mContext is cast to Activity here, so the pop-up must be created with an Activity
            // context.
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    /**
     * 设置右侧筛选条件
     */
    private void setRightFilterList(List<FilterModel> list) {
        // Replaces the right-hand options wholesale, then applies the adapter's default selection.
        rightAdapter.clear();
        rightAdapter.addData(list);
        rightAdapter.setDefaultSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Reset only closes the pop-up; it returns nothing and leaves the selection flags
                // as they are.
                close();
                break;
            case R.id.comfirm:
                closeAndReturn(rightAdapter.getSelected());
                break;
            default:
                break;
        }
    }
}
