/*
 * Builds a new CRM contact from a scanned business card and posts it to the server. onCreate lays
 * out the form with one default phone row and one empty address row, reads the card from the
 * "model" extra, then requests the contact-info categories. When they arrive, initData copies the
 * card's fields into the form and turns each recognised category into a prefilled contact-method
 * row. Contact and address rows are rebuilt from their lists, and each row's listener edits its
 * own model, while the shared position fields tell later dialog and activity results which row
 * they belong to. The save button gathers every field, row, file, image and social resource into
 * contactItemModel, serializes it with Gson and posts it.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ContactListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.ContactShehuiSourceActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.BusinessCardModel;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.model.Cardmodel;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemBaseModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddFileView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddImgShowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the title bar and form fields, and as the result listener for
 * each CrmSelectCategoryDialog it opens. Clicks are dispatched by view id in onClick, and dialog
 * results by tag string in categoryItemCallBack.
 */
public class CardScanCreatContactsActivity extends BaseActivity implements View.OnClickListener, CrmSelectCategoryDialog.CategoryListener {

    private KeyboardListenRelativeLayout relativelayout;
    private ImageView mArrow;
    private EditText mCusName;
    private EditText mCusPhone;
    private CrmTitleView mSex;
    private EditText mNickname;
    private EditText mDepartment;
    private EditText mTitle;
    private CrmTitleView mRole;
    private CrmTitleView mIntimacy;
    private CrmTitleView mBirthday;
    private EditText mInterest;
    private EditText mRemark;
    private View gengduoRoot;
    private LinearLayout show_more;
    private CrmTitleView shzy;
    /**
     * Social resources returned by the picker screen under request 1002. It stays null until then,
     * and both the display method and the save step skip it while it is null.
     */
    private List<SocietyResourceEntity> resourceEntityArrayList;
    private LinearLayout resourceLL;

    private LinearLayout addressInfo;
    private CrmTitleView cusCategory;

