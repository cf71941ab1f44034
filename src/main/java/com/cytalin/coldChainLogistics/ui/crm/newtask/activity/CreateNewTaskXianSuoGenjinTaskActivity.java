/*
 * Screen for creating a follow-up task: it collects a follow-up type, a category pick, start and
 * end times, participants, a title, text, and uploaded images and files, then posts them all as
 * one JSON item. onClick launches each picker. A dialog picker's callback writes straight into its
 * NewTitleView, while an activity picker's result arrives in onActivityResult under one of the
 * request codes. Picked images and files are uploaded right away by the two inner upload tasks,
 * and each successful upload feeds both a display adapter and the imglist or filelist that
 * saveData later serializes. Submitting reads every field at that moment, posts the result, and
 * closes the screen only on a valid response, after broadcasting an EventBus update.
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

public class CreateNewTaskXianSuoGenjinTaskActivity extends BaseTaskGenjinTaskActivity implements View.OnClickListener,CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener, CrmSelectCategoryDialog.CategoryListener {

    /**
     * Upload records from NetWorkUploadFile1, sent as appUploadFile; only uploads that have
     * succeeded before submit is tapped are included.
     */
    private  List<ImgList> filelist=new ArrayList<>();
    /**
     * Upload records from NetWorkUploadFile, sent as appUploadImg under the same rule as filelist.
     */
    private  List<ImgList> imglist = new ArrayList<>();



    private   LeftTxtRightIconView xiala_cus_type;
    private  NewTitleView use_car_location;
    private  NewTitleView newtitleview_genjintask_starttime;
    private NewTitleView newtitleview_genjintask_endtime;
    private  NewTitleView newtitleview_genjintask_joinuser;
    private  ImageView iv_genjin_img,iv_genjin_file;
    private  EditText edit_genjin_content,edit_genjin_title;
    private  CrmCusGenjinAddPhotoAdapter photoadapter;//添加图片的
    private  CrmCusGenjinFileAdapter fileadapter; //文件列表

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * stay distinct from each other and from IntentRequestCode.INTENT_REQUEST_1031.
     */
    private static final int CRMCUS_TYPE=2;
    private static final int ADDPHOTO =3;
    private static final int ADDFILE =4;

    /**
     * Follow-up type returned by the type list screen; it stays null until that result arrives,
     * and while it is null saveData leaves followupType unset.
     */
    private CrmCategoryListModel.CrmCategoryList list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_task_create_genjin_task_activity);
        setImmergeState();
        // initView must run before setListener, because setListener attaches listeners to the view
        // fields that initView looks up.
        initView();
        setListener();
    }

    private void initView(){
        setActionBarTitle("新增跟进任务");
        xiala_cus_type=(LeftTxtRightIconView)findViewById(R.id.xiala_cus_type);
        use_car_location=(NewTitleView)findViewById(R.id.use_car_location);
        newtitleview_genjintask_starttime=(NewTitleView)findViewById(R.id.newtitleview_genjintask_starttime);
        newtitleview_genjintask_endtime=(NewTitleView)findViewById(R.id.newtitleview_genjintask_endtime);
        newtitleview_genjintask_joinuser=(NewTitleView)findViewById(R.id.newtitleview_genjintask_joinuser);
        iv_genjin_img=(ImageView)findViewById(R.id.iv_genjin_img);
        iv_genjin_file=(ImageView)findViewById(R.id.iv_genjin_file);
        edit_genjin_content=(EditText)findViewById(R.id.edit_genjin_content);
        edit_genjin_title=(EditText)findViewById(R.id.edit_genjin_title);
        GridViewForScrollView gridview =(GridViewForScrollView)findViewById(R.id.gridview);
        ListViewForScrollView listview =(ListViewForScrollView)findViewById(R.id.listview);
        // The photo grid sends its own add action back through setOnListener by way of this
        // listener.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context,"0");
        photoadapter.setonclicklistener(this);
        fileadapter = new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
    }

    private void setListener(){
        // Both title-bar texts use this activity as their listener, so their taps arrive in
        // onClick as R.id.left_text and R.id.right_text.
        setLeftText("取消", this);
        setRightText("提交", true,this);
        xiala_cus_type.setOnClickListener(this);
        use_car_location.setOnClickListener(this);
        iv_genjin_img.setOnClickListener(this);
        iv_genjin_file.setOnClickListener(this);
        newtitleview_genjintask_starttime.setOnClickListener(this);
        newtitleview_genjintask_endtime.setOnClickListener(this);
        newtitleview_genjintask_joinuser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)  {
        // Shared by the picker cases below; each branch assigns it before use.
        Intent it;
        switch (v.getId()){
            case R.id.left_text:
             finish();
                break;
            case R.id.use_car_location:
                // The dialog reports back through categoryItemCallBack with the request code given
                // here, and that method checks the code before filling use_car_location.
                CrmSelectCategoryDialog dialog=new CrmSelectCategoryDialog(this,"allCusList","allCusList");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiala_cus_type:
                Intent genjinTypeIntent = new Intent(this,CrmCusGenjinTypeListActivity.class);
                startActivityForResult(genjinTypeIntent,CRMCUS_TYPE);
                break;
            case R.id.iv_genjin_img:
                 it = new Intent(this, ImagePickerActivity.class);
                // Asks for a single image, though onActivityResult still reads the result as a
                // list.
                it.putExtra("singleSelect", true);
                this.startActivityForResult(it, ADDPHOTO);
                break;
            case R.id.iv_genjin_file:
                it = new Intent(this, FilePickActivity.class);
                this.startActivityForResult(it, ADDFILE);
                break;
            case R.id.right_text:
                saveFollowUp();
                break;
            case R.id.newtitleview_genjintask_starttime:
                // The picked date text becomes both the label and the value of the SelectType, and
                // saveData later copies it into planBegin.
                SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
                datedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                    newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(),result.toString()));
                    }
                });
                break;
            case R.id.newtitleview_genjintask_endtime:
                // Same as the start time, but feeds planEnd.
                SelectDateDialogInCenter endTimeDialog = new SelectDateDialogInCenter(context, "截止时间");
                endTimeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(),result.toString()));
                    }
                });
                break;

                case R.id.newtitleview_genjintask_joinuser:
                    it=new Intent(this, Contacts_Activity.class);

                    // The contacts screen receives its parameters wrapped in a Bundle under the
                    // extra name bundle, with paramKey set to new_task.
                    Bundle bundle=new Bundle();
                    bundle.putString("paramKey", "new_task");
                    it.putExtra("bundle",bundle);
                    this.startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
                    break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker changes nothing; every branch below reads data directly.
        if(Activity.RESULT_OK==resultCode) {
            List<String> img ;
            switch (requestCode) {
                case CRMCUS_TYPE:
                    // The chosen type is kept in list for saveData, and its label is shown in the
                    // dropdown.
                    list =(CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
                    xiala_cus_type.setTextData(list.label);
                    break;
                case ADDPHOTO:
                    img=data.getStringArrayListExtra("data");
                    // Each selected path gets its own compressed upload task, and each success
                    // adds one thumbnail and one imglist entry.
                    for(String path:img){
                        NetWorkUploadFile task = new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true);
                        task.execute();
                    }
                    break;
                case ADDFILE:
                    String file = data.getStringExtra("data");
                    // A single file path comes back and is uploaded uncompressed by the file task.
                    NetWorkUploadFile1 task = new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(), file, false);
                    task.execute();
                    break;
                case IntentRequestCode.INTENT_REQUEST_1031:
                    Node node = null;
                    String memberIds = "";// 用于存放被选中的成员id
                    String memberNames = "";// 用于存放被选中的成员名字
                    // The selection is read from newtaskgenjinCardUsersMap rather than from data;
                    // each key is appended as a member id, and each Node's Memberlist supplies the
                    // real name.
                    for (String key : newtaskgenjinCardUsersMap.keySet()) {
                        node = newtaskgenjinCardUsersMap.get(key);
                        Memberlist mem = (Memberlist) node.getData();
                        memberNames = memberNames + "," + mem.getRealName();
                        memberIds = memberIds + "," + key;
                    }
                    // 去掉开头的逗号
                    if (!StringUtils.isEmpty(memberIds)) {
                        // Every entry is appended with a leading comma, so cutting up to the first
                        // comma drops just that prefix: keys 12 and 34 build ,12,34 and end as
                        // 12,34.
                        memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
                    }
                    if (!StringUtils.isEmpty(memberNames)) {
                        memberNames = memberNames.substring(memberNames
                                .indexOf(",") + 1);
                    }
                    // Names become the visible label and ids become the value; with an empty map
                    // both stay empty strings.
                    newtitleview_genjintask_joinuser.setSelectType(memberNames,memberIds);
            }
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // Only results tagged allCusList, the code this screen passes to its dialog, are applied.
        if (requestCode.equals("allCusList")) {
            use_car_location.setSelectType(new SelectType(label, value));
        }
    }

    @Override
    public void setOnListener() {
        // Opens the same single-image picker as the image icon, so the result goes through the
        // ADDPHOTO branch and its upload.
        Intent  intentPhoto = new Intent(this, ImagePickerActivity.class);
        intentPhoto.putExtra("singleSelect", true);
        startActivityForResult(intentPhoto, ADDPHOTO);
    }

    private void saveFollowUp() {
        // The item entry carries the whole task as JSON from saveData; the other entries come from
        // the application's shared parameter map.
        Map<String, String>   params = InstantMessageApplication.instance.getParams_2();
        params.put("item", saveData());
        Request<BaseResponse> task = new Request<>();
        task.loadDataPost(HttpConfig.CRM_XIANSUO_CREATE_GENJIN_TASK, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {

                        success(object);
                    }
                    @Override
                    public void onError() {
                        // A network error reuses success with null, which leaves the screen open
                        // so the user can submit again.
                        success(null);
                    }
                });
    }
    private void success(BaseResponse object) {

        // Only a valid response closes the screen, and the crm_kehu_cus_update_genjin event is
        // posted before finish.
        if ((object != null) && (object.isVaild())) {
            EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
            finish();
        }
    }
    private String saveData() {
        SaveCrmCustContactTask savefollowup=new SaveCrmCustContactTask();
        // followupType is set only when a type was picked and that type has a value.
        if (list!=null&&list.getValue()!=null) {
            savefollowup.crmClueTask.followupType = list.getValue();
        }
        // Title and content are always sent, as empty strings when left blank.
        savefollowup.crmCardInfoVO.cardDesc= edit_genjin_content.getText().toString();
        savefollowup.crmCardInfoVO.cardName=edit_genjin_title.getText().toString();
        // Times and participants are copied only when their view holds a SelectType, meaning a
        // picker has filled it.
        if (newtitleview_genjintask_starttime.getSelectType()!=null) {
            savefollowup.crmCardInfoVO.planBegin=newtitleview_genjintask_starttime.getSelectType().getLabelValue();
        }
        if (newtitleview_genjintask_endtime.getSelectType()!=null) {
            savefollowup.crmCardInfoVO.planEnd=newtitleview_genjintask_endtime.getSelectType().getLabelValue();
        }
        if (newtitleview_genjintask_joinuser.getSelectType()!=null) {
            savefollowup.crmCardInfoVO.cardUsers =  newtitleview_genjintask_joinuser.getSelectType().getLabelValue();
        }
        // Attachment lists replace the defaults of SaveCrmCustContactTask only when they are
        // non-empty.
        if (filelist!=null&&filelist.size()>0) {
            savefollowup.appUploadFile = filelist;
        }
        if (imglist!=null&&imglist.size()>0) {
            savefollowup.appUploadImg = imglist;
        }
        return new Gson().toJson(savefollowup);
    }
    /**
     * Uploads one image to CRM_UPLOAD_FILE with the field names given to UpdateFileCommonTask; on
     * success it records the server file both in the thumbnail grid and in imglist.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskXianSuoGenjinTaskActivity.this,HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile e = new UploadFile();
                e.setFileId(response.getFileId());
                // The returned url is appended to CRM_IP to form the path the grid displays.
                e.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                photoadapter.addData(e);


                // Only id, name and size go into the submitted list; the display path stays in the
                // adapter.
                ImgList list=new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                imglist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            // A failed upload only shows a toast, and nothing is added to either list.
            ToastUtil.getInstance(CreateNewTaskXianSuoGenjinTaskActivity.this).show("图片上传失败");
        }
    }

    /**
     * File counterpart of NetWorkUploadFile: it uses the same endpoint, but results go to the file
     * list view and to filelist.
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {

        public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateNewTaskXianSuoGenjinTaskActivity.this,HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {

                UploadFile e = new UploadFile();
                e.setFileId(response.getFileId());
                e.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                e.setFileName(response.getFileName());
                e.setFileSize(response.getFileSize());
                // The time shown is this device's clock when the upload callback ran, not a value
                // from the server.
                e.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(e);

                ImgList list=new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                filelist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateNewTaskXianSuoGenjinTaskActivity.this).show("文件上传失败");
        }
    }
}
