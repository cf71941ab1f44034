/*
 * Android screen that collects a new lead for one lead pool and posts it to the CRM server as a
 * single JSON string. onCreate reads cluePoolId from the launching intent, builds the form and
 * requests the lead type list. Contact and address rows are kept as model lists that contactInfo()
 * and addressInfo() turn back into views after every change. Row callbacks record a row index in
 * contactInfoPosition or addressInfoPosition, and the later dialog or activity result uses that
 * index to update the right model. Saving checks name and phone, then posts the form; a valid
 * reply broadcasts a refresh event over EventBus and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetTypeListResponse;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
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
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoTypeResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线索池  新增线索
 *
 */
public class XianSuoPoolNewXianSuoActivity extends BaseActivity implements View.OnClickListener, CrmSelectCategoryDialog.CategoryListener {
    private EditText mCusName;
    private EditText mCusPhone;
    private EditText cusunit;
    private EditText mNickname;
    private EditText mDepartment;
    private EditText mTitle;
    private EditText mRemark;
    private CrmAddFileView addfile;//添加附件
    private CrmAddImgShowView addImgShowView;//添加图片
    private LinearLayout addressInfo;
    /**
     * Address rows are stored here, and the address_info container is rebuilt from this list
     * rather than edited in place.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<AddressInfoModel>();
    private LinearLayout contactInfo;//选择联系方式
    /**
     * Contact rows are stored here, and the contact_info container is rebuilt from this list
     * whenever a row is added, removed or retyped.
     */
    private List<ContactInfoModel> contactInfoList = new ArrayList<ContactInfoModel>();
    private View gengduoRoot;
    private CrmTitleView xiansuo_from;/*线索来源*/
    private TextView moreText;
    /**
     * Holds whichever category dialog was opened last; the same field serves both contact-type and
     * lead-source choices, and the request code string tells their results apart in
     * categoryItemCallBack.
     */
    private CrmSelectCategoryDialog dialog;
    /**
     * getStringExtra returns null when the extra is missing, and that null is then put into the
     * save parameters unchanged.
     */
    private String cluePoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there depends on
        // it.
        setContentView(R.layout.activity_xiansuopool_new_xiansuo);
        Intent intent=getIntent();
        cluePoolId=intent.getStringExtra("cluePoolId");
        setImmergeState();
        initView();
        getXianSuoTypeList();
        onClickListener();
    }


    /**
     * 附件、图片按钮点击监听
     */
    private void onClickListener() {
        //        打开附件选择器
        findViewById(R.id.attachment).setOnClickListener(XianSuoPoolNewXianSuoActivity.this);
        //        拍照
        findViewById(R.id.camera).setOnClickListener(XianSuoPoolNewXianSuoActivity.this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setActionBarTitle("新增线索");
        setLeftIcon(R.drawable.back, this);
        // Both the back icon and the save text use this activity as their listener, so their taps
        // arrive in onClick.
        setRightText("保存", true, this);
        //设置添加附件
        addfile = (CrmAddFileView) findViewById(R.id.addfile);

        //设置添加图片
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);

        mCusName = (EditText) findViewById(R.id.cusName);
        mCusPhone = (EditText) findViewById(R.id.cusPhone);
        cusunit = (EditText) findViewById(R.id.cusunit);
        mNickname = (EditText) findViewById(R.id.nickname);
        mDepartment = (EditText) findViewById(R.id.department);
        mTitle = (EditText) findViewById(R.id.mtitle);
        mRemark = (EditText) findViewById(R.id.remark);
        gengduoRoot = findViewById(R.id.gengduoRoot);
        xiansuo_from = (CrmTitleView) findViewById(R.id.xiansuo_from);
        moreText = (TextView) findViewById(R.id.more_text);
        findViewById(R.id.show_more).setOnClickListener(this);
        xiansuo_from.setOnClickListener(this);
        // The optional fields start hidden; the show_more toggle in onClick reveals them.
        gengduoRoot.setVisibility(View.GONE);
        // Clearing before seeding means a second call still starts from exactly one contact row
        // and one address row.
        contactInfoList.clear();
        addressInfoList.clear();
        // The first row passes true for the left icon flag; rows added later pass false. It
        // defaults to type "企业电话" with value "1" until the user picks another.
        contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        addressInfoList.add(new AddressInfoModel(true));
        contactInfo();
        addressInfo();
    }

    /**
     * 选择联系方式
     */
    private void contactInfo() {
        // removeAllViews makes each call a full rebuild: with two models and an add tap, the list
        // grows to three and three fresh rows are created.
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());
            // Rows are recreated on every rebuild, so text the user already typed is restored from
            // the model, which afterTextChanged keeps current.
            if (!TextUtils.isEmpty(infoModel.getEditContent())) {
                view.setEditContent(infoModel.getEditContent());
            }
            // The captured index is only correct for the list as it was when the row was built,
            // which is why every add, delete and type change rebuilds all rows.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // The view and the model are removed together, then the rows are rebuilt so
                    // their captured positions match the list.
                    contactInfo.removeView(view);
                    // Removal is by object, not index, so the right model goes even if indexes
                    // have shifted.
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // Remembers which row opened the dialog; categoryItemCallBack reads it when
                    // the "contactInfoSelect" result comes back.
                    contactInfoPosition = finalX;
                    dialog = new CrmSelectCategoryDialog(XianSuoPoolNewXianSuoActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(XianSuoPoolNewXianSuoActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    infoModel.setEditContent(editContent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfo.addView(view);
        }
    }

    /**
     * These indexes are shared between row callbacks and results that arrive later; both start at
     * 0, the first row.
     */
    private int contactInfoPosition = 0;
    private int addressInfoPosition = 0;

    /**
     * 选择地址
     */
    private void addressInfo() {
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            // The street line is always copied; only the region line falls back to the placeholder
            // text when no address is chosen yet.
            view.setStreet(addressInfoModel.getStreet());
            if (!TextUtils.isEmpty(addressInfoModel.getAddress())) {
                view.setText(addressInfoModel.getAddress());
            } else {
                view.setText("请选择省/市/区");
            }
            final int finalX = x;
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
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
                    // This dialog writes straight into the captured model and its own view, so no
                    // index or rebuild is needed, unlike location().
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(XianSuoPoolNewXianSuoActivity.this, "");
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
                    // The picker answers through onActivityResult with INTENT_REQUEST_1010, where
                    // this stored index selects the model to update.
                    addressInfoPosition = finalX;
                    startActivityForResult(new Intent(XianSuoPoolNewXianSuoActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String string) {
                    addressInfoModel.setStreet(string);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            addressInfo.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
//                保存
                setContactDataSave();
                break;
            case R.id.show_more:
//                更多信息
                if (moreText.getText().toString().equals("添加更多信息")) {
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                } else {
                    moreText.setText("添加更多信息");
                    gengduoRoot.setVisibility(View.GONE);
                }
                break;
            case R.id.xiansuo_from:
                //                线索来源
                dialog = new CrmSelectCategoryDialog(XianSuoPoolNewXianSuoActivity.this, "crm_customer_src", "cusResource");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.attachment:
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //                    地址
        if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The size check skips the result if the row was deleted while the picker was
                // open, e.g. index 2 with only two rows left.
                if (addressInfoList.size() > addressInfoPosition) {
                    if (poiInfo != null) {
                        AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                        model.setStreet(poiInfo.name);
                        // Coordinates are stored as strings, so a longitude of 116.4 becomes
                        // "116.4".
                        model.setLng("" + poiInfo.location.longitude);
                        model.setLat("" + poiInfo.location.latitude);
                        // Rebuilding shows the new street in the row, since only the model was
                        // changed.
                        addressInfo();
                    }
                }
            }
//            选择图片
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) {
            // The image and file views take their own picker results; this activity only forwards
            // them.
            addImgShowView.selectImageCallBack(data);
//            选择附件
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        }
    }

    /**
     * 保存新增线索
     */
    private void setContactDataSave() {
        // The common parameters are filled first, then the pool id is added; the form itself goes
        // in later as "item".
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("cluePoolId",cluePoolId);
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        Map<String, String> crmClueMap = new HashMap<String, String>();
        //客户姓名
        String name = mCusName.getText().toString();
        // Name is checked before phone, and only the first missing one is toasted; nothing is sent
        // until both are filled.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("请输入客户姓名");
        } else {
            //手机号
            String phone = mCusPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("请输入客户手机号");
            } else {
                crmClueMap.put("contactName", name);
                crmClueMap.put("tel", phone);
                crmClueMap.put("customerName", cusunit.getText().toString());
                crmClueMap.put("contactAlias", mNickname.getText().toString());
                crmClueMap.put("dept", mDepartment.getText().toString());
                crmClueMap.put("title", mTitle.getText().toString());
                crmClueMap.put("remark", mRemark.getText().toString());
                //线索来源
                if (xiansuo_from.getSelectType() != null) {
                    try {
                        crmClueMap.put("src",xiansuo_from.getSelectType().getLabelValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonMap.put("crmClue", crmClueMap);
                List<Map<String, String>> crmClueAddressList = new ArrayList<Map<String, String>>();
                // One map is built per address row, including the seeded row left untouched, with
                // its ids, street and coordinates taken as they are.
                if (addressInfoList != null && addressInfoList.size() > 0) {
                    for (int x = 0; x < addressInfoList.size(); x++) {
                        Map<String, String> crmClueAddressMap = new HashMap<String, String>();
                        AddressInfoModel model = addressInfoList.get(x);
                        crmClueAddressMap.put("district", model.getDistrictId());
                        crmClueAddressMap.put("province", model.getProvinceId());
                        crmClueAddressMap.put("city", model.getCityId());
                        crmClueAddressMap.put("street", model.getStreet());
                        crmClueAddressMap.put("lng", model.getLng());
                        crmClueAddressMap.put("lat", model.getLat());
                        crmClueAddressList.add(crmClueAddressMap);
                    }
                }
                jsonMap.put("crmClueAddress", crmClueAddressList);
                List<Map<String, String>> appUploadFileList = new ArrayList<Map<String, String>>();
                // Attachments and images are sent as fileId, fileName and fileSize entries only,
                // so they must already be uploaded by their views.
                List<FileList> uploadFiles = addfile.getAllData();
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    for (int x = 0; x < uploadFiles.size(); x++) {
                        Map<String, String> fileMap = new HashMap<String, String>();
                        FileList fileList = uploadFiles.get(x);
                        fileMap.put("fileId", fileList.getFileId());
                        fileMap.put("fileName", fileList.getFileName());
                        fileMap.put("fileSize", fileList.getFileSize());
                        appUploadFileList.add(fileMap);
                    }
                }
                jsonMap.put("appUploadFile", appUploadFileList);
                List<Map<String, String>> appUploadImgList = new ArrayList<Map<String, String>>();
                List<UploadFile> uploadImages = addImgShowView.getAllData();
                if (uploadImages != null && uploadImages.size() > 0) {
                    for (int x = 0; x < uploadImages.size(); x++) {
                        Map<String, String> imgMap = new HashMap<String, String>();
                        UploadFile uploadFile = uploadImages.get(x);
                        imgMap.put("fileId", uploadFile.getFileId());
                        imgMap.put("fileName", uploadFile.getFileName());
                        imgMap.put("fileSize", uploadFile.getFileSize());
                        appUploadImgList.add(imgMap);
                    }
                }
                jsonMap.put("appUploadImg", appUploadImgList);
                Gson gson = new Gson();
                // The result has the shape
                // {"crmClue":{...},"crmClueAddress":[...],"appUploadFile":[...],"appUploadImg":[...]}
                // and is sent as one string parameter.
                String item = gson.toJson(jsonMap);
                params.put("item", item);
                new Request().loadDataPost(HttpConfig.CRM_XIANSUOPOOL_NEW_XIANSUO, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("添加成功");
                                // The refresh event is posted before finishing, so any subscriber
                                // for "update_xiansuopool_xiansuolist" can reload its list.
                                EventBus.getDefault().post(new EventBusObject("update_xiansuopool_xiansuolist"));
                                XianSuoPoolNewXianSuoActivity.this.finish();
                            } else {
                                // An invalid reply and a missing reply get the same toast, and the
                                // screen stays open so the user can retry.
                                ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("数据请求错误");
                            }
                        } else {
                            ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("数据请求错误");
                        }
                    }

                    @Override
                    public void onError() {
                        // Network failure keeps the form and its contents, so saving can be tapped
                        // again.
                        ToastUtil.getInstance(XianSuoPoolNewXianSuoActivity.this).show("数据请求错误");
                    }
                });
            }
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // Request codes are compared as strings, matching the third argument given to each
        // CrmSelectCategoryDialog.
        if (requestCode.equals("contactInfoSelect")) {
            // The size check guards against the recorded row having been removed while the dialog
            // was open.
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }
        } else if (requestCode.equals("cusResource")) {
            // No rebuild is needed here; the title view keeps the choice, and the save step reads
            // it back with getSelectType.
            xiansuo_from.setSelectType(new SelectType(label, value));
        }

    }

    /**
     * Filled by xiansuoTypeSuccess; entries are appended and never cleared.
     */
    private List<AssetTypeList> XiansuoTypelist = new ArrayList<AssetTypeList>();

    /**
     * 线索类型列表
     */
    private void getXianSuoTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request().loadDataPost(HttpConfig.CRM_CLUE_TYPE_LIST, XianSuoTypeResponse.class, params, new Request.OnNetWorkListener<XianSuoTypeResponse>() {
            @Override
            public void onSuccess(XianSuoTypeResponse object) {
                xiansuoTypeSuccess(object);
            }

            @Override
            public void onError() {
                // Errors go through the same handler with null, which then adds nothing to the
                // type list.
                xiansuoTypeSuccess(null);
            }
        });
    }

    /**
     * Only a non-null, valid reply adds entries; a null or invalid one leaves the type list as it
     * was.
     */
    private void xiansuoTypeSuccess(XianSuoTypeResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Each entry is stored as a key/value pair, with the type id as the key and the type
                // name as the value.
                for (int i = 0; i < object.getCrmClueTypeList().size(); i++) {
                    AssetTypeList select = new AssetTypeList();
                    select.setKey(object.getCrmClueTypeList().get(i).getClueTypeId());
                    select.setValue(object.getCrmClueTypeList().get(i).getTypeName());
                    XiansuoTypelist.add(select);
                }
                // The response object wraps the same list that the loop just filled.
                AssetTypeListResponse assetTypeListResponse = new AssetTypeListResponse();
                assetTypeListResponse.setDictList(XiansuoTypelist);
            }
        }
    }


}
