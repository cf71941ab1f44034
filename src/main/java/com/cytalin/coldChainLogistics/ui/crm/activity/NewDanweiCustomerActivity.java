/*
 * Form screen that creates a new organisation customer or, when a DanweiItemModel arrives in the
 * "model" extra, edits an existing one, then posts the whole record to the server as one JSON
 * string. onCreate fills in-memory lists (contact ways, addresses, products, competitors, social
 * resources and contact people), and each list is drawn by a method that clears its container and
 * rebuilds one row per entry. Row callbacks write edits straight back into those model objects.
 * Pickers (category dialogs, the region dialog and several sub-activities) report back through
 * categoryItemCallBack and onActivityResult, which update the lists and redraw them. A new or
 * renamed customer goes through checkCustomer before setDanweiDataSave turns the lists into maps,
 * serialises them with Gson and posts them.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ContactListActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.view.CrmCustPoolContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.CompeteEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCheckNameModel;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.ZhuYingProductEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddFileView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddImgShowView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for its own views and as the listener for every
 * CrmSelectCategoryDialog it opens. Each dialog is built with a string code, and
 * categoryItemCallBack uses that code to route the chosen label and value back to the matching
 * field.
 */
public class NewDanweiCustomerActivity extends BaseActivity implements View.OnClickListener, CrmSelectCategoryDialog.CategoryListener {
    private CrmAddFileView addfile;
    /**
     * Each of these title views holds a SelectType pair: the label is shown to the user, and
     * setDanweiDataSave sends the value through getLabelValue. zycp, jzds and shzy instead show
     * the first entry of their lists as text with an empty value.
     */
    private CrmTitleView cusCategory, cusStatus, cusResource, cusTrade, join_user, guimo, xingzhi, qinmidu, xinyongdu, jingzhengdu, zycp, jzds, shzy, leader;
    private CrmAddImgShowView addImgShowView;
    private LinearLayout addressInfo, contactInfo, competeLL, zhuyinLL, resourceLL, show_more;
    private EditText beizhu, cusNameEdit, contactName, contactPhone;
    private TextView moreText;
    /**
     * Backing lists for the dynamic rows. The row views keep no data of their own, so these lists
     * are what a redraw restores and what saving reads.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<AddressInfoModel>();
    private List<ContactInfoModel> contactInfoList = new ArrayList<ContactInfoModel>();
    /**
     * Contact people shown under contactInfoLL. An entry flagged "currentView" is mirrored into
     * the contactName and contactPhone fields when drawn. For a new customer, the list is sent as
     * crmContactTempVOList.
     */
    private List<ContactItemModel> lianxirenList = new ArrayList<ContactItemModel>();
    /**
     * Reassigned on every picker click. It only keeps a handle to the last dialog opened, and
     * results arrive through categoryItemCallBack.
     */
    private CrmSelectCategoryDialog dialog;
    /**
     * Null means create mode. Non-null means edit mode: initData pre-fills the form from it, its
     * crmCustomer.id is sent back on save, and its customerName is used to decide whether the name
     * check is needed.
     */
    private DanweiItemModel m;
    private LinearLayout genjinroot;
    /**
     * Index into contactInfoList of the row whose type picker is open. It is stored before the
     * dialog opens because the dialog callback carries no row reference, only the
     * "contactInfoSelect" code.
     */
    private int contactInfoPosition = 0;
    /**
     * Index into addressInfoList of the row that launched the map location screen. The
     * INTENT_REQUEST_1010 result uses it to find the model to update, after checking it is still
     * within the list size.
     */
    private int addressInfoPosition = 0;
    private KeyboardListenRelativeLayout relativelayout;
    private View basicDisplay, gengduoRoot;
    private ImageView addCusAddContactFromMobile;
    private LinearLayout contactAddLL, linear_add_cus_lianxiren, linear_cus_type;
    /**
     * Customer category passed in by the caller. When present, initView preselects it in
     * cusCategory, so a new customer can be saved without opening the category picker.
     */
    private String customerTypeId;
    private String customerTypeName;
    /**
     * Request codes for the sub-activities started here. Any RESULT_OK whose request code matches
     * none of the named branches in onActivityResult is treated as a return from editing a contact
     * row, with the request code being that row's index.
     */
    private static int ZHUYIN_PRODUCT = 1000;
    private static int COMPETE_DUISHOU = 1001;
    private static int SHEHUI_RESOURCE = 1002;
    private static int CUSTOMER_JOIN_USER = 1003;
    private static int CUSTOMER_ADD_CONTACT = 1004;//客户联系人中从已有联系人中添加联系人
    private static int CUSTOMER_ADD_CONTACT_FROM_MOBILE = 1005;//客户联系人从手机添加联系人
    /**
     * Static and shared outside this instance: onCreate empties or creates it, and the
     * CUSTOMER_JOIN_USER result reads it. It is keyed by member id, and each Node's data must be a
     * Memberlist, because the result handler casts it.
     */
    public static Map<String, Node> customerJoinUser; //从通讯录选中的用户
    /**
     * These three lists are passed whole to their editor activities and replaced whole by what
     * those activities return, so the references can change after onActivityResult.
     */
    private List<ZhuYingProductEntity> zhuYingProductEntities = new ArrayList<ZhuYingProductEntity>();
    private List<CompeteEntity> competeEntities = new ArrayList<CompeteEntity>();
    private List<SocietyResourceEntity> resourceEntityArrayList = new ArrayList<SocietyResourceEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The type extras are read before initView because initView preselects
        // the category from them. initView clears the contact and address lists before initData or
        // the defaults fill them. The click listeners are attached only after the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_danwei_customer);
        customerTypeId = getIntent().getStringExtra("customerTypeId");
        customerTypeName = getIntent().getStringExtra("customerTypeName");
        setImmergeState();
        // The map is static, so selections from an earlier screen would survive. It is emptied
        // here so the participant result only ever reflects picks made from this screen.
        if (customerJoinUser != null) {
            customerJoinUser.clear();
        } else {
            customerJoinUser = new HashMap<String, Node>();
        }
        m = (DanweiItemModel) getIntent().getSerializableExtra("model");
        initView();
        // Create mode seeds one primary contact row of type "企业电话" with value "1" and one empty
        // primary address row, so each section starts with an editable row.
        if (m != null) {
            initData();
        } else {
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
            contactInfo();
            addressInfoList.add(new AddressInfoModel(true));
            addressInfo();
            // Only new customers get a default owner: the current user's real name as the label
            // and getUserId_2 as the value.
            leader.setSelectType(new SelectType(InstantMessageApplication.getInstance().getRealName(), InstantMessageApplication.getInstance().getUserId_2()));//负责人
        }
        onclickedLinstener();
        // Helper that adjusts layout when the soft keyboard appears. It is run last, after the
        // content view and all listeners are in place.
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    /**
     * Pre-fills the form from m for editing. The category row, the quick contact entry, the "more"
     * toggle and the add-contact row are hidden, and the extended sections are shown at once. The
     * crmOgranContact, crmOrganCustomerAddr, crmProduct, crmTradeCompetition,
     * crmOrganRelationship, fileList and imgList lists are read without null checks, so the model
     * must carry them, even if empty.
     */
    private void initData() {
        linear_cus_type.setVisibility(View.GONE);
        gengduoRoot.setVisibility(View.VISIBLE);
        basicDisplay.setVisibility(View.VISIBLE);
        contactAddLL.setVisibility(View.GONE);
        show_more.setVisibility(View.GONE);
        genjinroot.setVisibility(View.GONE);
        linear_add_cus_lianxiren.setVisibility(View.GONE);
        //basic Info 基本信息
        cusNameEdit.setText(m.crmCustomer.customerName);
        cusStatus.setSelectType(new SelectType(m.crmCustomer.customerStateLabel, m.crmCustomer.customerState));
        cusResource.setSelectType(new SelectType(m.crmCustomer.customerSrcLabel, m.crmCustomer.customerSrc));
        cusTrade.setSelectType(new SelectType(m.crmCustomer.industryLabel, m.crmCustomer.industry));
        guimo.setSelectType(new SelectType(m.crmCustomer.scaleLabel, m.crmCustomer.scale));
        xingzhi.setSelectType(new SelectType(m.crmCustomer.natureLabel, m.crmCustomer.nature));
        qinmidu.setSelectType(new SelectType(m.crmCustomer.intimacyLabel, m.crmCustomer.intimacy));
        xinyongdu.setSelectType(new SelectType(m.crmCustomer.creditLabel, m.crmCustomer.credit));
        jingzhengdu.setSelectType(new SelectType(m.crmCustomer.competitivenessLabel, m.crmCustomer.competitiveness));
        // The first stored contact way becomes the primary row (true flag for setLefticon) and
        // later ones get false. With no stored entries, one default "企业电话" row is added so the
        // section is never empty.
        if (m.crmOgranContact.size() > 0) {
            for (int i = 0; i < m.crmOgranContact.size(); i++) {
                DanweiItemModel.CrmOgranContact contactType = m.crmOgranContact.get(i);
                if (i == 0) {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(true, new SelectType(contactType.contactTypeName, contactType.contactType));
                    contactInfoModel.setEditContent(contactType.contactDesc);
                    contactInfoList.add(contactInfoModel);
                } else {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(false, new SelectType(contactType.contactTypeName, contactType.contactType));
                    contactInfoModel.setEditContent(contactType.contactDesc);
                    contactInfoList.add(contactInfoModel);
                }
            }
        } else {
            //默认联系电话：企业电话
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        }
        contactInfo();
        // Addresses copy both the names used for display and the ids used for saving. Only the
        // ids, street and coordinates are sent back by setDanweiDataSave. An empty stored list
        // still yields one primary blank row.
        if (m.crmOrganCustomerAddr.size() > 0) {
            for (int i = 0; i < m.crmOrganCustomerAddr.size(); i++) {
                DanweiItemModel.CrmOrganCustomerAddr address = m.crmOrganCustomerAddr.get(i);
                if (i == 0) {
                    AddressInfoModel addressInfoModel = new AddressInfoModel(true);
                    addressInfoModel.setLat(address.lat);
                    addressInfoModel.setLng(address.lng);
                    addressInfoModel.setDistrict(address.districtName);
                    addressInfoModel.setDistrictId(address.district);
                    addressInfoModel.setCityId(address.city);
                    addressInfoModel.setCity(address.cityName);
                    addressInfoModel.setAddress(address.address);
                    addressInfoModel.setCustomerId(m.crmCustomer.id);
                    addressInfoModel.setProvince(address.provinceName);
                    addressInfoModel.setProvinceId(address.province);
                    addressInfoModel.setStreet(address.street);
                    addressInfoList.add(addressInfoModel);
                } else {
                    AddressInfoModel addressInfoModel = new AddressInfoModel(false);
                    addressInfoModel.setLat(address.lat);
                    addressInfoModel.setLng(address.lng);
                    addressInfoModel.setDistrict(address.districtName);
                    addressInfoModel.setDistrictId(address.district);
                    addressInfoModel.setCityId(address.city);
                    addressInfoModel.setCity(address.cityName);
                    addressInfoModel.setAddress(address.address);
                    addressInfoModel.setCustomerId(m.crmCustomer.id);
                    addressInfoModel.setProvince(address.provinceName);
                    addressInfoModel.setProvinceId(address.province);
                    addressInfoModel.setStreet(address.street);
                    addressInfoList.add(addressInfoModel);
                }
            }
        } else {
            addressInfoList.add(new AddressInfoModel(true));
        }
        addressInfo();
        //zhuying product 主要产品
        for (int i = 0; i < m.crmProduct.size(); i++) {
            DanweiItemModel.CrmProduct crmProduct = m.crmProduct.get(i);
            if (i == 0) {
                ZhuYingProductEntity zhuYingProductEntity = new ZhuYingProductEntity(true);
                zhuYingProductEntity.setProductName(crmProduct.productName);
                zhuYingProductEntity.setProductXinghao(crmProduct.unit);
                zhuYingProductEntity.setDesc(crmProduct.marketForce);
                zhuYingProductEntities.add(zhuYingProductEntity);
            } else {
                ZhuYingProductEntity zhuYingProductEntity = new ZhuYingProductEntity(false);
                zhuYingProductEntity.setProductName(crmProduct.productName);
                zhuYingProductEntity.setProductXinghao(crmProduct.unit);
                zhuYingProductEntity.setDesc(crmProduct.marketForce);
                zhuYingProductEntities.add(zhuYingProductEntity);
            }
        }
        setZhuYinProductData();
        // JingZhengDuiShou 同业竞争
        for (int i = 0; i < m.crmTradeCompetition.size(); i++) {
            DanweiItemModel.CrmTradeCompetition competition = m.crmTradeCompetition.get(i);
            if (i == 0) {
                CompeteEntity competeEntity = new CompeteEntity(true);
                competeEntity.setName(competition.name);
                competeEntity.setAdvantage(competition.advantage);
                competeEntity.setDisadvantaged(competition.inferiority);
                competeEntities.add(competeEntity);
            } else {
                CompeteEntity competeEntity = new CompeteEntity(false);
                competeEntity.setName(competition.name);
                competeEntity.setAdvantage(competition.advantage);
                competeEntity.setDisadvantaged(competition.inferiority);
                competeEntities.add(competeEntity);
            }
        }
        setCompeteData();
        //SheHuiZiYuan 社会资源
        for (int i = 0; i < m.crmOrganRelationship.size(); i++) {
            DanweiItemModel.CrmOrganRelationship crmOrganRelationship = m.crmOrganRelationship.get(i);
            if (i == 0) {
                SocietyResourceEntity resourceEntity = new SocietyResourceEntity(true);
                resourceEntity.setName(crmOrganRelationship.customerName);
                resourceEntity.setRelationShip(crmOrganRelationship.relationshp);
                resourceEntity.setPhone(crmOrganRelationship.tel);
                resourceEntity.setDiscription(crmOrganRelationship.description);
                resourceEntityArrayList.add(resourceEntity);
            } else {
                SocietyResourceEntity resourceEntity = new SocietyResourceEntity(false);
                resourceEntity.setName(crmOrganRelationship.customerName);
                resourceEntity.setRelationShip(crmOrganRelationship.relationshp);
                resourceEntity.setPhone(crmOrganRelationship.tel);
                resourceEntity.setDiscription(crmOrganRelationship.description);
                resourceEntityArrayList.add(resourceEntity);
            }
        }
        setSheHuiResourceData();
        // Existing attachments are re-added to the file view with their server file ids. Saving
        // reads them back through getAllData, so untouched attachments are sent again.
        for (DanweiItemModel.UploadFileInfo fileInfo : m.fileList) {
            FileList file = new FileList();
            file.setFileId(fileInfo.fileId);
            file.setFileName(fileInfo.fileName);
            file.setFileSize(fileInfo.fileSize);
            addfile.addFile(file);
        }
        for (DanweiItemModel.UploadImageInfo imgInfo : m.imgList) {
            UploadFile img = new UploadFile();
            img.setFileId(imgInfo.fileId);
            img.setFileName(imgInfo.fileName);
            img.setFileSize(imgInfo.fileSize);
            // Stored images get a display path made by appending the file id to CRM_APP_SHOWIMG.
            // The id itself is what setDanweiDataSave sends.
            img.setFilePath(HttpConfig.CRM_APP_SHOWIMG + imgInfo.fileId);
            addImgShowView.addData(img);
        }
        beizhu.setText(m.crmCustomer.remark);
    }

