/*
 * Shows a CRM summary for a chosen period: a totals row, a table and a four-bar chart, all filled
 * from one POST request. The request carries the current type, time, sortType and Sort fields, so
 * each interaction first updates those fields and then calls getJianBaoDetailList. Tapping one of
 * the four count headers picks the sort column and toggles its direction. The date dialog's
 * callback changes the period, and the loading view's reload retries the request. Responses reach
 * jianBaoDetailSuccess, which also handles failure when it receives a null model.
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
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmJianBaoDetaildapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmJianBaoSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmJianBaoDetailModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.JianBaoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CrmJianBaoDetailActivity extends BaseActivity
        implements View.OnClickListener,UniversalLoadingView.ReloadListner,CrmJianBaoSelectDialog.JianBaoSelectListener{

    private TextView date;
    private ListView listView;
    private CrmJianBaoDetaildapter crmJianBaoDetaildapter;
    private JianBaoView jianbao;
    private TextView mShangjiText;
    private TextView mGenjinText;
    private TextView mCustomerText;
    private TextView mXiansuoText;
    private TextView realName;
    private TextView tableBusiNum;
    private TextView tableFollowNum;
    private TextView tableClueNum;
    private TextView tableCustomerNum;
    private View totalLL;
    private UniversalLoadingView mLoadingView;



    public String sortType = "1";//排序类型 客户1 线索2 商机3 跟进4
    /**
     * Starts as "up". Sort "up" is always shown with the crm_paixu_down icon, and "down" with
     * crm_paixu_up.
     */
    public String Sort = "up";    //正序逆序
    /**
     * Holds the column of the previous header tap. It is compared with sortType to tell a repeated
     * tap, which flips direction, from a new column, which resets to "up".
     */
    public String currentSortType = "1";    //当前排序类型
    /**
     * type and time are replaced together by the dialog callback. time starts as today's local
     * date in yyyy-MM-dd form.
     */
    public String type = "1";//时间类型
    public String time = "";//选择的时间点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_sale_jianbao);
        setImmergeState();
        setActionBarTitle("简报");
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.jinrukanban, this);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        time = df.format(new Date());// new Date()为获取当前系统时间
        // initView must run first, because getJianBaoDetailList uses mLoadingView at once and the
        // response handler needs the adapter that logic attaches.
        initView();
        logic();
        getJianBaoDetailList();
    }

    private void logic() {
        crmJianBaoDetaildapter = new CrmJianBaoDetaildapter(CrmJianBaoDetailActivity.this);
        listView.setAdapter(crmJianBaoDetaildapter);
    }

    private void initView() {
        jianbao = (JianBaoView)findViewById(R.id.jianbao);
        date = (TextView)findViewById(R.id.date);
        listView = (ListView)findViewById(R.id.list);
        FrameLayout mCustomer = (FrameLayout) findViewById(R.id.customer); //客户数量
        mCustomerText = (TextView) findViewById(R.id.customerText);
        FrameLayout mXiansuo = (FrameLayout) findViewById(R.id.xiansuo);    //线索数量
        mXiansuoText = (TextView) findViewById(R.id.xiansuoText);
        FrameLayout mShangji = (FrameLayout) findViewById(R.id.shangji);    //商机数量
        mShangjiText = (TextView) findViewById(R.id.shangjiText);
        FrameLayout mGenjin = (FrameLayout) findViewById(R.id.genjin);      //跟进数量
        mGenjinText = (TextView) findViewById(R.id.genjinText);

        realName = (TextView) findViewById(R.id.realName);  //接下来是总数****
        tableBusiNum = (TextView)findViewById(R.id.tableBusiNum);
        tableFollowNum = (TextView)findViewById(R.id.tableFollowNum);
        tableClueNum = (TextView)findViewById(R.id.tableClueNum);
        tableCustomerNum = (TextView)findViewById(R.id.tableCustomerNum);
        totalLL = findViewById(R.id.totalLL);   //总数布局

        mCustomer.setOnClickListener(this);
        mXiansuo.setOnClickListener(this);
        mShangji.setOnClickListener(this);
        mGenjin.setOnClickListener(this);
        date.setOnClickListener(this);
        // The raw yyyy-MM-dd string stays in time for the request; only the label is reformatted.
        date.setText(CalendarUtil.stringByDateForYMD(time));

        initStatus();

        // Marks the default state on start: customer column, Sort "up".
        Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mCustomerText.setCompoundDrawables(null, null, nav_up, null);

        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(this);
    }

    /**
     * Removes the arrow from all four headers, so only the tapped header gets one back in onClick.
     */
    private void initStatus() {
        //清除全部排序小图标
        mCustomerText.setCompoundDrawables(null, null, null, null);
        mXiansuoText.setCompoundDrawables(null, null, null, null);
        mShangjiText.setCompoundDrawables(null, null, null, null);
        mGenjinText.setCompoundDrawables(null, null, null, null);


    }

    @Override
    public void onClick(View view) {
        // First pass: the date opens the period dialog, and a tap on any header clears every arrow
        // before the active one is redrawn.
        switch (view.getId()) {
            case R.id.date:
                CrmJianBaoSelectDialog dialog = new CrmJianBaoSelectDialog(context,"");
                dialog.setJianBaoSelectListener(this);
                dialog.show();
                break;
            case R.id.customer:
            case R.id.xiansuo:
            case R.id.shangji:
            case R.id.genjin:
            initStatus();
        }
        TextView mCurrentText = null;
        // Second pass maps the header to its sort column and label. left_icon closes the screen
        // and right_icon only shows a toast.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                ToastUtil.showToast(this, "跳转看板");
                break;
            case R.id.customer:
                sortType = "1";
                mCurrentText = mCustomerText;
                break;
            case R.id.xiansuo:
                sortType = "2";
                mCurrentText = mXiansuoText;
                break;
            case R.id.shangji:
                sortType = "3";
                mCurrentText = mShangjiText;
                break;
            case R.id.genjin:
                sortType = "4";
                mCurrentText = mGenjinText;
                break;
        }
        switch (view.getId()) {
            case R.id.customer:
            case R.id.xiansuo:
            case R.id.shangji:
            case R.id.genjin:
                // Example: from the start state (customer, "up"), tapping customer again sets Sort
                // "down" with the up arrow. Tapping 线索 next resets Sort to "up" with the down
                // arrow on that header.
                if (mCurrentText != null ) {
                    if (currentSortType.equals(sortType)) {
                        if (Sort.equals("up")) {
                            Sort = "down";
                            Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_up);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mCurrentText.setCompoundDrawables(null, null, nav_up, null);

                        } else {
                            Sort = "up";
                            Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            mCurrentText.setCompoundDrawables(null, null, nav_up, null);

                        }
                    } else {
                        Sort = "up";
                        Drawable nav_up = getResources().getDrawable(R.drawable.crm_paixu_down);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        mCurrentText.setCompoundDrawables(null, null, nav_up, null);

                    }

                }
                // The request reads sortType and Sort, not currentSortType, so updating it
                // afterwards is fine. It must stay below the comparison, or every tap would look
                // like a repeat.
                getJianBaoDetailList();
                currentSortType = sortType;
                break;
            default:
                break;
        }
    }

    /**
     * 请求简报页面数据
     */
    private void getJianBaoDetailList() {
        // Shows the loading state before each request. onSuccess hides it and onError switches it
        // to the failed state.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // Base parameters come from the application object, and getorganid is applied to the same
        // map before this screen's four fields are added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("type", type);    //时间类型
        params.put("time", time);//时间
        params.put("sortType", sortType);//排序 1:客户数 2:线索数 3:商机数 4:跟进数
        params.put("Sort", Sort);    // up:正序 down:逆序

        new Request<CrmJianBaoDetailModel>()
                .loadDataPost(HttpConfig.CRM_MAIN_JIAN_BAO_DETAIL, CrmJianBaoDetailModel.class, params, new Request.OnNetWorkListener<CrmJianBaoDetailModel>() {
                    @Override
                    public void onSuccess(CrmJianBaoDetailModel object) {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        jianBaoDetailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                        // A null model sends failure to the toast branch of jianBaoDetailSuccess,
                        // so the table, totals and chart keep their previous contents.
                        jianBaoDetailSuccess(null);
                    }
                });
    }

    private void jianBaoDetailSuccess(CrmJianBaoDetailModel obj) {
        if (obj != null) {
            // An invalid response shows the server's message and leaves everything already
            // displayed unchanged.
            if (obj.isVaild()) {
                // Without totalMap the totals row is hidden, rather than left showing numbers from
                // an earlier response.
                if (obj.totalMap != null) {
                    totalLL.setVisibility(View.VISIBLE);
                    realName.setText(obj.totalMap.totalName);
                    // Appending "" makes setText receive a String. If a count is an int, passing
                    // it alone would be read as a string resource id.
                    tableBusiNum.setText(obj.totalMap.totalBusinessCount+"");
                    tableFollowNum.setText(obj.totalMap.totalFollowUpCount+"");
                    tableClueNum.setText(obj.totalMap.totalClueCount+"");
                    tableCustomerNum.setText(obj.totalMap.totalCustomerCount+"");
                } else {
                    totalLL.setVisibility(View.GONE);
                }
                // Clearing first makes each response replace the table instead of adding to it. A
                // null or empty tableData leaves the table empty.
                crmJianBaoDetaildapter.clear();
                if (obj.tableData != null && obj.tableData.size() > 0) {
                    crmJianBaoDetaildapter.addData(obj.tableData);
                }

                //图表数据
                List<JianBaoView.TuBiaoAddAssetStatItem> datas = new ArrayList<JianBaoView.TuBiaoAddAssetStatItem>();
                datas.clear();
                datas.add(new JianBaoView.TuBiaoAddAssetStatItem(obj.pillarCustomerCount,"新增客户"));
                datas.add(new JianBaoView.TuBiaoAddAssetStatItem(obj.pillarClueCount,"新增线索"));
                datas.add(new JianBaoView.TuBiaoAddAssetStatItem(obj.pillarBusinessCount,"新增商机"));
                datas.add(new JianBaoView.TuBiaoAddAssetStatItem(obj.pillarFollowUpCount,"新增跟进"));

                jianbao.setDatas(datas);

            } else {
                ToastUtil.showToast(this, obj.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "数据请求失败");
        }
    }

    @Override
    public void reload() {
        getJianBaoDetailList();
    }

    @Override
    public void callback(String type, String time, String text) {
        this.type = type;
        this.time = time;
        date.setText(text);
        getJianBaoDetailList();
    }
}