    /**
     * Backing models for the address rows, in display order. addressInfo() rebuilds the rows from
     * this list, and addressInfoPosition indexes into it.
     */
    private List<AddressInfoModel> addressInfoList = new ArrayList<>();
    private LinearLayout contactInfo;
    /**
     * Backing models for the contact-method rows, in display order. The first entry is created
     * with its left-icon flag true and added ones with false; contactInfoPosition indexes into it.
     */
    private List<ContactInfoModel> contactInfoList = new ArrayList<>();
    /**
     * Replaced in onCreate by the card passed as the "model" extra. initData is the only reader of
     * the scanned name, phone, company, position and contact fields.
     */
    private BusinessCardModel cardModel = new BusinessCardModel();
    private FrameLayout frame_scan;
    /**
     * Holds whichever category dialog was opened last. Each opening replaces it, and the choice
     * comes back through categoryItemCallBack.
     */
    private CrmSelectCategoryDialog dialog;
    private TextView moreText;
    /**
     * Category list from the server. It is replaced only when a valid response has a non-null map,
     * and initData walks that map to decide which card fields become rows.
     */
    private CrmCategoryListModel Categorylistmodel = new CrmCategoryListModel();
    /**
     * Card fields matched to recognised category labels, in the order the server listed the
     * labels; initData turns them into contact rows.
     */
    private List<Cardmodel> cardmodelList = new ArrayList<>();
    private CrmTitleView contact_category;
    private CrmAddFileView addfile;
    /**
     * One model reused by every save attempt. setContactDataSave overwrites its fields and refills
     * its lists before each post.
     */
    private ContactItemModel contactItemModel = new ContactItemModel();
    private CrmAddImgShowView addImgShowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cardscan_contact);
        setImmergeState();
        // initView runs before the card is read and seeds the default rows, so the form still has
        // one contact row and one address row if the category request fails and initData never
        // runs.
        initView();
        // The card is only used after the category list arrives, because initData reads it from
        // the success path.
        cardModel = (BusinessCardModel) getIntent().getSerializableExtra("model");

        SoftHideKeyBoardUtil.assistActivity(this);
        onClickListener();
        // Runs asynchronously; the form is prefilled from the card only once this returns a valid
        // list with a non-null map.
        getCategoryList();
        cusCategory.setOnClickListener(this);
    }

    /**
     * Wires the title bar and the tappable form views to onClick. There the back icon is handled
     * under R.id.left_icon (closing the screen) and the save text under R.id.right_text.
     */
    private void onClickListener() {
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        mRole.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mBirthday.setOnClickListener(this);
        mIntimacy.setOnClickListener(this);
        findViewById(R.id.attachment).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        contact_category.setOnClickListener(this);
        frame_scan.setOnClickListener(this);
        // The keyboard showing hides the "more" row and its hiding shows it again. Any other state
        // leaves its visibility unchanged.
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
        mArrow.setOnClickListener(this);
    }

    /**
     * Finds all views, hides the extra-details block and seeds exactly one contact row of type
     * 企业电话 with value "1" plus one empty address row. It then renders both lists.
     */
    private void initView() {
        setActionBarTitle("新增联系人");
        frame_scan = (FrameLayout) findViewById(R.id.frame_scan);
        show_more = (LinearLayout) findViewById(R.id.show_more);
        relativelayout = (KeyboardListenRelativeLayout) findViewById(R.id.relativelayout);
        addfile = (CrmAddFileView) findViewById(R.id.addfile);
        addImgShowView = (CrmAddImgShowView) findViewById(R.id.addimage);
        addImgShowView.setBaseUrl(HttpConfig.CRM_IP);
        mCusName = (EditText) findViewById(R.id.cusName);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mCusPhone = (EditText) findViewById(R.id.cusPhone);
        mSex = (CrmTitleView) findViewById(R.id.sex);
        mNickname = (EditText) findViewById(R.id.nickname);
        mDepartment = (EditText) findViewById(R.id.department);
        mTitle = (EditText) findViewById(R.id.mtitle);
        mRole = (CrmTitleView) findViewById(R.id.role);
        mIntimacy = (CrmTitleView) findViewById(R.id.intimacy);
        mBirthday = (CrmTitleView) findViewById(R.id.birthday);
        mInterest = (EditText) findViewById(R.id.interest);
        mRemark = (EditText) findViewById(R.id.remark);
        gengduoRoot = findViewById(R.id.gengduoRoot);
        resourceLL = (LinearLayout) findViewById(R.id.resourceLL);
        cusCategory = (CrmTitleView) findViewById(R.id.cusCategory);
        contact_category = (CrmTitleView) findViewById(R.id.contact_category);
        moreText = ((TextView) findViewById(R.id.more_text));
        shzy = (CrmTitleView) findViewById(R.id.shzy);
        findViewById(R.id.show_more).setOnClickListener(this);
        shzy.setOnClickListener(this);
        // The extra block starts hidden. The show_more click toggles it by comparing the label
        // text.
        gengduoRoot.setVisibility(View.GONE);


        contactInfo = (LinearLayout) findViewById(R.id.contact_info);
        // Clearing first keeps each list at exactly one seeded entry before the first render.
        contactInfoList.clear();
        addressInfoList.clear();
        contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        addressInfoList.add(new AddressInfoModel(true));
        contactInfo();
        addressInfo();
    }

    private void getCategoryList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Asks for the labels of type crm_contact_info, which initData matches against the card's
        // fields.
        params.put("otherTypeName", "crm_contact_info");
        new Request<CrmCategoryListModel>().loadDataPost(HttpConfig.CRM_CATEGORY_LIST, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>() {

            @Override
            public void onSuccess(CrmCategoryListModel object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error takes the same path with null, so it shows the same error toast
                // as an invalid response.
                success(null);
            }
        });
    }

    /**
     * Only a valid response with a non-null map leads to initData. A valid response with a null
     * map does nothing at all. A null or invalid response shows the error toast and leaves the
     * default rows from initView in place.
     */
    private void success(CrmCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                if (object.map != null) {
                    Categorylistmodel = object;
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
     * Rebuilds every contact-method row from contactInfoList, so any change to the list must be
     * followed by a call here to appear on screen. Each row's listener captures its own model and
     * index. Typed text goes straight into the model, so a rebuild redisplays what was typed.
     */
    public void contactInfo() {
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(CardScanCreatContactsActivity.this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入" + infoModel.getSelectType().getLabelName());
            // With no content the hint stays visible, built as 请输入 plus the label; a row typed
            // 企业邮箱, for example, hints 请输入企业邮箱.
            if (!TextUtils.isEmpty(infoModel.getEditContent())) {
                view.setEditContent(infoModel.getEditContent());
            }
            // The captured index is used by select(). Every add or delete rebuilds all rows and
            // recaptures their indices, which keeps them in step with the list.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener() {

                @Override
                public void add() {
                    // New rows default to 企业电话 with value "1" and the left-icon flag off.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // Removes this view and its model, then rebuilds the rows so their indices match.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // Remembers which row opened the dialog so categoryItemCallBack can write the
                    // chosen type into that index. For example, with three rows, tapping the
                    // second sets 1, and the result replaces the type of contactInfoList.get(1).
                    contactInfoPosition = finalX;
                    // The tag contactInfoSelect is the string categoryItemCallBack checks to route
                    // the result back to this row.
                    dialog = new CrmSelectCategoryDialog(CardScanCreatContactsActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(CardScanCreatContactsActivity.this);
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
     * Rebuilds the address rows from addressInfoList the same way contactInfo() does. A row with
     * no chosen region shows the 请选择省/市/区 prompt instead.
     */
    public void addressInfo() {
        addressInfo = (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(CardScanCreatContactsActivity.this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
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
                    // New address rows start empty, with whatever defaults the no-argument
                    // AddressInfoModel constructor gives.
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
                    // The dialog result writes the region text and the province, city and district
                    // ids into this row's model, then updates the captured view in place instead
                    // of rebuilding the list.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(CardScanCreatContactsActivity.this, "");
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
                    // Records this row's index, so that a 1010 result in onActivityResult sets the
                    // street and coordinates on this row.
                    addressInfoPosition = finalX;
                }

                @Override
                public void afterTextChanged(String string) {
                    // Street text is kept in the model as it is typed, so rebuilds and the save
                    // step see the latest value.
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
                setContactDataSave();
                break;
            case R.id.show_more:
                // The toggle state is read from the label text itself. 添加更多信息 means collapsed; any
                // other text is treated as expanded and collapses the block.
                if (moreText.getText().toString().equals("添加更多信息")) {
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                } else {
                    moreText.setText("添加更多信息");
                    gengduoRoot.setVisibility(View.GONE);
                }
                break;
            case R.id.frame_scan:
                ToastUtil.getInstance(this).show("敬请期待");
                break;
            case R.id.arrow:
                // The picked contact comes back under request 1003 and fills the name and phone
                // fields.
                Intent it = new Intent(this, ContactListActivity.class);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1003);
                break;
            case R.id.attachment:
                addfile.setonclicklistener();
                break;
            case R.id.camera:
                addImgShowView.addPic();
                break;
            case R.id.cusCategory:
                // The second argument is the tag categoryItemCallBack receives; here allCusList
                // routes the choice to the customer field that save requires.
                dialog = new CrmSelectCategoryDialog(this, "allCusList", "allCusList");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.shzy:
                Intent shehui = new Intent(this, ContactShehuiSourceActivity.class);
                // Sends the current list, which is null before the first pick, and reads the
                // edited list back under request 1002.
                shehui.putExtra("resourceList", (Serializable) resourceEntityArrayList);
                startActivityForResult(shehui, IntentRequestCode.INTENT_REQUEST_1002);
                break;
            case R.id.birthday:
                NewSelectDateDialog dateDialog = new NewSelectDateDialog(this, StringUtils.getStringById(this, R.string.select_time));
                dateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The picked date string serves as both label and value, so the save step
                        // sends it unchanged as the birthday.
                        mBirthday.setSelectType(new SelectType((String) result, (String) result));
                    }
                });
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
                // The tag is mIntimacy, which categoryItemCallBack must match verbatim.
                dialog = new CrmSelectCategoryDialog(this, "crm_intimacy", "mIntimacy");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.contact_category:
                dialog = new CrmSelectCategoryDialog(this, "contactCategory", "contactCategory");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a cancelled screen leaves the form untouched.
        if (requestCode == IntentRequestCode.INTENT_REQUEST_1010 && resultCode == RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The size check covers the case where the row at addressInfoPosition has since
                // been deleted; with the position at 2 and two rows left, the result is ignored.
                if (addressInfoList.size() > addressInfoPosition && poiInfo != null) {
                    AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                    model.setStreet(poiInfo.name);
                    // Coordinates are stored as decimal strings by concatenation, which is the
                    // form the save step passes to CrmContactAddress.
                    model.setLng(poiInfo.location.longitude + "");
                    model.setLat(poiInfo.location.latitude + "");
                    // A rebuild is needed here because the street is changed through the model,
                    // not the row's view.
                    addressInfo();
                }
            }
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) {
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1002 && resultCode == RESULT_OK) {
            // This is an unchecked cast of the returned extra. The list replaces the previous one
            // wholesale and is then rendered.
            resourceEntityArrayList = (List<SocietyResourceEntity>) data.getSerializableExtra("resourceList");
            setSheHuiResourceData();
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1003 && resultCode == RESULT_OK) {
            GroupMemberBean contact = (GroupMemberBean) data.getSerializableExtra("contact");
            if (contact != null) {
                mCusName.setText(contact.getRealName());
                mCusPhone.setText(contact.getMobile());
            }
        }


    }

    /**
     * 展示社会资源数据
     */
    private void setSheHuiResourceData() {
        // Shows the first resource in the shzy row itself, and each later one as a 1px divider
        // plus a single-line, 45dp text indented 105dp in resourceLL. Three resources, for
        // example, give shzy the first and resourceLL four children. A null list changes nothing;
        // an empty list clears resourceLL but leaves shzy showing its old text.
        if (resourceEntityArrayList != null) {
            resourceLL.removeAllViews();
            for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                // Joins name, relationship, phone and description with 、 in that order. By Java
                // string concatenation, a null field appears as the text null.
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
                    textView.setEllipsize(TextUtils.TruncateAt.END);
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
     * Validates the form, copies it into contactItemModel and posts it as JSON. It stops with a
     * toast when the name is empty or no customer with a non-empty value is chosen. Text fields
     * are written into the model before the customer check, and the next save rewrites them
     * anyway.
     */
    private void setContactDataSave() {

        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // contactId is sent only when the reused model already carries a contact id.
        if (contactItemModel != null && contactItemModel.crmContact != null && contactItemModel.crmContact.id != null) {
            params.put("contactId",contactItemModel.crmContact.id);
        }

        String name = mCusName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入姓名");
            return;
        }
        String phone = mCusPhone.getText().toString();
        // The contact category is optional; without a selection, contactClassId keeps whatever it
        // held before.
        if (contact_category.getSelectType() != null) {
            contactItemModel.crmContactClassContact.contactClassId = contact_category.getSelectType().getLabelValue();
        }

        contactItemModel.crmContact.contactName = name;
        contactItemModel.crmContact.tel = phone;
        contactItemModel.crmContact.contactAlias = mNickname.getText().toString();
        contactItemModel.crmContact.dept = mDepartment.getText().toString();
        contactItemModel.crmContact.title = mTitle.getText().toString();
        contactItemModel.crmContact.interests = mInterest.getText().toString();
        contactItemModel.crmContact.remark = mRemark.getText().toString();

        //所属客户
        if (cusCategory.getSelectType() == null) {
            ToastUtil.getInstance(this).show("请选择客户");
            return;
        } else {
            // A selection whose value is empty counts as no customer.
            if (StringUtils.isEmpty(cusCategory.getSelectType().getLabelValue())) {
                ToastUtil.getInstance(this).show("请选择客户");
                return;
            }
        }
        try {
            contactItemModel.crmContact.customerId = cusCategory.getSelectType().getLabelValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //关系
        if (mRole.getSelectType() != null) {
            try {
                contactItemModel.crmContact.role = mRole.getSelectType().getLabelValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
//性别
        if (mSex.getSelectType() != null) {
            try {
                contactItemModel.crmContact.sex = mSex.getSelectType().getLabelValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //生日
        if (mBirthday.getSelectType() != null) {
            try {
                contactItemModel.crmContact.birthday = mBirthday.getSelectType().getLabelValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //亲密度
        if (mIntimacy.getSelectType() != null) {
            try {
                contactItemModel.crmContact.frequently = mIntimacy.getSelectType().getLabelValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Only rows whose type has both a label name and a value become contact types, and their
        // typed content is sent even when empty. Clearing first stops repeated saves from piling
        // up entries.
        if (contactInfoList != null && contactInfoList.size() > 0) {
            contactItemModel.crmContactType.clear();
            for (int x = 0; x < contactInfoList.size(); x++) {
                SelectType selectType = contactInfoList.get(x).getSelectType();
                if (selectType != null && !TextUtils.isEmpty(selectType.getLabelName()) && !TextUtils.isEmpty(selectType.getLabelValue())) {
                    contactItemModel.crmContactType.add(new ContactItemBaseModel.CrmContactType(selectType.getLabelValue(), contactInfoList.get(x).getEditContent()));
                }
            }
        }

        // Every address row is sent, including rows never filled in, with whatever ids, street and
        // coordinates its model holds.
        if (addressInfoList != null && addressInfoList.size() > 0) {
            contactItemModel.crmContactAddress.clear();
            for (int x = 0; x < addressInfoList.size(); x++) {
                AddressInfoModel model = addressInfoList.get(x);
                ContactItemBaseModel.CrmContactAddress address = new ContactItemBaseModel.CrmContactAddress(model.getProvinceId(), model.getCityId(),
                        model.getDistrictId(), model.getStreet(), model.getLng(), model.getLat());
                contactItemModel.crmContactAddress.add(address);
            }
        }


        // Files, images and resources are cleared before refilling, so removing all of them since
        // the last attempt sends empty lists.
        contactItemModel.appUploadFile.clear();
        List<FileList> uploadFiles = addfile.getAllData();
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int x = 0; x < uploadFiles.size(); x++) {
                FileList fileList = uploadFiles.get(x);
                contactItemModel.appUploadFile.add(new ContactItemBaseModel.AppUploadFile(fileList.getFileId(), fileList.getFileName(), fileList.getFileSize()));
            }
        }
        contactItemModel.appUploadImg.clear();
        List<UploadFile> uploadImages = addImgShowView.getAllData();
        if (uploadImages != null && uploadImages.size() > 0) {
            for (int x = 0; x < uploadImages.size(); x++) {
                UploadFile uploadFile = uploadImages.get(x);
                contactItemModel.appUploadImg.add(new ContactItemBaseModel.AppUploadImg(uploadFile.getFileId(), uploadFile.getFileName(), uploadFile.getFileSize()));
            }
        }

        contactItemModel.crmContactRes.clear();
        if (resourceEntityArrayList != null && resourceEntityArrayList.size() > 0) {
            for (int x = 0; x < resourceEntityArrayList.size(); x++) {
                SocietyResourceEntity resourceEntity = resourceEntityArrayList.get(x);
                ContactItemBaseModel.CrmContactRes shehuiRes = new ContactItemBaseModel.CrmContactRes();
                shehuiRes.contactName = resourceEntity.getName();
                shehuiRes.relation = resourceEntity.getRelationShip();
                shehuiRes.age = resourceEntity.getAge();
                shehuiRes.organ = resourceEntity.getDanwei();
                shehuiRes.job = resourceEntity.getPosition();
                shehuiRes.tel = resourceEntity.getPhone();
                shehuiRes.remark = resourceEntity.getDiscription();
                contactItemModel.crmContactRes.add(shehuiRes);
            }
        }


        // The whole model travels as one JSON string in the item parameter, alongside the base
        // params.
        Gson gson = new Gson();
        String item = gson.toJson(contactItemModel);


        params.put("item", item);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_NEW_CONTACT, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // The screen closes only on a valid response; any other shows an error.
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(CardScanCreatContactsActivity.this).show("添加成功");
                        finish();
                    } else {
                        ToastUtil.getInstance(CardScanCreatContactsActivity.this).show("数据请求错误");
                    }
                } else {
                    ToastUtil.getInstance(CardScanCreatContactsActivity.this).show("数据请求错误");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CardScanCreatContactsActivity.this).show("数据请求错误");
            }
        });
    }

    /**
     * Row indices set by a contact row's select() and an address row's location(). Both start at 0
     * and are checked against the list size before use.
     */
    int contactInfoPosition = 0;
    int addressInfoPosition = 0;

    /**
     * Routes a dialog result by the tag string the dialog was created with. Each target view
     * receives a SelectType of label and value, which the save step reads back through
     * getLabelValue. Unrecognised tags are ignored.
     */
    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        if (requestCode.equals("role")) {
            mRole.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("sex")) {
            mSex.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("mIntimacy")) {
            mIntimacy.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("contactInfoSelect")) {
            // The size check drops the result if the row that opened the dialog has been deleted
            // since.
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }
        } else if (requestCode.equals("allCusList")) {
            cusCategory.setSelectType(new SelectType(label, value));
        } else if ("contactCategory".equals(requestCode)) {
            contact_category.setSelectType(new SelectType(label, value));
        }

    }

    /**
     * Copies the card into the form: the card name fills both name and nickname, company goes to
     * department and position to title. It then replaces the contact rows with one row per
     * recognised category label, in the server's order.
     */
    private void initData() {
        mCusName.setText(cardModel.getName());
        mCusPhone.setText(cardModel.getMobile());
        mNickname.setText(cardModel.getName());
        mDepartment.setText(cardModel.getCompany());
        mTitle.setText(cardModel.getPosition());
        contactInfoList.clear();
        // Only five labels are recognised, each tied to one card field and a fixed type string
        // from "1" to "5". For example, a list of 企业电话 and 网址 yields a phone row typed "1" holding
        // the card's tele and a website row typed "4" holding its website.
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
        // The first card row gets the left-icon flag, like the seeded row in initView. If no label
        // matched, a single empty phone row is restored, so initData always leaves at least one
        // row.
        ContactInfoModel contactInfoModel = null;
        if (cardmodelList.size() > 0) {
            for (int i = 0; i < cardmodelList.size(); i++) {
                Cardmodel cardmodel = cardmodelList.get(i);
                if (i == 0) {
                    contactInfoModel = new ContactInfoModel(true, new SelectType(cardmodel.getName(), cardmodel.getType()));
                    contactInfoModel.setEditContent(cardmodel.getContent());
                    contactInfoList.add(contactInfoModel);
                } else {
                    contactInfoModel = new ContactInfoModel(false, new SelectType(cardmodel.getName(), cardmodel.getType()));
                    contactInfoModel.setEditContent(cardmodel.getContent());
                    contactInfoList.add(contactInfoModel);
                }
            }

        } else {
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        }
        // The list was replaced without touching the views, so this rebuild is what puts the
        // prefilled rows on screen.
        contactInfo();
    }
}