    /**
     * Wires the title bar back icon and "保存" save text, the quick-action buttons and every picker
     * row to onClick. It also hooks keyboard visibility to the "more" toggle bar.
     */
    private void onclickedLinstener() {
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        addCusAddContactFromMobile.setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.contact).setOnClickListener(this);
        show_more.setOnClickListener(this);
        zycp.setOnClickListener(this);
        jzds.setOnClickListener(this);
        shzy.setOnClickListener(this);
        cusCategory.setOnClickListener(this);
        cusStatus.setOnClickListener(this);
        cusResource.setOnClickListener(this);
        cusTrade.setOnClickListener(this);
        join_user.setOnClickListener(this);
        guimo.setOnClickListener(this);
        xingzhi.setOnClickListener(this);
        qinmidu.setOnClickListener(this);
        xinyongdu.setOnClickListener(this);
        jingzhengdu.setOnClickListener(this);
        // While the soft keyboard is shown, the show_more bar is hidden, and it reappears when the
        // keyboard hides. This uses the KEYBOARD_STATE_* constants reported by the custom
        // RelativeLayout.
        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        show_more.setVisibility(View.GONE);

                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        show_more.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Binds all views and sets the create-mode layout: the extended sections are hidden until the
     * "more" toggle opens them. It runs before initData, which then shows them for edit mode.
     */
    private void initView() {
        setActionBarTitle("新增客户");
        relativelayout = (KeyboardListenRelativeLayout) findViewById(R.id.relativelayout);
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        addCusAddContactFromMobile = (ImageView) findViewById(R.id.arrow);
        contactName = (EditText) findViewById(R.id.contactName);
        contactPhone = (EditText) findViewById(R.id.contactPhone);
        linear_add_cus_lianxiren = (LinearLayout) findViewById(R.id.linear_add_cus_lianxiren);
        contactAddLL = (LinearLayout) findViewById(R.id.contactAddll);
        cusNameEdit = (EditText) findViewById(R.id.cus_name);
        basicDisplay = findViewById(R.id.basicDisplay);
        beizhu = (EditText) findViewById(R.id.beizhu);
        gengduoRoot = findViewById(R.id.gengduoRoot);
        genjinroot = (LinearLayout) findViewById(R.id.genjinroot);
        leader = (CrmTitleView) findViewById(R.id.leader);
        join_user = (CrmTitleView) findViewById(R.id.join_user);
        linear_cus_type = (LinearLayout) findViewById(R.id.linear_cus_type);
        cusCategory = (CrmTitleView) findViewById(R.id.cus_category);
        cusStatus = (CrmTitleView) findViewById(R.id.cusStatus);
        cusResource = (CrmTitleView) findViewById(R.id.cusResource);
        cusTrade = (CrmTitleView) findViewById(R.id.cusTrade);
        guimo = (CrmTitleView) findViewById(R.id.guimo);
        xingzhi = (CrmTitleView) findViewById(R.id.xingzhi);
        qinmidu = (CrmTitleView) findViewById(R.id.qinmidu);
        xinyongdu = (CrmTitleView) findViewById(R.id.xinyongdu);
        jingzhengdu = (CrmTitleView) findViewById(R.id.jingzhengdu);
        zhuyinLL = (LinearLayout) findViewById(R.id.zhuyinLL);
        competeLL = (LinearLayout) findViewById(R.id.competeLL);
        resourceLL = (LinearLayout) findViewById(R.id.resourceLL);
        show_more = (LinearLayout) findViewById(R.id.show_more);
        moreText = (TextView) findViewById(R.id.more_text);
        zycp = (CrmTitleView) findViewById(R.id.zycp);//主营产品
        jzds = (CrmTitleView) findViewById(R.id.jzds);//竞争对手
        shzy = (CrmTitleView) findViewById(R.id.shzy);//社会资源
        basicDisplay.setVisibility(View.GONE);
        gengduoRoot.setVisibility(View.GONE);
        // Clearing here makes sure the later seeding in onCreate or initData starts from empty
        // lists. Without it, rows could be duplicated if the lists already held entries.
        contactInfoList.clear();
        addressInfoList.clear();
        // Preselects the caller's category only when an id was passed. The label may be null if
        // only the id extra was given.
        if (!StringUtils.isEmpty(customerTypeId)) {
            cusCategory.setSelectType(new SelectType(customerTypeName, customerTypeId));
        }
    }

