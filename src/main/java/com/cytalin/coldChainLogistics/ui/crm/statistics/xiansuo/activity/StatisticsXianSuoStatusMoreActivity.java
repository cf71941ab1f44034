/*
 * Shows a breakdown of lead statuses for one period, taken from the Intent, as a pie chart plus
 * two lists that display the same rows. onCreate reads the period and builds the views and
 * adapters, then posts the statistics request. The response handler gives each status a colour,
 * feeds every status count into roundprogressbar_card, and refills both adapters from the same
 * list. Tapping a row in either list opens StatisticsXianSuoStatusDetailActivity with that row's
 * status and the same period extras.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.coldChainLogistics.library.customview.pieview.RoundProgressBar;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.StatisticsXianSuoStateAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.StatisticsXianSuoStatusMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoZhuangTaiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsXianSuoStatusMoreActivity extends BaseActivity {
    /**
     * Pie chart whose slices come from each status's total count in the response.
     */
    private RoundProgressBar roundprogressbar_card;
    /**
     * The lead tab's period. Both the request and the detail screen read these fields, so they stay
     * in step.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Feeds the horizontal strip. This adapter and moreAdapter are filled from the same list, so a
     * position maps to the same status in either view.
     */
    private StatisticsXianSuoStateAdapter adapter;
    private StatisticsXianSuoStatusMoreAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerstatusmore_activity);
        // getStringExtra yields null for any extra the caller did not send, and that null is
        // passed into the request parameters and the detail Intent unchanged.
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Views and adapters must exist before the request starts, because the callback writes
        // into roundprogressbar_card and both adapters.
        initview();
        XianSuozhuangtai();
    }

    private void initview() {
        setActionBarTitle("客户状态比例");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new StatisticsXianSuoStateAdapter(StatisticsXianSuoStatusMoreActivity.this);
        moreAdapter = new StatisticsXianSuoStatusMoreAdapter(StatisticsXianSuoStatusMoreActivity.this);
        ListViewForScrollView listviewforscrollview = findViewById(R.id.listviewforscrollview);
        HorizontalListView horizontallistview = findViewById(R.id.horizontallistview);
        roundprogressbar_card = findViewById(R.id.roundprogressbar_card);
        //两个ListView 是一样的
        horizontallistview.setAdapter(adapter);
        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item supplies the status. The detail screen also gets the same three
                // period extras this screen was opened with.
                XianSuoStateList datalist = (XianSuoStateList) adapter.getItem(position);
                startActivity(new Intent(StatisticsXianSuoStatusMoreActivity.this, StatisticsXianSuoStatusDetailActivity.class)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("status", datalist.getStatus()));
            }
        });
        listviewforscrollview.setAdapter(moreAdapter);
        listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XianSuoStateList datalist = (XianSuoStateList) moreAdapter.getItem(position);
                startActivity(new Intent(StatisticsXianSuoStatusMoreActivity.this, StatisticsXianSuoStatusDetailActivity.class)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("status", datalist.getStatus()));
            }
        });
    }


    /**
     * 加载线索状态统计
     */
    private void XianSuozhuangtai() {
        // Starts from the application's getParams_2 map and adds the period under the same keys
        // this screen read from its Intent.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", timeFlag);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Request<XianSuoZhuangTaiResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_STATUS_ACT_LIST, XianSuoZhuangTaiResponse.class, params,
                new Request.OnNetWorkListener<XianSuoZhuangTaiResponse>() {
                    @Override
                    public void onSuccess(XianSuoZhuangTaiResponse object) {
                        XianSuozhuangtaiSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is passed on as a null response, which the handler turns
                        // into the connection-failed toast.
                        XianSuozhuangtaiSuccess(null);

                    }
                });
    }


    /**
     * 线索状态统计结果：填充饼图和列表
     */
    private void XianSuozhuangtaiSuccess(XianSuoZhuangTaiResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                List<RoundProgressBar.PieModel> pieModelList = new ArrayList<>();
                RoundProgressBar.PieModel pieModel;
                // The array is used only for its length here; the colour text itself comes from
                // getColorByArr_String with the same index.
                String[] colors = getResources().getStringArray(R.array.colors);
                // Indexes below colors.length take the palette entry and later ones get a random
                // code. For example, with 5 palette entries and 7 statuses, items 5 and 6 get
                // random colours, which can change from one load to the next.
                for (int i = 0; i < response.getClueStateList().size(); i++) {
                    if (i >= colors.length) {
                        String color = ColorUtil.getRandColorCode();
                        // The colour is written back onto the item, so the adapters, filled below
                        // from this same list, draw rows that match their slice.
                        response.getClueStateList().get(i).setStatecolor(color);
                        // totalCount is a string. Integer.parseInt throws NumberFormatException if
                        // it is empty or not numeric, and that stops the handler before the
                        // adapters are filled.
                        pieModel = new RoundProgressBar.PieModel(color, Integer.parseInt(response.getClueStateList().get(i).getTotalCount()));
                    } else {
                        response.getClueStateList().get(i).setStatecolor(InstantMessageApplication.instance.getColorByArr_String(this, i));
                        pieModel = new RoundProgressBar.PieModel(InstantMessageApplication.instance.getColorByArr_String(this, i), Integer.parseInt(response.getClueStateList().get(i).getTotalCount()));
                    }
                    pieModelList.add(pieModel);
                    roundprogressbar_card.setPieModels(pieModelList);
                }
                // Clearing first stops a repeated load from appending duplicate rows. This runs
                // after the colour loop so the adapters receive items that already have their
                // colours.
                adapter.clear();
                adapter.addData(response.getClueStateList());
                moreAdapter.clear();
                moreAdapter.addData(response.getClueStateList());
            } else {
                // An invalid response shows the server's message and leaves the chart and lists as
                // they were.
                ToastUtil.showToast(this, response.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "网络连接失败");
        }
    }


}
