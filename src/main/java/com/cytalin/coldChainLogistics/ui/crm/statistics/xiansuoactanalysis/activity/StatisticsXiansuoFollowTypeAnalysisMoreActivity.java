/*
 * Shows each follow-up type's share as a pie chart and a list, and opens the follow-up list
 * filtered to a chosen type. onCreate builds the views and listeners, then posts one request.
 * followTypeSuccess stores the returned list in followTypeProportionList and feeds the same
 * entries, in the same order, to the pie chart and the list adapter, so chart index i and list row
 * i describe one entry. Selecting a slice calls setData, which fills the summary panel and records
 * that entry's status in followType. A row tap or a tap on the summary panel then opens
 * StatisticsXiansuoGenjinListByTypeActivity with the current followType.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoFollowTypeMoreAdapter;

import java.util.List;
import java.util.Map;

public class StatisticsXiansuoFollowTypeAnalysisMoreActivity extends BaseActivity {
    /**
     * This is set only from a valid reply. setData indexes into it, so it stays null until the
     * first valid reply arrives.
     */
    private List<StatisticsShangjiFollowTypeEntity> followTypeProportionList;
    private StatisticsXiansuoFollowTypeMoreAdapter adapter;
    private RoundImageView iv_photo_shangji_followtype;
    private pieChartView pie_shangji_followtype;
    private TextView tv_shangji_followtype;
    private TextView tv_shangji_followtype_count;
    private TextView tv_shangji_followtype_rate;
    /**
     * Sent unchanged as the timeFlag parameter. startTime and endTime are never reassigned in this
     * class, so they always go out empty.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";
    /**
     * Holds the status of the type last chosen by a row tap or a slice selection. It is null until
     * one of those happens, and myOnItemClick forwards whatever it holds.
     */
    private String followType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_followtype_more_activity);
        setImmergeState();
        initview();
        shangjiFollowType();
    }

    private void initview() {
        setActionBarTitle("商机跟进类型比例分析");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new StatisticsXiansuoFollowTypeMoreAdapter(this);
        // Kept only as a local variable, because nothing reads it after its adapter and click
        // listener are attached.
        ListViewForScrollView listview_shangji_followtype = (ListViewForScrollView) findViewById(R.id.listview_shangji_followtype);
        listview_shangji_followtype.setAdapter(adapter);
        pie_shangji_followtype = (pieChartView) findViewById(R.id.pie_shangji_followtype);
        tv_shangji_followtype = (TextView) findViewById(R.id.tv_shangji_followtype);
        tv_shangji_followtype_count = (TextView) findViewById(R.id.tv_shangji_followtype_count);
        tv_shangji_followtype_rate = (TextView) findViewById(R.id.tv_shangji_followtype_rate);
        LinearLayout linear_shangji_followtype = (LinearLayout) findViewById(R.id.linear_shangji_followtype);
        listview_shangji_followtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap records the tapped entry's status before navigating, so it overrides
                // any earlier slice selection.
                StatisticsShangjiFollowTypeEntity followTypeEntity = (StatisticsShangjiFollowTypeEntity) parent.getAdapter().getItem(position);
                if (followTypeEntity != null) {
                    followType = followTypeEntity.getStatus();
                    myOnItemClick();
                }
            }
        });
        // The summary panel has no type of its own. It forwards whatever followType the last slice
        // selection or row tap left behind.
        linear_shangji_followtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClick();
            }
        });
        iv_photo_shangji_followtype = (RoundImageView) findViewById(R.id.iv_photo_shangji_followtype);
        // The chart reports the selected slice's index and colour string, and setData uses both to
        // paint and fill the summary panel.
        pie_shangji_followtype.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, float value, String color) {
                setData(index, color);
            }
        });
    }

    private void setData(int position, String color) {
        // The colour string is converted to an int so that the panel image's background matches
        // the selected slice.
        iv_photo_shangji_followtype.setBackgroundColor(ColorUtil.convertToColorInt(color));
        // position must lie within the current followTypeProportionList. That list and the chart
        // data are always replaced together, in followTypeSuccess.
        tv_shangji_followtype.setText(followTypeProportionList.get(position).getFollowType());
        tv_shangji_followtype_count.setText(followTypeProportionList.get(position).getFollowTypeCount() + "个");
        tv_shangji_followtype_rate.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
        // Updating followType here means a later tap on the summary panel opens the list for this
        // slice.
        followType = followTypeProportionList.get(position).getStatus();
    }

    private void shangjiFollowType() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Both branches of each check put the key, so the request always carries timeFlag,
        // startTime and endTime, with empty strings for empty values.
        if (StringUtils.isEmpty(timeFlag)) {
            params.put("timeFlag", "");
        } else {
            params.put("timeFlag", timeFlag);
        }
        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");
        } else {
            params.put("startTime", startTime);
        }
        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");
        } else {
            params.put("endTime", endTime);
        }
        // This screen uses POST, while the follow-up list screens load with GET.
        new Request<StatisticsShangjiFollowTypeResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_FOLLOWTYPE, StatisticsShangjiFollowTypeResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiFollowTypeResponse>() {
            @Override
            public void onSuccess(StatisticsShangjiFollowTypeResponse object) {
                followTypeSuccess(object);
            }

            @Override
            public void onError() {
                // An error arrives as null, so followTypeSuccess shows the connection-failure
                // toast.
                followTypeSuccess(null);
            }
        });
    }

    private void followTypeSuccess(StatisticsShangjiFollowTypeResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                followTypeProportionList = object.getFollowTypeProportionList();
                // There is one chart value per entry, in list order, which keeps slice indexes
                // aligned with followTypeProportionList and the adapter rows. For counts "3" and
                // "1", the chart gets {3.0, 1.0}.
                int count = object.getFollowTypeProportionList().size();
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
                    // Each count must be a numeric string, or Float.parseFloat throws. The throw
                    // happens before the chart and adapter are updated, although the field already
                    // holds the new list by then.
                    datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
                }
                pie_shangji_followtype.setDatas(datas);
                adapter.clear();
                adapter.addData(followTypeProportionList);
            } else {
                // An invalid reply shows the server's message and leaves the chart, the list and
                // the field untouched.
                ToastUtil.showToast(this, object.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "网络连接失败");
        }
    }

    private void myOnItemClick() {
        // followType is forwarded as it is, including null if no type has been chosen yet.
        Intent it = new Intent(this, StatisticsXiansuoGenjinListByTypeActivity.class);
        it.putExtra("followType", followType);
        startActivity(it);
    }
}
