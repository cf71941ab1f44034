/*
 * Collects a new customer record for a customer pool and posts it to the server as a single JSON
 * string. In-memory lists hold contact methods, addresses, products, competitors, social resources
 * and contact persons. Each list has a rebuild method that redraws its container, and the row
 * listeners write edits straight back into the model objects. Category dialogs report picks
 * through categoryItemCallBack, keyed by a string tag, and child activities return data through
 * onActivityResult, keyed by request code. On save, setDanweiDataSave reads every list and
 * selector, requires a customer name, serializes everything with Gson and closes the screen only
 * after a valid response.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmDanweiSearchActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewContactsActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.ShehuiSourceActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.TongYeCompeteActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.ZhuYingProductActivity;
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
 *  客户池里面新增客户界面
 */

public class CustPoolNewCustomerActivity extends BaseActivity implements View.OnClickListener, CrmSelectCategoryDialog.CategoryListener {

    private LinearLayout contactInfo;
    private LinearLayout addressInfo;
    /**
     * Address rows in display order. addressInfo() draws one view per element, and
     * addressInfoPosition indexes into this list when a location result comes back.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<>();
    /**
     * Starts with exactly one entry from initView. categoryItemCallBack indexes it with
     * contactInfoPosition when a contact type is picked.
     */
    private List<ContactInfoModel> contactInfoList = new ArrayList<>();      //添加联系方式集合
    /**
     * Holds the most recently opened category dialog. Every selector click replaces it with a new
     * instance, so only the latest dialog is referenced here.
     */
    private CrmSelectCategoryDialog dialog;
    private LinearLayout zhuyinLL, competeLL, resourceLL;
    private CrmAddFileView addfile;                               //顶部加附件view
    private CrmAddImgShowView addImgShowView;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. A RESULT_OK
     * code that matches none of the named codes reaches the final branch there, which reads the
     * code as an index into lianxirenList.
     */
    private static int ZHUYIN_PRODUCT = 1000, COMPETE_DUISHOU = 1001, SHEHUI_RESOURCE = 1002, CUSTOMER_ADD_CONTACT = 1003;
    /**
     * onActivityResult replaces this list and the next two wholesale with whatever the child
     * returns. getSerializableExtra yields null when the extra is absent, so the display and save
     * code check each of them for null before use.
     */
    private List<ZhuYingProductEntity> zhuYingProductEntities = new ArrayList<>();
    private List<CompeteEntity> competeEntities = new ArrayList<>();
    private List<SocietyResourceEntity> resourceEntityArrayList = new ArrayList<>();
    /**
     * Contact persons shown in contactInfoLL. Entries tagged "currentView" mirror the contactName
     * and contactPhone fields, and entries added through NewContactsActivity are tagged
     * "fromAddContact".
     */
    private List<ContactItemModel> lianxirenList = new ArrayList<>();
    private EditText cusNameEdit, beizhu;
    /**
     * Selector rows whose current SelectType supplies the label value for the matching crmCustomer
     * key at save time. For example, guimo's value is sent under "scale".
     */
    private CrmTitleView cusStatus, cusResource, cusTrade, guimo, xingzhi, qinmidu, xinyongdu, jingzhengdu;
    //显示和隐藏更多布局
    View basicDisplay, gengduoRoot;
    //更多信息
    private TextView moreText;
    /**
     * Rows that open child activities for the product, competitor and resource lists. Each row
     * shows the first entry's summary, and any further entries are added below it in zhuyinLL,
     * competeLL or resourceLL.
     */
    private CrmTitleView zycp, jzds, shzy;
    /**
     * Quick contact fields shown while the more-info section is collapsed. When the section is
     * expanded, their text seeds the first entry of lianxirenList.
     */
    private EditText contactName,contactPhone;
    private LinearLayout contactAddLL;
    /**
     * Pool id read from the launching intent and sent as the custPoolId parameter on save. It is
     * null if the intent carries no such extra.
     */
    private String custPoolId;
    /**
     * Index of the contact-method row whose type dialog is open. categoryItemCallBack reads it to
     * know which model receives the pick.
     */
    private int contactInfoPosition=0;
    /**
     * Index of the address row that launched the location picker. The INTENT_REQUEST_1010 result
     * updates that row.
     */
    private int addressInfoPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custpool_new_customer);
        custPoolId=getIntent().getStringExtra("custPoolId");
        setImmergeState();
        // The order matters. setContentView must run before initView's findViewById calls, and
        // initView must run before setListener, because setListener dereferences the views that
        // initView assigns.
        initView();
        setListener();
    }

    /**
     * Routes the clicks of the toolbar buttons and selector rows to this activity, where onClick
     * dispatches by view id.
     */
    private void setListener() {
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.contact).setOnClickListener(this);
        findViewById(R.id.show_more).setOnClickListener(this);
        zycp.setOnClickListener(this);
        jzds.setOnClickListener(this);
        shzy.setOnClickListener(this);
        cusStatus.setOnClickListener(this);
        cusResource.setOnClickListener(this);
        cusTrade.setOnClickListener(this);
        guimo.setOnClickListener(this);
        xingzhi.setOnClickListener(this);
        qinmidu.setOnClickListener(this);
        xinyongdu.setOnClickListener(this);
        jingzhengdu.setOnClickListener(this);
    }

    /**
     * Binds the views, hides the more-info sections, seeds one contact-method row (default type
     * with value "1") and one address row, both with leftIconStatus true, and then draws both
     * lists.
     */
    private void initView() {
        setActionBarTitle("新增客户");
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        contactName = (EditText) findViewById(R.id.contactName);
        contactPhone = (EditText) findViewById(R.id.contactPhone);
        contactAddLL = (LinearLayout) findViewById(R.id.contactAddll);
        cusNameEdit = (EditText) findViewById(R.id.cus_name);
        basicDisplay = findViewById(R.id.basicDisplay);
        beizhu = (EditText) findViewById(R.id.beizhu);
        gengduoRoot = findViewById(R.id.gengduoRoot);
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
        moreText = (TextView) findViewById(R.id.more_text);
        zycp = (CrmTitleView) findViewById(R.id.zycp);
        jzds = (CrmTitleView) findViewById(R.id.jzds);
        shzy = (CrmTitleView) findViewById(R.id.shzy);
        // Both sections start hidden. The show_more click toggles them together, and it toggles
        // contactAddLL the opposite way.
        basicDisplay.setVisibility(View.GONE);
        gengduoRoot.setVisibility(View.GONE);
        // Clearing before adding guarantees exactly one starting entry in each list whenever
        // initView runs.
        contactInfoList.clear();
        addressInfoList.clear();
        contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        addressInfoList.add(new AddressInfoModel(true));
        contactInfo();
        addressInfo();
    }

    /**
     * 联系方式条目
     */
    private void contactInfo() {
        // Rebuilds the whole container from contactInfoList on every call. Each row's listeners
        // capture its model object, not its index, so removing other rows never changes which
        // model a row edits.
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            final ContactInfoModel infoModel = contactInfoList.get(x);
            // Fresh views are created on each pass. Text typed into old views survives a redraw
            // only because afterTextChanged already copied it into the model, and it is restored
            // just below.
            final CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());
            if (!TextUtils.isEmpty(infoModel.getEditContent())) {
                view.setEditContent(infoModel.getEditContent());
            }
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // Adding appends a model and redraws every row. New rows get leftIconStatus
                    // false, unlike the seed row.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Delete removes only this view and its model, with no full redraw. Positions
                    // are recomputed by indexOf at the next select, so they stay correct.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                }

                @Override
                public void select() {
                    // The position is looked up when the row is clicked rather than captured at
                    // build time, so earlier deletions are accounted for. The "contactInfoSelect"
                    // tag routes the pick back to categoryItemCallBack.
                    contactInfoPosition = contactInfoList.indexOf(infoModel);
                    dialog = new CrmSelectCategoryDialog(CustPoolNewCustomerActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(CustPoolNewCustomerActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Keeps the model in step with every edit. This text is what setDanweiDataSave
                    // sends as contactDesc.
                    infoModel.setEditContent(editContent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfo.addView(view);
        }
    }

    /**
     * Uses the same rebuild pattern as contactInfo, but for addresses. A row with no picked
     * address shows the placeholder prompt instead.
     */
    private void addressInfo() {
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            view.setStreet(addressInfoModel.getStreet());
            if (!TextUtils.isEmpty(addressInfoModel.getAddress())) {
                view.setText(addressInfoModel.getAddress());
            } else {
                view.setText("请选择省/市/区");
            }
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener() {
                @Override
                public void add() {
                    // Appends an address model built with the no-argument constructor, then
                    // redraws all rows.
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
                    // The callback writes the display text and the province, city and district ids
                    // into the captured model. It updates only this row's text, with no full
                    // redraw.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(CustPoolNewCustomerActivity.this, "");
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
                    //street
                    addressInfoPosition = addressInfoList.indexOf(addressInfoModel);
                    // The row index is stored before launch because the result arrives in
                    // onActivityResult with no row information. The returned POI then fills that
                    // row's street and coordinates.
                    startActivityForResult(new Intent(CustPoolNewCustomerActivity.this, LocationSharpTuningActivity.class), IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String string) {
                    // The typed street is kept in the model. A later location result overwrites it
                    // with the POI name.
                    addressInfoModel.setStreet(string);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            addressInfo.addView(view);
        }
    }

    /**
     * Redraws the contact-person list from lianxirenList. For a "currentView" entry, it also
     * writes the name and phone back into the quick fields, so changes made in NewContactsActivity
     * show there too.
     */
    private void contactBottomInfo() {
        final LinearLayout contactInfoLL = (LinearLayout) findViewById(R.id.contactInfoLL);
        contactInfoLL.removeAllViews();
        for (int x = 0; x < lianxirenList.size(); x++) {
            final ContactItemModel infoModel = lianxirenList.get(x);
            final CrmCustPoolContactInfoView view = new CrmCustPoolContactInfoView(this);
            view.setLeftName(infoModel.crmContact.contactName);
            view.setRightPhone( infoModel.crmContact.tel);
            if("currentView".equals(infoModel.getFlagStr())){
                contactName.setText(infoModel.crmContact.contactName );
                contactPhone.setText( infoModel.crmContact.tel );
            }
            view.setContactInfoViewListener(new CrmCustPoolContactInfoView.ContactBottomInfoViewListener() {
                @Override
                public void delete() {
                    // Deleting the "currentView" entry clears the quick fields. Otherwise their
                    // text would seed a new entry on the next expansion, because onClick adds one
                    // whenever the name is non-empty.
                    if("currentView".equals(infoModel.getFlagStr())) {
                        contactName.setText("");
                        contactPhone.setText("");
                    }
                    contactInfoLL.removeView(view);
                    lianxirenList.remove(infoModel);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(CustPoolNewCustomerActivity.this, NewContactsActivity.class);
                    it.putExtra("contactItemModel", infoModel);
                    it.putExtra("option", "1");
                    // The request code is the entry's current index. Tapping the third row, for
                    // example, starts NewContactsActivity with code 2, and the last branch of
                    // onActivityResult then replaces lianxirenList element 2 with the returned
                    // model.
                    startActivityForResult(it, lianxirenList.indexOf(infoModel));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            contactInfoLL.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            // The action-bar save button runs validation and the upload. The screen stays open
            // until the server answers.
            case R.id.right_text:
                //添加客户
                setDanweiDataSave();
                break;
            case R.id.search:
                //搜索客户
                startActivity(new Intent(this, CrmDanweiSearchActivity.class));
                break;
            case R.id.show_more:            //添加更多信息
                // The label text itself holds the toggle state. It is compared with the expand
                // text and then swapped, so the literal here and the one set when collapsing must
                // stay identical for toggling to keep working.
                if (moreText.getText().toString().equals("添加更多信息")) {
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                    basicDisplay.setVisibility(View.VISIBLE);
                    // The quick fields are hidden while the contact list is shown, and collapsing
                    // shows them again.
                    contactAddLL.setVisibility(View.GONE);
                    //先展示联系人列表，并且把当前填写的联系人作为列表的第一项显示
                    String tempName = contactName.getText().toString();
                    String tempPhone = contactPhone.getText().toString();
                    // Only a non-empty name creates an entry, so a phone number alone is ignored.
                    // When the list already has entries, insertion at index 0 is skipped if the
                    // first entry is tagged "currentView".
                    if(!TextUtils.isEmpty(tempName)) {
                        if(lianxirenList.size()>0) {
                            if (!"currentView".equals(lianxirenList.get(0).getFlagStr())) {
                                ContactItemModel c = new ContactItemModel();
                                c.crmContact.contactName = tempName;
                                c.crmContact.tel = tempPhone;
                                lianxirenList.add(0, c);
                            }
                        }else{
                            ContactItemModel c = new ContactItemModel();
                            c.crmContact.contactName = tempName;
                            c.crmContact.tel = tempPhone;
                            lianxirenList.add(c);
                        }
                    }
                    // Redraws even when nothing was inserted, so contacts returned from child
                    // screens appear as soon as the section expands.
                    contactBottomInfo();
                } else {
                    moreText.setText("添加更多信息");
                    basicDisplay.setVisibility(View.GONE);
                    gengduoRoot.setVisibility(View.GONE);
                    contactAddLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.attachment:      //添加附件
                // The attachment view starts its own picker. Results that come back with
                // INTENT_REQUEST_1009 are handed to addfile.selectFileCallBack.
                addfile.setonclicklistener();
                break;
            case R.id.camera:       //添加拍照可录像
                addImgShowView.addPic();
                break;
            case R.id.cus_category:
                dialog = new CrmSelectCategoryDialog(this, "cus_category");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            // Each selector opens a dialog for its dictionary type, with a tag that
            // categoryItemCallBack matches to decide which row receives the label and value.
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
                // The current list goes to the child as a Serializable extra. The child returns a
                // whole replacement list under the same key, which onActivityResult assigns and
                // then redraws.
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
            case R.id.contact:          //添加联系人
                Intent it = new Intent(CustPoolNewCustomerActivity.this, NewContactsActivity.class);
                it.putExtra("option", "1");
                // A new contact comes back under CUSTOMER_ADD_CONTACT and is appended to
                // lianxirenList.
                startActivityForResult(it, CUSTOMER_ADD_CONTACT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branch order matters. The final branch catches every other RESULT_OK code and treats it
        // as a list index, so each named request code must be tested before it.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ZHUYIN_PRODUCT && resultCode == RESULT_OK) {
            zhuYingProductEntities = (List<ZhuYingProductEntity>) data.getSerializableExtra("productList");
            setZhuYinProductData();
        } else if (requestCode == COMPETE_DUISHOU && resultCode == RESULT_OK) {
            competeEntities = (List<CompeteEntity>) data.getSerializableExtra("CompeteEntity");
            setCompeteData();
        } else if (requestCode == SHEHUI_RESOURCE && resultCode == RESULT_OK) {
            resourceEntityArrayList = (List<SocietyResourceEntity>) data.getSerializableExtra("resourceList");
            setSheHuiResourceData();
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The size check prevents an out-of-range get when address rows were removed while
                // the picker was open.
                if (addressInfoList.size() > addressInfoPosition) {
                    if (poiInfo != null) {
                        AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                        model.setStreet(poiInfo.name);
                        // Coordinates are stored as strings through concatenation with an empty
                        // string. A longitude of 116.4, for example, becomes "116.4".
                        model.setLng("" + poiInfo.location.longitude);
                        model.setLat("" + poiInfo.location.latitude);
                        // A full redraw is needed so the row's street field shows the POI name.
                        addressInfo();
                    }
                }
            }
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) {
            addImgShowView.selectImageCallBack(data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == CUSTOMER_ADD_CONTACT && resultCode == RESULT_OK) {
            ContactItemModel contactItemModel = (ContactItemModel) data.getSerializableExtra("contactItemModel");
            contactItemModel.setFlagStr("fromAddContact");  //设置标识符：记录是从哪里来的联系人，currentView代表是从添加联系方式就给的
            // Appended at the end, so any "currentView" entry at index 0 keeps its place.
            lianxirenList.add(contactItemModel);
            contactBottomInfo();
        } else if (resultCode == RESULT_OK) {
            try {
                ContactItemModel contactItemModel = (ContactItemModel) data.getSerializableExtra("contactItemModel");
                if("currentView".equals(lianxirenList.get(requestCode).getFlagStr()))
                    contactItemModel.setFlagStr("currentView");
                lianxirenList.set(requestCode, contactItemModel);
                contactBottomInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主营产品
     */
    private void setZhuYinProductData() {
        // The first product's summary goes into the zycp row itself. Each later product gets a 1px
        // divider and a single-line TextView, 45dp tall and indented 105dp, in zhuyinLL; three
        // products, for example, give zycp one summary plus two dividers and two text views. An
        // empty list resets the row to empty strings, and a null list leaves the display as it
        // was.
        if (null != zhuYingProductEntities) {
            zhuyinLL.removeAllViews();
            if (zhuYingProductEntities.isEmpty()) {
                zycp.setSelectType(new SelectType("", ""));
            }
            for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                // Fields are joined with the enumeration comma. A null getter result would appear
                // as "null" through string concatenation.
                String str = productEntity.getProductName() + "、" + productEntity.getProductXinghao() + "、" + productEntity.getDesc();
                if (x == 0) {
                    zycp.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    zhuyinLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // dip2px converts the dp sizes to pixels for the screen density, so rows line
                    // up under the row label across devices.
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    zhuyinLL.addView(textView);
                }
            }
        }
    }

    /**
     * 同行业竞争对手
     */
    private void setCompeteData() {
        // Uses the same layout rule as the product list, with name, advantage and disadvantage
        // joined for each competitor.
        if (null != competeEntities) {
            competeLL.removeAllViews();
            if (competeEntities.isEmpty()) {
                jzds.setSelectType(new SelectType("", ""));
            }
            for (int x = 0; x < competeEntities.size(); x++) {
                CompeteEntity competeEntity = competeEntities.get(x);
                String str = competeEntity.getName() + "、" + competeEntity.getAdvantage() + "、" + competeEntity.getDisadvantaged();
                if (x == 0) {
                    jzds.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    competeLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    competeLL.addView(textView);
                }
            }
        }
    }

    /**
     * 社会资源
     */
    private void setSheHuiResourceData() {
        // Uses the same layout rule as the product list, with four resource fields joined per
        // entry instead of three.
        if (null != resourceEntityArrayList) {
            resourceLL.removeAllViews();
            if (resourceEntityArrayList.isEmpty()) {
                shzy.setSelectType(new SelectType("", ""));
            }
            for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                String str = resourceEntity.getName() + "、" + resourceEntity.getRelationShip() + "、" + resourceEntity.getPhone() + "、" + resourceEntity.getDiscription();
                if (x == 0) {
                    shzy.setSelectType(new SelectType(str, ""));
                } else {
                    View line = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    resourceLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(str);
                    textView.setSingleLine();
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105), 0, 0, 0);
                    textView.setLayoutParams(textViewparams);
                    resourceLL.addView(textView);
                }
            }
        }
    }

    /**
     * Builds a nested map: a crmCustomer object plus one list per section. It serializes the whole
     * map with Gson into the single "item" parameter beside the base request parameters, and
     * returns without sending anything when the name is empty.
     */
    private void setDanweiDataSave() {
        Map<String, Object> jsonMap = new HashMap<>();
        //企业基本信息
        Map<String, String> crmCustomerMap = new HashMap<>();
        // Base request parameters come from the application instance and are passed to getorganid
        // before custPoolId and item are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

        params.put("custPoolId",custPoolId);
        String name = cusNameEdit.getText().toString();
        // The customer name is the only required field. The early return drops everything gathered
        // so far, and the screen stays open.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入客户姓名");
            return;
        }
        crmCustomerMap.put("customerName", name);
        // Each selector contributes its key only when it holds a SelectType. An exception from
        // getLabelValue is printed and leaves that key out.
        if (null != cusStatus.getSelectType()) {
            try {
                crmCustomerMap.put("customerState", cusStatus.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != cusResource.getSelectType()) {
            try {
                crmCustomerMap.put("customerSrc", cusResource.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != cusTrade.getSelectType()) {
            try {
                crmCustomerMap.put("industry", cusTrade.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != guimo.getSelectType()) {
            try {
                crmCustomerMap.put("scale", guimo.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != xingzhi.getSelectType()) {
            try {
                crmCustomerMap.put("nature", xingzhi.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != qinmidu.getSelectType()) {
            try {
                crmCustomerMap.put("intimacy", qinmidu.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != xinyongdu.getSelectType()) {
            try {
                crmCustomerMap.put("credit", xinyongdu.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != jingzhengdu.getSelectType()) {
            try {
                crmCustomerMap.put("competitiveness", jingzhengdu.getSelectType().getLabelValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The remark is always sent, as an empty string when nothing was typed.
        crmCustomerMap.put("remark", beizhu.getText().toString());
        jsonMap.put("crmCustomer", crmCustomerMap);

        //企业联系方式
        List<Map<String, String>> crmContactList = new ArrayList<>();
        if (contactInfoList != null) {
            for (int x = 0; x < contactInfoList.size(); x++) {
                SelectType selectType = contactInfoList.get(x).getSelectType();
                // A contact-method row is sent only when its type has both a label and a value.
                // The description text itself is not checked and may be empty.
                if (selectType != null && !TextUtils.isEmpty(selectType.getLabelName()) && !TextUtils.isEmpty(selectType.getLabelValue())) {
                    Map<String, String> crmContactMap = new HashMap<>();
                    crmContactMap.put("contactType", selectType.getLabelValue());
                    crmContactMap.put("contactDesc", contactInfoList.get(x).getEditContent());
                    crmContactList.add(crmContactMap);
                }
            }
        }
        jsonMap.put("crmOgranContact", crmContactList);

        //主营产品
        List<Map<String, String>> crmProductList = new ArrayList<>();
        if (zhuYingProductEntities != null) {
            for (int x = 0; x < zhuYingProductEntities.size(); x++) {
                Map<String, String> crmProductMap = new HashMap<>();
                ZhuYingProductEntity productEntity = zhuYingProductEntities.get(x);
                crmProductMap.put("productName", productEntity.getProductName());
                // The product model's fields map to different server keys: getProductXinghao goes
                // under "unit" and getDesc under "marketForce".
                crmProductMap.put("unit", productEntity.getProductXinghao());
                crmProductMap.put("marketForce", productEntity.getDesc());
                crmProductList.add(crmProductMap);
            }
        }
        jsonMap.put("crmProduct", crmProductList);

        //同行业竞争对手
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

        //社会关系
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

        //地址信息
        List<Map<String, String>> crmAddressList = new ArrayList<>();
        if (addressInfoList != null) {
            // Every address row is sent, including rows where nothing was picked. Their id, street
            // and coordinate fields are whatever the model holds.
            for (int x = 0; x < addressInfoList.size(); x++) {
                Map<String, String> crmAddressMap = new HashMap<>();
                AddressInfoModel model = addressInfoList.get(x);
                crmAddressMap.put("province", model.getProvinceId());
                crmAddressMap.put("city", model.getCityId());
                crmAddressMap.put("district", model.getDistrictId());
                crmAddressMap.put("street", model.getStreet());
                crmAddressMap.put("lng", model.getLng());
                crmAddressMap.put("lat", model.getLat());
                crmAddressList.add(crmAddressMap);
            }
        }
        jsonMap.put("crmOrganCustomerAddr", crmAddressList);

        //文件列表
        List<Map<String, String>> crmFileList = new ArrayList<>();
        // Attachments and images are read from their views at save time. Only each file's id, name
        // and size are sent.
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

        //图片列表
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
        //联系人信息
        jsonMap.put("crmContactTempVOList",lianxirenList);
        Gson gson = new Gson();
        // One JSON object holds every section, for example
        // {"crmCustomer":{"customerName":...},"crmProduct":[...],...}, and it travels as a single
        // string parameter.
        String item = gson.toJson(jsonMap);
        params.put("item", item);
        // The POST completes asynchronously, so the callbacks below run later. Only a valid
        // response ends the screen.
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_ADD_CUSTOMER_INPOOL, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // Any response but a valid one shows the error toast and keeps the screen open.
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CustPoolNewCustomerActivity.this).show("添加成功");
                        // The event is posted before finish so that subscribers listening for this
                        // string can refresh the pool's customer list.
                        EventBus.getDefault().post(new EventBusObject("update_custpool_customerlist"));
                        finish();
                    } else {
                        ToastUtil.getInstance(CustPoolNewCustomerActivity.this).show("数据请求错误");
                    }
                } else {
                    ToastUtil.getInstance(CustPoolNewCustomerActivity.this).show("数据请求错误");
                }
            }

            @Override
            public void onError() {
                // A network failure shows the same toast as an invalid response and leaves the
                // form filled in for another attempt.
                ToastUtil.getInstance(CustPoolNewCustomerActivity.this).show("数据请求错误");
            }
        });
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // Routes a dialog pick by the tag given when the dialog was opened, and tags that match no
        // branch are ignored. For "contactInfoSelect", the bounds check skips a row removed since
        // the dialog opened, and the full redraw refreshes that row's label and hint.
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
        }
        else if (requestCode.equals("contactInfoSelect")) {
            if(contactInfoList!=null&&contactInfoList.size()>contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }

        }
    }
}
