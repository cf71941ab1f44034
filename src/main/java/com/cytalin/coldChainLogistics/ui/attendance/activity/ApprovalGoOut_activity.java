/*
 * An Android form for a go-out request: it collects place, reason, hours and minutes, start and
 * end times from date dialogs, approvers and copy recipients picked in the contacts screen, and
 * attached images, then posts them to the server. Picked people are read back from the two static
 * node maps after the contacts screen returns a result, and are copied into the grid adapters. On
 * submit, createbusiness calls toJson to check and serialise the form, then imgJson to join image
 * ids, and sends one POST request. A success toast closes the screen; a failure keeps the form
 * open.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinGoOutAddCSPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinGoOutAddSPPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.RsList;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外出申请
 */
public class ApprovalGoOut_activity extends BaseActivity implements
        KaoQinGoOutAddCSPeopleAdapter.onCSListener, KaoQinGoOutAddSPPeopleAdapter.onSPListener {


    /**
     * Static, so the maps outlive any one instance; onCreate empties them so each new form starts
     * with no picks, and onActivityResult rebuilds the grids from their values. HashMap iteration
     * order is unspecified, so grid order need not match pick order.
     */
    public static Map<String, Node> goout_cs_NodeMap; //抄送人类
    public static Map<String, Node> goout_sp_NodeMap; // 审批人类列表
    /**
     * Adapters for the two grids; toJson reads every entry except the last one as a picked member
     * whose data is a Memberlist.
     */
    private KaoQinGoOutAddCSPeopleAdapter CS_Adapter; // 抄送人适配器
    private KaoQinGoOutAddSPPeopleAdapter SP_Adapter; // 审批人适配器

    private EditText edit_text; // 外出地点
    private EditText edit_reason; // 外出事由
    private NewTitleView evection_starttime; // 外出开始时间
    private NewTitleView evection_endtime; // 外出结束时间
    private UniversalLoadingView mLoadingView;
    private TextView tv_create_approval; // 创建工单
    private FrameLayout frame_save;
    private KeyboardListenRelativeLayout keyboard_rel;
    /**
     * Hours and minutes are sent as the raw typed text, with no parsing or range check.
     */
    private EditText edit_minute, edit_hour;
    /**
     * Holds the attached images; their file ids become the fileIds parameter.
     */
    private AddImgShowView addimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goout_activity);
        setImmergeState();

        // Reuse and clear an existing map rather than replace it, so any other holder of the
        // static reference sees the same, now empty, map.
        if (goout_cs_NodeMap == null) {
            goout_cs_NodeMap = new HashMap<String, Node>();
        } else {
            goout_cs_NodeMap.clear();
        }
        if (goout_sp_NodeMap == null) {
            goout_sp_NodeMap = new HashMap<String, Node>();
        } else {
            goout_sp_NodeMap.clear();
        }
        // initView must run before setListener, because the listeners are attached to the views
        // and adapters it creates.
        initView();
        setListener();
        //activity界面防止输入法挡住界面控件
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        setActionBarTitle("外出申请");

        addimage = (AddImgShowView) findViewById(R.id.addimage);
        // Image requests from this view use the attendance server as base URL.
        addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        evection_starttime = (NewTitleView) findViewById(R.id.evection_starttime);
        evection_endtime = (NewTitleView) findViewById(R.id.evection_endtime);
        edit_text = (EditText) findViewById(R.id.edit_text);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        edit_minute = (EditText) findViewById(R.id.edit_minute);
        edit_hour = (EditText) findViewById(R.id.edit_hour);
        tv_create_approval = (TextView) findViewById(R.id.tv_create_approval);

        CS_Adapter = new KaoQinGoOutAddCSPeopleAdapter(context);
        SP_Adapter = new KaoQinGoOutAddSPPeopleAdapter(context);

        GridView gridView_chaosong = (GridView) findViewById(R.id.GridView_chaosong);
        GridView gridView_shenpi = (GridView) findViewById(R.id.GridView_shenpi);

        gridView_shenpi.setAdapter(SP_Adapter); // 设置审批人适配器

        gridView_chaosong.setAdapter(CS_Adapter); // 设置抄送人适配器

        frame_save = (FrameLayout) this.findViewById(R.id.frame_save);

        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_create_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createbusiness(); // 创建工单
            }
        });
        evection_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog result is cast to String and stored as both label and value; toJson
                // later reads it back through getLabelValue.
                SelectDateDialog dialog = new SelectDateDialog(context, "开始时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        evection_starttime.setSelectType((String) result,
                                (String) result);
                    }
                });
            }
        });

        evection_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDateDialog dialog = new SelectDateDialog(context, "结束时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        evection_endtime.setSelectType((String) result,
                                (String) result);
                    }
                });
            }
        });
        // The adapters call setonSPListener and setonCSListener on this activity when the user
        // asks to add a person.
        SP_Adapter.setonclicklistener(this);// 审批人适配器
        CS_Adapter.setonclicklistener(this); // 抄送人适配器

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    // The save bar is hidden while the keyboard is shown and shown again when it
                    // hides. Other states change nothing.
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        frame_save.setVisibility(View.GONE);
                        break;

                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        frame_save.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }


    /**
     * @Description: 选择审批人接口调用
     */
    @Override
    public void setonSPListener() {
        // paramKey is passed to the contacts screen, and request code 1032 is what
        // onActivityResult uses to refill the approver grid from goout_sp_NodeMap.
        Bundle bundle = new Bundle();
        Intent it = new Intent(this, Contacts_Activity.class);
        bundle.putString("paramKey",
                "kaoqin_approval_goout_sp"); // 审批人
        it.putExtra("bundle", bundle);
        startActivityForResult(it,
                IntentRequestCode.INTENT_REQUEST_1032);
    }

    /**
     * @Description: 选择抄送人接口调用
     */
    @Override
    public void setonCSListener() {
        // Same as the approver picker, but with the copy key and request code 1031, which
        // onActivityResult maps to the copy grid.
        Bundle bundle = new Bundle();
        Intent it = new Intent(this, Contacts_Activity.class);
        bundle.putString("paramKey",
                "kaoqin_approval_goout_cs");
        it.putExtra("bundle", bundle);
        startActivityForResult(it,
                IntentRequestCode.INTENT_REQUEST_1031);
    }

    /**
     * @Description: 创建工单接口
     */
    private void createbusiness() {

        // Shared request parameters come from the application object, and the organ id is then
        // added into the same map.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();// 写入头文件公共信息
        InstantMessageApplication.getInstance().getorganid(params);

        //判断
        String item = toJson();
        // toJson returns null after showing a toast when a required field is missing, and the
        // request is only sent when it returns a non-empty string.
        if (!StringUtils.isEmpty(item)) {
            params.put("item", item);
            // imgJson returns null when no image is attached, so fileIds is left out of the
            // request.
            String fileIds = imgJson();
            if (!StringUtils.isEmpty(fileIds)) {
                params.put("fileIds", fileIds);
            }
            // The loading view is shown before the call, and both onSuccess and onError hide it
            // again.
            mLoadingView
                    .postLoadState(UniversalLoadingView.State.LOADING);
            new Request<BaseResponse>().loadDataPost(HttpConfig.CREATE_GOOUTAPPLY,
                    BaseResponse.class, params,
                    new Request.OnNetWorkListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse object) {
                            mLoadingView
                                    .postLoadState(UniversalLoadingView.State.GONE);
                            if (object != null) {
                                // Only a valid response closes the screen; an invalid one shows
                                // the server's message and keeps the form for another try.
                                if (object.isVaild()) {
                                    ToastUtil.showToast(ApprovalGoOut_activity.this,
                                            "申请外出成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(ApprovalGoOut_activity.this,
                                            object.getMsg());
                                }
                            } else {
                                ToastUtil.showToast(ApprovalGoOut_activity.this,
                                        "申请外出失败");
                            }
                        }

                        @Override
                        public void onError() {
                            mLoadingView
                                    .postLoadState(UniversalLoadingView.State.GONE);
                            ToastUtil.showToast(ApprovalGoOut_activity.this,
                                    "数据加载错误");
                        }
                    });
        }
    }

    /**
     * Checks run in a fixed order: start time, end time, then approvers. The first failure shows
     * its toast and leaves s null. Location, reason, hours and minutes are set without checks, and
     * copy recipients may be empty.
     */
    private String toJson() {
        String s = null;
        RsList apply = new RsList();

        apply.setUsedHour(edit_hour.getText().toString());
        apply.setUsedMinute(edit_minute.getText().toString());

        apply.setLocationName(edit_text.getText().toString());
        // A null select type means the start date was never picked; an empty label value is
        // treated the same way.
        if (evection_starttime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置外出开始时间");
        } else if (StringUtils.isEmpty(evection_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置外出开始时间");
        } else {
            apply.setStartTime(evection_starttime.getSelectType().getLabelValue());

            if (evection_endtime.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置外出结束时间");
            } else if (StringUtils.isEmpty(evection_endtime.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请设置外出结束时间");
            } else {
                //外出结束时间
                apply.setEndTime(evection_endtime.getSelectType().getLabelValue());
                //理由
                apply.setReason(edit_reason.getText().toString());
                StringBuilder sb_sp = new StringBuilder();
                // Joins all entries except the last, and the entry at getCount() - 2 gets no
                // trailing comma. Example: count 3 with members a and b gives i = 0 -> "a," and i
                // = 1 -> "b", so "a,b". With count 1 the loop does not run, leaving an empty
                // string.
                for (int i = 0; i < SP_Adapter.getCount() - 1; i++) {
                    Node node = SP_Adapter.getList().get(i);
                    Memberlist mem = (Memberlist) node.getData();
                    if (i == SP_Adapter.getCount() - 2) {
                        sb_sp.append(mem.getMemberId());

                    } else {
                        sb_sp.append(mem.getMemberId() + ",");
                    }
                }
                String approvalIds = sb_sp.toString();
                // An empty id string means no approver was picked, so the request is not built.
                if (StringUtils.isEmpty(approvalIds)) {
                    ToastUtil.getInstance(this).show("请选择审批人");
                } else {
                    //选择的审批人
                    apply.setApproveIds(approvalIds);

//抄送人
                    StringBuilder sb_cc = new StringBuilder();
                    // Same joining as for approvers, but an empty result is still accepted and
                    // sent as ccIds.
                    for (int i = 0; i < CS_Adapter.getCount() - 1; i++) {
                        Node node = CS_Adapter.getList().get(i);
                        Memberlist mem = (Memberlist) node.getData();
                        if (i == CS_Adapter.getCount() - 2) {
                            sb_cc.append(mem.getMemberId());

                        } else {
                            sb_cc.append(mem.getMemberId() + ",");
                        }
                    }
                    String ccIds = sb_cc.toString();
                    apply.setCcIds(ccIds);
                    // Only reached when all checks pass; Gson serialises the whole RsList as the
                    // item parameter.
                    s = new Gson().toJson(apply);

                }
            }
        }
        return s;
    }

    /**
     * 图片数据处理
     */
    private String imgJson() {
        // Each id is prefixed with a comma, e.g. ids 7 and 9 give ",7,9". Cutting after the first
        // comma yields "7,9". With no images the string stays empty and null is returned.
        String fileIds = "";
        for (UploadFile img : addimage.getAllData()) {
            fileIds = fileIds + "," + img.getFileId();
        }
        return !StringUtils.isEmpty(fileIds) ? fileIds.substring(fileIds
                .indexOf(",") + 1) : null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so the grids keep their previous picks.
        if (resultCode == RESULT_OK) {
            // Picked images go to the image view.
            if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
                // The image-list request code is checked separately from the contacts codes, so it
                // is not part of the else-if chain below.
                addimage.selectImageCallBack(data);
            }

            if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {
                // The grid is rebuilt from the map's values; clear before addData replaces the old
                // picks instead of appending duplicates.
                List<Node> CS_list = new ArrayList<Node>();
                for (String key : goout_cs_NodeMap.keySet()) {
                    CS_list.add(goout_cs_NodeMap.get(key));
                }
                CS_Adapter.clear();
                CS_Adapter.addData(CS_list);
            } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1032) {
                // Same rebuild for approvers, reading goout_sp_NodeMap after the 1032 request
                // returns.
                List<Node> SP_list = new ArrayList<Node>();
                for (String key : goout_sp_NodeMap.keySet()) {
                    SP_list.add(goout_sp_NodeMap.get(key));
                }
                SP_Adapter.clear();
                SP_Adapter.addData(SP_list);
            }
        }
    }
}
