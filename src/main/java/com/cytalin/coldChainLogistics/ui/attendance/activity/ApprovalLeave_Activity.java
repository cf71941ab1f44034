/*
 * Lets the user fill in and submit a leave request. The screen collects a leave type, start and
 * end times, days, a reason, approvers, copy recipients and uploaded attachments. Type and people
 * are picked on other screens through startActivityForResult, and onActivityResult copies the
 * answers back into the views. Approvers and copy recipients come back through the two public
 * static node maps, which onCreate empties so each new screen starts with no one picked. On save,
 * getjson validates the fields and turns them into a JSON string, imgJson joins the attachment
 * ids, and both are posted to the leave-apply endpoint.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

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
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinLeaveAddCSPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinLeaveAddSPPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请假申请
 */
public class ApprovalLeave_Activity extends BaseActivity implements KaoQinLeaveAddCSPeopleAdapter.onCSListener, KaoQinLeaveAddSPPeopleAdapter.onSPListener {

    private UniversalLoadingView mLoadingView;
    private NewTitleView leave_type, leave_starttime, leave_endtime;
    private EditText edit_leave_day, edit_leave_sy;
    private AddImgShowView addimage;
    private KaoQinLeaveAddSPPeopleAdapter SP_Adapter;
    private KaoQinLeaveAddCSPeopleAdapter CS_Adapter;
    private FrameLayout frame_save;//按钮
    private KeyboardListenRelativeLayout keyboard_rel;
    /**
     * Static and public, so another screen can fill it while this one waits. Keys map to the
     * picked contact nodes; onActivityResult reads every value back into CS_Adapter.
     */
    public static Map<String, Node> leave_cs_NodeMap;//抄送
    /**
     * Filled and read the same way as leave_cs_NodeMap, but for approvers, and read into
     * SP_Adapter.
     */
    public static Map<String, Node> leave_sp_NodeMap;//审批人


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_actiivty);
        setImmergeState();
        // The maps outlive the activity because they are static, so a second visit clears them
        // instead of reusing the last request's picks.
        if (leave_cs_NodeMap == null) {
            leave_cs_NodeMap = new HashMap<>();
        } else {
            leave_cs_NodeMap.clear();
        }
        if (leave_sp_NodeMap == null) {
            leave_sp_NodeMap = new HashMap<>();
        } else {
            leave_sp_NodeMap.clear();
        }
        initview();
        setListener();
        // Runs after setContentView, so the content view it adjusts for the soft keyboard already
        // exists.
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initview() {
        setActionBarTitle("请假");
        addimage = (AddImgShowView) findViewById(R.id.addimage);
        // Attachments for this screen are handled against the attendance server address.
        addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        leave_type = (NewTitleView) findViewById(R.id.leave_type);
        leave_starttime = (NewTitleView) findViewById(R.id.leave_starttime);
        leave_endtime = (NewTitleView) findViewById(R.id.leave_endtime);
        edit_leave_day = (EditText) findViewById(R.id.edit_leave_day);
        edit_leave_sy = (EditText) findViewById(R.id.edit_leave_sy);

        // Both adapters must exist before setListener, which registers this activity as their
        // click listener.
        CS_Adapter = new KaoQinLeaveAddCSPeopleAdapter(context);
        SP_Adapter = new KaoQinLeaveAddSPPeopleAdapter(context);

        GridView gridView_chaosong = (GridView) findViewById(R.id.GridView_chaosong);
        GridView gridView_shenpi = (GridView) findViewById(R.id.GridView_shenpi);
        gridView_shenpi.setAdapter(SP_Adapter);
        gridView_chaosong.setAdapter(CS_Adapter);
        frame_save = (FrameLayout) findViewById(R.id.frame_save);
        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);

    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createleaveApply();
            }
        });

        leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current selection so the picker can show it; the chosen SelectType
                // comes back under "selecttype" with request code 1066.
                startActivityForResult(new Intent(ApprovalLeave_Activity.this, KaoQinCommonSelectActivity.class)
                        .putExtra("selecttype", leave_type.getSelectType())
                        .putExtra("dataType", "1"), IntentRequestCode.INTENT_REQUEST_1066);
            }
        });

        leave_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog dialog = new SelectDateDialog(context, "开始时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The picked date string is used as both arguments, so the label and the
                        // value sent later in getjson are the same text.
                        leave_starttime.setSelectType((String) result, (String) result);
                    }
                });
            }
        });

        leave_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDateDialog dialog = new SelectDateDialog(context, "结束时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        leave_endtime.setSelectType((String) result, (String) result);
                    }
                });
            }
        });

        // Clicks on the adapters call back into setonSPListener and setonCSListener below.
        SP_Adapter.setonclicklistener(this);
        CS_Adapter.setonclicklistener(this);

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // The bottom save bar hides while the keyboard is shown and comes back when it
                // hides. Any other state leaves it as it is.
                switch (state) {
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

    @Override
    public void setonSPListener() {
        // The "paramKey" value tells Contacts_Activity which selection this is for. The picked
        // people are read back from leave_sp_NodeMap when request 1032 returns, not from the
        // result intent.
        Bundle bundle = new Bundle();
        Intent it = new Intent(ApprovalLeave_Activity.this, Contacts_Activity.class);
        bundle.putString("paramKey", "kaoqin_approval_leave_sp");
        it.putExtra("bundle", bundle);
        startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1032);
    }

    @Override
    public void setonCSListener() {
        // Same as setonSPListener, but keyed for copy recipients and answered under request 1031
        // from leave_cs_NodeMap.
        Bundle bundle = new Bundle();
        Intent it = new Intent(ApprovalLeave_Activity.this, Contacts_Activity.class);
        bundle.putString("paramKey", "kaoqin_approval_leave_cs");
        it.putExtra("bundle", bundle);
        startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);

    }

    // 提交请假申请
    private void createleaveApply() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // getjson returns null after showing a toast when a required field is missing, so nothing
        // is sent then. When it succeeds it is called a second time to build the value put under
        // "item".
        if (!StringUtils.isEmpty(getjson())) {
            params.put("item", getjson());
            InstantMessageApplication.getInstance().getorganid(params);
            //获取图片id参数
            String fileIds = imgJson();
            if (!StringUtils.isEmpty(fileIds)) {
                params.put("fileIds", fileIds);
            }
            // The loading view is shown before the post and hidden in both callbacks, so it never
            // stays up after a reply or an error.
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
            new Request<BaseResponse>().loadDataPost(HttpConfig.CREATE_LEAVEAPPLY, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse object) {
                    mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                    // Only a valid response closes the screen. Otherwise the server's message is
                    // shown and the form stays filled for another try.
                    if (object.isVaild()) {
                        ToastUtil.showToast(ApprovalLeave_Activity.this, "申请请假成功");
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalLeave_Activity.this, object.getMsg());
                    }

                }

                @Override
                public void onError() {
                    mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                    ToastUtil.showToast(ApprovalLeave_Activity.this, "数据加载错误");
                }
            });
        }
    }

    /**
     * Checks fields in a fixed order: type, start time, end time, approvers. The first one missing
     * shows its toast and leaves json null. Reason and days are not checked and may be sent as
     * empty strings.
     */
    private String getjson() {
        String json = null;
        Map<String, String> map = new HashMap<String, String>();
        if (leave_type.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择请假类型");
        } else if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择请假类型");
        } else {
            map.put("leaveType", leave_type.getSelectType().getLabelValue());
            if (leave_starttime.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置开始时间");
            } else if (StringUtils.isEmpty(leave_starttime.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请设置开始时间");
            } else {
                map.put("startTime", leave_starttime.getSelectType().getLabelValue());
                if (leave_endtime.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置结束时间");
                } else if (StringUtils.isEmpty(leave_endtime.getSelectType().getLabelValue())) {
                    ToastUtil.showToast(this, "请设置结束时间");
                } else {
                    map.put("endTime", leave_endtime.getSelectType().getLabelValue());
                    map.put("reason", edit_leave_sy.getText().toString());
                    map.put("days", edit_leave_day.getText().toString());
                    StringBuilder sb_sp = new StringBuilder();// 审批人
                    // The last adapter position is not read as a member. The member at count - 2
                    // gets no trailing comma; for example, a count of 3 reads positions 0 and 1
                    // and gives "id0,id1". A count of 1 gives an empty string and the approver
                    // toast below.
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
                    if (StringUtils.isEmpty(approvalIds)) {
                        ToastUtil.getInstance(this).show("请选择审批人");
                    } else {
                        map.put("approveIds", approvalIds);
                        StringBuilder sb_cc = new StringBuilder();// 抄送
                        // Built the same way as the approver ids, but an empty result is allowed:
                        // "ccIds" is then sent as an empty string.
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
                        map.put("ccIds", ccIds);
                        Gson gson = new Gson();
                        json = gson.toJson(map);
                    }
                }
            }
        }
        return json;
    }

    //拼接已上传附件的id，以逗号分隔
    private String imgJson() {
        String fileIds = "";
        List<UploadFile> uploadfileslist = addimage.getAllData();// 已经上传的附件结果
        for (UploadFile file : uploadfileslist) {
            fileIds = fileIds + "," + file.getFileId();
        }
        if (!StringUtils.isEmpty(fileIds)) {
            int cord = fileIds.indexOf(",");
            fileIds = fileIds.substring(cord + 1);
        } else {
            fileIds = null;
        }
        return fileIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, because every branch is inside this check.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1066) {
                // Replaces the whole leave type selection with the one returned by the picker.
                SelectType select = (SelectType) data.getSerializableExtra("selecttype");
                leave_type.setSelectType(select);
            }
            // Picked images go straight to addimage.
            if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {// 选择图片
                addimage.selectImageCallBack(data);
            }
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {// 抄送人
                // Rebuilds the copy list from the static map instead of adding to it, so people
                // removed in the contacts screen also disappear here. HashMap order is not
                // insertion order, so the grid order can differ from the pick order.
                List<Node> CS_list = new ArrayList<Node>();
                for (String s : leave_cs_NodeMap.keySet()) {
                    CS_list.add(leave_cs_NodeMap.get(s));
                }
                CS_Adapter.clear();
                CS_Adapter.addData(CS_list);
            } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1032) {// 审批人
                // Same rebuild as for copy recipients, with the order of the approver ids sent in
                // getjson following this map's iteration order.
                List<Node> SP_list = new ArrayList<Node>();
                for (String s : leave_sp_NodeMap.keySet()) {
                    SP_list.add(leave_sp_NodeMap.get(s));
                }
                SP_Adapter.clear();
                SP_Adapter.addData(SP_list);
            }
        }

    }
}
