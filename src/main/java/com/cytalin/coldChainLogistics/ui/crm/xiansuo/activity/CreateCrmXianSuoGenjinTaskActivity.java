/*
 * Screen for creating a follow-up task linked to a clue, whose id and name arrive as Intent
 * extras. Taps on the form open pickers for type, images, files, dates and participants, and their
 * results return through onActivityResult. Picked images and files are uploaded one by one, and
 * each accepted upload is added both to an on-screen adapter and to imglist or filelist.
 * Participants are read from the static crmXianSuoCardUsersMap when the contact picker returns,
 * and onCreate empties that map. Submit turns the form into JSON through saveData and posts it; a
 * valid reply fires an EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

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
import com.cytalin.coldChainLogistics.base.BaseActivity;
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
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.SaveCrmCustContactTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 新增保存线索客户跟进任务
 */
public class CreateCrmXianSuoGenjinTaskActivity extends BaseActivity implements View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener {

    /**
     * Request codes that onActivityResult uses to tell the type, image and file results apart; the
     * participant picker uses IntentRequestCode.INTENT_REQUEST_1031 instead.
     */
    private final static int CRMCUS_TYPE = 0X002;
    private final static int ADDPHOTO = 0X003;
    private final static int ADDFILE = 0X004;

    private LeftTxtRightIconView xiala_cus_type;

    /**
     * use_car_location shows the linked clue. The two time views store the picked date string as
     * both label and value. joinuser stores comma-joined names as its label and comma-joined
     * member ids as its value.
     */
    private NewTitleView use_car_location, newtitleview_genjintask_starttime, newtitleview_genjintask_endtime, newtitleview_genjintask_joinuser;
    private ImageView iv_genjin_img, iv_genjin_file;

    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;

    /**
     * Type chosen in CrmCusGenjinTypeListActivity; it stays null until one is picked, and saveData
     * then leaves followupType unset.
     */
    private CrmCategoryListModel.CrmCategoryList list;

    private EditText edit_genjin_content, edit_genjin_title;

    /**
     * Hold metadata only for uploads the server accepted. saveData sends them only when they are
     * non-empty.
     */
    private List<ImgList> filelist = new ArrayList<>(), imglist = new ArrayList<>();
    /**
     * Static, so it outlives this activity; keyed by member id, with each Node carrying a
     * Memberlist as its data.
     */
    public static Map<String, Node> crmXianSuoCardUsersMap;   //参与人

    private String clueId, clueName;  //关联线索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_xiansuo_create_genjin_task_activity);
        setImmergeState();

        // Emptied on every creation so participants picked on an earlier opening of this screen
        // are not carried into a new task.
        if (crmXianSuoCardUsersMap == null) {
            crmXianSuoCardUsersMap = new HashMap<>();
        } else {
            crmXianSuoCardUsersMap.clear();
        }

        // Kept as given, even if null; saveData sends clueId unchanged as the task's clueId.
        clueId = getIntent().getStringExtra("clueId");
        clueName = getIntent().getStringExtra("clueName");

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

        // The adapter reports taps on its add tile through setOnListener, which this activity
        // implements.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "0");
        photoadapter.setonclicklistener(this);

        fileadapter = new CrmCusGenjinFileAdapter(context);

