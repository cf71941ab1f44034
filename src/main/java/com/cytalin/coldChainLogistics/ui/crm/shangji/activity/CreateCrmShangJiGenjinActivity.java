/*
 * Collects a follow-up record for an opportunity (title, content, sale stage, follow type,
 * optional location, pictures and files) and submits it as JSON under the "item" parameter.
 * onCreate reads followupId and busiId from the intent, binds views and listeners, and requests
 * the opportunity detail to show its title. When followupId is set, it also loads that follow-up
 * to prefill the form and both attachment adapters. Picker results start upload tasks whose
 * success callbacks append to the photo and file adapters, and saveData later rebuilds the payload
 * from those adapters. A valid save response posts two EventBus events and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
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
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmSelectOtherTypeDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiFollowup;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.CrmShangJiGenjinDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.XianSuoKeJianXingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增商机跟进记录
 */
public class CreateCrmShangJiGenjinActivity extends BaseActivity implements View.OnClickListener, CrmSelectOtherTypeDialog.CategoryListener, XianSuoKeJianXingDialog.CrmMoreListener{

    /**
     * Each dropdown shows the label picked in a CrmSelectOtherTypeDialog; the matching code value
     * is kept separately in saleStage or genjintype.
     */
    private LeftTxtRightIconView xiala_shangji_xiaoshoujieduan,xiala_shangji_genjin_type;
    private LinearLayout linear_customer,linear_creat_task;
    /**
     * customer_open_sound and customer_close_sound are only swapped between VISIBLE and GONE by
     * the linear_customer click; no other shown code reads them.
     */
    private ImageView tv_genjin_loaction,customer_open_sound,customer_close_sound;
    private ImageView iv_genjin_img,iv_genjin_file;
    private EditText edit_genjin_content,edit_genjin_title;
    /**
     * The contents of these two adapters are what saveData serialises, so anything added to them,
     * whether prefilled or uploaded, is submitted.
     */
    private CrmCusGenjinAddPhotoAdapter photoadapter; //选择的图片
    private CrmCusGenjinFileAdapter fileadapter; //选择的文件

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * the location, image and file pickers apart.
     */
    private static final int CRMCUS_LOCATION = 2;
    private static final int ADDPHOTO = 3;
    private static final int ADDFILE = 4;
    /**
     * Stays null until the location picker returns RESULT_OK; while null, saveData leaves every
     * location field of savefollowup untouched.
     */
    private PoiInfo locations;

    /**
     * Null until chosen in a dialog or prefilled by initFollowData; the default Gson in saveData
     * leaves null fields out of the JSON.
     */
    private String saleStage;//销售阶段
    private String genjintype;//跟进类型

    /**
     * Null until the detail request returns a valid response; saveData then takes the business id
     * from it instead of busiId.
     */
    private ShangJiDetailResponse item; //商机详情
    private LinearLayout linear_start_time;
    private LinearLayout linear_end_time;
    private LinearLayout linear_zhixingren;
    private TextView text_customer_name,text_end_time, text_start_time;
    /**
     * A non-empty followupId puts the screen in edit mode: the record is fetched for prefill and
     * its id is sent back with the save.
     */
    private String followupId,busiId;

