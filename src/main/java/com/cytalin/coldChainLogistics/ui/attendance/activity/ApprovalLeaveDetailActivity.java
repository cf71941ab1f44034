package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.PropertyInfo;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.CSpeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DealApprovalHistoryListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.FormItemListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.SPpeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.EditTextDialog;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskDetails;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalResponse;
import com.cytalin.coldChainLogistics.ui.attendance.response.LeaveApprovalResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApprovalLeaveDetailActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {

    private RoundImageView iv_approval_detail_user_avator;// 用户头像

    private TextView tv_approval_detail_user_name;// 添加人名称

    private TextView tv_approval_detail_content;// 内容

    private TextView tv_approval_detail_create_time;// 创建日期
    private ImageView image_type;// 审批单状态

    private UniversalLoadingView mLoadingView;// 加载loading控件

    /**
     * 表单项列表控件适配器
     */
    private FormItemListAdapter formItemListAdapter;

    private DealApprovalHistoryListAdapter dealApprovalHistoryListAdapter;

    private LinearLayout linear_end;

    private LinearLayout linear_view;// 审批详情内容

    private LinearLayout linear_SP;// 审批人区域
    private LinearLayout linear_CS;// 抄送人区域

    /**
     * 审批处理区域
     */
    private LinearLayout linear_approval_deal_qianshou;// 签收

    private LinearLayout linear_approval_deal_tongyi;// 同意

    private LinearLayout linear_approval_deal_jujue;// 拒绝

    private SPpeopleAdapter sp_adapter;// 审批adapter

    private CSpeopleAdapter cs_adapter;// 抄送adapter

    private String edit_text;// 填写的意见

    private String taskID;// 任务id

    private String keyid;// keyid

    private String cardId;// cardId

    private LinearLayout linear_approval_waitme;// 底部待办起始控件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoqin_approval_detail_activity);
        setImmergeState();
        keyid = getIntent().getStringExtra("keyid");
        cardId = getIntent().getStringExtra("cardId");
        initView();
        setListener();
        getdetail();
    }

    private void initView() {
        setActionBarTitle("请假审批详情");
        setRightIcon(R.drawable.jinrukanban, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        ListViewForScrollView listview_formitem = findViewById(R.id.listview_formitem);
        formItemListAdapter = new FormItemListAdapter(this);
        listview_formitem.setAdapter(formItemListAdapter);

        ListViewForScrollView listview_approval = findViewById(R.id.listview_approval);
        dealApprovalHistoryListAdapter = new DealApprovalHistoryListAdapter(this);
        listview_approval.setAdapter(dealApprovalHistoryListAdapter);

        linear_end = findViewById(R.id.linear_end);
        image_type = findViewById(R.id.image_type);
        linear_view = findViewById(R.id.linear_view);
        iv_approval_detail_user_avator = findViewById(R.id.iv_approval_detail_user_avator);
        tv_approval_detail_user_name = findViewById(R.id.tv_approval_detail_user_name);
        tv_approval_detail_content = findViewById(R.id.tv_approval_detail_content);
        tv_approval_detail_create_time = findViewById(R.id.tv_approval_detail_create_time);
        mLoadingView = findViewById(R.id.loadingView);
        mLoadingView.setOnReloadListener(this);

        linear_approval_deal_qianshou = findViewById(R.id.linear_approval_deal_qianshou);
        linear_approval_deal_tongyi = findViewById(R.id.linear_approval_deal_tongyi);
        linear_approval_deal_jujue = findViewById(R.id.linear_approval_deal_jujue);
        linear_approval_waitme = findViewById(R.id.linear_approval_waitme);

        linear_SP = findViewById(R.id.linear_SP);
        linear_CS = findViewById(R.id.linear_CS);
        GridView gridview_SP = findViewById(R.id.gridview_SP);
        GridView gridview_CS = findViewById(R.id.gridview_CS);
        sp_adapter = new SPpeopleAdapter(context);
        cs_adapter = new CSpeopleAdapter(context);
        gridview_CS.setAdapter(cs_adapter);
        gridview_SP.setAdapter(sp_adapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {// 返回监听

            @Override
            public void onClick(View v) {
                ApprovalLeaveDetailActivity.this.finish();
            }
        });
        linear_approval_deal_jujue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditTextDialog dialog = new EditTextDialog(context, "拒绝", 1);
                dialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object object) {
                        edit_text = object.toString();
                        jujue();
                    }
                });
            }
        });
        linear_approval_deal_tongyi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditTextDialog dialog = new EditTextDialog(context, "同意", 1);
                dialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object object) {
                        edit_text = object.toString();
                        tongyi();
                    }
                });
            }
        });

        linear_approval_deal_qianshou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                qianshou();
            }
        });
    }

    private void getdetail() {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("keyId", keyid);
        new Request<LeaveApprovalResponse>().loadDataGet(HttpConfig.GETLEAVEAPPLYFORM, LeaveApprovalResponse.class, params,
                new Request.OnNetWorkListener<LeaveApprovalResponse>() {

                    @Override
                    public void onSuccess(LeaveApprovalResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                if (object.getLeaveApply() != null) {
                                    taskID = object.getLeaveApply().getTaskId();
                                    cardId = object.getLeaveApply().getCardId();
                                }
                                linear_view.setVisibility(View.VISIBLE);
                                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                                settext1(object);
                            } else {
                                mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                                ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                            ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("失败");
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
                        ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("网络连接失败");
                    }
                });
    }

    private void settext1(LeaveApprovalResponse object) {
        ImageLoader.getInstance().displayImage(object.getLeaveApply().getCreatePhoto(), iv_approval_detail_user_avator,
                InstantMessageApplication.imgDisplayImgOption);
        tv_approval_detail_user_name.setText(object.getLeaveApply().getCreateName());
        tv_approval_detail_content.setText(object.getLeaveApply().getReason());
        tv_approval_detail_create_time.setText(CalendarUtil.StringFormat(object.getLeaveApply().getCreateTime(), "yyyy-MM-dd"));

        List<PropertyInfo> propertyInfo = new ArrayList<PropertyInfo>();
        PropertyInfo info1 = new PropertyInfo();
        info1.setLabel("请假类型");
        info1.setValue(object.getLeaveApply().getLeaveTypeName());
        PropertyInfo info2 = new PropertyInfo();
        info2.setLabel("开始时间");
        info2.setValue(object.getLeaveApply().getStartTime());
        PropertyInfo info4 = new PropertyInfo();
        info4.setLabel("结束时间");
        info4.setValue(object.getLeaveApply().getEndTime());
        PropertyInfo info3 = new PropertyInfo();
        info3.setLabel("请假天数");
        info3.setValue(object.getLeaveApply().getDays());

        propertyInfo.add(info1);
        propertyInfo.add(info2);
        propertyInfo.add(info3);

        formItemListAdapter.clear();
        formItemListAdapter.addData(propertyInfo);

        dealApprovalHistoryListAdapter.clear();
        if (object.getDetailVo().getDetailsVo() != null) {
            if (object.getDetailVo().getDetailsVo().getTaskHisList() != null
                    && object.getDetailVo().getDetailsVo().getTaskHisList().size() > 0) {// 填充审批历史记录
                dealApprovalHistoryListAdapter.addData(object.getDetailVo().getDetailsVo().getTaskHisList());
                setImageView(object.getDetailVo().getDetailsVo());
            }
        }

        dealApprovalHistoryListAdapter.setstart(object.getLeaveApply().getCreateName(),
                object.getLeaveApply().getCreateTime());
        if ("0".equals(object.getIsSigner()) && "0".equals(object.getIsApprover())) {// 既非签收人也非审批人时隐藏待办区域
            linear_approval_waitme.setVisibility(View.GONE);
        } else {
            linear_approval_waitme.setVisibility(View.VISIBLE);
        }
        if ("1".equals(object.getIsApprover())) {
            linear_approval_deal_tongyi.setVisibility(View.VISIBLE);
            linear_approval_deal_jujue.setVisibility(View.VISIBLE);
        } else if ("0".equals(object.getIsApprover())) {
            linear_approval_deal_tongyi.setVisibility(View.GONE);
            linear_approval_deal_jujue.setVisibility(View.GONE);
        }
        if ("1".equals(object.getIsSigner())) {
            linear_approval_deal_qianshou.setVisibility(View.VISIBLE);
        } else if ("0".equals(object.getIsSigner())) {
            linear_approval_deal_qianshou.setVisibility(View.GONE);
        }

        sp_adapter.clear();
        sp_adapter.addData(object.getDetailVo().getApproverList());
        cs_adapter.clear();
        cs_adapter.addData(object.getDetailVo().getCcList());
        if (object.getDetailVo().getApproverList() != null && object.getDetailVo().getApproverList().size() > 0) {
            linear_SP.setVisibility(View.VISIBLE);
        } else {
            linear_SP.setVisibility(View.GONE);
        }
        if (object.getDetailVo().getCcList() != null && object.getDetailVo().getCcList().size() > 0) {
            linear_CS.setVisibility(View.VISIBLE);
        } else {
            linear_CS.setVisibility(View.GONE);
        }

    }

    // 同意
    private void tongyi() {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("taskId", taskID);
        params.put("comment", edit_text);
        params.put("isPass", "agree");

        new Request<KaoQinApprovalResponse>().loadDataGet(
                HttpConfig.SIGN_BU_KA_APPROVETASK,
                KaoQinApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

                    @Override
                    public void onSuccess(KaoQinApprovalResponse object) {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        if (object != null) {
                            if (object.isVaild()) {
                                getdetail();
                            } else {
                                ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("失败");
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("网络连接失败");
                    }
                });
    }

    // 拒绝
    private void jujue() {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("taskId", taskID);
        params.put("comment", edit_text);
        params.put("isPass", "refuse");

        new Request<KaoQinApprovalResponse>().loadDataGet(
                HttpConfig.SIGN_BU_KA_APPROVETASK,
                KaoQinApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

                    @Override
                    public void onSuccess(KaoQinApprovalResponse object) {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        if (object != null) {
                            if (object.isVaild()) {
                                getdetail();
                            } else {
                                ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("失败");
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("网络连接失败");
                    }
                });
    }

    // 签收
    private void qianshou() {
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("taskId", taskID);

        new Request<KaoQinApprovalResponse>().loadDataGet(
                HttpConfig.SIGN_BU_KA_APPROVE_SIGN,
                KaoQinApprovalResponse.class,
                params,
                new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

                    @Override
                    public void onSuccess(KaoQinApprovalResponse object) {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        if (object != null) {
                            if (object.isVaild()) {
                                getdetail();
                            } else {
                                ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("失败");
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                        ToastUtil.getInstance(ApprovalLeaveDetailActivity.this).show("网络连接失败");
                    }
                });
    }

    @Override
    public void reload() {
        getdetail();
    }

    private void setImageView(TaskDetails approval) {

        if ("0".equals(approval.getApprovalStatus())) {
            linear_end.setVisibility(View.GONE);
        } else if ("1".equals(approval.getApprovalStatus())) {// 审批中
            image_type.setImageResource(R.drawable.shenpizhong);
            linear_end.setVisibility(View.GONE);
        } else if ("2".equals(approval.getApprovalStatus())) {// 待签收
            image_type.setImageResource(R.drawable.daiqianshou);
            linear_end.setVisibility(View.GONE);
        } else if ("3".equals(approval.getApprovalStatus())) {// 终结
            if ("1".equals(approval.getTaskStatus())) {
                image_type.setImageResource(R.drawable.tongguo);
            } else if ("2".equals(approval.getTaskStatus())) {
                image_type.setImageResource(R.drawable.logo_bohui);
            } else if ("3".equals(approval.getTaskStatus())) {
                image_type.setImageResource(R.drawable.logo_zhongzhi);
            }
            linear_end.setVisibility(View.VISIBLE);
        }
    }
}
