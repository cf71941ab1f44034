/*
 * Shows a sales-performance screen: the header and footer totals and a detail table that come from
 * one POST request. The request is built from shared fields: the period type and date, the sort
 * field and the sort direction. onCreate sets the date to today, binds the views, attaches the
 * adapter and then makes the first request. Later requests come from the sort headers, from the
 * period dialog's callback and from the loading view's reload. The response handler writes into
 * views and an adapter that must already be set up.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmYejiDetaildapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmYejiSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmYejiDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * @Description:销售业绩
 */
public class CrmSaleYeJiDetailActivity extends BaseActivity implements
        View.OnClickListener, UniversalLoadingView.ReloadListner, CrmYejiSelectDialog.YejiSelectListener {

    private ListView listView;
    private TextView yingdanTotal;//应单总额
    private TextView hetongTotal;//合同总额

    private TextView mHetongTotalText;  // 合同总额
    private TextView mHetonghuikuanText; // 返单总额

    /**
     * Sort field sent to the server: "1" when the contract-total header was tapped last, "2" when
     * the return-total header was tapped last.
     */
    public String sortType = "1";// 排序字段
    /**
     * Either "up" or "down". "up" is drawn with the crm_paixu_down icon and "down" with
     * crm_paixu_up.
     */
    public String Sort = "up";// 排序的方式
    /**
     * The field of the previous sort tap, used to tell a repeat tap (which flips Sort) from a tap
     * on the other field (which resets Sort to "up").
     */
    public String currentSortType = "1";// 当前排序字段

    private CrmYejiDetaildapter yejiDetaildapter;

    private TextView date;

    /**
     * Period type sent as "type". The default "3" is month under the codes listed in
     * getSaleYeJiList.
     */
    public String type = "3";
    /**
     * Period date sent as "time". onCreate sets it to today as yyyy-MM-dd, and the dialog callback
     * replaces it.
     */
    public String time = "";
    private TextView itemreturnprice;
    private TextView itemheTongTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_sale_yeji);
        setImmergeState();
        setActionBarTitle("销售业绩");
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.jinrukanban, this);
        // 获取日期
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd");
        // Must be set before initView, which formats this value into the date label.
        time  = df.format(new Date());
        // initView must come before logic, because logic needs listView. Both must come before the
        // request, whose success handler fills yejiDetaildapter.
        initView();
        logic();
        getSaleYeJiList();
    }

    private void logic() {
        yejiDetaildapter = new CrmYejiDetaildapter(this);
        listView.setAdapter(yejiDetaildapter);
    }

    /**
     *
     * @Title: initView
     * @Description: 初始化控件
     * @return void
     */
    private void initView() {
        itemreturnprice = (TextView) findViewById(R.id.itemreturnprice);
        itemheTongTotal = (TextView) findViewById(R.id.itemheTongTotal);
        date = (TextView) findViewById(R.id.date);
        listView = (ListView) findViewById(R.id.list);
        hetongTotal = (TextView) findViewById(R.id.hetong_total);
        yingdanTotal = (TextView) findViewById(R.id.yingdan_total);

        FrameLayout mHetongFF = (FrameLayout) findViewById(R.id.hetongFF);
        mHetongTotalText = (TextView) findViewById(R.id.hetongTotalText);
        FrameLayout mHetonghuikuanFF = (FrameLayout) findViewById(R.id.hetonghuikuanFF);
        mHetonghuikuanText = (TextView) findViewById(R.id.hetonghuikuanText);

        date.setText(CalendarUtil.stringByDateForYMD(time));

        date.setOnClickListener(this);
        mHetongFF.setOnClickListener(this);
        mHetonghuikuanFF.setOnClickListener(this);

        // Clears both sort arrows, then puts the down icon on the contract header. This matches
        // the starting state of sortType "1" and Sort "up".
        initStatus();
        Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
        nav_up.setBounds(0,0,nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
        mHetongTotalText.setCompoundDrawables(null, null, nav_up, null);
    }

    private void initStatus() {
        mHetongTotalText.setCompoundDrawables(null, null, null, null);
        mHetonghuikuanText.setCompoundDrawables(null, null, null, null);
    }


    @Override
    public void onClick(View view) {

        // Four switches on the same id run in sequence. This one handles back, the board icon and
        // the date label, which opens the period dialog with this activity as its listener.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;

            case R.id.right_icon:

                ToastUtil.showToast(this,"跳转看板");

                break;
            case R.id.date:
                CrmYejiSelectDialog dialog = new CrmYejiSelectDialog(this,"");
                dialog.setYejiSelectListener(this);
                dialog.show();
                break;
        }
        // A sort header tap first clears both arrows, so that only the tapped header shows one.
        switch (view.getId()) {
            case R.id.hetongFF:
            case R.id.hetonghuikuanFF:
                initStatus();
                break;
        }
        TextView textView = null;
        switch (view.getId()) {
            case R.id.hetongFF:
                sortType = "1";// 排序字段
                textView = mHetongTotalText;
                break;
            case R.id.hetonghuikuanFF:
                sortType = "2";// 排序字段
                textView = mHetonghuikuanText;
                break;
        }
        // A repeat tap on the current field flips Sort. A tap on the other field resets it to
        // "up". For example, starting at field "1" and "up": tapping the contract header gives
        // "down" with the up icon; then tapping the return header gives field "2", "up" and the
        // down icon.
        switch (view.getId()) {
            case R.id.hetongFF:
            case R.id.hetonghuikuanFF:
                if(textView!=null){
                    if (currentSortType.equals(sortType)) {// 如果点击的排序字段和上一次一样
                        if (Sort.equals("up")) {
                            Sort = "down";
                            Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_up);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            textView.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            Sort = "up";
                            Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            textView.setCompoundDrawables(null, null, nav_up, null);
                        }
                    } else {
                        Sort = "up";
                        Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        textView.setCompoundDrawables(null, null, nav_up, null);
                    }
                }
                // 重新加载数据
                getSaleYeJiList();
                // Updated only after the request has read sortType and Sort, so the next tap is
                // compared with this one.
                currentSortType = sortType;
                break;
        }

    }


    /**
     *
     * @Title: getSaleYeJiList
     * @Description: 业绩明细表
     * @return void 返回类型
     */
    private void getSaleYeJiList() {
        // Starts from the application's shared parameter map, which getorganid then receives. The
        // period and sort keys below are then added to it.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();

        InstantMessageApplication.getInstance().getorganid(params);
        params.put("type", type); // 1.日 2.周 3.月 4.年 5.自定义

        params.put("time", time);
        params.put("sortType", sortType);// 排序字段
        params.put("Sort", Sort);// 排序的方式

        new Request<CrmYejiDetailModel>().loadDataPost(
                HttpConfig.CRM_YEJI_DETAIL, CrmYejiDetailModel.class, params,
                new Request.OnNetWorkListener<CrmYejiDetailModel>() {
                    @Override
                    public void onSuccess(CrmYejiDetailModel object) {
                        saleYejiSuccess(object);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showToast(CrmSaleYeJiDetailActivity.this, "加载失败，请重试");
                        // Routes errors through the same handler, so success and error share a
                        // single exit.
                        saleYejiSuccess(null);
                    }
                });
    }

    /**
     *
     * @Title: saleYejiSuccess
     * @Description: 销售业绩回调
     * @return void 返回类型
     */
    private void saleYejiSuccess(CrmYejiDetailModel obj) {
        // null (network error) leaves every view as it was; the error path has shown a message.
        if (obj != null) {
            if (obj.isVaild()) {
                if (obj.priceMap != null) {
                    // Header totals come from priceMap: contractPrice goes to the contract label
                    // and returnPrice to yingdanTotal.
                    hetongTotal.setText(obj.priceMap.contractPrice);
                    yingdanTotal.setText(obj.priceMap.returnPrice);
                }
                // Cleared before adding, so a null or empty table leaves an empty table instead
                // of stale rows.
                yejiDetaildapter.clear();
                if (obj.tableMap != null && obj.tableMap.size() > 0) {
                    yejiDetaildapter.addData(obj.tableMap);
                }
                if (obj.totalPriceMap != null) {
                    itemheTongTotal.setText(obj.totalPriceMap.contractPrice);
                    itemreturnprice.setText(obj.totalPriceMap.contractReturnprice);
                }
            } else {
                // On an invalid response, only the server message is shown, and the totals and
                // table keep their previous contents.
                ToastUtil.getInstance(this).show(obj.getMsg());
            }
        }
    }


    @Override
    public void reload() {
        getSaleYeJiList();
    }


    @Override
    public void callback(String type, String time, String text) {
        // The dialog supplies both the request values and the label text. The sort state is kept,
        // so the new period is fetched in the current order.
        this.type = type;
        this.time = time;
        date.setText(text);
        getSaleYeJiList();
    }
}
