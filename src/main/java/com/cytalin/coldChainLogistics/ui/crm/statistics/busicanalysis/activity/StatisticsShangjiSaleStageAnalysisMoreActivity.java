/*
 * Shows a pie chart and a list of business opportunities split by sale stage. onCreate builds the
 * views and sends one POST request. A valid reply is stored in saleStageList, fills the list
 * adapter and feeds each stage's total count to the pie chart; an invalid reply or a failure shows
 * a toast instead. Selecting a pie slice fills the summary views with that stage and records its
 * status in saleStage, and tapping a list row also sets saleStage. Tapping a row, or the summary
 * layout, opens the by-stage list screen with the current saleStage.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.StatisticsShangjiSaleStageMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiSaleStageEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiSaleStageResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import java.util.List;
import java.util.Map;

/**
 * Description 商机销售阶段比例分析
 * 标签——饼状
 */
public class StatisticsShangjiSaleStageAnalysisMoreActivity extends BaseActivity {

    /**
     *listview_shangji_salestage
     */
    private ListViewForScrollView listview_shangji_salestage;

    /**
     *饼状图
     */
    private pieChartView pie_shangji_salestage;

    /**
     *RoundImageView
     */
    private RoundImageView iv_photo_shangji_salestage;

    /**
     *TextView
     */
    private TextView tv_shangji_saleStage_name, tv_shangji_saleStage_count, tv_shangji_saleStage_rate, tv_shangji_saleStage_price;

    /**
     *StatisticsShangjiSaleStageMoreAdapter
     */
    private StatisticsShangjiSaleStageMoreAdapter adapter;

    /**
     *时间标识
     */
    private String timeFlag = "8";

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     *结束时间
     */
    private String endTime = "";

    /**
     *saleStage
     */
    private String saleStage;

    /**
     *StatisticsShangjiSaleStageEntity
     */
    private List<StatisticsShangjiSaleStageEntity> saleStageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_salestage_more_activity);
        setImmergeState();
        // Views and listeners are set up before the request, so the adapter and chart exist by the
        // time the reply arrives.
        initview();
        shangjiSaleStage();
    }

    /**
     * 销售阶段的初始化
     */
    private void initview() {
        setActionBarTitle("商机销售阶段比例分析");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new StatisticsShangjiSaleStageMoreAdapter(this);
        listview_shangji_salestage = (ListViewForScrollView) findViewById(R.id.listview_shangji_salestage);
        listview_shangji_salestage.setAdapter(adapter);

        pie_shangji_salestage = (pieChartView) findViewById(R.id.pie_shangji_salestage);
        tv_shangji_saleStage_name = (TextView) findViewById(R.id.tv_shangji_saleStage_name);
        tv_shangji_saleStage_count = (TextView) findViewById(R.id.tv_shangji_saleStage_count);
        tv_shangji_saleStage_rate = (TextView) findViewById(R.id.tv_shangji_saleStage_rate);
        tv_shangji_saleStage_price = (TextView) findViewById(R.id.tv_shangji_saleStage_price);
        // Held only locally, because its single job is to be the click target that opens the list
        // for the stage recorded in saleStage.
        LinearLayout linear_shangji_salestage = (LinearLayout) findViewById(R.id.linear_shangji_salestage);
        listview_shangji_salestage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The row is read through the clicked list's adapter, and rows that give no entity
                // do nothing.
                StatisticsShangjiSaleStageEntity saleStageEntity = (StatisticsShangjiSaleStageEntity) parent.getAdapter().getItem(position);
                if (saleStageEntity != null) {
                    // The row's status overwrites saleStage before opening, so a row tap does not
                    // depend on the current pie selection.
                    saleStage = saleStageEntity.getStatus();
                    myOnItemClick();
                }
            }
        });
        linear_shangji_salestage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This uses whatever saleStage holds: the last selected slice or tapped row, or
                // null if neither has happened yet.
                myOnItemClick();
            }
        });

        iv_photo_shangji_salestage = (RoundImageView) findViewById(R.id.iv_photo_shangji_salestage);
        // The chart reports the selected slice's index, value and colour string; only the index
        // and colour are used.
        pie_shangji_salestage.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, float value, String color) {
                setData(index, color);
            }
        });
    }

    /**
     * 数据显示事件
     *
     * @param position
     * @param color
     */
    private void setData(int position, String color) {
        // The position indexes saleStageList directly. It relies on a valid reply having set the
        // list, and on slice i coming from entry i, which holds because the chart data is built
        // from that list in order.
        iv_photo_shangji_salestage.setBackgroundColor(ColorUtil.convertToColorInt(color));
        tv_shangji_saleStage_name.setText(saleStageList.get(position).getSaleStage());
        // A count of 12 and a proportion of 30 display as 12个 and 30%; the price text is shown as
        // returned.
        tv_shangji_saleStage_count.setText(saleStageList.get(position).getTotalCount() + "个");
        tv_shangji_saleStage_rate.setText(saleStageList.get(position).getTotalCountProportion() + "%");
        tv_shangji_saleStage_price.setText(saleStageList.get(position).getPrice());
        // Recording the status here lets a tap on the summary layout open the list for the slice
        // currently on show.
        saleStage = saleStageList.get(position).getStatus();
    }

    /**
     * 商机销售阶段比例分析
     */
    private void shangjiSaleStage() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The application's shared parameter map is passed to getorganid, then the time keys are
        // added to it.
        InstantMessageApplication.instance.getorganid(params);
        // Unset keys are sent as empty strings. As initialised, timeFlag is 8 and both times are
        // empty.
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

        Request<StatisticsShangjiSaleStageResponse> request = new Request<StatisticsShangjiSaleStageResponse>();
        request.loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_SALESTAGE, StatisticsShangjiSaleStageResponse.class, params,
                new Request.OnNetWorkListener<StatisticsShangjiSaleStageResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiSaleStageResponse object) {
                        shangjiSaleStageSuccess(object);
                    }

                    @Override
                    public void onError() {
                        shangjiSaleStageSuccess(null);
                    }
                });
    }

    /**
     * 处理请求结果
     *
     * @param object
     */
    private void shangjiSaleStageSuccess(StatisticsShangjiSaleStageResponse object) {
        // A null argument comes from the error callback and gives the network failure toast. A
        // non-null but invalid reply shows the server's own message instead.
        if (object != null) {
            if (object.isVaild()) {
                // Stored so setData can later look up a slice's details by index.
                saleStageList = object.getSaleFunnelList();
                adapter.clear();
                adapter.addData(saleStageList);
                // One float is built per stage from its totalCount text, in list order, so counts
                // "5", "3" and "2" give {5.0, 3.0, 2.0}. Each totalCount has to parse as a number
                // for Float.parseFloat, and an empty list gives an empty array.
                int count = object.getSaleFunnelList().size();
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getSaleFunnelList().size(); i++) {
                    datas[i] = Float.parseFloat(object.getSaleFunnelList().get(i).getTotalCount());
                }
                pie_shangji_salestage.setDatas(datas);
            } else {
                ToastUtil.showToast(this, object.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "网络连接失败");
        }
    }

    /**
     * Item Click事件
     */
    private void myOnItemClick() {
        Intent it = new Intent(StatisticsShangjiSaleStageAnalysisMoreActivity.this, StatisticsShanjiListBySaleStageActivity.class);
        // The stage is passed under the key saleStage and is null when no slice or row has set it.
        it.putExtra("saleStage", saleStage);
        startActivity(it);
    }


}
