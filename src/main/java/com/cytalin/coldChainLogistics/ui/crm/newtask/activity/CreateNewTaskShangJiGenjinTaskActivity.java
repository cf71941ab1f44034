/*
 * Screen for creating a follow-up task: the user picks a follow-up type, a customer entry, start
 * and end dates and participants, types a title and content, and attaches photos and files, then
 * submits everything as one JSON string. onCreate wires the views and listeners, and each onClick
 * branch opens a picker activity or dialog. The results come back through onActivityResult, the
 * date-dialog callbacks or categoryItemCallBack, and are held in the title views, the list field
 * and the two ImgList lists. Attachments are uploaded as soon as they are picked, and each
 * successful upload is appended to imglist or filelist. saveData reads all of this state when
 * Submit is pressed, so an upload still running at that moment is left out of the request.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.SelectDateDialogInCenter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinTypeListActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.SaveCrmCustContactTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:新增跟进任务
 *
 */
public class CreateNewTaskShangJiGenjinTaskActivity extends BaseTaskGenjinTaskActivity implements
        View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener,
        CrmSelectCategoryDialog.CategoryListener {
    /**
     * Request codes for startActivityForResult; 2, 3 and 4 are distinct so onActivityResult can
     * tell which picker returned.
     */
    private static final int ADDFILE = 4;
    private static final int ADDPHOTO = 3;
    private static final int CRMCUS_TYPE = 2;//客户跟进类型

    private LeftTxtRightIconView xiala_cus_type; //客户跟进类型
    private ImageView iv_genjin_img;//跟进图片
    private ImageView iv_genjin_file;//跟进文件
    private EditText edit_genjin_content;//跟进内容
    private NewTitleView use_car_location;
    /**
     * 开始结束时间
     **/
    private NewTitleView newtitleview_genjintask_starttime,newtitleview_genjintask_endtime;

    /**
     * Shows uploaded photos; its add button calls back into setOnListener.
     */
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    /**
     * Server-side records of uploaded files, sent as appUploadFile; appended only by
     * NetWorkUploadFile1.onSuccess.
     */
    private List<ImgList> filelist = new ArrayList<>();
    /**
     * Server-side records of uploaded photos, sent as appUploadImg; appended only by
     * NetWorkUploadFile.onSuccess.
     */
    private List<ImgList> imglist = new ArrayList<>();
    private CrmCusGenjinFileAdapter fileadapter;
    /**
     * Follow-up type chosen in CrmCusGenjinTypeListActivity; stays null until a type is picked,
     * and saveData then leaves followupType unset.
     */
    private CrmCategoryListModel.CrmCategoryList list;
    private EditText edit_genjin_title;
    /**
     * 参与人
     */
    private NewTitleView newtitleview_genjintask_joinuser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there needs it;
        // setListener then needs the fields that initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task_create_genjin_task_activity);
        setImmergeState();
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("新增跟进任务");
        xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
        newtitleview_genjintask_starttime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_starttime);
        newtitleview_genjintask_endtime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_endtime);
        newtitleview_genjintask_joinuser = (NewTitleView) findViewById(R.id.newtitleview_genjintask_joinuser);
        iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
        iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
        edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
        edit_genjin_title = (EditText) findViewById(R.id.edit_genjin_title);
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        // The grid and list views are local, so later changes go through the two adapters kept in
        // fields.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "0");
        photoadapter.setonclicklistener(this);
        fileadapter = new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
    }

    private void setListener() {
        // The title-bar texts are registered with this listener, which is why onClick also handles
        // R.id.left_text and R.id.right_text.
        setLeftText("取消", this);
        setRightText("提交", true, this);
        xiala_cus_type.setOnClickListener(this);
        use_car_location.setOnClickListener(this);
        iv_genjin_img.setOnClickListener(this);
        iv_genjin_file.setOnClickListener(this);
        newtitleview_genjintask_starttime.setOnClickListener(this);
        newtitleview_genjintask_endtime.setOnClickListener(this);
        newtitleview_genjintask_joinuser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case opens one input source; the picked value comes back later through a callback,
        // not here.
        switch (v.getId()) {
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                saveFollowUp();
                break;
            case R.id.use_car_location:
                // Both dialog arguments are "allCusList", and categoryItemCallBack accepts only
                // that request code.
                CrmSelectCategoryDialog dialog = new CrmSelectCategoryDialog(this, "allCusList", "allCusList");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiala_cus_type:
                Intent genjinTypeIntent = new Intent(this, CrmCusGenjinTypeListActivity.class);
                startActivityForResult(genjinTypeIntent, CRMCUS_TYPE);
                break;
            case R.id.iv_genjin_img:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                // Although single selection is asked for, the result is read as a string list in
                // onActivityResult.
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);
                break;
            case R.id.iv_genjin_file:
                Intent intent2 = new Intent(this, FilePickActivity.class);
                startActivityForResult(intent2, ADDFILE);
                break;
            case R.id.newtitleview_genjintask_starttime: //开始时间
                SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
                // The dialog result is used as both label and value, so the start time stored is
                // the date text exactly as the dialog returns it.
                datedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(), result.toString()));
                    }
                });
                break;
            case R.id.newtitleview_genjintask_endtime: //截止时间
                SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context, "截止时间");
                endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(), result.toString()));
                    }
                });
                break;
            case R.id.newtitleview_genjintask_joinuser: //参与人
                // The participant choice is not read from the returned Intent; onActivityResult
                // reads the inherited newtaskgenjinCardUsersMap instead.
                Intent it = new Intent(CreateNewTaskShangJiGenjinTaskActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "new_task");
                it.putExtra("bundle", bundle);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers are ignored, and data is used without a null check on every OK result.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CRMCUS_TYPE: // 客户跟进类型
                    // Assumes the type screen puts a CrmCategoryList under "type"; its label is
                    // shown, and its value is read later by saveData.
                    list = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
                    xiala_cus_type.setTextData(list.label);
                    break;
                case ADDFILE: // 上传文件
                    String file = data.getStringExtra("data");
                    // The file path is uploaded at once; on success it appears in the file list
                    // and in filelist.
                    NetWorkUploadFile1 upload1 = new NetWorkUploadFile1(
                            InstantMessageApplication.getInstance().getParams_2(), file, false);
                    upload1.execute();
                    break;
                case ADDPHOTO: //添加图片回调
                    List<String> img = data.getStringArrayListExtra("data");
                    // Each path starts its own upload task, so several photos upload at the same
                    // time and are added to imglist as each one succeeds.
                    for (String s : img) { //上传多张图片
                        NetWorkUploadFile upload = new NetWorkUploadFile(
                                InstantMessageApplication.getInstance().getParams_2(), s, true);
                        upload.execute();
                    }
                    break;

                case IntentRequestCode.INTENT_REQUEST_1031: // 参与人选择回调
                    // Builds comma-joined names and ids from the inherited member map; for
                    // example, ids 12 and 34 give ",12,34", and the substring after the first
                    // comma gives "12,34".
                    String memberIds = "";
                    String memberNames = "";
                    for (String memberId : newtaskgenjinCardUsersMap.keySet()) {
                        Node node = newtaskgenjinCardUsersMap.get(memberId);
                        Memberlist mem = (Memberlist) node.getData();
                        memberNames += "," + mem.getRealName();
                        memberIds += "," + memberId;
                    }
                    // With an empty map both strings stay "", which clears the participant view's
                    // shown names and ids.
                    if (!StringUtils.isEmpty(memberIds)) {
                        memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
                    }
                    if (!StringUtils.isEmpty(memberNames)) {
                        memberNames = memberNames.substring(memberNames.indexOf(",") + 1);
                    }
                    newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
                    break;
            }
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // Filters on the request code so that only the customer dialog opened in onClick fills
        // use_car_location.
        if (requestCode.equals("allCusList")) {
            use_car_location.setSelectType(new SelectType(label, value));
        }
    }

    @Override
    public void setOnListener() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, ADDPHOTO);
    }

    /**
     * 保存
     */
    private void saveFollowUp() {
        // The shared request parameters get the whole form as JSON under the single key "item".
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("item", saveData());
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_NEW_GENJIN_TASK, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                success(object);

            }

            @Override
            public void onError() {
                // A network error is passed on as null, so success does nothing and the screen
                // stays open with its input.
                success(null);
            }
        });

    }

    private void success(BaseResponse object) {
        // Only a valid response closes the screen; an invalid one leaves it open with no message
        // shown.
        if (object != null && object.isVaild()) {
            // Broadcasts that follow-ups changed so that other screens listening on EventBus can
            // reload before this one finishes.
            EventBusObject eo = new EventBusObject("crm_kehu_cus_update_genjin");
            EventBus.getDefault().post(eo);
            finish();
        }
    }


    private String saveData() {
        SaveCrmCustContactTask savefollowup = new SaveCrmCustContactTask();
        // Both checks are needed: no type picked leaves list null, and a type with a null value is
        // skipped as well.
        if (list != null) {
            if (list.getValue() != null) {
                savefollowup.crmClueTask.followupType = list.getValue();
            }
        }
        // Title and content are sent even when empty, as empty strings.
        savefollowup.crmCardInfoVO.cardDesc = edit_genjin_content.getText().toString();
        savefollowup.crmCardInfoVO.cardName = edit_genjin_title.getText().toString();
        // A date or participant field that was never picked has no SelectType and is left out of
        // the request.
        if(newtitleview_genjintask_starttime.getSelectType()!=null){
            savefollowup.crmCardInfoVO.planBegin = newtitleview_genjintask_starttime.getSelectType().getLabelValue();
        }
        if(newtitleview_genjintask_endtime.getSelectType()!=null){
            savefollowup.crmCardInfoVO.planEnd = newtitleview_genjintask_endtime.getSelectType().getLabelValue();
        }
        if(newtitleview_genjintask_joinuser.getSelectType()!=null){
            savefollowup.crmCardInfoVO.cardUsers = newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
        }


        // Attachment lists are assigned only when non-empty, so with no uploads appUploadFile and
        // appUploadImg keep whatever SaveCrmCustContactTask sets by default.
        if (filelist != null && filelist.size() > 0) {
            savefollowup.appUploadFile = filelist;
        }
        if (imglist != null && imglist.size() > 0) {
            savefollowup.appUploadImg = imglist;
        }
        // Gson serializes the whole task object, including the nested crmClueTask and
        // crmCardInfoVO.
        return new Gson().toJson(savefollowup);
    }


    /**
     * Photo upload to CRM_UPLOAD_FILE under form field "file"; compression is turned on by the
     * caller in onActivityResult.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskShangJiGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // A response that fails isVaild is dropped silently; only onError shows a toast.
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                // The server returns a relative url, so CRM_IP is prefixed to give a path the
                // photo grid can display.
                file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                photoadapter.addData(file);
                // Only id, name and size go into the submitted record; the display path stays in
                // the adapter alone.
                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                imglist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateNewTaskShangJiGenjinTaskActivity.this).show("图片上传失败");
        }
    }

    /**
     * File upload to the same endpoint as photos, without compression; it differs only in feeding
     * fileadapter and filelist.
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {

        public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskShangJiGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                file.setFileName(response.getFileName());
                file.setFileSize(response.getFileSize());
                // The file list shows the local time of the successful upload, not a time sent by
                // the server.
                file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(file);
                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                // Entries are never removed here, so every file that uploads successfully stays in
                // the submitted list.
                filelist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateNewTaskShangJiGenjinTaskActivity.this).show("文件上传失败");
        }
    }
}
