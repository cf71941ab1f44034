/*
 * Shows a full-screen pop-up with two fixed sort options and returns the tapped CrmCusPaixuModel
 * through closeAndReturn. initView builds the list and fills it with the options, with the first
 * one marked selected. Tapping an option moves the select flag to it inside the adapter's own
 * list, so the mark carries over to the next showing. Tapping linear_listview closes without a
 * result.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusPaiXuAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;

import java.util.ArrayList;
import java.util.List;

public class CrmXianSuoPoolPaiXuPopView extends BasePopWindow implements AdapterView.OnItemClickListener {
    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;
    private LinearLayout linear_listview;

    public CrmXianSuoPoolPaiXuPopView(Context context) {
        super(context, R.layout.crm_paixu_layout);
        //设置监听器
        setListener();
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list gets a fixed height of 135 dp converted to pixels plus 3 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 135) + 3);
        listview_filter.setLayoutParams(params);
        listview_filter.setOnItemClickListener(this);
        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        //数据初始化
        initData();

    }

    /**
     * 数据初始化
     */
    private void initData() {
        ArrayList<CrmCusPaixuModel> arrayList = new ArrayList<>();
        arrayList.clear();
        // Each model holds a label, a value ("1" or "2") and whether it starts selected; only the
        // first starts selected.
        arrayList.add(new CrmCusPaixuModel("最新创建时间", "1", true));
        arrayList.add(new CrmCusPaixuModel("按姓名排序", "2", false));

        crmCusPaiXuAdapter.clear();
        crmCusPaiXuAdapter.addData(arrayList);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        //设置PopuWindow的View的事件
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        // Unlike the time and people filters, this pop-up is focusable.
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the flag on every item, then sets it on the tapped one, so exactly one item is
        // marked; for example, tapping position 1 leaves item 0 false and item 1 true. A null list
        // means nothing happens and the pop-up stays open.
        List<CrmCusPaixuModel> list = crmCusPaiXuAdapter.getList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).select = false;
            }
            list.get(position).select = true;
            //关闭并选择回调
            closeAndReturn(list.get(position));
        }
    }
}
