/*
 * Shows one asset task's details, fetched by the task id passed in the intent, and lets the user
 * create a card for the task when none is linked yet. onCreate reads the id, binds the views and
 * then starts the detail request. The detail request and the create request both send the same
 * parameters and pass their response to assetdetailSuccess. That method fills the five text rows
 * and shows either the linked-card label or the create row.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetTaskDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;

import java.util.Map;

public class AssetTaskDetailActivity extends BaseActivity {

    /**
     * 任务名称
     */
    private TitleAlignLeftView title;
    /**
     * 任务类型
     */
    private TitleAlignLeftView task_type;
    /**
     * 领用人
     */
    private TitleAlignLeftView receive;
    /**
     * 创建时间
     */
    private TitleAlignLeftView createtime;
    /**
     * 备注
     */
    private TitleAlignLeftView remark;

    private LinearLayout linear_task;
    private TextView text_relacard;
    private String assetId;//资产id
    private String cardid;//如果关联了名片，name返回cardid
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assettaskdetail_activity);
        setImmergeState();
        setActionBarTitle("任务详情");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be read before getTaskDetail, which sends it as "taskId"; it stays null if the
        // intent carries no "assetId" extra.
        assetId=getIntent().getStringExtra("assetId");
        // Views are bound before the request starts because the response handler writes straight
        // into them.
        ininview();
        getTaskDetail();
    }

    /**
     * @Description:初始化界面
     * @return: void
     */
    private void ininview() {
        title = (TitleAlignLeftView) findViewById(R.id.asset_title);
        task_type = (TitleAlignLeftView) findViewById(R.id.task_type);
        receive = (TitleAlignLeftView) findViewById(R.id.receive);
        createtime = (TitleAlignLeftView) findViewById(R.id.createtime);
        remark = (TitleAlignLeftView) findViewById(R.id.remark);
        linear_task = (LinearLayout) findViewById(R.id.linear_task);
        text_relacard = (TextView) findViewById(R.id.text_relacard);


        text_relacard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }


        });

        // This row is visible only while the task has no card id, so a tap can only send a create
        // request for an unlinked task.
        linear_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatcardinfo();//创建名片

            }
        });





    }



    /**
     * 获取任务详情
     */
    private void getTaskDetail()
    {

        // Parameters are built in three steps: the application's base map, then the organization
        // id added by getorganid, then the task id; they go out as a GET.
        Map< String, String > params = InstantMessageApplication.instance
                .getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("taskId", assetId);//任务id
        new Request< AssetTaskDetailResponse >().loadDataGet(
                HttpConfig.ASSET_TASK_INFO, AssetTaskDetailResponse.class, params,
                new Request.OnNetWorkListener< AssetTaskDetailResponse >() {

                    @Override
                    public void onSuccess(AssetTaskDetailResponse object) {
                        assetdetailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network failure passes null, which assetdetailSuccess ignores, so the
                        // screen keeps whatever it showed before.
                        assetdetailSuccess(null);
                    }


                });

    }

    /**
     * 界面初始化
     */
    private void assetdetailSuccess(AssetTaskDetailResponse object)
    {
        // A null response does nothing; an invalid one only shows its message; only a valid one
        // changes the views.
        if (object != null) {
            if (object.isVaild()) {
                // A blank card id shows the create row and hides the label; any other value is
                // stored in cardid and swaps the two, so the create row can no longer be tapped.
                if(StringUtils.isEmpty(object.getTaskInfo().getCardId()))//没关联名片
                {
                    text_relacard.setVisibility(View.GONE);
                    linear_task.setVisibility(View.VISIBLE);
                }else//关联名片
                    {
                    cardid=object.getTaskInfo().getCardId();
                     text_relacard.setVisibility(View.VISIBLE);
                     linear_task.setVisibility(View.GONE);
                }
                title.setText(object.getTaskInfo().getFormName());//任务名称
                task_type.setText(object.getTaskInfo().getFormTypeName());//任务类型
                receive.setText( object.getTaskInfo().getReceiveMember());//领用人
                createtime.setText( object.getTaskInfo().getCreateTime());//创建时间,返回的是字符串时间
                remark.setText( object.getTaskInfo().getRemark());//备注
            }else {

                // The server's message is shown and the rows keep their previous text.
                ToastUtil.showToast(context, object.getMsg());

            }

        }
    }

    /**
     * 创建名片
     */
    private void creatcardinfo()
    {

        Map< String, String > params = InstantMessageApplication.instance
                .getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("taskId", assetId);//任务id
        // Same parameters as the detail request but sent to ASSET_TASK_CREATE; the reply is parsed
        // as a detail response, so a returned card id switches the screen to the linked-card
        // state.
        new Request< AssetTaskDetailResponse >().loadDataGet(
                HttpConfig.ASSET_TASK_CREATE, AssetTaskDetailResponse.class, params,
                new Request.OnNetWorkListener< AssetTaskDetailResponse >() {

                    @Override
                    public void onSuccess(AssetTaskDetailResponse object) {
                        //做下显示
                        assetdetailSuccess(object);//跟任务详情返回一样的，这里可以通用一下
                    }

                    @Override
                    public void onError() {
                        assetdetailSuccess(null);
                    }


                });

    }


}
