/*
 * Shows the sales funnel for a chosen period. At start it uses today's date, formatted yyyy-MM-dd,
 * as the query time and requests the funnel detail with type, time and both sort fields added to
 * the application's shared parameters. The date label opens CrmJianBaoSelectDialog, whose callback
 * replaces type, time and label and then requests again; the loading view's reload also requests
 * again. A valid reply turns each funnelMap entry into a CrmFunnelCustDataModel for
 * CrmSaleFunnelView, while an invalid reply or a failed request shows a toast.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmJianBaoSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmFunnelCustDataModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmFunnelDetailModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmSaleFunnelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 销售漏斗
 */
public class CrmSaleFunnelActivity extends BaseActivity implements View.OnClickListener, UniversalLoadingView.ReloadListner, CrmJianBaoSelectDialog.JianBaoSelectListener {

    private UniversalLoadingView mLoadingView;
    private CrmSaleFunnelView saleFunnel;
    private TextView date;
    /**
     * 排序类型（1：升序，2：降序）
     */
    public String sortType = "1";
    /**
     * 根据什么进行排序（up：更新时间排序；custSize：客户数排序）
     */
    public String Sort = "up";

    /**
     * 默认0本周、1本月、2本季、3本年
     */
    public String type = "1";

    /**
     * 时间:格式（yyyy-MM-dd）
     */
    public String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_sale_funnel);
        //隐藏状态栏
        setImmergeState();
        setActionBarTitle("销售漏斗");
        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.jinrukanban, this);
        initView();
        logic();
        getFunnelList();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        // The loading view stays hidden until getFunnelList switches it to LOADING.
        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
        date = findViewById(R.id.date);
        mLoadingView.setOnReloadListener(this);
    }

    private void logic() {
        saleFunnel = findViewById(R.id.saleFunnel);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        // The date comes from the device clock, in the default time zone and locale.
        time = df.format(new Date());

        date.setOnClickListener(this);
        // The label is built from the same string that is sent as time, so both match until
        // callback replaces them.
        date.setText(CalendarUtil.stringByDateForYMD(time));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                //返回
                finish();
                break;
            case R.id.right_icon:
                //进入看板
                ToastUtil.showToast(this, "跳转看板");
                break;
            case R.id.date:
                //选择时间
                CrmJianBaoSelectDialog dialog = new CrmJianBaoSelectDialog(context, "");
                // The dialog reports the chosen period back through callback on this activity.
                dialog.setJianBaoSelectListener(this);
                dialog.show();
                break;
        }
    }

    /**
     * 获取漏斗列表数据
     */
    private void getFunnelList() {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // The four query fields are put after the shared parameters, so they replace any keys of
        // the same name already in that map.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("type", type);
        params.put("time", time);
        params.put("sortType", sortType);
        params.put("Sort", Sort);
        new Request<CrmFunnelDetailModel>().loadDataPost(HttpConfig.CRM_SALE_FUNNEL_DETAIL, CrmFunnelDetailModel.class,
                params, new Request.OnNetWorkListener<CrmFunnelDetailModel>() {

                    @Override
                    public void onSuccess(CrmFunnelDetailModel object) {
                        // The loading view is hidden before the reply is processed, so a reply
                        // flagged invalid still shows the page together with the toast.
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        funnelSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // The failed state leaves the loading view able to call reload, and
                        // passing null routes to the "数据请求失败" toast.
                        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                        funnelSuccess(null);
                    }
                });
    }

    /**
     * 处理漏斗数据请求的结果，失败时obj为null
     *
     * @param obj
     */
    private void funnelSuccess(CrmFunnelDetailModel obj) {
        if (obj != null) {
            if (obj.isVaild()) {
                // A valid reply without funnelMap leaves the funnel view showing whatever it held
                // before.
                if (obj.funnelMap != null) {
                    List<CrmFunnelCustDataModel> dataModels = new ArrayList<>();
                    dataModels.clear();
                    // Stage order follows the iteration order of funnelMap's entrySet; nothing
                    // here sorts it.
                    Set<Map.Entry<String, Integer>> entries = obj.funnelMap.entrySet();
                    for (Map.Entry<String, Integer> entry : entries) {
                        System.out.println(entry.getKey() + ":" + entry.getValue());
                        dataModels.add(new CrmFunnelCustDataModel(entry.getKey(), entry.getValue()));
                    }
                    saleFunnel.setDataModels(dataModels);
                }
            } else {
                ToastUtil.showToast(this, obj.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "数据请求失败");
        }
    }


    /**
     * 重新请求网络
     */
    @Override
    public void reload() {
        getFunnelList();
    }

    @Override
    public void callback(String type, String time, String text) {
        // The parameters shadow the fields of the same names, hence the this prefix.
        this.type = type;
        this.time = time;
        date.setText(text);
        getFunnelList();
    }
}