    /**
     * 联系方式
     */
    private void contactInfo() {
        // Redraws the contact-way rows from contactInfoList. It removes all child views first,
        // then builds one CrmContactInfoView per model, so calling it again after any list change
        // leaves exactly one row per entry. Example: two models produce two rows, and adding one
        // and calling again produces three, not five.
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            final int finalX = x;
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());
            if (!StringUtils.isEmpty(infoModel.getEditContent())) {
                view.setEditContent(infoModel.getEditContent());
            }
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // Adding appends a non-primary row of the default "企业电话" type and redraws the
                    // whole section. Text typed in other rows survives because afterTextChanged
                    // has already stored it in each model.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Delete removes the row view and its model directly without a redraw. The
                    // model is removed by identity, so other rows keep their objects.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                }

                @Override
                public void select() {
                    // The index is looked up at click time rather than taken from the loop
                    // counter, so it stays correct after earlier rows were deleted without a
                    // redraw.
                    contactInfoPosition = contactInfoList.indexOf(infoModel);
                    dialog = new CrmSelectCategoryDialog(NewDanweiCustomerActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(NewDanweiCustomerActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Each keystroke's text is stored in the model. setDanweiDataSave reads this
                    // stored text, not the view.
                    infoModel.setEditContent(editContent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfo.addView(view);
        }
    }

    /**
     * 地址
     */
    private void addressInfo() {
        // Redraws the address rows from addressInfoList with the same clear-then-rebuild pattern
        // as contactInfo. A row whose model has no address shows the "请选择省/市/区" prompt instead.
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            final int finalX = x;
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            view.setStreet(addressInfoModel.getStreet());
            if (!StringUtils.isEmpty(addressInfoModel.getAddress())) {
                view.setText(addressInfoModel.getAddress());
            } else {
                view.setText("请选择省/市/区");
            }
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // Appends a model built with the no-argument constructor, unlike the seeded
                    // rows, which pass a primary flag. Then the section is redrawn.
                    addressInfoList.add(new AddressInfoModel());
                    addressInfo();
                }

                @Override
                public void delete() {
                    addressInfo.removeView(view);
                    addressInfoList.remove(addressInfoModel);
                }

                @Override
                public void selectAddress() {
                    // The region dialog callback writes the address text and the province, city
                    // and district ids into this row's model and updates only this row's text. No
                    // redraw is needed. The name fields such as city name are not set here.
                    final CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(NewDanweiCustomerActivity.this, "");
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
                    // Remembers which row asked for a map location. The result returns through
                    // onActivityResult with INTENT_REQUEST_1010, which needs this index to find
                    // the model.
                    addressInfoPosition = addressInfoList.indexOf(addressInfoModel);
                    startActivityForResult(new Intent(NewDanweiCustomerActivity.this, CrmCustomerLocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String string) {
                    // Street text is stored as it is typed. An address row is only sent on save
                    // when this street is non-empty, whatever region was picked.
                    addressInfoModel.setStreet(string);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            addressInfo.addView(view);
        }
    }

    /**
     * 联系人
     */
    private void contactBottomInfo() {
        // Redraws the contact-person rows from lianxirenList. Any entry flagged "currentView" also
        // pushes its name and phone into the quick contactName and contactPhone fields, so those
        // fields and that entry stay in step.
        LinearLayout contactInfoLL = (LinearLayout) findViewById(R.id.contactInfoLL);
        contactInfoLL.removeAllViews();
        for (int x = 0; x < lianxirenList.size(); x++) {
            final int finalX = x;
            final ContactItemModel infoModel = lianxirenList.get(x);
            final CrmCustPoolContactInfoView view = new CrmCustPoolContactInfoView(this);
            view.setLeftName(infoModel.crmContact.contactName);
            view.setRightPhone(infoModel.crmContact.tel);
            if ("currentView".equals(infoModel.getFlagStr())) {
                /**
                 * 当联系人内容存在某条方式时,还是让当前的联系人姓名电话当成是给默认联系人的。
                 */
                contactName.setText(infoModel.crmContact.contactName);
                contactPhone.setText(infoModel.crmContact.tel);
            }
            view.setContactInfoViewListener(new CrmCustPoolContactInfoView.ContactBottomInfoViewListener() {

                @Override
                public void delete() {
                    // Deleting the mirrored "currentView" entry also blanks the quick fields.
                    // Otherwise the next save or expand would rebuild that contact from the
                    // leftover text.
                    if ("currentView".equals(infoModel.getFlagStr())) {
                        contactName.setText("");
                        contactPhone.setText("");
                    }
                    contactInfoLL.removeView(view);
                    lianxirenList.remove(infoModel);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(NewDanweiCustomerActivity.this, NewContactsActivity.class);
                    it.putExtra("contactItemModel", infoModel);
                    it.putExtra("option", "1");
                    // The row's current index is used as the request code. onActivityResult's
                    // final branch relies on this to put the edited contact back in the same slot.
                    // Example: tapping the third row starts the editor with request code 2.
                    startActivityForResult(it, lianxirenList.indexOf(infoModel));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfoLL.addView(view);
        }
    }

    /**
     * Central click dispatcher. Picker rows open a CrmSelectCategoryDialog with a dictionary key
     * and a return code, and list rows start editor activities whose results come back through
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                // Save runs the duplicate-name check first for a new customer, or for an existing
                // one whose name was changed. An existing customer with an unchanged name skips
                // the check and saves directly.
                if(m != null &&!cusNameEdit.getText().toString().equals(m.crmCustomer.customerName)) {
                    checkCustomer(cusNameEdit.getText().toString());
                }else if(m == null){
                    checkCustomer(cusNameEdit.getText().toString());
                }else {
                    setDanweiDataSave();
                }
                break;
            case R.id.search:
                startActivity(new Intent(this, CrmDanweiSearchActivity.class));
                break;
            case R.id.show_more:
                // The toggle decides by comparing the label text. It expands only when the label
                // reads exactly "添加更多信息", and any other text collapses the sections again.
                if (moreText.getText().toString().equals("添加更多信息")) {
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                    basicDisplay.setVisibility(View.VISIBLE);
                    contactAddLL.setVisibility(View.GONE);
                    // 拼凑第一个联系人联系方式
                    String tempName = contactName.getText().toString();
                    String tempPhone = contactPhone.getText().toString();
                    // On expand, a typed name (the phone may be blank) becomes a contact person.
                    // If the list is empty it is appended. If not, it replaces index 0 only when
                    // that entry is flagged "currentView". The replacement is a fresh
                    // ContactItemModel, so it carries whatever flag a new instance starts with.
                    if (!StringUtils.isEmpty(tempName)) {
                        if (lianxirenList.size() > 0) {
                            // 当联系人内容存在某条方式时,还是让当前的联系人姓名电话当成是给默认联系人的。
                            if ("currentView".equals(lianxirenList.get(0).getFlagStr())) {
                                // 重新给当前视图赋值
                                ContactItemModel c = new ContactItemModel();
                                c.crmContact.contactName = tempName;
                                c.crmContact.tel = tempPhone;
                                lianxirenList.set(0, c);
                            }
                        } else {
                            ContactItemModel c = new ContactItemModel();
                            c.crmContact.contactName = tempName;
                            c.crmContact.tel = tempPhone;
                            lianxirenList.add(c);
                        }
                    }
                    // The contact list is redrawn on every expand, so the quick-entry contact
                    // shows up in the expanded section straight away.
                    contactBottomInfo();
                } else {
                    moreText.setText("添加更多信息");
                    basicDisplay.setVisibility(View.GONE);
                    gengduoRoot.setVisibility(View.GONE);
                    contactAddLL.setVisibility(View.VISIBLE);
                }
                break;
            // The phone contact picker returns a GroupMemberBean under "contact". The
            // CUSTOMER_ADD_CONTACT_FROM_MOBILE branch copies its name and mobile into the quick
            // fields without touching lianxirenList.
            case R.id.arrow://从手机通讯录添加联系人
                Intent it = new Intent(this, ContactListActivity.class);
                startActivityForResult(it, CUSTOMER_ADD_CONTACT_FROM_MOBILE);
                break;
            case R.id.attachment:
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
            case R.id.cus_category:
                dialog = new CrmSelectCategoryDialog(this, "cus_category");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.cusStatus:
                dialog = new CrmSelectCategoryDialog(this, "crm_customer_state", "cusStatus");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.cusResource:
                dialog = new CrmSelectCategoryDialog(this, "crm_customer_src", "cusResource");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.cusTrade:
                dialog = new CrmSelectCategoryDialog(this, "crm_industry", "cusTrade");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.zycp://主营产品
                Intent zhuyin = new Intent(this, ZhuYingProductActivity.class);
                // The current list is passed as Serializable so the editor starts from the
                // existing entries. The editor returns the full edited list under the same key.
                zhuyin.putExtra("productList", (Serializable) zhuYingProductEntities);
                startActivityForResult(zhuyin, ZHUYIN_PRODUCT);
                break;
            case R.id.jzds://同业竞争对手
                Intent compete = new Intent(this, TongYeCompeteActivity.class);
                compete.putExtra("CompeteEntity", (Serializable) competeEntities);
                startActivityForResult(compete, COMPETE_DUISHOU);
                break;
            case R.id.shzy://社会资源
                Intent shehui = new Intent(this, ShehuiSourceActivity.class);
                shehui.putExtra("resourceList", (Serializable) resourceEntityArrayList);
                startActivityForResult(shehui, SHEHUI_RESOURCE);
                break;

            case R.id.guimo:
                dialog = new CrmSelectCategoryDialog(this, "crm_staff_size", "guimo");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xingzhi:
                dialog = new CrmSelectCategoryDialog(this, "crm_company_nature", "xingzhi");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.qinmidu:
                dialog = new CrmSelectCategoryDialog(this, "crm_intimacy", "qinmidu");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.xinyongdu:
                dialog = new CrmSelectCategoryDialog(this, "crm_credit_type", "xinyongdu");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.jingzhengdu:
                dialog = new CrmSelectCategoryDialog(this, "crm_competition", "jingzhengdu");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.join_user:
                // Opens the address book with paramKey "customer_joinuser". The picked members are
                // read back from the static customerJoinUser map, not from the result intent.
                Intent joinIntent = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "customer_joinuser");
                joinIntent.putExtra("bundle", bundle);
                startActivityForResult(joinIntent, CUSTOMER_JOIN_USER);
                break;
            case R.id.contact:
                // Starts a standalone new-contact screen with no result expected. Nothing from it
                // flows back into this form.
                startActivity(new Intent(this, NewContactsActivity.class).putExtra("option", "1"));
                break;
        }
    }

    /**
     * Routes each sub-activity result by request code. The named branches are checked in order.
     * The participant branch runs whatever the result code, and the final branch catches any other
     * RESULT_OK as a contact-row edit keyed by row index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three list editors replace the whole local list with the returned one and redraw.
        // Each set*Data method skips work if the extra is absent and the list becomes null.
        if (requestCode == ZHUYIN_PRODUCT && resultCode == Activity.RESULT_OK) {
            zhuYingProductEntities = (List<ZhuYingProductEntity>) data.getSerializableExtra("productList");
            setZhuYinProductData();
        } else if (requestCode == COMPETE_DUISHOU && resultCode == Activity.RESULT_OK) {
            competeEntities = (List<CompeteEntity>) data.getSerializableExtra("CompeteEntity");
            setCompeteData();
        } else if (requestCode == SHEHUI_RESOURCE && resultCode == Activity.RESULT_OK) {
            resourceEntityArrayList = (List<SocietyResourceEntity>) data.getSerializableExtra("resourceList");
            setSheHuiResourceData();
        } else if(requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The stored index is checked against the current list size before use, and a
                // missing PoiInfo is ignored. The POI name becomes the street, and latitude and
                // longitude are stored as decimal strings before the address rows are redrawn.
                if (addressInfoList.size() > addressInfoPosition && poiInfo != null) {
                    AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                    model.setStreet(poiInfo.name);
                    model.setLat(poiInfo.location.latitude + "");
                    model.setLng(poiInfo.location.longitude + "");
                    addressInfo();
                }
            }
        } else if(requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == Activity.RESULT_OK) {
            addImgShowView.selectImageCallBack(data);
        } else if(requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == Activity.RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == CUSTOMER_JOIN_USER) {
            //客户参与人
            String memberIds = "";
            String memberNames = "";
            // Builds comma-separated id and name strings from the static selection map. Ids are
            // the map keys and names come from each Node's Memberlist.
            for (String key : customerJoinUser.keySet()) {
                Node node = customerJoinUser.get(key);
                Memberlist mem = (Memberlist) node.getData();
                memberIds += "," + key;
                memberNames += "," + mem.getRealName();
            }
            // The leading comma is dropped by cutting after the first comma. For keys a and b,
            // ",a,b" becomes "a,b". For an empty map, indexOf gives -1, so substring(0) yields ""
            // and the participant selection is empty.
            SelectType joinUserType = new SelectType(memberNames.substring(memberNames.indexOf(",") + 1), memberIds.substring(memberIds.indexOf(",") + 1));
            join_user.setSelectType(joinUserType);
        } else if (requestCode == CUSTOMER_ADD_CONTACT && resultCode == Activity.RESULT_OK) {
            // A contact added from existing contacts is tagged "fromAddContact". Because the tag
            // is not "currentView", it is never mirrored into or overwritten by the quick name and
            // phone fields.
            ContactItemModel contactItemModel = (ContactItemModel) data.getSerializableExtra("contactItemModel");
            contactItemModel.setFlagStr("fromAddContact");//设置中转flag标记
            lianxirenList.add(contactItemModel);
            contactBottomInfo();
        } else if (requestCode == CUSTOMER_ADD_CONTACT_FROM_MOBILE && resultCode == Activity.RESULT_OK) {//客户联系人从手机添加联系人
            GroupMemberBean contact = (GroupMemberBean) data.getSerializableExtra("contact");
            if (contact != null) {
                contactName.setText(contact.getRealName());
                contactPhone.setText(contact.getMobile());
            }
        } else if (resultCode == Activity.RESULT_OK) {//客户联系人点击条目进行编辑
            // The request code is the row index passed by contactBottomInfo. The "currentView" tag
            // is copied onto the returned model so the quick fields keep mirroring that row. An
            // out-of-range index or missing extra throws, and the catch leaves the list unchanged.
            try {
                ContactItemModel contactItemModel = (ContactItemModel) data.getSerializableExtra("contactItemModel");
                if("currentView".equals(lianxirenList.get(requestCode).getFlagStr())) {
                    contactItemModel.setFlagStr("currentView");//设置中转flag标记
                }
                lianxirenList.set(requestCode, contactItemModel);
                contactBottomInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the product list: the first entry becomes zycp's displayed text, and each later entry
     * is added to zhuyinLL as a 1px gray divider followed by a one-line row 45dp high, indented
     * 105dp. An empty list clears the extra rows and leaves zycp's previous text.
     */
    private void setZhuYinProductData() {
        if (zhuYingProductEntities != null) {
            zhuyinLL.removeAllViews();
            for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                // Each line joins name, model and description with "、". Null fields appear as
                // "null" through string concatenation. Example: name A, model M1 and description D
                // gives "A、M1、D".
                String str = productEntity.getProductName() + "、" + productEntity.getProductXinghao() + "、" + productEntity.getDesc();
                // Example: with three products, zycp shows the first, and zhuyinLL gets four
                // children, a divider and a text row for each of the other two.
                if (x == 0) {
                    zycp.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    zhuyinLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    zhuyinLL.addView(textView);
                }
            }
        }
    }

    /**
     * Same layout as the product section, applied to competitors. The text is name, advantage and
     * disadvantage, the first goes into jzds, and the rest are rows in competeLL.
     */
    private void setCompeteData() {
        if (competeEntities != null) {
            competeLL.removeAllViews();
            for (int x = 0; x < competeEntities.size(); x++) {
                CompeteEntity competeEntity = competeEntities.get(x);
                String str = competeEntity.getName() + "、" + competeEntity.getAdvantage() + "、" + competeEntity.getDisadvantaged();
                if (x == 0) {
                    jzds.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    competeLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    competeLL.addView(textView);
                }
            }
        }
    }

    /**
     * Same layout for social resources, joining name, relationship, phone and description. The
     * first goes into shzy and the rest are rows in resourceLL.
     */
    private void setSheHuiResourceData() {
        if (resourceEntityArrayList != null) {
            resourceLL.removeAllViews();
            for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                String str = resourceEntity.getName() + "、" + resourceEntity.getRelationShip() + "、" + resourceEntity.getPhone() + "、" + resourceEntity.getDiscription();
                if (x == 0) {
                    shzy.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    resourceLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    // Unlike the other two sections, these rows are cut with an ellipsis at the
                    // end, since four joined fields on a single line are more likely to overflow.
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    resourceLL.addView(textView);
                }
            }
        }
    }

    /**
     * Builds the save payload and posts it. crmCustomer holds the basic fields. New customers also
     * get crmCustTypeCust, crmContactTempVOList and crmCustomerOwner. All modes send contact ways,
     * products, competitors, relationships, addresses, files and images as lists of string maps
     * under their server key names.
     */
    private void setDanweiDataSave() {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        Map<String, String> crmCustomerMap = new HashMap<String, String>();
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);// 企业id
        // In edit mode the existing id goes into crmCustomer so the server updates that record.
        // Without it the request is treated like a new customer.
        if(m != null ) {
            crmCustomerMap.put("id", m.crmCustomer.id);
        }
        String name = cusNameEdit.getText().toString();
        // An empty name only shows a toast and nothing is sent. Every other field is optional
        // except the category for new customers.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入客户名称");
        } else {
            crmCustomerMap.put("customerName", name);
            // Each picker field is sent only when something was chosen. The value, not the label,
            // goes to the server. A null selection leaves the key out of crmCustomer entirely.
            if (cusStatus.getSelectType() != null) {
                try {
                    crmCustomerMap.put("customerState", cusStatus.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cusResource.getSelectType() != null) {
                try {
                    crmCustomerMap.put("customerSrc", cusResource.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cusTrade.getSelectType() != null) {
                try {
                    crmCustomerMap.put("industry", cusTrade.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (guimo.getSelectType() != null) {
                try {
                    crmCustomerMap.put("scale", guimo.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (xingzhi.getSelectType() != null) {
                try {
                    crmCustomerMap.put("nature", xingzhi.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (qinmidu.getSelectType() != null) {
                try {
                    crmCustomerMap.put("intimacy", qinmidu.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (xinyongdu.getSelectType() != null) {
                try {
                    crmCustomerMap.put("credit", xinyongdu.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jingzhengdu.getSelectType() != null) {
                try {
                    crmCustomerMap.put("competitiveness", jingzhengdu.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            crmCustomerMap.put("remark", beizhu.getText().toString());
            //crmCustomer 客户基本信息
            //crmCustTypeCust类型参数
            jsonMap.put("crmCustomer", crmCustomerMap);
            // The category link is only sent when creating. In edit mode the category row is
            // hidden and no crmCustTypeCust entry is added.
            if(m == null) {
                Map<String, String> crmCustTypeCustMap = new HashMap<>();
                if (cusCategory.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请选择客户类别");
                    return;
                }
                // A new customer needs a category, set either from the customerTypeId extra or from
                // the picker; without one the save stops with a toast.
                crmCustTypeCustMap.put("customerTypeId", cusCategory.getSelectType().getLabelValue());
                jsonMap.put("crmCustTypeCust", crmCustTypeCustMap);
            }
            //crmOgranContact 联系方式
            List<Map<String, String>> crmContactList = new ArrayList<>();
            if (contactInfoList != null) {
                for (int x = 0; x < contactInfoList.size(); x++) {
                    SelectType selectType = contactInfoList.get(x).getSelectType();
                    // A contact way is sent only when its type has both a label and a value and
                    // its text is non-empty. Example: a default "企业电话" row left blank is dropped,
                    // so the list may be empty.
                    if (selectType != null && !StringUtils.isEmpty(selectType.getLabelName())
                            && !StringUtils.isEmpty(selectType.getLabelValue()) && !StringUtils.isEmpty(contactInfoList.get(x).getEditContent())) {
                        Map<String, String> crmContactMap = new HashMap<>();
                        crmContactMap.put("contactType", selectType.getLabelValue());
                        crmContactMap.put("contactDesc", contactInfoList.get(x).getEditContent());
                        crmContactList.add(crmContactMap);
                    }
                }
            }
            jsonMap.put("crmOgranContact", crmContactList);
            //crmProduct 主要产品
            List<Map<String, String>> crmProductList = new ArrayList<>();
            // Products, competitors and relationships are sent as they are, without filtering.
            // Their field names are mapped to the server's keys, for example the product model
            // goes out as "unit" and the description as "marketForce".
            if (zhuYingProductEntities != null) {
                for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                    Map<String, String> crmProductMap = new HashMap<>();
                    ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                    crmProductMap.put("productName", productEntity.getProductName());
                    crmProductMap.put("unit", productEntity.getProductXinghao());
                    crmProductMap.put("marketForce", productEntity.getDesc());
                    crmProductList.add(crmProductMap);
                }
            }
            jsonMap.put("crmProduct", crmProductList);
            //crmTradeCompetition 同业竞争对手
            List<Map<String, String>> crmCompetionList = new ArrayList<>();
            if (competeEntities != null) {
                for (int x = 0; x < competeEntities.size(); x++) {
                    Map<String, String> crmCompetionMap = new HashMap<>();
                    CompeteEntity competeEntity = competeEntities.get(x);
                    crmCompetionMap.put("name", competeEntity.getName());
                    crmCompetionMap.put("advantage", competeEntity.getAdvantage());
                    crmCompetionMap.put("inferiority", competeEntity.getDisadvantaged());
                    crmCompetionList.add(crmCompetionMap);
                }
            }
            jsonMap.put("crmTradeCompetition", crmCompetionList);
            //crmOrganRelationship 社会关系
            List<Map<String, String>> crmRelationShipList = new ArrayList<>();
            if (resourceEntityArrayList != null) {
                for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                    Map<String, String> crmRelationMap = new HashMap<>();
                    SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                    crmRelationMap.put("customerName", resourceEntity.getName());
                    crmRelationMap.put("relationshp", resourceEntity.getRelationShip());
                    crmRelationMap.put("tel", resourceEntity.getPhone());
                    crmRelationMap.put("description", resourceEntity.getDiscription());
                    crmRelationShipList.add(crmRelationMap);
                }
            }
            jsonMap.put("crmOrganRelationship", crmRelationShipList);
            //crmOrganCustomerAddr 地址信息
            List<Map<String, String>> crmAddressList = new ArrayList<>();
            if (addressInfoList != null) {
                for (int x = 0; x < addressInfoList.size(); x++) {
                    AddressInfoModel model = addressInfoList.get(x);
                    // Addresses are filtered on street alone. A row with a picked province, city
                    // and district but no street is dropped, while a street with no region picked
                    // is sent with null ids.
                    if(!StringUtils.isEmpty(model.getStreet())) {
                        Map<String, String> crmAddressMap = new HashMap<>();
                        crmAddressMap.put("province", model.getProvinceId());
                        crmAddressMap.put("city", model.getCityId());
                        crmAddressMap.put("district", model.getDistrictId());
                        crmAddressMap.put("street", model.getStreet());
                        crmAddressMap.put("lng", model.getLng());
                        crmAddressMap.put("lat", model.getLat());
                        crmAddressList.add(crmAddressMap);
                    }
                }
            }
            jsonMap.put("crmOrganCustomerAddr", crmAddressList);
            //文件
            List<Map<String, String>> crmFileList = new ArrayList<>();
            // Attachments and images are read back from their views, including items restored by
            // initData. Only id, name and size are sent, not the local image paths.
            List<FileList> uploadFiles = addfile.getAllData();
            if (uploadFiles != null) {
                for (int x = 0; x < uploadFiles.size(); x++) {
                    Map<String, String> crmFileMap = new HashMap<>();
                    FileList fileList = uploadFiles.get(x);
                    crmFileMap.put("fileId", fileList.getFileId());
                    crmFileMap.put("fileName", fileList.getFileName());
                    crmFileMap.put("fileSize", fileList.getFileSize());
                    crmFileList.add(crmFileMap);
                }
            }
            jsonMap.put("fileList", crmFileList);
            //图片
            List<Map<String, String>> crmImgList = new ArrayList<>();
            List<UploadFile> uploadImages = addImgShowView.getAllData();
            if (uploadImages != null) {
                for (int x = 0; x < uploadImages.size(); x++) {
                    Map<String, String> crmImgMap = new HashMap<>();
                    UploadFile uploadFile = uploadImages.get(x);
                    crmImgMap.put("fileId", uploadFile.getFileId());
                    crmImgMap.put("fileName", uploadFile.getFileName());
                    crmImgMap.put("fileSize", uploadFile.getFileSize());
                    crmImgList.add(crmImgMap);
                }
            }
            jsonMap.put("imgList", crmImgList);

            //解析姓名电话拼接联系方式成可用的数据结构：lianxirenList

            if(m == null) {
                String tempName = contactName.getText().toString();
                String tempPhone = contactPhone.getText().toString();
                // Unlike the expand handler, saving needs both name and phone before turning the
                // quick fields into a contact person. The same rules then apply: append when the
                // list is empty, or replace index 0 when it is flagged "currentView".
                if (!StringUtils.isEmpty(tempName) && !StringUtils.isEmpty(tempPhone)) {
                    if (lianxirenList.size() > 0) {
                        /**
                         * 当联系人内容存在某条方式时,还是让这条当前的联系人姓名电话拼接的这条数据段从新设置值。
                         */
                        if ("currentView".equals(lianxirenList.get(0).getFlagStr())) {
                            /**
                             * 重新给当前视图赋值
                             */
                            ContactItemModel c = new ContactItemModel();
                            c.crmContact.contactName = tempName;
                            c.crmContact.tel = tempPhone;
                            lianxirenList.set(0, c);
                        }
                    } else {
                        ContactItemModel c = new ContactItemModel();
                        c.crmContact.contactName = tempName;
                        c.crmContact.tel = tempPhone;
                        lianxirenList.add(c);
                    }
                }
                // The ContactItemModel objects themselves go into the map, so Gson serialises
                // their whole field structure rather than a hand-built string map.
                jsonMap.put("crmContactTempVOList", lianxirenList);
            }
            //参与人
            if(m == null) {
                // The participant map is always sent for a new customer, even when empty. It holds
                // the comma-joined member ids built in the CUSTOMER_JOIN_USER result.
                Map<String, String> crmCustomerOwnerMap = new HashMap<>();
                if (join_user.getSelectType() != null) {
                    try {
                        crmCustomerOwnerMap.put("participant", join_user.getSelectType().getLabelValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                jsonMap.put("crmCustomerOwner", crmCustomerOwnerMap);
            }
            Gson gson = new Gson();
            // The whole nested map becomes one JSON string under the "item" parameter, alongside
            // the common parameters from getParams_2.
            String item = gson.toJson(jsonMap);
            params.put("item", item);
            // On a valid response the screen posts the "crm_danwei_cus_update_data" event so
            // listening screens can reload, then closes. Network failure shows a toast and keeps
            // the form.
            new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_NEW_DANWEI_SAVE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse object) {
                    if (object != null) {
                        // A non-null but invalid response shows an error and does not finish, so
                        // the form stays open.
                        if (object.isVaild()) {
                            ToastUtil.getInstance(NewDanweiCustomerActivity.this).show("保存成功");
                            EventBus.getDefault().post(new EventBusObject("crm_danwei_cus_update_data"));
                            finish();
                        } else {
                            ToastUtil.getInstance(NewDanweiCustomerActivity.this).show("数据请求错误");
                        }
                    } else {
                        ToastUtil.getInstance(NewDanweiCustomerActivity.this).show("数据请求错误");
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.getInstance(NewDanweiCustomerActivity.this).show("网络连接错误");
                }
            });
        }
    }

    /**
     * Routes a dialog pick by the code the dialog was opened with. Unknown codes are ignored.
     * "contactInfoSelect" updates the contact row saved in contactInfoPosition, and "cus_category"
     * matches the dialog opened with only a dictionary key.
     */
    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        if (requestCode.equals("cusStatus")) {
            cusStatus.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("cusResource")) {
            cusResource.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("cusTrade")) {
            cusTrade.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("guimo")) {
            guimo.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("xingzhi")) {
            xingzhi.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("qinmidu")) {
            qinmidu.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("xinyongdu")) {
            xinyongdu.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("jingzhengdu")) {
            jingzhengdu.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("contactInfoSelect")) {
            // The stored position is checked against the list size, since the row may have been
            // deleted while the dialog was open. The section is redrawn so the row shows its new
            // type label and hint.
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }
        } else if (requestCode.equals("cus_category")) {
            cusCategory.setSelectType(new SelectType(label, value));
        }
    }

    /**
     * Asks the server which customers match the typed name before saving. The typed name is kept
     * in the callback so the result can be compared against it.
     */
    private void checkCustomer(final String searchContent) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("customerName", searchContent);
        new Request<CrmDanweiCheckNameModel>().loadDataPost(HttpConfig.CRM_DANWEI_CHECK_NAME, CrmDanweiCheckNameModel.class, params, new Request.OnNetWorkListener<CrmDanweiCheckNameModel>() {
            @Override
            public void onSuccess(CrmDanweiCheckNameModel object) {
                checkCustomerSuccess(object, searchContent);
            }

            @Override
            public void onError() {
                // A network error is passed on as a null model, which checkCustomerSuccess reports
                // as no connection without saving.
                checkCustomerSuccess(null, null);
            }
        });
    }

    /**
     * Decides whether saving may go ahead. A null model means a network failure, an invalid
     * response blocks saving with a toast, and a valid response saves unless a matching name is
     * found.
     */
    private void checkCustomerSuccess(CrmDanweiCheckNameModel object, String searchContent) {
        if (object != null) {
            if (object.isVaild()) {
                List<CrmDanweiCheckNameModel.DanWeiCheckName> customerNameList = object.customerNameList;
                if (customerNameList != null) {
                    // ObjectUtils.checkList is given the returned list, the field name
                    // "customerName" and the typed name. Any non-empty result counts as a clash
                    // and blocks saving with "客户已经存在".
                    Collection<CrmDanweiCheckNameModel.DanWeiCheckName> resultList = ObjectUtils.checkList(false, customerNameList, "customerName", searchContent);
                    if (resultList != null && resultList.size() > 0) {
                        ToastUtil.getInstance(this).show("客户已经存在");
                    } else {
                        setDanweiDataSave();
                    }
                } else {
                    // A valid response with no list at all is treated as no clash, and the save
                    // goes ahead.
                    setDanweiDataSave();
                }
            } else {
                // The server answered but marked the check invalid. Saving is refused rather than
                // risk a duplicate customer.
                ToastUtil.getInstance(this).show("检查失败，无法保存客户");
            }
        } else {
            ToastUtil.getInstance(this).show("网络未连接");
        }
    }
}
