/*
 * Presents a form that records a follow-up for the contact passed in the "item" extra, covering
 * follow-up type, location, title, content, uploaded images and files, and task fields. Taps on
 * views open dialogs or start picker activities, and their results arrive through dialog callbacks
 * or onActivityResult and are stored in fields. Each picked image or file is uploaded at once by
 * an UpdateFileCommonTask subclass, whose success callback feeds both an on-screen adapter and
 * imglist or filelist. On submit, saveData serializes the stored values with Gson into the "item"
 * parameter of a POST, and success closes the screen only for a valid response. A permission
 * request sent from onCreate sets isjurisdictionl, which decides whether the task switch works.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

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
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.SelectDateDialogInCenter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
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
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactDetailModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SaveFollowUp;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.CrmXianSuoGenjinSelectTypeDialog;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户模块
 */

public class CreateCrmLianXiRenGenjinActivity extends BaseActivity implements View.OnClickListener,CrmCusGenjinAddPhotoAdapter.onCrmAddPhotoListener{
    /**
     * Request codes for startActivityForResult. They must stay distinct from each other, from
     * ADDPHOTO (3), from ADDFILE (4) and from INTENT_REQUEST_1031 used for the member picker.
     */
    static final private int CRMCUS_LOCATION = 1;// 位置
    static final private int CRMCUS_TYPE = 2;// 跟进类型

    private ImageView tvGenjinLoaction,iv_genjin_img,iv_genjin_file;
    /**
     * Set from the location picker's result. While it is still null, saveData leaves city,
     * district and address out.
     */
    private PoiInfo locations;
    private EaseSwitchButton switchGenjinCreateTask;
    private NewTitleView use_car_location,newtitleview_genjintask_endtime,newtitleview_genjintask_starttime,newtitleview_genjintask_joinuser;
    private LeftTxtRightIconView xiala_cus_type;
    private TextView tv_genjin_type;
    private EditText edit_genjin_content,edit_genjin_title;
    /**
     * Set by the follow-up type dialog. saveData sends its value only when both this object and
     * its value are non-null.
     */
    private FilterModel followType;
    /**
     * Filled only by a CRMCUS_TYPE result, and its label is shown in tv_genjin_type.
     */
    private CrmCategoryListModel.CrmCategoryList genjinType;
    /**
     * Read from the "item" extra in onCreate. initView and saveData dereference item.crmContact,
     * so the extra must be present and carry a non-null crmContact.
     */
    private ContactDetailModel item;
    private String contactId;
    private  CrmCusGenjinFileAdapter fileadapter;
    /**
     * Rebuilt from scratch on every member-picker result as comma-separated lists in the same
     * order, so the nth id and the nth name belong to the same member.
     */
    StringBuffer sb_id = new StringBuffer();
    StringBuffer sb_name = new StringBuffer();
    /**
     * Copy of the values in InstantMessageApplication.nodeStatic, taken again on each
     * member-picker result.
     */
    private List<Node> selectedList = new ArrayList<Node>();

