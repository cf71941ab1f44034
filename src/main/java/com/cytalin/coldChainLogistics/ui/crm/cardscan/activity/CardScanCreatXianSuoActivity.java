/*
 * Builds a form for creating a sales lead from a scanned business card, passed in as the
 * serializable "model" extra, and posts it to the CRM lead endpoint. onCreate resets the shared
 * participant map, builds the static views, then requests the contact-category list; only a valid
 * reply fills the form from the card and builds the contact rows. Contact and address rows are
 * redrawn from contactInfoList and addressInfoList, and each row callback edits those lists and
 * redraws. Other screens and dialogs report back through onActivityResult, by request code, and
 * categoryItemCallBack, by string code. Saving checks name and phone, nests every section into one
 * Gson JSON string and finishes the screen on a valid reply.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.TongYeCompeteActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.BusinessCardModel;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.Cardmodel;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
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
 * 名片扫描后新增线索
 */
public class CardScanCreatXianSuoActivity extends BaseActivity implements View.OnClickListener, CrmSelectCategoryDialog.CategoryListener {
    /**
     * Both containers are looked up again on every redraw in contactInfo and addressInfo, so they
     * are only valid after the first redraw.
     */
    private LinearLayout contactInfo, addressInfo;
    /**
     * Holds the most recently opened category dialog; each opener replaces it, and the result
     * arrives in categoryItemCallBack.
     */
    private CrmSelectCategoryDialog dialog;
    private CrmTitleView xiansuo_from, xiansuo_type, join_user;
    private EditText mDepartment, mNickname, mTitle, mRemark, mCusName, mCusPhone, cusunit;
    private CrmAddImgShowView addImgShowView;
    private CrmAddFileView addfile;
    /**
     * One model per address row, in the same order as the row views; initView seeds it with a
     * single row flagged true, and saving sends one address entry per model.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<>();
    /**
     * Stays empty until the category list loads, so a save before that reply sends an empty
     * crmClueContactType list.
     */
    private List<ContactInfoModel> contactInfoList = new ArrayList<>();
    /**
     * The initial instance is replaced in onCreate by the "model" extra, which initdata reads.
     */
    private BusinessCardModel cardModel = new BusinessCardModel();
    /**
     * Null until request 1012 returns a choice.
     */
    private SelectType selectType;
    /**
     * Replaced only by a valid server reply with a non-null map; initdata iterates its map.
     */
    private CrmCategoryListModel Categorylistmodel = new CrmCategoryListModel();
    /**
     * Card values matched to category labels in initdata, then turned into contactInfoList rows;
     * it is appended to and never cleared.
     */
    private List<Cardmodel> cardmodelList = new ArrayList<>();
    /**
     * Static and keyed by node id, with each Node's data cast to Memberlist; this class only
     * clears and reads it, in onCreate, the 1003 result and the save.
     */
    public static Map<String, Node> cyrMap;  //选择参与人map
    /**
     * Index of the contact row whose type picker was opened last, read back in
     * categoryItemCallBack.
     */
    int contactInfoPosition = 0;
    /**
     * Index of the address row whose location picker was opened last, read back for result 1010.
     */
    int addressInfoPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ordering matters: cardModel is set before getCategoryList starts the request whose
        // callback reads it, and initView creates the views that callback fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cardscan_xiansuo);
        setImmergeState();
        // Because the map is static it outlives this screen, so it is emptied here to keep earlier
        // participant picks from reaching this lead.
        if (cyrMap == null) {
            cyrMap = new HashMap<>();
        } else {
            cyrMap.clear();
        }
        cardModel = (BusinessCardModel) getIntent().getSerializableExtra("model");
        initView();
        onClickListener();
        getCategoryList();
    }

    /**
     * Registers only the attachment and camera buttons; the title views get their listeners in
     * initView.
     */
    private void onClickListener() {
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
    }

    /**
     * Finds the form views, sets the leader to the current user's name and id, and draws the
     * single default address row. Contact rows are drawn later, after the category reply.
     */
    private void initView() {
        setActionBarTitle("新增线索");
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        mCusName = (EditText) findViewById(R.id.cusName);
        mCusPhone = (EditText) findViewById(R.id.cusPhone);
        cusunit = (EditText) findViewById(R.id.cusunit);
        mNickname = (EditText) findViewById(R.id.nickname);
        mDepartment = (EditText) findViewById(R.id.department);
        mTitle = (EditText) findViewById(R.id.mtitle);
        xiansuo_type = (CrmTitleView) findViewById(R.id.xiansuo_type);
        CrmTitleView leader = (CrmTitleView) findViewById(R.id.leader);
        leader.setSelectType(new SelectType(InstantMessageApplication.getInstance().getUserName(), InstantMessageApplication.getInstance().getUserId_2()));
        join_user = (CrmTitleView) findViewById(R.id.join_user);
        join_user.setOnClickListener(this);
        mRemark = (EditText) findViewById(R.id.remark);
        xiansuo_from = (CrmTitleView) findViewById(R.id.xiansuo_from);
        xiansuo_from.setOnClickListener(this);
        xiansuo_type.setOnClickListener(this);
        addressInfoList.clear();
        addressInfoList.add(new AddressInfoModel(true));
        addressInfo();
    }

    private void getCategoryList() {
        // The shared base parameters get otherTypeName "crm_contact_info", the same category type
        // the contact-row picker dialog uses.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("otherTypeName", "crm_contact_info");
        new Request<CrmCategoryListModel>().loadDataPost(HttpConfig.CRM_CATEGORY_LIST, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>() {
            @Override
            public void onSuccess(CrmCategoryListModel object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error goes through the same path as a null reply, so both show the
                // same error toast.
                success(null);
            }
        });
    }

    /**
     * If the reply is missing or invalid, a toast is shown, initdata never runs, and the card
     * fields and contact rows stay empty. A valid reply with a null map does nothing and shows no
     * toast.
     */
    private void success(CrmCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.map != null) {
                    Categorylistmodel = object;
                    initdata();
                }
            } else {
                ToastUtil.getInstance(this).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance(this).show("数据请求错误");
        }
    }

    /**
     * Copies name, mobile, company and position from the card, then walks the category entries in
     * server order. Only five fixed labels (company phone, email, fax, website, zip code) match,
     * each with a fixed type code "1" to "5"; other labels are skipped, and a repeated label gives
     * a repeated row. Example: labels [email, other, website] give rows email "2" then website
     * "4".
     */
    private void initdata() {
        mCusName.setText(cardModel.getName());
        mCusPhone.setText(cardModel.getMobile());
        cusunit.setText(cardModel.getCompany());
        mTitle.setText(cardModel.getPosition());
        for (int i = 0; i < Categorylistmodel.map.size(); i++) {
            if ("企业电话".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel mcrdtemp = new Cardmodel();
                mcrdtemp.setName("企业电话");
                mcrdtemp.setContent(cardModel.getTele());
                mcrdtemp.setType("1");
                cardmodelList.add(mcrdtemp);
            } else if ("企业邮箱".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel mcrdtemp = new Cardmodel();
                mcrdtemp.setName("企业邮箱");
                mcrdtemp.setContent(cardModel.getEmail());
                mcrdtemp.setType("2");
                cardmodelList.add(mcrdtemp);
            } else if ("企业传真".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel mcrdtemp = new Cardmodel();
                mcrdtemp.setName("企业传真");
                mcrdtemp.setContent(cardModel.getFax());
                mcrdtemp.setType("3");
                cardmodelList.add(mcrdtemp);
            } else if ("网址".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel mcrdtemp = new Cardmodel();
                mcrdtemp.setName("网址");
                mcrdtemp.setContent(cardModel.getWebsite());
                mcrdtemp.setType("4");
                cardmodelList.add(mcrdtemp);
            } else if ("邮编".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel mcrdtemp = new Cardmodel();
                mcrdtemp.setName("邮编");
                mcrdtemp.setContent(cardModel.getZipcode());
                mcrdtemp.setType("5");
                cardmodelList.add(mcrdtemp);
            }
        }
        // Only the first row gets the true flag passed to the row view's setLefticon. When no
        // label matched, one empty company-phone row with type "1" is created so the section is
        // never blank.
        if (cardmodelList.size() > 0) {
            for (int i = 0; i < cardmodelList.size(); i++) {
                Cardmodel mcrdtemp1 = cardmodelList.get(i);
                if (i == 0) {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(true, new SelectType(mcrdtemp1.getName(), mcrdtemp1.getType()));
                    contactInfoModel.setEditContent(mcrdtemp1.getContent());
                    contactInfoList.add(contactInfoModel);
                } else {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(false, new SelectType(mcrdtemp1.getName(), mcrdtemp1.getType()));
                    contactInfoModel.setEditContent(mcrdtemp1.getContent());
                    contactInfoList.add(contactInfoModel);
                }
            }
        } else {
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        }
        contactInfo();
    }

    /**
     * Redraws every contact row from contactInfoList after removing all old views. Rebuilding
     * keeps row indices and captured models matched to the list after an add or delete. Typed text
     * survives a redraw because afterTextChanged stores it in the model and the redraw restores
     * any non-empty content.
     */
    public void contactInfo() {
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            ContactInfoModel infoModel = contactInfoList.get(x);
            CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            // The hint is the type label prefixed with a prompt to enter it, so changing a row's
            // type also changes its hint.
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());
            if (!TextUtils.isEmpty(infoModel.getEditContent())) {
                view.setEditContent(infoModel.getEditContent());
            }
            // Captured for select(); stays correct because any add or delete redraws and captures
            // fresh indices.
            final int i = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // A new row always starts as a company-phone row, code "1", with the false
                    // flag, and is appended after the existing rows.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Removes this row's view and model, then rebuilds the remaining rows.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // The index must be stored before the dialog opens, because the dialog reply
                    // only carries the code "contactInfoSelect", not the row.
                    contactInfoPosition = i;
                    dialog = new CrmSelectCategoryDialog(CardScanCreatXianSuoActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(CardScanCreatXianSuoActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Writes each edit straight into the model, which both the save and the next
                    // redraw read.
                    infoModel.setEditContent(editContent);
                }
            });
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(linearParams);
            contactInfo.addView(view);
        }
    }

    /**
     * Redraws the address rows the same way as the contact rows, one CrmAddressInfoView per model,
     * with street text restored from the model.
     */
    public void addressInfo() {
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            AddressInfoModel addressInfoModel = addressInfoList.get(x);
            CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            view.setStreet(addressInfoModel.getStreet());
            // A row with no region chosen yet shows a prompt to pick province, city and district
            // instead of an empty label.
            if (!TextUtils.isEmpty(addressInfoModel.getAddress())) {
                view.setText(addressInfoModel.getAddress());
            } else {
                view.setText("请选择省/市/区");

            }
            final int i = x;
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // New address rows use the no-argument model and are appended at the end.
                    addressInfoList.add(new AddressInfoModel());
                    addressInfo();
                }

                @Override
                public void delete() {
                    // Removes this row's model from the list and redraws; remove(Object) drops the
                    // first element equal to the captured model.
                    addressInfo.removeView(view);
                    addressInfoList.remove(addressInfoModel);
                    addressInfo();
                }

                @Override
                public void selectAddress() {
                    // Region picks update the captured model's text and province, city and
                    // district ids, and set the row text directly without a full redraw.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(CardScanCreatXianSuoActivity.this, "");
                    addressDialog.setCrmAddressSelectListener(new CrmThreeAddressDialog.CrmAddressSelectListener() {
                        @Override
                        public void callback(String string, String provinceId, String cityId, String districtId) {
                            addressInfoModel.setAddress(string);
                            addressInfoModel.setProvinceId(provinceId);
                            addressInfoModel.setCityId(cityId);
                            addressInfoModel.setDistrictId(districtId);
                            view.setText(string);
                        }
                    });
                    addressDialog.show();
                }

                @Override
                public void location() {
                    // The row index is stored because result 1010 reports only the picked place,
                    // which is then written into the row at this index.
                    addressInfoPosition = i;
                    startActivityForResult(new Intent(CardScanCreatXianSuoActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String street) {
                    // Keeps the street in the model so redraws and the save see the edited text.
                    addressInfoModel.setStreet(street);
                }


            });
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(linearParams);
            addressInfo.addView(view);
        }
    }


    @Override
    public void onClick(View v) {
        // Back finishes without saving. The source picker replies through categoryItemCallBack
        // with "cusResource". The lead-type screen gets the current selection and returns through
        // request 1012, and the participant picker returns through request 1003.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                //保存
                setContactDataSave();
                break;
            case R.id.xiansuo_from:
                dialog = new CrmSelectCategoryDialog(this, "crm_customer_src", "cusResource");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xiansuo_type:
                // dataType "22" and the current selectType are passed to CommonSelectActivity, so
                // it can open with the previous choice.
                startActivityForResult(new Intent(this, CommonSelectActivity.class).putExtra("dataType", "22").putExtra("selecttype", selectType), IntentRequestCode.INTENT_REQUEST_1012);
                break;
            case R.id.attachment:
                // File and image picking are handed to the views, which come back through requests
                // 1009 and REQUESTCODE_FROM_IMAGE_LIST.
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
            case R.id.jzds:
                startActivityForResult(new Intent(this, TongYeCompeteActivity.class), IntentRequestCode.INTENT_REQUEST_1001);
                break;
            case R.id.join_user:
                //跳转到联系人页面
                Intent clueJoinUserIntent = new Intent(this, Contacts_Activity.class);
                Bundle clueJoinUserBundle = new Bundle();
                // The bundle's paramKey "add_crm_xiansuo_joinuser" is handed to Contacts_Activity;
                // on return the picks are read from cyrMap, not from the result intent.
                clueJoinUserBundle.putString("paramKey", "add_crm_xiansuo_joinuser");
                clueJoinUserIntent.putExtra("bundle", clueJoinUserBundle);
                startActivityForResult(clueJoinUserIntent, IntentRequestCode.INTENT_REQUEST_1003);
                break;
            case R.id.sex:
                dialog = new CrmSelectCategoryDialog(this, "crm_sex", "sex");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.role:
                dialog = new CrmSelectCategoryDialog(this, "crm_role_relation", "role");
                dialog.setCategoryListener(this);
                dialog.show();

                break;
            case R.id.intimacy:
                dialog = new CrmSelectCategoryDialog(this, "crm_intimacy", "mIntimacy");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location result: the stored index is bounds-checked because the row may have been
        // deleted meanwhile. The place name becomes the street, and longitude and latitude are
        // kept as strings by concatenating them with "". Province, city and district ids are left
        // unchanged.
        if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                if (addressInfoList.size() > addressInfoPosition) {
                    if (poiInfo != null) {
                        AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                        model.setStreet(poiInfo.name);
                        model.setLng(poiInfo.location.longitude + "");
                        model.setLat(poiInfo.location.latitude + "");
                        addressInfo();
                    }
                }
            }
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) { //图片选择成功
            // Both picker results are passed straight to the views that started them; the file
            // view also receives the request code.
            addImgShowView.selectImageCallBack(data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1012 && resultCode == RESULT_OK) {
            // Kept and passed back as the "selecttype" extra the next time request 1012 is
            // started, and shown in xiansuo_type, whose pick saving reads.
            selectType = (SelectType) data.getSerializableExtra("selecttype");
            xiansuo_type.setSelectType(selectType);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1003 && resultCode == RESULT_OK) { //联系人选择
            // Joins every picked participant's real name and node id, each prefixed with a comma.
            // Example: ids a and b give ",a,b", and cutting after the first comma leaves "a,b".
            // Names and ids come from the same loop, so their order matches. An empty map leaves
            // both empty and skips the cut.
            String mUserId = "", mUserNames = "";
            for (String nodeId : cyrMap.keySet()) {
                Node node = cyrMap.get(nodeId);
                Memberlist mem = (Memberlist) node.getData();
                mUserNames = mUserNames + "," + mem.getRealName();
                mUserId = mUserId + "," + nodeId;
            }
            if (!StringUtils.isEmpty(mUserId)) {
                mUserId = mUserId.substring(mUserId.indexOf(",") + 1);
            }
            if (!StringUtils.isEmpty(mUserNames)) {
                mUserNames = mUserNames.substring(mUserNames.indexOf(",") + 1);
            }
            join_user.setSelectType(new SelectType(mUserNames, mUserId));
        }
    }

    /**
     * Sends only when both contact name and phone are non-empty, checking the name first so its
     * toast shows first. The JSON holds the crmClue fields map plus address, contact-type,
     * lead-type, owner, file and image sections, and goes in the "item" parameter alongside the
     * base parameters passed to getorganid.
     */
    private void setContactDataSave() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        Map<String, String> crmClueMap = new HashMap<String, String>();
        String contactName = mCusName.getText().toString();
        if (!TextUtils.isEmpty(contactName)) {
            String tel = mCusPhone.getText().toString();
            if (!TextUtils.isEmpty(tel)) {
                crmClueMap.put("contactName", contactName);
                crmClueMap.put("tel", tel);
                crmClueMap.put("customerName", cusunit.getText().toString());
                crmClueMap.put("contactAlias", mNickname.getText().toString());
                crmClueMap.put("dept", mDepartment.getText().toString());
                crmClueMap.put("title", mTitle.getText().toString());
                crmClueMap.put("remark", mRemark.getText().toString());
                // The source is sent only after one is picked; any exception from reading its
                // value is printed and the save continues without "src".
                if (xiansuo_from.getSelectType() != null) {
                    try {
                        crmClueMap.put("src", xiansuo_from.getSelectType().getLabelValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonMap.put("crmClue", crmClueMap);
                //处理地址
                List<Map<String, String>> crmClueAddressList = new ArrayList<Map<String, String>>();
                // Every address row is sent, including an untouched default row whose region ids,
                // street and coordinates were never set.
                if (addressInfoList != null && addressInfoList.size() > 0) {
                    for (int i = 0; i < addressInfoList.size(); i++) {
                        Map<String, String> crmClueAddressMap = new HashMap<String, String>();
                        AddressInfoModel model = addressInfoList.get(i);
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
                //处理联系类型
                List<Map<String, String>> crmClueContactTypeList = new ArrayList<Map<String, String>>();
                if (contactInfoList != null && contactInfoList.size() > 0) {
                    for (ContactInfoModel contactType : contactInfoList) {
                        Map<String, String> crmContactTypeMap = new HashMap<String, String>();
                        // contactType is the row's label value: a fixed code "1" to "5" for rows
                        // built from the card, or the value the category dialog returned.
                        crmContactTypeMap.put("contactType", contactType.getSelectType().getLabelValue());
                        crmContactTypeMap.put("contactDesc", contactType.getEditContent());
                        crmClueContactTypeList.add(crmContactTypeMap);
                    }
                }
                jsonMap.put("crmClueContactType", crmClueContactTypeList);
                //处理线索类型
                Map<String, String> crmClueTypeClueMap = new HashMap<String, String>();
                // With no lead type chosen, an empty crmClueTypeClue object is still sent.
                if (xiansuo_type.getSelectType() != null) {
                    crmClueTypeClueMap.put("clueTypeId", xiansuo_type.getSelectType().getLabelValue());
                }
                jsonMap.put("crmClueTypeClue", crmClueTypeClueMap);
                //处理参与人
                List<Map<String, String>> clueOwnerList = new ArrayList<Map<String, String>>();
                // Owners use each Memberlist's memberId, while the join_user display uses the
                // map's node-id keys.
                for (Node node : cyrMap.values()) {
                    Map<String, String> clueOwnerMap = new HashMap<String, String>();
                    clueOwnerMap.put("participant", ((Memberlist) node.getData()).getMemberId());
                    clueOwnerList.add(clueOwnerMap);
                }
                jsonMap.put("crmClueOwner", clueOwnerList);
                //处理文件
                List<Map<String, String>> appUploadFileList = new ArrayList<Map<String, String>>();
                // Only metadata (id, name, size) for files already held by the views is sent; the
                // content itself is not part of this request.
                List<FileList> uploadFiles = addfile.getAllData();
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    for (int i = 0; i < uploadFiles.size(); i++) {
                        Map<String, String> fileMap = new HashMap<String, String>();
                        FileList fileList = uploadFiles.get(i);
                        fileMap.put("fileId", fileList.getFileId());
                        fileMap.put("fileName", fileList.getFileName());
                        fileMap.put("fileSize", fileList.getFileSize());
                        appUploadFileList.add(fileMap);
                    }
                }
                jsonMap.put("appUploadFile", appUploadFileList);
                List<Map<String, String>> appUploadImgList = new ArrayList<Map<String, String>>();
                //处理图片
                List<UploadFile> uploadImages = addImgShowView.getAllData();
                if (uploadImages != null && uploadImages.size() > 0) {
                    for (int i = 0; i < uploadImages.size(); i++) {
                        Map<String, String> imgMap = new HashMap<String, String>();
                        UploadFile uploadFile = uploadImages.get(i);
                        imgMap.put("fileId", uploadFile.getFileId());
                        imgMap.put("fileName", uploadFile.getFileName());
                        imgMap.put("fileSize", uploadFile.getFileSize());
                        appUploadImgList.add(imgMap);
                    }
                }
                jsonMap.put("appUploadImg", appUploadImgList);
                Gson gson = new Gson();
                // The whole nested map is sent as one JSON string parameter.
                String item = gson.toJson(jsonMap);
                params.put("item", item);
                new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_NEW_XIANSUO, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        // Only a valid response closes the screen. Any other response shows an
                        // error and leaves the form open for another save.
                        if (object != null) {
                            if (object.isVaild()) {
                                ToastUtil.getInstance(CardScanCreatXianSuoActivity.this).show("添加成功");
                                // Other screens listening on EventBus for
                                // "update_crm_xiansuo_list" are notified before this screen
                                // closes.
                                EventBus.getDefault().post(new EventBusObject("update_crm_xiansuo_list"));
                                finish();
                            } else {
                                ToastUtil.getInstance(CardScanCreatXianSuoActivity.this).show("数据请求错误");
                            }
                        } else {
                            ToastUtil.getInstance(CardScanCreatXianSuoActivity.this).show("数据请求错误");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(CardScanCreatXianSuoActivity.this).show("数据请求错误");
                    }
                });
            } else {
                ToastUtil.getInstance(this).show("请输入客户手机号");
            }
        } else {
            ToastUtil.getInstance(this).show("请输入客户姓名");
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        if (requestCode.equals("contactInfoSelect")) {
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                ContactInfoModel contactInfoModel = contactInfoList.get(contactInfoPosition);
                contactInfoModel.setSelectType(new SelectType(label, value));
                contactInfo();
            }
        } else if (requestCode.equals("cusResource")) {
            xiansuo_from.setSelectType(new SelectType(label, value));
        }

    }
}
