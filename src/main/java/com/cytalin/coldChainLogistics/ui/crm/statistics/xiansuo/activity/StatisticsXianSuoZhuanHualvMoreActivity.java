/*
 * Shows how many leads in a period were converted or not, as a percentage wheel and labelled
 * counts. onCreate reads the period, binds the views and posts the conversion request. The handler
 * computes the percentage locally from the two counts and copies the server's labels and
 * proportions into text views. Four tappable rows, handled by one onClick, open
 * StatisticsXianSuoZhuanHuaLvDetailActivity with this period and a flag of "1" or "0".
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoZhuanhualvResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsXianSuoZhuanHualvMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only by ZhuanHualvDataSuccess. The has/Yi views show the convert fields and the
     * no/Wei views show the unconvert fields of the response.
     */
    private TextView text_no_ZHua, text_no_bi, text_no_count, text_has_ZHua, text_has_bi, text_has_count, text_conunt, text_YiZhuanCus_count, text_WeiZhuanCus_count;
    private String timeFlag;
    private String startTime;
    private String endTime;
    private WheelIndicatorView wheelIndicatorView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerzhuanhualvmoreactivity);
        // These three values are sent in the request and passed on unchanged to the detail screen
        // from onClick.
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initview();
        XiansuoZhuanHualvData();
    }

    private void initview() {
        setActionBarTitle("客户转化率");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_no_ZHua = findViewById(R.id.text_no_ZHua);
        text_no_bi = findViewById(R.id.text_no_bi);
        text_no_count = findViewById(R.id.text_no_count);
        text_has_ZHua = findViewById(R.id.text_has_ZHua);
        text_has_bi = findViewById(R.id.text_has_bi);
        LinearLayout linear_yi = findViewById(R.id.linear_yi);
        LinearLayout linear_wei = findViewById(R.id.linear_wei);
        LinearLayout linear_weizhuanhua_item = findViewById(R.id.linear_weizhuanhua_item);
        LinearLayout linear_yizhuanhua_item = findViewById(R.id.linear_yizhuanhua_item);
        // All four rows share this activity's onClick, which picks the flag by view id.
        linear_yi.setOnClickListener(this);
        linear_wei.setOnClickListener(this);
        linear_weizhuanhua_item.setOnClickListener(this);
        linear_yizhuanhua_item.setOnClickListener(this);
        text_has_count = findViewById(R.id.text_has_count);
        wheelIndicatorView = findViewById(R.id.wheel_indicator_view);
        text_YiZhuanCus_count = findViewById(R.id.text_YiZhuanCus_count);
        text_WeiZhuanCus_count = findViewById(R.id.text_WeiZhuanCus_count);
        text_conunt = findViewById(R.id.text_count);
    }


    /**
     * 客户转化率
     */
    private void XiansuoZhuanHualvData() {
        // Uses the same getParams_2 base map and period keys as the status screen.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", timeFlag);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Request<XianSuoZhuanhualvResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_LIST, XianSuoZhuanhualvResponse.class, params,
                new Request.OnNetWorkListener<XianSuoZhuanhualvResponse>() {
                    @Override
                    public void onSuccess(XianSuoZhuanhualvResponse object) {
                        ZhuanHualvDataSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // On a network error the handler receives null and does nothing, so the
                        // views keep their layout defaults with no message.
                        ZhuanHualvDataSuccess(null);
                    }
                });
    }


    /**
     * 客户转化率
     */
    private void ZhuanHualvDataSuccess(XianSuoZhuanhualvResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                // The counts arrive as strings. Float.parseFloat throws NumberFormatException on
                // an empty or non-numeric value.
                float convertedCount = Float.parseFloat(response.getConvertClueNum());
                float unconvertedCount = Float.parseFloat(response.getUnConvertClueNum());
                // The total is the sum of both counts, each truncated to int, then turned back
                // into a float through its decimal string.
                float count = Float.parseFloat(String.valueOf((int) convertedCount + (int) unconvertedCount));
                // For 3 converted and 1 unconverted, f = 3/4 = 0.75 and the screen shows 75%. The
                // int cast truncates, so 2 of 3 gives 66, not 67. If both counts are 0, f is NaN
                // and (int) NaN is 0, so 0% is shown.
                float f = (convertedCount / count);
                int conversionPercent = (int) (f * 100);
                wheelIndicatorView.setFilledPercent(conversionPercent);
                text_conunt.setText(String.valueOf(conversionPercent) + "%");
                text_YiZhuanCus_count.setText(response.getConvertClueNum() + "个");
                text_WeiZhuanCus_count.setText(response.getUnConvertClueNum() + "个");
                // Labels and proportions are shown as the server formats them; only the percentage
                // above is computed here.
                text_no_ZHua.setText(response.getUnConvertClue());
                text_no_bi.setText(response.getUnConvertClueProportion());
                text_no_count.setText(response.getUnConvertClueNum());
                text_has_ZHua.setText(response.getConvertClue());
                text_has_bi.setText(response.getConvertClueProportion());
                text_has_count.setText(response.getConvertClueNum());
                WheelIndicatorItem indicatorItem;
                // One item at 1.0f supplies the wheel's colour; the fill amount was already passed
                // through setFilledPercent.
                indicatorItem = new WheelIndicatorItem(1.0f, Color.parseColor("#F67E22"));
                List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<>();
                wheelIndicatorItems.add(indicatorItem);
                wheelIndicatorView.setWheelIndicatorItems(wheelIndicatorItems);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // linear_yi and linear_yizhuanhua_item send flag "1", and linear_wei and
        // linear_weizhuanhua_item send "0". The start time goes under "startime" to match the key
        // the detail screen reads. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.linear_yi:
                startActivity(new Intent(StatisticsXianSuoZhuanHualvMoreActivity.this, StatisticsXianSuoZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("flag", "1"));
                break;
            case R.id.linear_wei:

                startActivity(new Intent(StatisticsXianSuoZhuanHualvMoreActivity.this, StatisticsXianSuoZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("flag", "0"));
                break;
            case R.id.linear_yizhuanhua_item:
                startActivity(new Intent(StatisticsXianSuoZhuanHualvMoreActivity.this, StatisticsXianSuoZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("flag", "1"));
                break;
            case R.id.linear_weizhuanhua_item:
                startActivity(new Intent(StatisticsXianSuoZhuanHualvMoreActivity.this, StatisticsXianSuoZhuanHuaLvDetailActivity.class)
                        .putExtra("startime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("timeFlag", timeFlag)
                        .putExtra("flag", "0"));

                break;
        }
    }
}