    /**
     * Metadata of each successfully uploaded attachment. It is sent as the file list only when it
     * is non-empty.
     */
    private List<ImgList> filelist = new ArrayList<ImgList>();
    /**
     * Metadata of each successfully uploaded image. It is sent as the image list only when it is
     * non-empty.
     */
    private List<ImgList> imglist = new ArrayList<ImgList>();
    private LinearLayout linear_task;
    private static final int ADDPHOTO = 3;
    private static final int ADDFILE = 4;
    /**
     * Stays false until setJurisdictio gets its answer and becomes true only for a valid response.
     * Every failure path sets it to false, so the task switch then shows a hint instead of
     * toggling.
     */
    private boolean isjurisdictionl;
    private CrmCusGenjinAddPhotoAdapter photoadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_genjin_record_activity);
        setImmergeState();
        item=(ContactDetailModel) getIntent().getSerializableExtra("item");
        // A fresh map means the member-picker result handler, which copies every entry of
        // nodeStatic, sees no nodes left over from earlier screens.
        InstantMessageApplication.nodeStatic = new HashMap<String, Node>();// 清空上次选择的
        initView();
        setListener();
        // The permission check is asynchronous. If the switch is tapped before its callback runs,
        // isjurisdictionl is still false and the hint dialog appears.
        setJurisdictio();
    }

    /**
     * Binds the views, attaches the photo and file adapters, and fills the customer and contact
     * fields from item. contactId is copied here for use by saveData.
     */
    private void initView() {
        setActionBarTitle("新增跟进记录");
        tvGenjinLoaction = (ImageView) findViewById(R.id.tv_genjin_loaction);
        switchGenjinCreateTask = (EaseSwitchButton) findViewById(R.id.switch_genjin_create_task);
        xiala_cus_type = (LeftTxtRightIconView) findViewById(R.id.xiala_cus_type);
        LeftTxtRightIconView xiala_cus_contact = (LeftTxtRightIconView)findViewById(R.id.xiala_cus_contact);
        use_car_location = (NewTitleView) findViewById(R.id.use_car_location);
        tv_genjin_type = (TextView) findViewById(R.id.tv_genjin_type);
        linear_task = (LinearLayout) findViewById(R.id.linear_task);
        iv_genjin_img = (ImageView) findViewById(R.id.iv_genjin_img);
        iv_genjin_file = (ImageView) findViewById(R.id.iv_genjin_file);
        edit_genjin_content = (EditText) findViewById(R.id.edit_genjin_content);
        edit_genjin_title=(EditText)findViewById(R.id.edit_genjin_title);
        newtitleview_genjintask_starttime=(NewTitleView)findViewById(R.id.newtitleview_genjintask_starttime);
        newtitleview_genjintask_joinuser=(NewTitleView)findViewById(R.id.newtitleview_genjintask_joinuser);
        newtitleview_genjintask_endtime=(NewTitleView)findViewById(R.id.newtitleview_genjintask_endtime);
        GridViewForScrollView gridview=(GridViewForScrollView)findViewById(R.id.gridview);
        ListViewForScrollView listview=(ListViewForScrollView)findViewById(R.id.listview);
        // Both adapters must exist before any upload finishes, because the upload success
        // callbacks add entries to them.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context,"0");
        fileadapter=new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        use_car_location.setTitle(item.crmContact.customerName);
        // The contact view is held only in a local variable, so it serves for display alone. The
        // contact id itself comes from contactId.
        xiala_cus_contact.setTextData(item.crmContact.contactName);
        contactId=item.crmContact.id;
    }

    /**
     * The cancel and submit texts and every clickable view use this activity as their listener, so
     * all taps end up in onClick, dispatched by view id.
     */
    private void setListener() {
        setLeftText("取消", this);
        setRightText("提交", true, this);
        tvGenjinLoaction.setOnClickListener(this);
        switchGenjinCreateTask.setOnClickListener(this);
        use_car_location.setOnClickListener(this);
        iv_genjin_img.setOnClickListener(this);
        iv_genjin_file.setOnClickListener(this);
        xiala_cus_type.setOnClickListener(this);
        newtitleview_genjintask_starttime.setOnClickListener(this);
        newtitleview_genjintask_joinuser.setOnClickListener(this);
        newtitleview_genjintask_endtime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text:
                finish();
                break;
            case R.id.right_text:
                // Submits whatever the form holds at this moment. saveData simply leaves out
                // location, type, files and images when they are unset.
                saveFollowUp();
                break;
            case R.id.xiala_cus_type:// 跟进类型
                // The dialog is given the key "crm_follow_type", and its result is cast to
                // FilterModel. The label is shown, while saveData later sends the value.
                CrmXianSuoGenjinSelectTypeDialog otherTypeDialog = new CrmXianSuoGenjinSelectTypeDialog(this,"crm_follow_type");
                otherTypeDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        followType = (FilterModel) result;
                        xiala_cus_type.setTextData(followType.getLabel());
                    }
                });
                break;

            case R.id.tv_genjin_loaction:
                Intent it = new Intent(this, CrmCustomerLocationSharpTuningActivity.class);
                // The chosen place comes back as the "poiInfo" extra and is handled by the
                // CRMCUS_LOCATION case.
                startActivityForResult(it, CRMCUS_LOCATION);
                break;
            case R.id.iv_genjin_img://添加图片

                Intent intent = new Intent(this,
                        ImagePickerActivity.class);
                // Even with single selection the result is read as a list, and each path in it is
                // uploaded separately.
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);

                break;
            case R.id.iv_genjin_file://添加附件
                Intent intent2 = new Intent(this,
                        FilePickActivity.class);
                // The ADDFILE result is read as a single path string from the "data" extra.
                startActivityForResult(intent2,
                        ADDFILE);
                break;
            case R.id.switch_genjin_create_task:
                // With permission, the switch's open state decides the task section: open makes
                // linear_task visible, closed hides it with GONE.
                if(isjurisdictionl){
                    switchGenjinCreateTask.setSwitchStatus(switchGenjinCreateTask.isSwitchOpen());
                    if (switchGenjinCreateTask.isSwitchOpen()){
                        linear_task.setVisibility(View.VISIBLE);
                    }else {
                        linear_task.setVisibility(View.GONE);
                    }
                }else {
                    // Without permission, the dialog's callback does nothing, so the switch and
                    // the task section stay as they were.
                    HintDialog hintDialog = new HintDialog(context,"请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板",false);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {

                        }
                    });
                }

                break;
            case R.id.newtitleview_genjintask_starttime:
                SelectDateDialogInCenter startdialog = new SelectDateDialogInCenter(context,"开始时间");
                startdialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // Whatever the date dialog returns is shown as text via toString, with an
                        // empty second field.
                        newtitleview_genjintask_starttime.setSelectType(new SelectType(result.toString(),""));

                    }
                });

                break;
            case R.id.newtitleview_genjintask_endtime:
                SelectDateDialogInCenter enddialog = new SelectDateDialogInCenter(context,"结束时间");
                enddialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        newtitleview_genjintask_endtime.setSelectType(new SelectType(result.toString(),""));
                    }
                });

                break;
            case R.id.newtitleview_genjintask_joinuser://选择参与人
                Intent itjoinuser = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                // The picker gets "paramKey" = "groupSend" inside a nested bundle stored under
                // "bundle". The chosen members are read back from nodeStatic, not from the result
                // intent.
                bundle.putString("paramKey", "groupSend");
                itjoinuser.putExtra("bundle", bundle);
                startActivityForResult(itjoinuser, IntentRequestCode.INTENT_REQUEST_1031);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, and on success data is assumed to be non-null.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case CRMCUS_LOCATION:
                    // Replaces any earlier location. saveData reads its city, uid and address.
                    locations = (PoiInfo) data.getSerializableExtra("poiInfo");
                    break;
                case CRMCUS_TYPE:
                    genjinType = (CrmCategoryListModel.CrmCategoryList) data.getSerializableExtra("type");
                    tv_genjin_type.setText(genjinType.label);
                    break;
                case 3://照片
                    List<String> img=data.getStringArrayListExtra("data");
                     // Each path starts its own upload, with compression on through the third
                     // argument.
                     for (String path:img){
                         new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(),path,true).execute();
                     }
                    break;
                case 4://文件
                    String file=data.getStringExtra("data");
                    // Attachments are uploaded with compression off.
                    new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(),file,false).execute();
                    break;

                case IntentRequestCode.INTENT_REQUEST_1031:// 成员选择返回
                    // 清空参数
                    selectedList.clear();
                    sb_id.setLength(0);
                    sb_name.setLength(0);
                    // Names and ids follow the map's iteration order, which for a HashMap need not
                    // match the order in which members were picked.
                    for(String key:InstantMessageApplication.nodeStatic.keySet()){
                        selectedList.add(InstantMessageApplication.nodeStatic.get(key));
                    }
                    int index = selectedList.size();
                    for (int i = 0; i < index; i++) {
                        Node node = selectedList.get(i);
                        // The cast requires the data of every selected node to be a Memberlist.
                        Memberlist mem = (Memberlist) node.getData();
                        // The last member gets no trailing comma. Example: members with ids 7 and
                        // 9 named A and B give sb_id "7,9" and sb_name "A,B". No selection leaves
                        // both empty.
                        if (i == index - 1) {
                            sb_id.append(mem.getMemberId());
                            sb_name.append(mem.getRealName());
                        } else {
                            sb_id.append(mem.getMemberId() + ",");
                            sb_name.append(mem.getRealName() + ",");
                        }
                    }
                    // Only the names are shown; the ids stay in sb_id.
                    newtitleview_genjintask_joinuser.setSelectType(new SelectType(sb_name.toString(),""));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Uploads an attachment to CRM_UPLOAD_FILE, passing "filename" and "file" to the base task. It
     * keeps two records per success: a display entry for the list adapter and an ImgList entry
     * that is submitted.
     */
    private class NetWorkUploadFile1 extends
            UpdateFileCommonTask {

        public NetWorkUploadFile1(Map<String, String> param,
                                 String uploadFile, boolean isCompress) {
            super( CreateCrmLianXiRenGenjinActivity.this,
                    HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile,
                    isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // A null or invalid response is dropped with no toast; the failure toast appears only
            // from onError.
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                // The display path is CRM_IP followed by the url the server returned.
                file.setFilePath(HttpConfig.CRM_IP+response.getUrl());
                file.setFileName(response.getFileName());
                file.setFileSize(response.getFileSize());
                // The time shown is the device's current time when the upload succeeded, not a
                // time from the server.
                file.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(file);
                ImgList list=new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                filelist.add(list);

            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show("文件上传失败");
        }

    }
    /**
     * Image counterpart of NetWorkUploadFile1 with the same endpoint and fields. On success it
     * gives the grid adapter only the id and path, while imglist gets the id, name and size.
     */
    private class NetWorkUploadFile extends
            UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param,
                                 String uploadFile, boolean isCompress) {
            super( CreateCrmLianXiRenGenjinActivity.this,
                    HttpConfig.CRM_UPLOAD_FILE, param, "filename", "file", uploadFile,
                    isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFilePath(HttpConfig.CRM_IP+response.getUrl());
                photoadapter.addData(file);
                ImgList list=new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                imglist.add(list);

            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show("图片上传失败");
        }

    }

    /**
     * Called back from the photo adapter. It opens the same picker as iv_genjin_img, so the
     * results pass through the ADDPHOTO case.
     */
    @Override
    public void setOnListener() {//选择照片
        Intent intent = new Intent(this,
                ImagePickerActivity.class);
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, ADDPHOTO);

    }
    private void saveFollowUp() {
        Map<String,String> params=InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // The whole follow-up is sent as one JSON string in the "item" parameter, built by
        // saveData.
        params.put("item",saveData());
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_SAVEFOLLOWUP, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error is treated like a null response: a generic toast appears and the
                // screen stays open with its input.
                success(null);
            }
        });
    }

    /**
     * Only a valid response posts "crm_kehu_cus_update_genjin" through EventBus, letting listeners
     * reload follow-ups, and then closes the screen. A null or invalid response leaves the screen
     * open with its input kept and shows the server's message or a generic failure toast.
     */
    private void success(BaseResponse object) {
        if (object != null){
            if (object.isVaild()){
                EventBus.getDefault().post(new EventBusObject("crm_kehu_cus_update_genjin"));
                finish();
            }else {
                ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show(object.getMsg());
            }

        }else {
            ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show("网络请求失败");
        }

    }

    /**
     * Builds the SaveFollowUp body. The customer id comes from item and the contact id from
     * contactId; location, type and the two lists are set only when present.
     */
    private String saveData(){
        SaveFollowUp savefollowup=new SaveFollowUp();
        savefollowup.getCrmFollowup().setCustomerId(item.crmContact.customerId);
        savefollowup.getCrmFollowup().setContactId(contactId);
        if (locations != null) {
            savefollowup.getCrmFollowup().setCity(locations.city);
            savefollowup.getCrmFollowup().setDistrict(locations.uid);
            savefollowup.getCrmFollowup().setCustAddress(locations.address);
        }
        if (followType != null ){
            if (followType.getValue() != null){
                savefollowup.getCrmFollowup().setFollowupType(followType.getValue());
            }
        }
        // Content and title are always set, as empty strings if nothing was typed.
        savefollowup.getCrmFollowup().setContent(edit_genjin_content.getText().toString());
        savefollowup.getCrmFollowup().setTitle(edit_genjin_title.getText().toString());
        if (filelist != null && filelist.size()>0){
            savefollowup.setFileList(filelist);
        }
        if (imglist != null && imglist.size()>0){
            savefollowup.setImgList(imglist);
        }
        return new Gson().toJson(savefollowup);
    }
    /**
     * Posts the base parameters to CRM_CUS_FOLLOWUP_JURISDICTION. A valid response grants the task
     * switch; an invalid one shows the server's message; a null response or a network error shows
     * a generic toast. Each of these sets isjurisdictionl explicitly.
     */
    private void setJurisdictio() {
        Map<String,String> params=InstantMessageApplication.instance.getParams_2();
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class,params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null){
                    if (object.isVaild()){
                        isjurisdictionl = true;
                    }else {
                        isjurisdictionl = false;
                        ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show(object.getMsg());
                    }
                }else {
                    isjurisdictionl = false;
                    ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                isjurisdictionl = false;
                ToastUtil.getInstance(CreateCrmLianXiRenGenjinActivity.this).show("网络请求失败");
            }
        });
    }

}