    private List<ImgList> filelist = new ArrayList<>(); //文件列表
    private List<ImgList> imglist = new ArrayList<>(); //图片列表
    /**
     * One instance is reused for every submit, so a field set by an earlier saveData call keeps
     * its value when a later call skips its setter.
     */
    private BusiFollowup savefollowup = new BusiFollowup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_shangji_genjin_record_activity);
        setImmergeState();
        followupId = getIntent().getStringExtra("followupId");
        busiId = getIntent().getStringExtra("busiId");
        // Views must be bound before the requests below start, because their callbacks write into
        // those views and adapters.
        initView();
        setListener();
        // Always runs, in create and edit mode alike, using whatever busiId the intent carried.
        setCrmCusDeatail();
        if(!StringUtils.isEmpty(followupId)){
            getBusiFollowDetail();
        }
    }

    private void initView() {
        setActionBarTitle("新增跟进记录");
        xiala_shangji_xiaoshoujieduan = (LeftTxtRightIconView) findViewById(R.id.xiala_shangji_xiaoshoujieduan);
        xiala_shangji_genjin_type = (LeftTxtRightIconView) findViewById(R.id.xiala_shangji_genjin_type);
        linear_customer = (LinearLayout) findViewById(R.id.linear_customer);
        linear_creat_task = (LinearLayout) findViewById(R.id.linear_creat_task);
        tv_genjin_loaction = (ImageView) findViewById(R.id.tv_genjin_loaction);
        customer_open_sound = (ImageView) findViewById(R.id.customer_open_sound);
        customer_close_sound = (ImageView) findViewById(R.id.customer_close_sound);
        iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
        iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
        edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
        edit_genjin_title = (EditText) findViewById(R.id.edit_genjin_title);
        linear_start_time = (LinearLayout) findViewById(R.id.linear_start_time);
        linear_end_time = (LinearLayout) findViewById(R.id.linear_end_time);
        linear_zhixingren = (LinearLayout) findViewById(R.id.linear_zhixingren);
        text_customer_name = (TextView) findViewById(R.id.text_customer_name);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        //添加图片显示
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        //添加文件显示
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        // Adapters start empty and are attached once; later addData calls from prefill and upload
        // callbacks fill them.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context,"0");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
    }

    private void setListener(){
        // The onClick cases for left_text and right_text handle these: "取消" finishes the screen
        // and "提交" calls saveFollowUp.
        setLeftText("取消", this);
        setRightText("提交", true , this);
        iv_genjin_img.setOnClickListener(this);
        iv_genjin_file.setOnClickListener(this);
        linear_start_time.setOnClickListener(this);
        linear_end_time.setOnClickListener(this);
        linear_zhixingren.setOnClickListener(this);
        linear_creat_task.setOnClickListener(this);
        linear_customer.setOnClickListener(this);
        xiala_shangji_xiaoshoujieduan.setOnClickListener(this);
        xiala_shangji_genjin_type.setOnClickListener(this);
        tv_genjin_loaction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view registered in setListener, plus the action-bar
        // texts; unmatched ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                saveFollowUp();
                break;
            case R.id.tv_genjin_loaction:
                Intent it = new Intent(this, CrmCustomerLocationSharpTuningActivity.class);
                startActivityForResult(it, CRMCUS_LOCATION);
                break;
            case R.id.iv_genjin_img:  //跳转到选择图片
                Intent intent = new Intent(this, ImagePickerActivity.class);
                // The picker is asked for a single image, yet onActivityResult still reads a list
                // of paths and uploads each one.
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);
                break;
            case R.id.iv_genjin_file:  //跳转到选择文件
                Intent intent2 = new Intent(this, FilePickActivity.class);
                startActivityForResult(intent2, ADDFILE);
                break;
            case R.id.linear_customer:
                // Swaps which of the two icons is shown, so a tap always flips the current state.
                if(customer_open_sound.getVisibility() == View.VISIBLE){
                    customer_open_sound.setVisibility(View.GONE);
                    customer_close_sound.setVisibility(View.VISIBLE);
                }else {
                    customer_open_sound.setVisibility(View.VISIBLE);
                    customer_close_sound.setVisibility(View.GONE);
                }
                break;
            case R.id.xiala_shangji_xiaoshoujieduan:
                // categoryItemCallBack tells the two dialogs apart by comparing its requestCode
                // with "crm_sale_stage" or "crm_follow_type", so these strings must stay in step
                // with it.
                CrmSelectOtherTypeDialog dialog = new CrmSelectOtherTypeDialog(this, "crm_sale_stage", "crm_sale_stage");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiala_shangji_genjin_type:
                CrmSelectOtherTypeDialog otherTypeDialog = new CrmSelectOtherTypeDialog(this, "crm_follow_type", "crm_follow_type");
                otherTypeDialog.setCategoryListener(this);
                otherTypeDialog.show();
                break;
            case R.id.linear_start_time:
                SelectDateDialogInCenter datedialog = new SelectDateDialogInCenter(context, "开始时间");
                datedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The picked value is shown using object.toString(), whatever object type
                        // the dialog hands back.
                        text_start_time.setText(object.toString());
                    }
                });
                break;
            case R.id.linear_end_time:
                SelectDateDialogInCenter enddatedialog = new SelectDateDialogInCenter(context, "结束时间");
                enddatedialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        text_end_time.setText(object.toString());
                    }
                });
                break;
            case R.id.linear_zhixingren:
                //选择联系人
                Intent it1 = new Intent(this, Contacts_Activity.class);
                Bundle bundle1 = new Bundle();
                // The contacts screen receives its options inside a nested Bundle stored under the
                // "bundle" extra.
                bundle1.putString("paramKey", "groupSend");
                it1.putExtra("bundle", bundle1);
                startActivityForResult(it1, IntentRequestCode.INTENT_REQUEST_1031);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other result changes nothing.
        if (RESULT_OK == resultCode)
        {
            switch (requestCode) {
                case CRMCUS_LOCATION:
                    // The picker returns the chosen place as a serialisable PoiInfo; it replaces
                    // any earlier choice.
                    locations = (PoiInfo) data.getSerializableExtra("poiInfo");
                    break;
                case ADDPHOTO:
                    final List<String> img = data.getStringArrayListExtra("data");
                    // Each path starts its own image upload task with compression on. Results
                    // arrive through that task's onSuccess, not here.
                    for (String path : img) {
                        //添加图片
                        NetWorkUploadFile imageTask = new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true);
                        imageTask.execute();
                    }
                    break;
                case ADDFILE:
                    String file = data.getStringExtra("data");
                    // A file picker result carries one path as a single string; it is uploaded
                    // without compression through NetWorkUploadFile1.
                    NetWorkUploadFile1 fileTask = new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(), file, false);
                    fileTask.execute();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // The label goes to the view for display, while the value is the code that saveData sends.
        if (requestCode.equals("crm_sale_stage")) {
            xiala_shangji_xiaoshoujieduan.setTextData(label);
            saleStage = value;
        }else if(requestCode.equals("crm_follow_type")){
            xiala_shangji_genjin_type.setTextData(label);
            genjintype = value;
        }
    }

