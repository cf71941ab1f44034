/*
 * Drives a form screen for creating a CRM lead: it collects a contact's name and phone, optional
 * details, contact-method rows, address rows, a source, a type, participants, files and images,
 * then posts them all as one JSON item. Contact and address rows are rebuilt from contactInfoList
 * and addressInfoList each time those lists change, and each row writes edits back into its own
 * model. Pickers open as dialogs or sub-activities. The row a picker serves is stored in
 * contactInfoPosition or addressInfoPosition before it opens, and categoryItemCallBack or
 * onActivityResult writes the result back. Participants arrive through the static cyrMap, which
 * onCreate empties.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ContactListActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.TongYeCompeteActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddFileView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddImgShowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click handler for its views and as the listener for every category dialog it
 * opens, so each dialog's pick reaches categoryItemCallBack, told apart by its request code
 * string.
 */
public class NewXianSuoActivity extends BaseActivity implements View.OnClickListener,CrmSelectCategoryDialog.CategoryListener {
    /**
     * Static map of participant nodes keyed by member id. Because it is static it is reachable
     * outside this instance and outlives it, which is why onCreate clears it. The 1003 result
     * builds the participant label from it, and the save sends each node's member id.
     */
    public static Map<String, Node> cyrMap;
    private EditText mCusPhone, mRemark, mDepartment, mTitle, mNickname, cusunit, mCusName;
    private CrmTitleView join_user, xiansuo_from, xiansuo_type;
    private CrmAddFileView addfile;
    private CrmAddImgShowView addImgShowView;
    private LinearLayout contactInfo, addressInfo;
    private View gengduoRoot;
    private TextView moreText;
    private ImageView mArrow;

    /**
     * Holds the most recently opened category dialog; each open replaces it.
     */
    private CrmSelectCategoryDialog dialog;

    /**
     * Backing models for the address rows, one row per entry in list order; addressInfo() renders
     * from this list.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<>();

    /**
     * Backing models for the contact-method rows. Each model keeps its typed text, so a rebuild of
     * the rows does not lose input.
     */
    private List<ContactInfoModel> contactInfoList = new ArrayList<>();

