/*
 * Builds and submits a follow-up task for a CRM customer contact: the user picks a contact, a
 * follow-up type, start and end dates and participants, types a title and description, and may
 * attach images and files. Each picker either opens a dialog whose callback fills a row directly,
 * or starts an activity whose result is handled in onActivityResult. Attachments are uploaded as
 * soon as they are picked, and each successful upload appends its metadata to imglist or filelist.
 * On submit, saveData gathers every filled field into one SaveCrmCustContactTask, serialises it to
 * JSON and posts it. A successful save posts an EventBus event and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SaveCrmCustContactTask;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.newtask.dialog.NewTaskSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateNewTaskContactGenjinTaskActivity  extends BaseTaskGenjinTaskActivity implements View.OnClickListener, CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener, NewTaskSelectCategoryDialog.CategoryListener {
    /**
     * Contact picker row; tapping it opens NewTaskSelectCategoryDialog, whose callback fills
     * contactId and customerId, and its title is later set to the customer name by onsuccess.
     */
    private NewTitleView use_car_location;
    /**
     * Request codes for startActivityForResult. The participant picker uses INTENT_REQUEST_1031
     * instead of a constant of this class, so new codes must not collide with it.
     */
    private static final int CRMCUS_TYPE = 2;
    private static final int ADDPHOTO = 3;
    private static final int ADDFILE = 4;
    private LeftTxtRightIconView xiala_cus_type;
    /**
     * Metadata of uploaded files and images, appended only by the upload callbacks and sent with
     * the task only when non-empty; no code here removes entries.
     */
    private List<ImgList> filelist = new ArrayList<ImgList>();
    private List<ImgList> imglist = new ArrayList<ImgList>();
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;
    private NewTitleView newtitleview_genjintask_starttime;
    private NewTitleView newtitleview_genjintask_endtime;
    private NewTitleView newtitleview_genjintask_joinuser;
    private ImageView iv_genjin_img;
    private ImageView iv_genjin_file;
    private EditText edit_genjin_content;
    private EditText edit_genjin_title;
    /**
     * Set only by categoryItemCallBack, so they stay null until a contact is picked and saveData
     * then sends no contact or customer.
     */
    private String contactId;
    /**
     * Selected follow-up type, null until the type picker returns a result; its label is shown and
     * its value is sent as followupType.
     */
    private CrmCategoryListModel.CrmCategoryList list;
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // setListener, which registers listeners on the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task_create_genjin_task_activity);
        setImmergeState();
        initView();
        setListener();
        // Runs before any contact has been picked, so customerId is still null here and the detail
        // request carries only the base params.
        getCrmCusDeatail();
    }

    private void initView() {
        setActionBarTitle("新增跟进任务");
        use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
        xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        newtitleview_genjintask_starttime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_starttime);
        newtitleview_genjintask_endtime = (NewTitleView) findViewById(R.id.newtitleview_genjintask_endtime);
        newtitleview_genjintask_joinuser = (NewTitleView) findViewById(R.id.newtitleview_genjintask_joinuser);
        iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
        iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
        edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
        edit_genjin_title = (EditText) findViewById(R.id.edit_genjin_title);
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "0");
        // Lets the photo grid's add-photo tap reach setOnListener, which opens the same image
        // picker as iv_genjin_img.
        photoadapter.setonclicklistener(this);
        use_car_location.setOnClickListener(this);
        fileadapter = new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
    }

    private void setListener() {
        setLeftText("取消", this);
        setRightText("提交", true, this);
        iv_genjin_img.setOnClickListener(this);
        iv_genjin_file.setOnClickListener(this);
        xiala_cus_type.setOnClickListener(this);
        newtitleview_genjintask_starttime.setOnClickListener(this);
        newtitleview_genjintask_endtime.setOnClickListener(this);
        newtitleview_genjintask_joinuser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // left_text and right_text are the action bar texts registered in setListener: cancel
            // closes without saving, submit posts the form.
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                saveFollowUp();
                break;
            case R.id.use_car_location:
                NewTaskSelectCategoryDialog dialog = new NewTaskSelectCategoryDialog(this);
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiala_cus_type:
                Intent genjinTypeIntent = new Intent(this, CrmCusGenjinTypeListActivity.class);
                startActivityForResult(genjinTypeIntent, CRMCUS_TYPE);
                break;
            case R.id.iv_genjin_img:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);
                break;
            case R.id.iv_genjin_file:
                Intent intent2 = new Intent(this, FilePickActivity.class);
                startActivityForResult(intent2, ADDFILE);
                break;
            case R.id.newtitleview_genjintask_starttime:
                // The dialog returns a single result whose string form is used as both label and
                // value of the row, and that value becomes planBegin in saveData.
                SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
                datedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(),
                                result.toString()));
                    }
                });
                break;
            case R.id.newtitleview_genjintask_endtime:
                // Same pattern as the start time; this value becomes planEnd in saveData.
                SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context, "截止时间");
                endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(),
                                result.toString()));
                    }
                });
                break;
            case R.id.newtitleview_genjintask_joinuser:
                // The participant picker gets only the paramKey "new_task"; the chosen members are
                // read back from newtaskgenjinCardUsersMap in onActivityResult, not from the
                // result intent.
                Intent it = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "new_task");
                it.putExtra("bundle", bundle);
                // request code for picking the task participants
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave the form unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case CRMCUS_TYPE:
                    // Assumes a non-null result intent carrying a serialised category under
                    // "type"; list.label is displayed, while list.getValue() is what saveData
                    // sends.
                    list = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
                    xiala_cus_type.setTextData(list.label);
                    break;
                case ADDPHOTO:
                    List<String> img = data.getStringArrayListExtra("data");
                    // Each returned path starts its own compressed upload; the photo grid and
                    // imglist grow only as each upload succeeds.
                    for (String path : img) {
                        new CreateNewTaskContactGenjinTaskActivity.NetWorkUploadFile(InstantMessageApplication.getInstance()
                                .getParams_2(), path, true).execute();
                    }
                    break;
                case ADDFILE:
                    String file = data.getStringExtra("data");
                    // Files are uploaded uncompressed, unlike images, and only one path is read
                    // from the result.
                    new CreateNewTaskContactGenjinTaskActivity.NetWorkUploadFile1(InstantMessageApplication.getInstance()
                            .getParams_2(), file, false).execute();
                    break;
                case IntentRequestCode.INTENT_REQUEST_1031:
                    // Rebuilds both lists from the whole member map each time, so a re-pick
                    // replaces the previous selection instead of adding to it.
                    String memberIds = "";
                    String memberNames = "";
                    for (String memberId : newtaskgenjinCardUsersMap.keySet()) {
                        Node node = newtaskgenjinCardUsersMap.get(memberId);
                        Memberlist mem = (Memberlist) node
                                .getData();
                        // Every entry is prefixed with a comma, e.g. members 12 and 34 give
                        // ",12,34" and ",Ann,Bob".
                        memberNames += ("," + mem.getRealName());
                        memberIds += ("," + memberId);
                    }
                    if (!StringUtils.isEmpty(memberIds)) {
                        // Drops everything up to the first comma, turning ",12,34" into "12,34";
                        // with an empty map both strings stay "" and the row is set to empty text.
                        memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
                    }
                    if (!StringUtils.isEmpty(memberNames)) {
                        memberNames = memberNames.substring(memberNames.indexOf(",") + 1);
                    }
                    // Names are shown to the user, while the id list is the value that saveData
                    // sends as cardUsers.
                    newtitleview_genjintask_joinuser.setSelectType(memberNames, memberIds);
                    break;
            }
        }
    }

    @Override
    public void categoryItemCallBack(String customerId, String label, String value) {
        // The dialog's value is kept as the contact id and its customerId separately; both feed
        // saveData.
        use_car_location.setSelectType(new SelectType(label, value));
        contactId = value;
        this.customerId = customerId;
    }

    @Override
    public void setOnListener() {
        // Callback from the photo adapter's add tile; it uses the ADDPHOTO request code so the
        // result takes the same upload path as the toolbar button.
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, ADDPHOTO);
    }

    private void saveFollowUp() {
        Map<String, String> params = InstantMessageApplication
                .instance.getParams_2();
        // The whole form travels as one JSON string under the "item" key on top of the base
        // request params.
        params.put("item", saveData());
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_CUSTCONTACTTASK,
                BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A network error goes through the same handler with null, which does
                        // nothing, so the screen stays open and the entered data is kept.
                        success(null);
                    }
                });
    }

    private void success(BaseResponse object) {
        // Only a valid response refreshes listeners of "crm_kehu_cus_update_genjin" and closes the
        // screen; an invalid response leaves it open.
        if (object != null && object.isVaild()) {
            EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
            finish();
        }
    }

    private String saveData() {
        // Optional fields are set only when chosen, so unpicked fields keep whatever defaults
        // SaveCrmCustContactTask gives them.
        SaveCrmCustContactTask savefollowup = new SaveCrmCustContactTask();
        savefollowup.crmCustContactTask.customerId = customerId;
        if (!StringUtils.isEmpty(contactId)) {
            savefollowup.crmCustContactTask.contactId = contactId;
        }
        if (list != null && list.getValue() != null) {
            savefollowup.crmCustContactTask.followupType = list.getValue();
        }
        // Title and description are always sent, even when empty.
        savefollowup.crmCardInfoVO.cardDesc = edit_genjin_content.getText().toString();
        savefollowup.crmCardInfoVO.cardName = edit_genjin_title.getText().toString();
        // Each row's getSelectType() is null until its picker has returned, which is why every row
        // is checked before reading getLabelValue().
        if (newtitleview_genjintask_starttime.getSelectType() != null) {
            savefollowup.crmCardInfoVO.planBegin = newtitleview_genjintask_starttime.getSelectType().getLabelValue();
        }
        if (newtitleview_genjintask_endtime.getSelectType() != null) {
            savefollowup.crmCardInfoVO.planEnd = newtitleview_genjintask_endtime.getSelectType().getLabelValue();
        }
        if (newtitleview_genjintask_joinuser.getSelectType() != null) {
            savefollowup.crmCardInfoVO.cardUsers = newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
        }
        if (filelist != null && filelist.size() > 0) {
            savefollowup.appUploadFile = filelist;
        }
        if (imglist != null && imglist.size() > 0) {
            savefollowup.appUploadImg = imglist;
        }
        // Gson serialises the whole object graph, including the attachment lists set just above.
        return new Gson().toJson(savefollowup);
    }

    /**
     * Upload task for images: on success it shows a preview in the photo grid and records id, name
     * and size in imglist for submission.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {
        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskContactGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file",
                    uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                // The server returns a relative URL, so the server base address is prefixed to
                // give a path the grid can load.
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
            // On failure nothing is added to the grid or to imglist, so the task is saved without
            // that image.
            ToastUtil.getInstance(CreateNewTaskContactGenjinTaskActivity.this).show("图片上传失败");
        }
    }

    /**
     * Upload task for documents: same request as the image task, but it fills the file list
     * adapter and filelist, and also keeps name, size and upload time for display.
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {
        public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskContactGenjinTaskActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file",
                    uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                file.setFileName(response.getFileName());
                file.setFileSize(response.getFileSize());
                // The time shown is when the upload finished on this device, formatted like
                // "yyyy-MM-dd HH:mm:ss".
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
            // A failed file is left out of filelist and the file list, so it is not sent with the
            // task.
            ToastUtil.getInstance(CreateNewTaskContactGenjinTaskActivity.this).show("文件上传失败");
        }
    }

    private void getCrmCusDeatail() {
        Map<String, String> params = InstantMessageApplication.getInstance()
                .getParams_2();
        // The customer id is added only when known; otherwise the request goes out with just the
        // base params.
        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }
        new Request<DanweiItemModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL,
                DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
                    @Override
                    public void onSuccess(DanweiItemModel object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Errors go through the same handler with null, which leaves the contact
                        // row title unchanged.
                        onsuccess(null);
                    }
                });
    }

    private void onsuccess(DanweiItemModel object) {
        // Only a valid response puts the customer's name on the contact row's title.
        if (object != null && object.isVaild()) {
            use_car_location.setTitle(object.crmCustomer.customerName);
        }
    }
}
