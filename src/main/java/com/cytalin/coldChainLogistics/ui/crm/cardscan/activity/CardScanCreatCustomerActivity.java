/*
 * Builds a new-customer form prefilled from a scanned business card and posts it to the CRM save
 * endpoint as one JSON item. onCreate reads the card from the intent, sets up the views and asks
 * the server for the contact-method categories. Only a valid reply with a non-null list runs
 * initData, which reveals the form and fills the customer name, the contact person and one
 * contact-method row for each matching category label. Contact and address rows are rebuilt from
 * their model lists on every change, and the index of the row being edited is kept in a field
 * while a dialog or picker screen is open. Picker screens and category dialogs report back through
 * onActivityResult and categoryItemCallBack, and setDanweiDataSave gathers every list and title
 * view into the request.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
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
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmDanweiSearchActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.ShehuiSourceActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.TongYeCompeteActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.ZhuYingProductActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.BusinessCardModel;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.Cardmodel;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustomerLocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.CompeteEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描页面新建客户
 */
public class CardScanCreatCustomerActivity extends BaseActivity implements View.OnClickListener ,CrmSelectCategoryDialog.CategoryListener {

    /**
     * Request codes matched in onActivityResult. Each must stay distinct from the others and from
     * INTENT_REQUEST_1009, INTENT_REQUEST_1010 and REQUESTCODE_FROM_IMAGE_LIST used in this class.
     */
    public static int ZHUYIN_PRODUCT = 1000;
    public static int COMPETE_DUISHOU = 1001;
    public static int SHEHUI_RESOURCE = 1002;
    /**
     * Selected participants, keyed by member id, with each Node's data cast to Memberlist when
     * read. Being public and static, it outlives any one instance, so onCreate empties it or
     * creates it before anything is picked on this screen.
     */
    public static Map<String, Node> customerJoinUser;
    public static int CUSTOMER_JOIN_USER = 1003;
    public static int CUSTOMER_ADD_CONTACT_FROM_MOBILE = 1005;
    /**
     * Credit and competitiveness pickers; the value of the chosen SelectType is sent as credit and
     * competitiveness.
     */
    private CrmTitleView xinyongdu, jingzhengdu;
    /**
     * One model per address row; addressInfo() draws the rows from this list, and only entries
     * with a non-empty street are sent on save.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<AddressInfoModel>();
    private LinearLayout addressInfo;
    private LinearLayout contactInfo;
    private CrmAddFileView addfile;
    private CrmAddImgShowView addImgShowView;
    private View basicDisplay;
    private View gengduoRoot;
    /**
     * Each title view shows the first entry of its list, and the matching LinearLayout below holds
     * the remaining entries.
     */
    private CrmTitleView zycp, jzds, shzy;
    private LinearLayout zhuyinLL, competeLL, resourceLL;
    //联系方式
    private List<ContactInfoModel> contactInfoList = new ArrayList<ContactInfoModel>();
    //联系人
    private List<ContactItemModel> lianxirenList = new ArrayList<ContactItemModel>();
    private EditText newcontactName, newcontactPhone;
    private EditText cusNameEdit;
    private EditText beizhu;
    /**
     * These three lists are replaced wholesale by the lists that come back from their editor
     * screens, so they may become null; the render methods and the save path skip a null list.
     */
    private List<ZhuYingProductEntity> zhuYingProductEntities = new ArrayList<ZhuYingProductEntity>();
    private List<CompeteEntity> competeEntities = new ArrayList<CompeteEntity>();
    private List<SocietyResourceEntity> resourceEntityArrayList = new ArrayList<SocietyResourceEntity>();
    private CrmTitleView join_user;
    /**
     * Category pickers; each opens a CrmSelectCategoryDialog, and categoryItemCallBack stores the
     * chosen label and value as a SelectType on the matching view.
     */
    private CrmTitleView cusCategory, cusStatus, cusResource, cusTrade, guimo, xingzhi, qinmidu;
    private LinearLayout genjinroot;
    private LinearLayout linear_cus_type;
    /**
     * Reused for every category dialog, so it only ever refers to the most recently opened one.
     */
    private CrmSelectCategoryDialog dialog;
    private LinearLayout contactAddLL;
    /**
     * Index of the contact row whose type dialog is open; the "contactInfoSelect" callback writes
     * to this row.
     */
    int contactInfoPosition = 0;
    /**
     * Index of the address row that launched the location screen; the INTENT_REQUEST_1010 result
     * is written to this row.
     */
    int addressInfoPosition = 0;
    private ImageView addCusAddContactFromMobile;
    /**
     * Replaced in onCreate by the "model" extra, and read by initData for the company, name,
     * mobile and contact-method fields.
     */
    private BusinessCardModel cardModel = new BusinessCardModel();  //新建客户中的名片扫描界面存入的数据
    /**
     * Replaced by the server reply in success() only when that reply is valid and its map is
     * non-null.
     */
    private CrmCategoryListModel Categorylistmodel = new CrmCategoryListModel();
    /**
     * Intermediate list built in initData: one entry per recognised category label, each carrying
     * the card's value for it.
     */
    private List<Cardmodel> cardmodelList = new ArrayList<Cardmodel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cardscan_customer);
        setImmergeState();
        // Clearing the shared map on each create stops picks from an earlier screen from showing
        // up as participants here.
        if (customerJoinUser != null) {
            customerJoinUser.clear();
        } else {
            customerJoinUser = new HashMap<String, Node>();
        }
        //接收创建客户扫描界面传来的数据
        cardModel = (BusinessCardModel) getIntent().getSerializableExtra("model");
        // initView must come first, because it assigns every view field used below and clears both
        // row lists.
        initView();
        //获取客户信息当中联系方式中的内容
        getCategoryList();
        // This is added after initView, because initView clears addressInfoList; the true flag
        // marks the first address row.
        addressInfoList.add(new AddressInfoModel(true));
        addressInfo();
        // Listeners are attached only after initView has assigned the fields they are set on.
        onclickedLinstener();

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    //初始化数据
    private void initData() {

        //遍历联系方式分类，按标签取出名片中对应的内容
        for (int i = 0; i < Categorylistmodel.map.size(); i++) {
            if ("企业电话".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel cardmodel = new Cardmodel();
                cardmodel.setName("企业电话");
                cardmodel.setContent(cardModel.getTele());
                cardmodel.setType("1");
                cardmodelList.add(cardmodel);
            } else if ("企业邮箱".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel cardmodel = new Cardmodel();
                cardmodel.setName("企业邮箱");
                cardmodel.setContent(cardModel.getEmail());
                cardmodel.setType("2");
                cardmodelList.add(cardmodel);
            } else if ("企业传真".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel cardmodel = new Cardmodel();
                cardmodel.setName("企业传真");
                cardmodel.setContent(cardModel.getFax());
                cardmodel.setType("3");
                cardmodelList.add(cardmodel);
            } else if ("网址".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel cardmodel = new Cardmodel();
                cardmodel.setName("网址");
                cardmodel.setContent(cardModel.getWebsite());
                cardmodel.setType("4");
                cardmodelList.add(cardmodel);
            } else if ("邮编".equals(Categorylistmodel.map.get(i).getLabel())) {
                Cardmodel cardmodel = new Cardmodel();
                cardmodel.setName("邮编");
                cardmodel.setContent(cardModel.getZipcode());
                cardmodel.setType("5");
                cardmodelList.add(cardmodel);
            }
        }
        // The category row and follow-up section are hidden, and the basic and more-info sections
        // that initView hid are shown.
        linear_cus_type.setVisibility(View.GONE);
        gengduoRoot.setVisibility(View.VISIBLE);
        basicDisplay.setVisibility(View.VISIBLE);
        genjinroot.setVisibility(View.GONE);
        //默认自动添加好客户名称
        cusNameEdit.setText(cardModel.getCompany());
        //默认自动添加好联系人和联系电话
        newcontactName.setText(cardModel.getName());
        newcontactPhone.setText(cardModel.getMobile());
        //默认按照名片数据添加好联系方式
        if (cardmodelList.size() > 0) {
            //默认用第一个条目的联系方式作为默认的标签联系方式
            for (int i = 0; i < cardmodelList.size(); i++) {
                Cardmodel cardmodel = cardmodelList.get(i);
                // Only the first row gets leftIconStatus true; the rest get false, as new rows
                // added later do.
                if (i == 0) {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(true, new SelectType(cardmodel.getName(), cardmodel.getType()));
                    contactInfoModel.setEditContent(cardmodel.getContent());
                    contactInfoList.add(contactInfoModel);
                } else {
                    ContactInfoModel contactInfoModel = new ContactInfoModel(false, new SelectType(cardmodel.getName(), cardmodel.getType()));
                    contactInfoModel.setEditContent(cardmodel.getContent());
                    contactInfoList.add(contactInfoModel);
                }
            }
        } else {
            // When no server label matched, a single empty company-phone row with type "1" is
            // shown, so the form always has at least one contact row.
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        }

        contactInfo();
    }

    //集合分类接口
    //获取客户信息当中联系方式中的内容
    private void getCategoryList() {
        // Base parameters come from the application; otherTypeName picks the contact-info category
        // group.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("otherTypeName", "crm_contact_info");
        Request<CrmCategoryListModel> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_CATEGORY_LIST, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>() {
            @Override
            public void onSuccess(CrmCategoryListModel object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network failure goes through the same path as a null reply, so it shows the
                // same error toast.
                success(null);
            }
        });
    }

    /**
     * A non-null reply that is valid but has a null map shows no toast and leaves the form hidden;
     * a null or invalid reply shows "数据请求错误".
     */
    private void success(CrmCategoryListModel object) {
        if (null != object) {
            if (object.isVaild()) {
                if (object.map != null) {
                    Categorylistmodel = object;
                    //初始化各个界面的数据
                    initData();
                }
            } else {
                ToastUtil.getInstance(this).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance(this).show("数据请求错误");
        }
    }

    /**
     * Every target here is a view assigned in initView, so this must run after it; the back icon
     * and the 保存 text also use this activity as their listener.
     */
    private void onclickedLinstener() {
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        addCusAddContactFromMobile.setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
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

    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        // Finds every view, then hides the contact-add block and the two sections that initData
        // reveals later.
        setActionBarTitle("新增客户");
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        addCusAddContactFromMobile = (ImageView) findViewById(R.id.arrow);

        newcontactName = (EditText) findViewById(R.id.newcontactName);
        newcontactPhone = (EditText) findViewById(R.id.newcontactPhone);
        cusNameEdit = (EditText) findViewById(R.id.cus_name);
        basicDisplay = findViewById(R.id.basicDisplay);
        beizhu = (EditText) findViewById(R.id.beizhu);
        gengduoRoot = findViewById(R.id.gengduoRoot);
        genjinroot = (LinearLayout) findViewById(R.id.genjinroot);
        join_user = (CrmTitleView) findViewById(R.id.join_user);
        contactAddLL = (LinearLayout) findViewById(R.id.contactAddll);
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
        zycp = (CrmTitleView) findViewById(R.id.zycp);
        jzds = (CrmTitleView) findViewById(R.id.jzds);
        shzy = (CrmTitleView) findViewById(R.id.shzy);
        contactAddLL.setVisibility(View.GONE);
        basicDisplay.setVisibility(View.GONE);
        gengduoRoot.setVisibility(View.GONE);
        // Both lists are emptied here, and onCreate then adds the first address row, so this
        // method must not be called after rows exist.
        contactInfoList.clear();
        addressInfoList.clear();
    }


    //联系方式
    public void contactInfo() {
        // Rebuilds every contact row from contactInfoList, so the list is the only state that
        // lasts; any view-only change is lost on the next rebuild.
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();

        for (int x = 0; x < contactInfoList.size(); x++) {
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(this);
            // leftIconStatus is true only for the first row, so each row's icon follows its model,
            // not its position.
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());

            // Text is restored only when non-empty, so a rebuilt row with nothing typed shows its
            // "请输入…" hint.
            if (!StringUtils.isEmpty(infoModel.getEditContent()))
                view.setEditContent(infoModel.getEditContent());

            // The row index is captured for select(); it can go stale after an insert or removal,
            // which is why each of those triggers a full rebuild.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // New rows default to company phone, type "1", and always take a false icon
                    // flag.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Delete removes the view and the model, then rebuilds so row indexes stay current.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // The position is stored before the dialog opens, and categoryItemCallBack
                    // later reads it to find the row to retype.
                    contactInfoPosition = finalX;
                    dialog = new CrmSelectCategoryDialog(CardScanCreatCustomerActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(CardScanCreatCustomerActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Typed text goes straight into the model, so it survives rebuilds and is what
                    // setDanweiDataSave reads.
                    infoModel.setEditContent(editContent);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfo.addView(view);
        }

    }


    //联系地点
    public void addressInfo() {
        // Same rebuild-from-list pattern as contactInfo, with addressInfoList as the single source
        // of row state.
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();

        for (int x = 0; x < addressInfoList.size(); x++) {
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            //自动添加位置拾取之后的 街道
            view.setStreet(addressInfoModel.getStreet());
            // An address with no province, city or district chosen shows the "请选择省/市/区" prompt in
            // its place.
            if (!StringUtils.isEmpty(addressInfoModel.getAddress())) {
                view.setText(addressInfoModel.getAddress());
            } else {
                view.setText("请选择省/市/区");
            }
            // Captured for location(); rebuilds keep it in step with the list after rows are added
            // or deleted.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // The no-argument model is used for added rows, while onCreate gives only the
                    // first row the true icon flag.
                    addressInfoList.add(new AddressInfoModel());
                    addressInfo();
                }

                @Override
                public void delete() {
                    // The view is removed by reference and the model by identity, so the right row
                    // goes even if indexes have shifted.
                    addressInfo.removeView(view);
                    addressInfoList.remove(addressInfoModel);
                    addressInfo();
                }

                @Override
                public void selectAddress() {
                    // The chosen region updates the captured model and its view directly with no
                    // rebuild; the three ids are stored for save.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(CardScanCreatCustomerActivity.this, "");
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
                    // The index must be recorded before the location screen starts, because the
                    // result carries no row reference of its own.
                    addressInfoPosition = finalX;
                    startActivityForResult(new Intent(CardScanCreatCustomerActivity.this, CrmCustomerLocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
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
        // Each category case passes a type name for the server list and a request string that
        // categoryItemCallBack switches on.
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                setDanweiDataSave();
                break;
            case R.id.search://搜索单位
                startActivity(new Intent(CardScanCreatCustomerActivity.this, CrmDanweiSearchActivity.class));
                break;
            case R.id.arrow://添加从手机中通讯录里面来
                Intent it = new Intent(this, ContactListActivity.class);
                // The chosen phone contact comes back in the CUSTOMER_ADD_CONTACT_FROM_MOBILE
                // branch and overwrites the contact name and phone fields.
                startActivityForResult(it, CUSTOMER_ADD_CONTACT_FROM_MOBILE);
                break;
            case R.id.attachment://上传附件
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
            case R.id.cus_category:
                // This dialog gets only the type name; categoryItemCallBack handles the
                // "cus_category" code for this picker.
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
            case R.id.zycp:
                Intent zhuyin = new Intent(this, ZhuYingProductActivity.class);
                // The current list is sent under "productList", and the result must use the same
                // key, because onActivityResult reads it back under that name.
                zhuyin.putExtra("productList", (Serializable) zhuYingProductEntities);
                startActivityForResult(zhuyin, ZHUYIN_PRODUCT);
                break;
            case R.id.jzds:
                Intent compete = new Intent(this, TongYeCompeteActivity.class);
                compete.putExtra("CompeteEntity", (Serializable) competeEntities);
                startActivityForResult(compete, COMPETE_DUISHOU);
                break;
            case R.id.shzy:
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
                // The bundle's paramKey "customer_joinuser" goes to the address book screen; the
                // picks come back through the static customerJoinUser map.
                Intent joinIntent = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "customer_joinuser");
                joinIntent.putExtra("bundle", bundle);
                startActivityForResult(joinIntent, CUSTOMER_JOIN_USER);
                break;
            case R.id.contact:
                startActivity(new Intent(this, NewContactsActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each list result replaces the whole list and redraws its section; the same keys used
        // when launching are read back.
        if (requestCode == ZHUYIN_PRODUCT && resultCode == RESULT_OK) {
            zhuYingProductEntities = (List<ZhuYingProductEntity>) data.getSerializableExtra("productList");
            setZhuYinProductData();
        } else if (requestCode == COMPETE_DUISHOU && resultCode == RESULT_OK) {
            competeEntities = (List<CompeteEntity>) data.getSerializableExtra("CompeteEntity");
            setCompeteData();
        } else if (requestCode == SHEHUI_RESOURCE && resultCode == RESULT_OK) {
            resourceEntityArrayList = (List<SocietyResourceEntity>) data.getSerializableExtra("resourceList");
            setSheHuiResourceData();
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) {
            // Image picks are handed back to the view that started them, matched by that view's
            // own request code.
            addImgShowView.selectImageCallBack(data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            // The bounds check covers a row deleted while the location screen was open; if it
            // fails, the result is dropped.
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                if (addressInfoList.size() > addressInfoPosition && poiInfo != null) {
                    AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                    model.setStreet(poiInfo.name);
                    // Coordinates are stored as strings by concatenation, for example 116.4
                    // becomes "116.4", and street takes the POI name.
                    model.setLng(poiInfo.location.longitude + "");
                    model.setLat(poiInfo.location.latitude + "");
                    addressInfo();
                }
            }
        } else if (requestCode == CUSTOMER_JOIN_USER) {
            String memberIds = "";
            String memberNames = "";
            // Ids and names are appended in the same loop, so they stay aligned even though
            // HashMap order is not defined.
            for (String key : customerJoinUser.keySet()) {
                Node node = customerJoinUser.get(key);
                Memberlist mem = (Memberlist) node.getData();
                memberIds = memberIds + "," + key;
                memberNames = memberNames + "," + mem.getRealName();
            }
            // Both strings start with a comma, which substring drops; keys "a","b" with names
            // "X","Y" give "X,Y" and "a,b". An empty map gives indexOf -1, so substring(0) returns
            // "" for both.
            SelectType joinUserType = new SelectType(memberNames.substring(memberNames.indexOf(",") + 1), memberIds.substring(memberIds.indexOf(",") + 1));
            join_user.setSelectType(joinUserType);
        } else if (requestCode == CUSTOMER_ADD_CONTACT_FROM_MOBILE && resultCode == RESULT_OK) {
            // Only the name and phone fields change; no contact row is added to the lists.
            GroupMemberBean contact = (GroupMemberBean) data.getSerializableExtra("contact");
            if (contact != null) {
                newcontactName.setText(contact.getRealName());
                newcontactPhone.setText(contact.getMobile());
            }
        }
    }

    /**
     * A null list is ignored and leaves the old display. An empty list clears the extra rows but
     * leaves the title view's earlier text as it was.
     */
    public void setZhuYinProductData() {
        if (zhuYingProductEntities != null) {
            zhuyinLL.removeAllViews();
            for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                // Fields are joined with "、"; product "A", model "B", desc "C" gives "A、B、C", and
                // a null field prints as "null".
                String str = productEntity.getProductName() + "、" + productEntity.getProductXinghao() + "、" + productEntity.getDesc();
                // The first entry goes into the title view itself; each later entry is drawn below
                // it.
                if (x == 0) {
                    zycp.setSelectType(new SelectType(str, ""));
                } else {
                    // A 1px gray divider goes before each extra entry, so n entries add n-1
                    // dividers and n-1 text rows.
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    zhuyinLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    // Each extra row is 45dp high and indented 105dp, and setSingleLine keeps long
                    // text to one line.
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    zhuyinLL.addView(textView);
                }
            }
        }
    }

    /**
     * Same layout as setZhuYinProductData: name, advantage and disadvantage joined with "、", the
     * first in jzds, the rest in competeLL.
     */
    public void setCompeteData() {
        if (competeEntities != null) {
            competeLL.removeAllViews();
            for (int x = 0; x < competeEntities.size(); x++) {
                CompeteEntity competeEntity = competeEntities.get(x);
                String str = competeEntity.getName() + "、" + competeEntity.getAdvantage() + "、" + competeEntity.getDisadvantaged();

                if (x == 0) {
                    jzds.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    competeLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    competeLL.addView(textView);
                }
            }
        }
    }

    /**
     * Same layout again, with four fields per entry: name, relationship, phone and description.
     */
    public void setSheHuiResourceData() {
        if (resourceEntityArrayList != null) {
            resourceLL.removeAllViews();
            for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                String str = resourceEntity.getName() + "、" + resourceEntity.getRelationShip() + "、" + resourceEntity.getPhone() + "、" + resourceEntity.getDiscription();

                if (x == 0) {
                    shzy.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    resourceLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    resourceLL.addView(textView);
                }
            }
        }
    }

    /**
     * Builds a nested map, serialises it with Gson into the "item" parameter and posts it; an
     * empty customer name only shows a toast, and nothing is sent.
     */
    private void setDanweiDataSave() {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        Map<String, String> crmCustomerMap = new HashMap<String, String>();
        // getorganid receives the same params map before the item is added, so both go out in one
        // request.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        String name = cusNameEdit.getText().toString();

        if (StringUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入客户名称");
        } else {
            crmCustomerMap.put("customerName", name);
            // Each picker is optional: its key is sent only when something was chosen, and an
            // exception while reading it is printed and that key skipped.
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
            // The remark is always sent, even when empty.
            crmCustomerMap.put("remark", beizhu.getText().toString());
            jsonMap.put("crmCustomer", crmCustomerMap);

            Map<String, String> crmCustTypeCustMap = new HashMap<String, String>();
            // crmCustTypeCust is always present and is simply empty when no category was picked.
            if (cusCategory.getSelectType() != null) {
                crmCustTypeCustMap.put("customerTypeId", cusCategory.getSelectType().getLabelValue());
            }
            jsonMap.put("crmCustTypeCust", crmCustTypeCustMap);
            List<Map<String, String>> crmContactList = new ArrayList<Map<String, String>>();
            if (contactInfoList != null) {
                for (int x = 0; x < contactInfoList.size(); x++) {
                    SelectType selectType = contactInfoList.get(x).getSelectType();
                    // A contact row is sent only when it has a type name, a type value and typed
                    // content; a row with empty text is dropped.
                    if (selectType != null && !StringUtils.isEmpty(selectType.getLabelName()) && !StringUtils.isEmpty(selectType.getLabelValue()) && !StringUtils.isEmpty(contactInfoList.get(x).getEditContent())) {
                        Map<String, String> crmContactMap = new HashMap<String, String>();
                        crmContactMap.put("contactType", selectType.getLabelValue());
                        crmContactMap.put("contactDesc", contactInfoList.get(x).getEditContent());
                        crmContactList.add(crmContactMap);
                    }

                }
            }
            jsonMap.put("crmOgranContact", crmContactList);

            List<Map<String, String>> crmProductList = new ArrayList<Map<String, String>>();
            // Products, competitors and relationships are sent in full, with no emptiness filter
            // on their fields.
            if (zhuYingProductEntities != null) {
                for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                    Map<String, String> crmProductMap = new HashMap<String, String>();
                    ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                    crmProductMap.put("productName", productEntity.getProductName());
                    crmProductMap.put("unit", productEntity.getProductXinghao());
                    crmProductMap.put("marketForce", productEntity.getDesc());
                    crmProductList.add(crmProductMap);
                }
            }
            jsonMap.put("crmProduct", crmProductList);

            List<Map<String, String>> crmCompetionList = new ArrayList<Map<String, String>>();
            if (competeEntities != null) {
                for (int x = 0; x < competeEntities.size(); x++) {
                    Map<String, String> crmCompetionMap = new HashMap<String, String>();
                    CompeteEntity competeEntity = competeEntities.get(x);
                    crmCompetionMap.put("name", competeEntity.getName());
                    crmCompetionMap.put("advantage", competeEntity.getAdvantage());
                    crmCompetionMap.put("inferiority", competeEntity.getDisadvantaged());
                    crmCompetionList.add(crmCompetionMap);
                }
            }
            jsonMap.put("crmTradeCompetition", crmCompetionList);

            List<Map<String, String>> crmRelationShipList = new ArrayList<Map<String, String>>();
            if (resourceEntityArrayList != null) {
                for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                    Map<String, String> crmRelationMap = new HashMap<String, String>();
                    SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                    crmRelationMap.put("customerName", resourceEntity.getName());
                    crmRelationMap.put("relationshp", resourceEntity.getRelationShip());
                    crmRelationMap.put("tel", resourceEntity.getPhone());
                    crmRelationMap.put("description", resourceEntity.getDiscription());
                    crmRelationShipList.add(crmRelationMap);
                }
            }
            jsonMap.put("crmOrganRelationship", crmRelationShipList);

            List<Map<String, String>> crmAddressList = new ArrayList<Map<String, String>>();
            if (addressInfoList != null) {
                for (int x = 0; x < addressInfoList.size(); x++) {
                    AddressInfoModel model = addressInfoList.get(x);
                    // A street is required; an address with only a region picked, or only
                    // coordinates, is left out.
                    if (!StringUtils.isEmpty(model.getStreet())) {
                        Map<String, String> crmAddressMap = new HashMap<String, String>();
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

            List<Map<String, String>> crmFileList = new ArrayList<Map<String, String>>();
            // Files and images use the ids the two upload views hand back; this method only lists
            // them.
            List<FileList> uploadFiles = addfile.getAllData();
            if (uploadFiles != null) {
                for (int x = 0; x < uploadFiles.size(); x++) {
                    Map<String, String> crmFileMap = new HashMap<String, String>();
                    FileList fileList = uploadFiles.get(x);
                    crmFileMap.put("fileId", fileList.getFileId());
                    crmFileMap.put("fileName", fileList.getFileName());
                    crmFileMap.put("fileSize", fileList.getFileSize());
                    crmFileList.add(crmFileMap);
                }
            }
            jsonMap.put("fileList", crmFileList);


            List<Map<String, String>> crmImgList = new ArrayList<Map<String, String>>();
            List<UploadFile> uploadImages = addImgShowView.getAllData();
            if (uploadImages != null) {
                for (int x = 0; x < uploadImages.size(); x++) {
                    Map<String, String> crmImgMap = new HashMap<String, String>();
                    UploadFile uploadFile = uploadImages.get(x);
                    crmImgMap.put("fileId", uploadFile.getFileId());
                    crmImgMap.put("fileName", uploadFile.getFileName());
                    crmImgMap.put("fileSize", uploadFile.getFileSize());
                    crmImgList.add(crmImgMap);
                }
            }
            jsonMap.put("imgList", crmImgList);
            //新增联系人
            String tempName = newcontactName.getText().toString();
            String tempPhone = newcontactPhone.getText().toString();
            // The contact person is sent only when both name and phone are filled; either one
            // alone sends none.
            if (!StringUtils.isEmpty(tempName) && !StringUtils.isEmpty(tempPhone)) {
                // The first save adds the contact; later saves replace the first entry only when
                // its flag is "currentView".
                if (lianxirenList.size() > 0) {
                    if ("currentView".equals(lianxirenList.get(0).getFlagStr())) {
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

            // The contact models are serialised as they are by Gson, not flattened into string
            // maps like the other sections.
            jsonMap.put("crmContactTempVOList", lianxirenList);


            Map<String, String> crmCustomerOwnerMap = new HashMap<String, String>();

            // Participants are sent as the comma-joined id string that the CUSTOMER_JOIN_USER
            // result built.
            if (join_user.getSelectType() != null) {
                try {
                    crmCustomerOwnerMap.put("participant", join_user.getSelectType().getLabelValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            jsonMap.put("crmCustomerOwner", crmCustomerOwnerMap);

            Gson gson = new Gson();
            // The whole nested map becomes a single JSON string in the form parameter "item".
            String item = gson.toJson(jsonMap);
            params.put("item", item);
            Request<BaseResponse> request = new Request<>();
            request.loadDataPost(HttpConfig.CRM_NEW_DANWEI_SAVE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse object) {
                    // Only a valid response shows success, posts the update event and closes the
                    // screen. Any other response shows an error and leaves the screen open.
                    if (null != object) {
                        if (object.isVaild()) {
                            ToastUtil.getInstance(CardScanCreatCustomerActivity.this).show("添加成功");
                            EventBus.getDefault().post(new EventBusObject("crm_danwei_cus_update_data"));
                            finish();
                        } else {
                            ToastUtil.getInstance(CardScanCreatCustomerActivity.this).show("数据请求错误");
                        }
                    } else {
                        ToastUtil.getInstance(CardScanCreatCustomerActivity.this).show("数据请求错误");
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.getInstance(CardScanCreatCustomerActivity.this).show("数据请求错误");
                }
            });

        }
    }

    /**
     * Dispatches on the request string given to each dialog; an unknown code is ignored.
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
            // The bounds check covers a row deleted while its dialog was open; the rebuild then
            // shows the new label and hint.
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }
        } else if (requestCode.equals("cus_category")) {
            cusCategory.setSelectType(new SelectType(label, value));

        }
    }
}