//----------------------------------------可见性选择回调---------------------------------------------
    @Override
    public void transgongkai() {
    }

    @Override
    public void transsiyou() {
    }

    //新增商机跟进记录
    private void saveFollowUp(){
        // Common request parameters are fetched, getorganid adds the organisation entry, and the
        // serialised record goes under "item".
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("item", saveData());
        // The response is parsed as CrmCategoryListModel only so its isVaild flag can decide the
        // outcome.
        new Request<CrmCategoryListModel>().loadDataGet(HttpConfig.CRM_SHANGJI_NEW_GENJIN, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>() {
            @Override
            public void onSuccess(CrmCategoryListModel object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error is routed to success(null), which leaves the screen open with no
                // message.
                success(null);
            }

        });
    }

    private void success(CrmCategoryListModel object){
        // Only a valid response notifies listeners and closes the screen; an invalid one is
        // ignored silently.
        if(object != null && object.isVaild()){
            de.greenrobot.event.EventBus.getDefault().post(new com.cytalin.coldChainLogistics.base.EventBusObject("sahngji_genjin"));
            de.greenrobot.event.EventBus.getDefault().post(new com.cytalin.coldChainLogistics.base.EventBusObject("update_shangji_detail_info")); // the stage it may set
            finish();
        }
    }

    /**
     * The payload is rebuilt from the adapters, not from the filelist and imglist fields.
     * Attachments loaded from an existing follow-up are therefore sent back along with new
     * uploads. The business id comes from item when the detail request in setCrmCusDeatail has
     * succeeded, otherwise from the busiId the screen was opened with.
     */
    private String saveData(){
        // If item is set, its getCrmBusiOpportunity() result is dereferenced directly, so a valid
        // detail response is expected to carry the opportunity.
        savefollowup.setBusiId(item != null ? item.getCrmBusiOpportunity().getId() : busiId);
        if(locations != null){
            savefollowup.setCity(locations.city); //城市
            savefollowup.setDistrict(locations.uid); //区域id
            savefollowup.setCustAddress(locations.address); //签到详细地址[]
            // String concatenation turns the doubles into text, for example a latitude of 31.2304
            // becomes "31.2304".
            savefollowup.setLat(locations.location.latitude + ""); //纬度[]
            savefollowup.setLng(locations.location.longitude + ""); //经度[]
        }
        // A new record is sent without an id; in edit mode the id tells the save which follow-up
        // to update.
        if(!StringUtils.isEmpty(followupId)){
            savefollowup.setId(followupId);
        }
        savefollowup.setContent(edit_genjin_content.getText().toString()); //跟进内容[]
        savefollowup.setTitle(edit_genjin_title.getText().toString()); //主题
        savefollowup.setFollowupType(genjintype); //类型
        savefollowup.setSaleStage(saleStage); //销售阶段
        // Always "1", whatever the user entered.
        savefollowup.setSetCustFollowupFlag("1"); //是否同步更新跟进记录[]

        //文件列表
        List<ImgList> filelist = new ArrayList<>();
        // Null entries are skipped, and only id, name and size are copied, so file path and time
        // shown in the list are not sent.
        for(UploadFile item : fileadapter.getList()){
            if(item != null){
                ImgList imagline = new ImgList();
                imagline.setFileId(item.getFileId());
                imagline.setFileName(item.getFileName());
                imagline.setFileSize(item.getFileSize());
                filelist.add(imagline);
            }
        }
        // An empty list skips the setter, so a list set by an earlier submit on the reused
        // savefollowup stays in the payload.
        if(filelist.size() > 0){
            savefollowup.setFileList(filelist);
        }
        //图片列表
        List<ImgList> imglist = new ArrayList<>();
        // Prefilled images carry only a fileId (see initFollowData), so they are sent with a null
        // name and size.
        for (UploadFile photo : photoadapter.getList()) {
            if (photo != null ) {
                ImgList imagline = new ImgList();
                imagline.setFileId(photo.getFileId());
                imagline.setFileName(photo.getFileName());
                imagline.setFileSize(photo.getFileSize());
                imglist.add(imagline);
            }
        }
        if(imglist.size() > 0){
            savefollowup.setImgList(imglist);
        }
        return new Gson().toJson(savefollowup);
    }

    /**
     * 商机详情
     */
    private void setCrmCusDeatail() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // busiId comes straight from the intent and may be null if the caller did not pass it.
        params.put("busiId",busiId );
        new Request<ShangJiDetailResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_DETAIL, ShangJiDetailResponse.class, params,
                new Request.OnNetWorkListener<ShangJiDetailResponse>() {
                    @Override
                    public void onSuccess(ShangJiDetailResponse object) {
                       // Success and error both go through onsuccess; on error or an invalid
                       // response, item stays null.
                       onsuccess(object);
                    }

                    @Override
                    public void onError() {
                         onsuccess(null);
                    }
                });
    }

     private void onsuccess(ShangJiDetailResponse object){
         if(object != null && object.isVaild()){
             item = object;
             // Fills the name field from the opportunity title; no other shown code writes this
             // field.
             text_customer_name.setText(item.getCrmBusiOpportunity().getTitle());
         }
     }

    //修改跟进记录
    private void getBusiFollowDetail(){
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // Only called in edit mode, so followupId is non-empty here.
        params.put("followupId",followupId );
        new Request<CrmShangJiGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_NEW_GENJIN_DETAIL, CrmShangJiGenjinDetailResponse.class, params,
                new Request.OnNetWorkListener<CrmShangJiGenjinDetailResponse>() {
                    @Override
                    public void onSuccess(CrmShangJiGenjinDetailResponse object) {
                        initFollowData(object);
                    }

                    @Override
                    public void onError() {
                        initFollowData(null);
                    }
                });
    }

    private void initFollowData(CrmShangJiGenjinDetailResponse object){
        if(object != null && object.isVaild()){
            // Labels go to the dropdown views and codes to saleStage and genjintype, so saving
            // without touching the dropdowns resends the loaded codes.
            xiala_shangji_xiaoshoujieduan.setTextData(object.getCrmBusiFollowup().getSaleStageLabel());
            saleStage = object.getCrmBusiFollowup().getSaleStage();
            xiala_shangji_genjin_type.setTextData(object.getCrmBusiFollowup().getFollowTypeLabel());
            genjintype = object.getCrmBusiFollowup().getFollowupType();
            edit_genjin_title.setText(object.getCrmBusiFollowup().getTitle());
            edit_genjin_content.setText(object.getCrmBusiFollowup().getContent());
            // Existing attachments are appended to the adapters, after any upload that finished
            // before this response arrived.
            for(CrmShangJiGenjinDetailResponse.ImgList item : object.getFileList()){
                UploadFile file = new UploadFile();
                file.setFileId(item.getFileId());
                file.setFileName(item.getFileName());
                file.setFileSize(item.getFileSize());
                // The stored file time is the device's current time when the record loads, not the
                // file's original upload time.
                file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(file);
            }
            for(CrmShangJiGenjinDetailResponse.ImgList item : object.getImgList()){
                UploadFile img = new UploadFile();
                img.setFileId(item.getFileId());
                // The display path is CRM_APP_SHOWIMG followed by the fileId; name and size are
                // left unset for these images.
                img.setFilePath(HttpConfig.CRM_APP_SHOWIMG + item.getFileId()); //显示图片路径[]
                photoadapter.addData(img);
            }

        }
    }

    /**
     * 上传图片任务
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        /**
         * Images and files share the upload endpoint and form field names; this task is used with
         * compression on and routes results to the photo adapter.
         */
        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(CreateCrmShangJiGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse object) {
            // A null or invalid response is dropped with no message; only onError shows the
            // failure toast.
            if (null != object) {
                if (object.isVaild()) {
                    UploadFile file = new UploadFile();
                    //拿取图片返回
                    file.setFileId(object.getFileId()); //文件ID[]
                    // The image preview URL joins CRM_IP with the relative url returned by the
                    // server.
                    file.setFilePath(HttpConfig.CRM_IP + object.getUrl()); //显示地址[]
                    file.setFileName(object.getFileName());
                    file.setFileSize(object.getFileSize());
                    photoadapter.addData(file);

                    ImgList img = new ImgList();
                    img.setFileId(object.getFileId());
                    img.setFileName(object.getFileName());
                    img.setFileSize(object.getFileSize());
                    imglist.add(img);
                }
            }
        }

        @Override
        public void onError(UploadFileResponse object) {
            // Shown once per failed task, so a multi-image pick can show several toasts.
            ToastUtil.getInstance(CreateCrmShangJiGenjinActivity.this).show("图片上传失败");
        }
    }

    /**
     * 上传文件任务
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {

        public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
            // Built by the file picker branch with compression off; on success it feeds the file
            // adapter instead of the photo adapter.
            super(CreateCrmShangJiGenjinActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse object) {
            if (null != object) {
                // As with images, a null or invalid response adds nothing and shows no message.
                if (object.isVaild()) {
                    UploadFile file = new UploadFile();
                    //拿取返回的文件
                    file.setFileId(object.getFileId()); //文件ID[]
                    file.setFilePath(HttpConfig.CRM_IP + object.getUrl()); //显示地址
                    file.setFileName(object.getFileName()); //文件名
                    file.setFileSize(object.getFileSize()); //文件大小
                    // The file time shown is the device time when the upload finished.
                    file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")); //文件时间
                    fileadapter.addData(file);

                    ImgList imgList1 = new ImgList();
                    imgList1.setFileId(object.getFileId());
                    imgList1.setFileName(object.getFileName()); //文件名
                    imgList1.setFileSize(object.getFileSize()); //文件大小
                    filelist.add(imgList1);
                }
            }
        }

        @Override
        public void onError(UploadFileResponse object) {
            // Unlike onSuccess, a failure reaches the user as a toast.
            ToastUtil.getInstance(CreateCrmShangJiGenjinActivity.this).show("文件上传失败");
        }
    }

}
