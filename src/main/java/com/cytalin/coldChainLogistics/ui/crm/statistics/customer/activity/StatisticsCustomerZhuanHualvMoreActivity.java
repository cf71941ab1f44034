/*
 * Shows the customer conversion rate for a time range as a filled wheel, along with counts and
 * ratios for two groups. onCreate reads "startime" and "endtime", initview binds the text views
 * and makes four layouts clickable, and customerZhuanHualvData posts to
 * HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANHUALV_DATA. ZhuanHualvDataSuccess works out the percent and
 * fills the views. onClick opens StatisticsCustomerZhuanHuaLvDetailActivity with flag "1" for
 * linear_yi and linear_yizhuanhua_item, and flag "0" for linear_wei and linear_weizhuanhua_item.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.view.WheelIndicatorItem;
import com.cytalin.coldChainLogistics.ui.attendance.view.WheelIndicatorView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ZhuanhualvResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, so the four layouts share one onClick that dispatches by
 * view id.
 */
public class StatisticsCustomerZhuanHualvMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The "no" views get the fail-clue values and the "has" views get the clue values, all set
     * only in ZhuanHualvDataSuccess.
     */
    private TextView text_no_ZHua;
    private TextView text_no_bi;
    private TextView text_no_count;
    private TextView text_has_ZHua;
    private TextView text_has_bi;
    private TextView text_has_count;
    private TextView text_YiZhuanCus_count, text_WeiZhuanCus_count, text_conunt;
    private String timeFlag = "";
    private String startTime = "";
    private String endTime = "";

    /**
     * Its fill comes from the computed percent, and it draws a single item in a fixed color.
     */
    private WheelIndicatorView wheelIndicatorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerzhuanhualvmoreactivity);
        setImmergeState();
        // Both keys are lowercase here, and onClick passes the range on as "startime" and
        // "endTime", the keys the detail screen reads.
        startTime = this.getIntent().getStringExtra("startime");
        endTime = this.getIntent().getStringExtra("endtime");
        initview();
        customerZhuanHualvData();
    }

    private void initview() {
        setActionBarTitle("客户转化率");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_no_ZHua = (TextView) findViewById(R.id.text_no_ZHua);
        text_no_bi = (TextView) findViewById(R.id.text_no_bi);
        text_no_count = (TextView) findViewById(R.id.text_no_count);

        text_has_ZHua = (TextView) findViewById(R.id.text_has_ZHua);
        text_has_bi = (TextView) findViewById(R.id.text_has_bi);
        LinearLayout linear_yi = (LinearLayout) findViewById(R.id.linear_yi);
        LinearLayout linear_wei = (LinearLayout) findViewById(R.id.linear_wei);
        LinearLayout linear_weizhuanhua_item = (LinearLayout) findViewById(R.id.linear_weizhuanhua_item);
        LinearLayout linear_yizhuanhua_item = (LinearLayout) findViewById(R.id.linear_yizhuanhua_item);
        // All four layouts route to this activity's onClick.
        linear_yi.setOnClickListener(this);
        linear_wei.setOnClickListener(this);
        linear_weizhuanhua_item.setOnClickListener(this);
        linear_yizhuanhua_item.setOnClickListener(this);
        text_has_count = (TextView) findViewById(R.id.text_has_count);

        wheelIndicatorView = (WheelIndicatorView) findViewById(R.id.wheel_indicator_view);
        text_YiZhuanCus_count = (TextView) findViewById(R.id.text_YiZhuanCus_count);
        text_WeiZhuanCus_count = (TextView) findViewById(R.id.text_WeiZhuanCus_count);
        text_conunt = (TextView) findViewById(R.id.text_count);
    }


    private void customerZhuanHualvData() {
        // Same request shape as the status ratio screen: params from getParams_2, timeFlag fixed
        // at "2", and both times put as they are.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", "2");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        new Request<ZhuanhualvResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANHUALV_DATA, ZhuanhualvResponse.class, params, new Request.OnNetWorkListener<ZhuanhualvResponse>() {
            @Override
            public void onSuccess(ZhuanhualvResponse object) {
                ZhuanHualvDataSuccess(object);
            }

            @Override
            public void onError() {
                // A failure is passed on as null, which the handler ignores without a message.
                ZhuanHualvDataSuccess(null);
            }
        });

    }

    private void ZhuanHualvDataSuccess(ZhuanhualvResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // share of converted clues among all clues, in percent
                float convertedCount = Float.parseFloat(object.getTotalClueCount());
                float failedCount = Float.parseFloat(object.getTotalFailClueCount());
                // Each count is truncated to int before summing, so the total counts whole clues;
                // for example, "30" and "10" give 40.
                int total = (int) convertedCount + (int) failedCount;
                float count = Float.parseFloat(String.valueOf(total));
                // Worked example: 30 / 40 = 0.75, and times 100 that gives 75, shown as "75%" and
                // used as the wheel's fill; the int cast truncates, so 2 of 3 gives 66.
                float f = convertedCount / count;
                int conversionPercent = (int) (100 * f);
                wheelIndicatorView.setFilledPercent(conversionPercent);
                text_conunt.setText(String.valueOf(conversionPercent) + "%");
                // The count views show the raw server strings with "个" appended, not the truncated
                // numbers used for the percent.
                text_YiZhuanCus_count.setText(object.getTotalClueCount() + "个");
                text_WeiZhuanCus_count.setText(object.getTotalFailClueCount() + "个");
                // Names and ratio texts come straight from the response with no local formatting.
                text_has_ZHua.setText(object.getTotalClueCountName());
                text_has_bi.setText(object.getTotalClueCountRatio());
                text_has_count.setText(object.getTotalClueCount());
                text_no_ZHua.setText(object.getTotalFailClueCountName());
                text_no_bi.setText(object.getTotalFailClueCountRatio());
                text_no_count.setText(object.getTotalFailClueCount());
                // A single item with value 1 in a fixed color; how much of the wheel is filled
                // comes from setFilledPercent above.
                WheelIndicatorItem indicatorItem = new WheelIndicatorItem(1, Color.parseColor("#F67E22"));
                List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<WheelIndicatorItem>();
                wheelIndicatorItems.add(indicatorItem);
                wheelIndicatorView.setWheelIndicatorItems(wheelIndicatorItems);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Two ids send flag "1" and two send flag "0", each with the same range; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.linear_yi: // 已转化详情
                startActivity(new Intent(StatisticsCustomerZhuanHualvMoreActivity.this, StatisticsCustomerZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "1"));
                break;

            case R.id.linear_wei: // 未转化
                startActivity(new Intent(StatisticsCustomerZhuanHualvMoreActivity.this, StatisticsCustomerZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "0"));
                break;

            case R.id.linear_yizhuanhua_item: // 已转化详情
                startActivity(new Intent(StatisticsCustomerZhuanHualvMoreActivity.this, StatisticsCustomerZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "1"));
                break;
            case R.id.linear_weizhuanhua_item: //  未转化详情
                startActivity(new Intent(StatisticsCustomerZhuanHualvMoreActivity.this, StatisticsCustomerZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "0"));
                break;

            default:
                break;
        }
    }
}