        // Pre-fills the linked clue with its name as the label and its id as the value.
        use_car_location.setSelectType(new SelectType(clueName, clueId));

        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
    }

    private void setListener() {
        // Cancel and submit are routed to onClick, which handles them under R.id.left_text and
        // R.id.right_text.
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

        switch (v.getId()) {
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                //保存跟进任务
                saveFollowUp();
                break;
            case R.id.xiala_cus_type:// 类型
                Intent genjinTypeIntent = new Intent(this, CrmCusGenjinTypeListActivity.class);
                startActivityForResult(genjinTypeIntent, CRMCUS_TYPE);
                break;
            // Asks for a single image, yet the result is still read as a list and every path in it
            // is uploaded.
            case R.id.iv_genjin_img: {
                Intent intent = new Intent(CreateCrmXianSuoGenjinTaskActivity.this, ImagePickerActivity.class);
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);
                break;
            }
            case R.id.iv_genjin_file: {
                Intent intent = new Intent(CreateCrmXianSuoGenjinTaskActivity.this, FilePickActivity.class);
                startActivityForResult(intent, ADDFILE);
                break;
            }
            // The dialog's result string becomes both label and value, and saveData sends the
            // value as planBegin. Nothing compares it with the end time.
            case R.id.newtitleview_genjintask_starttime: { //计划开始时间
                SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
                datedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(), result.toString()));
                    }
                });
                break;
            }
            case R.id.newtitleview_genjintask_endtime: { //计划截止时间
                SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context, "截止时间");
                endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(), result.toString()));
                    }
                });
                break;
            }
            // The picked members are not read from the result Intent; they are read back from
            // crmXianSuoCardUsersMap once the picker returns RESULT_OK.
            case R.id.newtitleview_genjintask_joinuser: { //参与人
                Intent it = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "crm_xiansuo_create_genjintask_joinuser");
                it.putExtra("bundle", bundle);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so earlier selections stay as they were.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CRMCUS_TYPE:
                    list = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
                    xiala_cus_type.setTextData(list.label);
                    break;
                case ADDPHOTO: {
                    List<String> img = data.getStringArrayListExtra("data");

                    // Each path starts its own upload. They finish in any order, so thumbnails and
                    // imglist follow completion order rather than pick order.
                    for (String path : img) {
                        new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
                    }
                    break;
                }
                case ADDFILE: {
                    String file = data.getStringExtra("data");
                    // Files are uploaded with isCompress false, while images pass true.
                    new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(), file, false).execute();
                    break;
                }
                case IntentRequestCode.INTENT_REQUEST_1031:
                    //crm_xiansuo_create_genjintask_joinuser
                    String memberIds = "";
                    String memberNames = "";

                    for (String memberId : crmXianSuoCardUsersMap.keySet()) {
                        Node node = crmXianSuoCardUsersMap.get(memberId);
                        Memberlist mem = (Memberlist) node.getData();
                        memberNames += "," + mem.getRealName();
                        memberIds += "," + memberId;
                    }

                    // Every entry is prefixed with a comma, so removing up to the first comma
                    // drops only the leading one. With an empty map both strings stay empty, and
                    // the view gets an empty label and value.
                    if (!StringUtils.isEmpty(memberIds)) {
                        memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
                    }

                    if (!StringUtils.isEmpty(memberNames)) {
                        memberNames = memberNames.substring(memberNames.indexOf(",") + 1);
                    }

                    // Replaces the previous participant selection entirely rather than adding to
                    // it.
                    newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
                    break;
            }
        }
    }

    /**
     * The add tile inside the photo grid opens the same single-image picker as the image button.
     */
    @Override
    public void setOnListener() {
        Intent intent = new Intent(CreateCrmXianSuoGenjinTaskActivity.this, ImagePickerActivity.class);
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, ADDPHOTO);
    }

    /**
     * Upload task for documents. On success it gives the file adapter a full display record, with
     * the URL prefixed by HttpConfig.CRM_IP and the local time formatted as yyyy-MM-dd HH:mm:ss.
     * filelist receives only the id, name and size.
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {
        public NetWorkUploadFile1(Map<String, String> param,
                                  String uploadFile, boolean isCompress) {
            super(CreateCrmXianSuoGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // A response that is null or not valid adds nothing and shows no toast; the failure
            // toast appears only through onError.
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                file.setFileName(response.getFileName());
                file.setFileSize(response.getFileSize());
                file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(file);

                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                filelist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateCrmXianSuoGenjinTaskActivity.this).show("文件上传失败");
        }
    }

    /**
     * Upload task for images. The photo adapter receives only the file id and the full URL, and
     * imglist receives the id, name and size for submission.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {
        public NetWorkUploadFile(Map<String, String> param,
                                 String uploadFile, boolean isCompress) {
            super(CreateCrmXianSuoGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                photoadapter.addData(file);

                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                imglist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateCrmXianSuoGenjinTaskActivity.this).show("图片上传失败");
        }
    }

    //保存线索客户跟进任务
    private void saveFollowUp() {
        // Base parameters from the application; the form is added under "item" as one JSON string.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        params.put("item", saveData());

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_CREATE_GENJIN_TASK, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error is passed on as null, so success does nothing and the screen
                // stays open for another submit.
                success(null);
            }
        });
    }

    //保存回调
    private void success(BaseResponse object) {
        if (object != null && object.isVaild()) {
            // Posts an EventBus event with the key "crm_kehu_cus_update_genjin" before closing, so
            // subscribers can react to the new task.
            EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
            finish();
        }
    }

    /**
     * Fills the nested crmClueTask and crmCardInfoVO objects of SaveCrmCustContactTask. Fields for
     * items never picked are left unset, and Gson omits null fields by default.
     */
    private String saveData() {
        SaveCrmCustContactTask savefollowup = new SaveCrmCustContactTask();

        savefollowup.crmClueTask.clueId = clueId;
        if (list != null && list.getValue() != null) {
            savefollowup.crmClueTask.followupType = list.getValue();
        }
        // Title and content are sent as typed, even when empty; nothing here checks for required
        // input.
        savefollowup.crmCardInfoVO.cardDesc = edit_genjin_content.getText().toString();
        savefollowup.crmCardInfoVO.cardName = edit_genjin_title.getText().toString();
        if (newtitleview_genjintask_starttime.getSelectType() != null) {
            savefollowup.crmCardInfoVO.planBegin = newtitleview_genjintask_starttime.getSelectType().getLabelValue();
        }
        if (newtitleview_genjintask_endtime.getSelectType() != null) {
            savefollowup.crmCardInfoVO.planEnd = newtitleview_genjintask_endtime.getSelectType().getLabelValue();
        }

        if (newtitleview_genjintask_joinuser.getSelectType() != null) {
            // cardUsers receives the comma-joined id string, for example "7,9", not the names.
            savefollowup.crmCardInfoVO.cardUsers = newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
        }

        // Empty lists are left unassigned, so the attachment fields stay out of the JSON when
        // nothing was uploaded.
        if (filelist != null && filelist.size() > 0) {
            savefollowup.appUploadFile = filelist;
        }
        if (imglist != null && imglist.size() > 0) {
            savefollowup.appUploadImg = imglist;
        }

        return new Gson().toJson(savefollowup);
    }
}
