/*
 * Shows a two-column filter popup whose left column holds categories from a server request and
 * whose right column holds the options of the chosen category. Each column keeps one selected item
 * by clearing all flags before setting the tapped one. Choosing a category replaces the right
 * column's contents. The comfirm button closes the popup and returns the right adapter's
 * selection. The reset button only closes it. A failed request shows a toast, and an invalid reply
 * leaves both columns empty.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolShaiXuanListLeftAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolShaiXuanListRightAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CrmCustPoolShaiXuanResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectConditionModel;

import java.util.List;
import java.util.Map;

public class CrmCustPoolShaixuanPopView extends BasePopWindow implements View.OnClickListener {
    private LinearLayout linear_listview;
    private ListView listleft, listright;
    private CrmCustPoolShaiXuanListLeftAdapter listLeftAdapter;
    private CrmCustPoolShaiXuanListRightAdapter rightAdapter;

    public CrmCustPoolShaixuanPopView(Context context) {
        super(context, R.layout.crm_shaixuan_layout);
        setListener();
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        // reset dismisses without a result and comfirm returns a result. Both are routed through
        // onClick below.
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);
        listleft = (ListView) view.findViewById(R.id.listleft);
        listLeftAdapter = new CrmCustPoolShaiXuanListLeftAdapter(mContext);
        listleft.setAdapter(listLeftAdapter);
        listright = (ListView) view.findViewById(R.id.listright);
        rightAdapter = new CrmCustPoolShaiXuanListRightAdapter(mContext);
        listright.setAdapter(rightAdapter);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The panel is sized to half the screen, rounded up to a whole number of 45dp rows plus
        // 6dp. Example: heightPixels 1920 gives 960. At 3 pixels per dp a row is 135 and 960 % 135
        // is 15, so num is 7 and the height becomes 8 * 135 + 18 = 1098. An exact multiple keeps
        // the plain half-screen height with no 6dp extra.
        int total_height = (int) (DisplayUtil.heightPixels * 0.5);
        int item_height = DisplayUtil.dip2px(mContext, 45f);
        if (total_height % item_height != 0) {
            int num = total_height / item_height;
            total_height = (num + 1) * item_height + DisplayUtil.dip2px(mContext, 6f);
        }
        params.height = total_height;
        // The category request starts as soon as the views exist, and both lists stay empty until
        // it answers.
        getSelectConditionData();
    }

    /**
     * All three listeners need listleft, listright and linear_listview already assigned by
     * initView, which is why this runs after the super constructor.
     */
    private void setListener() {
        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<SelectConditionModel> list = listLeftAdapter.getList();
                // Every category flag is cleared before the tapped one is set, which keeps one
                // selected category. The right list is then swapped to that category's options.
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
                List<FilterModel> list = rightAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                // The same single-selection rule applies on the right: after the loop only the
                // tapped option is flagged.
                list.get(position).setSelected(true);
                rightAdapter.notifyDataSetChanged();
            }
        });
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.TRANSPARENT));
    }

    private void getSelectConditionData() {
        Map<String, String> params = InstantMessageApplication.instance
                .getParams_2();
        // getorganid receives the same map that is posted next, so any entries it adds go out with
        // the request.
        InstantMessageApplication.getInstance()
                .getorganid(params);
        new Request<CrmCustPoolShaiXuanResponse>().loadDataPost(
                HttpConfig.CRM_CUS_POOL_SHAIXUAN_TYPE,
                CrmCustPoolShaiXuanResponse.class,
                params, new Request.OnNetWorkListener<CrmCustPoolShaiXuanResponse>() {

                    @Override
                    public void onSuccess(CrmCustPoolShaiXuanResponse object) {
                        selectConditionSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network failure is passed on as null, so the shared handler shows the
                        // failure toast.
                        selectConditionSuccess(null);
                    }
                });
    }

    private void selectConditionSuccess(CrmCustPoolShaiXuanResponse object) {
        if (object != null) {
            // A reply that arrives but is not valid leaves both lists as they were and shows no
            // message.
            if (object.isVaild()) {
                listLeftAdapter.clear();
                listLeftAdapter.addData(object.getListTotal());
                listLeftAdapter.setDefaultSelected();
                List<SelectConditionModel> mlist = object.getListTotal();
                if (mlist != null && mlist.size() > 0) {
                    // The right list is filled from the first category, so the options shown on
                    // open belong to index 0 of the left list. An empty or null category list
                    // leaves the right column untouched.
                    setRightFilterList(mlist.get(0).getList());
                }
            }
        } else {
            // mContext is cast to Activity, so the popup must be built with an Activity context
            // for this failure path to work.
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }

    }

    private void setRightFilterList(List<FilterModel> list) {
        rightAdapter.clear();
        rightAdapter.addData(list);
        // Each refill clears the right adapter, loads the given options, then lets
        // setDefaultSelected choose the starting option.
        rightAdapter.setDefaultSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                close();
                break;
            case R.id.comfirm:
                // Only the right adapter's selection is returned, not the chosen left category.
                closeAndReturn(rightAdapter.getSelected());
                break;
            default:
                break;
        }
    }
}