    //联系方式选择数据时，选择数据的位置
    private int contactInfoPosition = 0;
    //地址选择数据时，选择数据的位置
    private int addressInfoPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xiansuo);
        setImmergeState();
        // Reuses the static map if one exists but clears it, so participants picked for an earlier
        // form do not carry into this one.
        if (cyrMap == null) {
            cyrMap = new HashMap<String, Node>();
        } else {
            cyrMap.clear();
        }
        // initView must run first, because onClickListener attaches to fields such as mArrow and
        // join_user that initView assigns.
        initView();
        onClickListener();
    }

    private void onClickListener() {
        setLeftIcon(R.drawable.back, this);
        // The title bar's back icon and save text report to onClick as left_icon and right_text.
        setRightText("保存", true, this);
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        mArrow.setOnClickListener(this);
        join_user.setOnClickListener(this);
        findViewById(R.id.show_more).setOnClickListener(this);

        xiansuo_from.setOnClickListener(this);
        xiansuo_type.setOnClickListener(this);
    }

    private void initView() {
        setActionBarTitle("新增线索");
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        mCusName = (EditText) findViewById(R.id.cusName);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mCusPhone = (EditText) findViewById(R.id.cusPhone);
        cusunit = (EditText) findViewById(R.id.cusunit);
        mNickname = (EditText) findViewById(R.id.nickname);
        mDepartment = (EditText) findViewById(R.id.department);
        mTitle = (EditText) findViewById(R.id.mtitle);
        xiansuo_type = (CrmTitleView) findViewById(R.id.xiansuo_type);
        CrmTitleView leader = (CrmTitleView) findViewById(R.id.leader);
        // The leader row is prefilled with the signed-in user's real name and id from the
        // application object.
        leader.setSelectType(new SelectType(InstantMessageApplication.getInstance().getRealName(), InstantMessageApplication.getInstance().getUserId_2()));
        join_user = (CrmTitleView) findViewById(R.id.join_user);
        mRemark = (EditText) findViewById(R.id.remark);
        gengduoRoot = findViewById(R.id.gengduoRoot);

        xiansuo_from = (CrmTitleView) findViewById(R.id.xiansuo_from);

        //更多信息
        moreText = (TextView) findViewById(R.id.more_text);
        // The extra-details block starts hidden; show_more toggles it.
        gengduoRoot.setVisibility(View.GONE);
        // Both lists are cleared before seeding, so each starts with exactly one row: a contact
        // row of type 企业电话 with value "1", and an empty address row. Both seeded rows get true as
        // their left-icon state.
        contactInfoList.clear();
        addressInfoList.clear();
        //默认展示企业电话
        contactInfoList.add(new ContactInfoModel(true,new SelectType("企业电话","1")));
        //默认展示没设置地址信息
        addressInfoList.add(new AddressInfoModel(true));
        //初始化联系方式列表
        contactInfo();
        //初始化地址列表
        addressInfo();

    }

    /**
     * Rebuilds every contact-method row from contactInfoList. All old views are removed first, so
     * calling this after any change to the list gives exactly one row per model, in list order.
     * Rows added later get false as their left-icon state, unlike the seeded first row.
     */
    private void contactInfo(){
        contactInfo  = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();
        for (int x = 0;x<contactInfoList.size();x++){
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入"+infoModel.getSelectType().getLabelName());
            // Restores typed text from the model so it survives a rebuild; a model with no text
            // leaves the hint showing.
            if (!TextUtils.isEmpty(infoModel.getEditContent())){
                view.setEditContent(infoModel.getEditContent());
            }
            // Captures this row's index for select(). The index is valid only until the list
            // changes, and every change rebuilds the rows with fresh indexes.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // New rows default to the same 企业电话 type; the user can change it through
                    // select().
                    contactInfoList.add(new ContactInfoModel(false,new SelectType("企业电话","1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Removes this row and its model, then rebuilds the rows so their positions match.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // The dialog's result comes back through categoryItemCallBack with no row
                    // information, so the row index is stored first. The "contactInfoSelect" code
                    // routes the pick to this list.
                    contactInfoPosition = finalX;
                    dialog = new CrmSelectCategoryDialog(NewXianSuoActivity.this,"crm_contact_info","contactInfoSelect");
                    dialog.setCategoryListener(NewXianSuoActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Keeps the model in step with the text box, because the save reads the model,
                    // not the view.
                    infoModel.setEditContent(editContent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfo.addView(view);
        }
    }

    /**
     * Rebuilds the address rows from addressInfoList the same way contactInfo() does. Each row
     * shows the chosen province/city/district text, or a prompt when none is set, plus the street
     * from its model.
     */
    private void addressInfo(){
        addressInfo  = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0;x<addressInfoList.size();x++){
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            view.setStreet(addressInfoModel.getStreet());
            if (!TextUtils.isEmpty(addressInfoModel.getAddress())){
                view.setText(addressInfoModel.getAddress());
            }else {
                view.setText("请选择省/市/区");
            }
            final int finalX = x;
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // Appends a blank model and rebuilds, so the new row appears at the end.
                    addressInfoList.add(new AddressInfoModel());
                    addressInfo();
                }

                @Override
                public void delete() {
                    addressInfo.removeView(view);
                    addressInfoList.remove(addressInfoModel);
                    addressInfo();
                }

                @Override
                public void selectAddress() {
                    // The region dialog's callback writes into this row's captured model and view
                    // directly, so no position is stored and the rows are not rebuilt.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(NewXianSuoActivity.this,"");
                    addressDialog.setCrmAddressSelectListener(new CrmThreeAddressDialog.CrmAddressSelectListener() {
                        @Override
                        public void callback(String address, String provinceId, String cityId, String districtId) {
                            addressInfoModel.setAddress(address);
                            addressInfoModel.setProvinceId(provinceId);
                            addressInfoModel.setCityId(cityId);
                            addressInfoModel.setDistrictId(districtId);
                            view.setText(address);
                        }
                    });
                    addressDialog.show();
                }

                @Override
                public void location() {
                    // Stores the row index before leaving for the location screen; the 1010 result
                    // uses it to find the model to update.
                    addressInfoPosition = finalX;
                    startActivityForResult(new Intent(NewXianSuoActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String string) {
                    addressInfoModel.setStreet(string);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            addressInfo.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id. Save goes through setContactDataSave, and the pickers start
        // activities whose request codes onActivityResult matches.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                setContactDataSave();
                break;
            case R.id.show_more:
                // The label text itself serves as the toggle state, so the strings compared and
                // set here must stay identical.
                if (moreText.getText().toString().equals("添加更多信息")){
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                }else {
                    moreText.setText("添加更多信息");
                    gengduoRoot.setVisibility(View.GONE);
                }
                break;
            case R.id.arrow:
                // Opens a contact list; the 1011 result copies the picked contact's name and
                // mobile into the form.
                Intent it = new Intent(NewXianSuoActivity.this, ContactListActivity.class);
                startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1011);
                break;
            case R.id.xiansuo_from:
                // Source choices use the "crm_customer_src" category, and the "cusResource" code
                // makes categoryItemCallBack write the pick into xiansuo_from.
                dialog = new CrmSelectCategoryDialog(NewXianSuoActivity.this,"crm_customer_src","cusResource");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiansuo_type:
                // Passes the current selection along with data type "22"; the 1012 result replaces
                // the row's selection with what comes back.
                startActivityForResult(new Intent(NewXianSuoActivity.this, CommonSelectActivity.class).putExtra("dataType", "22").putExtra("selecttype", xiansuo_type.getSelectType()), IntentRequestCode.INTENT_REQUEST_1012);
                break;
            case R.id.attachment:
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
            case R.id.jzds:
                startActivityForResult(new Intent(NewXianSuoActivity.this, TongYeCompeteActivity.class), IntentRequestCode.INTENT_REQUEST_1001);
                break;
            case R.id.join_user:
                // Opens the address book with paramKey "add_crm_xiansuo_joinuser". On return,
                // participants are read from cyrMap, not from the result intent.
                Intent clueJoinUserIntent = new Intent(NewXianSuoActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "add_crm_xiansuo_joinuser");
                clueJoinUserIntent.putExtra("bundle", bundle);
                startActivityForResult(clueJoinUserIntent, IntentRequestCode.INTENT_REQUEST_1003);
                break;
            case R.id.sex:
                dialog = new CrmSelectCategoryDialog(NewXianSuoActivity.this,"crm_sex","sex");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.role:
                dialog = new CrmSelectCategoryDialog(NewXianSuoActivity.this,"crm_role_relation","role");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.intimacy:
                dialog = new CrmSelectCategoryDialog(NewXianSuoActivity.this,"crm_intimacy","mIntimacy");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled picker leaves the form unchanged.
        if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The bounds check guards against a stored index that now points past the list.
                // The POI name overwrites the row's street, its coordinates are kept as decimal
                // strings, and the rows are rebuilt to show the new street.
                if (addressInfoList.size() > addressInfoPosition && poiInfo != null) {
                    AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                    model.setStreet(poiInfo.name);
                    model.setLng(poiInfo.location.longitude + "");
                    model.setLat(poiInfo.location.latitude + "");
                    addressInfo();
                }
            }
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) {
            addImgShowView.selectImageCallBack(data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1012 && resultCode == RESULT_OK) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
            xiansuo_type.setSelectType(selectType);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1003 && resultCode == RESULT_OK) {
            // Joins participant names and ids with leading commas, then drops the first comma. For
            // keys a and b, memberIds becomes ",a" and then ",a,b", and the substring after the
            // first comma gives "a,b". Names and ids come from the same pass over the keys, so
            // their orders match. An empty map gives two empty strings.
            String memberIds = "";
            String memberNames = "";
            for (String memberId : cyrMap.keySet()) {
                Node node = cyrMap.get(memberId);
                Memberlist mem = (Memberlist) node.getData();
                memberNames += "," + mem.getRealName();
                memberIds += "," + memberId;
            }
            if (!StringUtils.isEmpty(memberIds)) {
                memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
            }
            if (!StringUtils.isEmpty(memberNames)) {
                memberNames = memberNames.substring(memberNames.indexOf(",") + 1);
            }
            join_user.setSelectType(new SelectType(memberNames, memberIds));
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1011 && resultCode == RESULT_OK){
            GroupMemberBean contact = (GroupMemberBean) data.getSerializableExtra("contact");
            if (contact != null){
                mCusName.setText(contact.getRealName());
                mCusPhone.setText(contact.getMobile());
            }
        }
    }

    /**
     * Validates, assembles and posts the new lead. Name is checked before phone; if either is
     * empty, a prompt is shown and the method returns before anything is sent. Optional text
     * fields are sent as typed, empty strings included.
     */
    private void setContactDataSave(){
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        Map<String,Object> jsonMap = new HashMap<>();
        Map<String,String> crmClueMap = new HashMap<>();
        String name = mCusName.getText().toString();
        if (TextUtils.isEmpty(name)){
            ToastUtil.getInstance(this).show("请输入姓名");
            return;
        }else {
            String phone = mCusPhone.getText().toString();
            if (TextUtils.isEmpty(phone)){
                ToastUtil.getInstance(this).show("请输入手机号");
                return;
            }else {
                crmClueMap.put("contactName",name);
                crmClueMap.put("tel",phone);
                crmClueMap.put("customerName",cusunit.getText().toString());
                crmClueMap.put("contactAlias",mNickname.getText().toString());
                crmClueMap.put("dept",mDepartment.getText().toString());
                crmClueMap.put("title",mTitle.getText().toString());
                crmClueMap.put("remark",mRemark.getText().toString());
                // Source is added only when one was chosen, and the try stops a failure while
                // reading its value from aborting the save.
                if (xiansuo_from.getSelectType() != null){
                    try {
                        crmClueMap.put("src",xiansuo_from.getSelectType().getLabelValue());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                jsonMap.put("crmClue", crmClueMap);
                //地址信息
                List<Map<String,String>> crmClueAddressList = new ArrayList<>();
                // Each address row becomes one map of region ids, street and coordinates. Any
                // field never set on the model is passed as whatever the model returns for it.
                if (addressInfoList != null && addressInfoList.size() > 0){
                    for (int x = 0;x < addressInfoList.size();x ++){
                        Map<String,String> crmClueAddressMap = new HashMap<>();
                        AddressInfoModel model = addressInfoList.get(x);
                        crmClueAddressMap.put("district",model.getDistrictId());
                        crmClueAddressMap.put("province",model.getProvinceId());
                        crmClueAddressMap.put("city",model.getCityId());
                        crmClueAddressMap.put("street",model.getStreet());
                        crmClueAddressMap.put("lng",model.getLng());
                        crmClueAddressMap.put("lat",model.getLat());
                        crmClueAddressList.add(crmClueAddressMap);
                    }
                }
                jsonMap.put("crmClueAddress",crmClueAddressList);
                //联系方式
                List<Map<String,String>> crmClueContactTypeList = new ArrayList<>();
                if (contactInfoList != null && contactInfoList.size() > 0){
                    for (ContactInfoModel contactType:contactInfoList){
                        Map<String,String> crmContactTypeMap = new HashMap<>();
                        // Each contact row sends its type's value and its typed text.
                        crmContactTypeMap.put("contactType",contactType.getSelectType().getLabelValue());
                        crmContactTypeMap.put("contactDesc",contactType.getEditContent());
                        crmClueContactTypeList.add(crmContactTypeMap);
                    }
                }
                jsonMap.put("crmClueContactType",crmClueContactTypeList);
                //线索类型
                Map<String,String> crmClueTypeClueMap = new HashMap<>();
                // The type map is always sent, and it is empty when no type was picked.
                if (xiansuo_type.getSelectType() != null){
                    crmClueTypeClueMap.put("clueTypeId",xiansuo_type.getSelectType().getLabelValue());
                }
                jsonMap.put("crmClueTypeClue",crmClueTypeClueMap);
                //参与人
                List<Map<String,String>> clueOwnerList = new ArrayList<>();
                // Participants are read straight from cyrMap, one entry per node, each holding its
                // member id.
                for (Node node:cyrMap.values()){
                    Map<String,String> clueOwnerMap = new HashMap<>();
                    clueOwnerMap.put("participant",((Memberlist)node.getData()).getMemberId());
                    clueOwnerList.add(clueOwnerMap);
                }
                jsonMap.put("crmClueOwner",clueOwnerList);

                //文件数据
                List<Map<String,String>> appUploadFileList = new ArrayList<>();
                // Files and images already added through their views are sent by id, name and
                // size, as two separate lists.
                List<FileList> uploadFiles = addfile.getAllData();
                if (uploadFiles != null && uploadFiles.size() > 0){
                    for (int x = 0;x < uploadFiles.size();x ++){
                        Map<String,String> fileMap = new HashMap<>();
                        FileList fileList = uploadFiles.get(x);
                        fileMap.put("fileId",fileList.getFileId());
                        fileMap.put("fileName",fileList.getFileName());
                        fileMap.put("fileSize",fileList.getFileSize());
                        appUploadFileList.add(fileMap);
                    }
                }
                jsonMap.put("appUploadFile",appUploadFileList);

                //添加图片数据
                List<Map<String,String>> appUploadImgList = new ArrayList<>();
                List<UploadFile> uploadImages = addImgShowView.getAllData();
                if (uploadImages != null && uploadImages.size() > 0){
                    for (int x = 0;x < uploadImages.size();x ++){
                        Map<String,String> imgMap = new HashMap<>();
                        UploadFile uploadFile = uploadImages.get(x);
                        imgMap.put("fileId",uploadFile.getFileId());
                        imgMap.put("fileName",uploadFile.getFileName());
                        imgMap.put("fileSize",uploadFile.getFileSize());
                        appUploadImgList.add(imgMap);
                    }
                }
                jsonMap.put("appUploadImg",appUploadImgList);

                //添加线索
                Gson gson = new Gson();
                String item = gson.toJson(jsonMap);
                params.put("item",item);

                // Posts to the new-lead endpoint. A null response and a network error show the
                // same message as an invalid response, and the form stays open for another try.
                new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_NEW_XIANSUO, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            // Only a valid response shows success, tells list screens to refresh
                            // through "update_crm_xiansuo_list", and closes the form. Any other
                            // response reports an error.
                            if (object.isVaild()) {
                                ToastUtil.getInstance(NewXianSuoActivity.this).show("添加成功");
                                EventBus.getDefault().post(new EventBusObject("update_crm_xiansuo_list"));
                                finish();
                            } else {
                                ToastUtil.getInstance(NewXianSuoActivity.this).show("数据请求错误");
                            }
                        } else {
                            ToastUtil.getInstance(NewXianSuoActivity.this).show("数据请求错误");
                        }
                    }
                    @Override
                    public void onError() {
                        ToastUtil.getInstance(NewXianSuoActivity.this).show("数据请求错误");
                    }
                });
            }
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        if (requestCode.equals("contactInfoSelect")){
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition){
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label,value));
                contactInfo();
            }
        }else if (requestCode.equals("cusResource")){
            xiansuo_from.setSelectType(new SelectType(label,value));
        }
    }
}
