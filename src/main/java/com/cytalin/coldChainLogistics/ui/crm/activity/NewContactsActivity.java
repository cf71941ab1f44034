/*
 * Lets the user enter a new CRM contact or edit one passed in, then either hands the filled model
 * back to the caller or posts it to the server. The intent extra "option" picks the mode in
 * onCreate. It decides whether an existing ContactItemModel is loaded into the form by initData,
 * and whether the customer row is shown and can be changed. Contact-method and address rows are
 * held in two model lists and redrawn from scratch by contactInfo() and addressInfo() after each
 * change, so typed text is written back into the models as it changes. Pickers report back through
 * categoryItemCallBack (keyed by a request string) or onActivityResult (keyed by request code),
 * and setContactDataSave validates the form, copies every field into contactItemModel and ends
 * with a result intent or a network request.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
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
import com.cytalin.coldChainLogistics.ui.attendance.activity.LocationSharpTuningActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmThreeAddressDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.ContactInfoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmAddressInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmContactInfoView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemBaseModel;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddFileView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmAddImgShowView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：新建聯繫人
 */

public class NewContactsActivity extends BaseActivity implements View.OnClickListener,CrmSelectCategoryDialog.CategoryListener{

    private CrmTitleView mSex, mRole, mIntimacy, mBirthday,shzy,cusCategory,contact_category;//性別、人脈程度、親密程度、生日、社會資源
    private EditText mRemark, mCusName, mCusPhone, mNickname, mDepartment, mTitle , mInterest; //姓名
    private LinearLayout addressInfo, contactInfo,  linear_addcontact_customer,resourceLL;
    private CrmAddFileView addfile;
    private CrmAddImgShowView addImgShowView;
    private CrmSelectCategoryDialog dialog;
    private FrameLayout frame_scan;
    private LinearLayout show_more;  //下拉菜单
    private ImageView mArrow;//选择本地通讯录
    private TextView moreText;
    private View gengduoRoot;
    private KeyboardListenRelativeLayout relativelayout;


    /**
     * Backing data for the dynamic contact-method and address rows. The row views are rebuilt from
     * these lists, so the lists rather than the views hold what the user has entered; initView
     * seeds each with one row and initData may replace them.
     */
    private List<AddressInfoModel>  addressInfoList = new ArrayList<>();
    private List<ContactInfoModel>  contactInfoList = new ArrayList<>();

    /**
     * Compared only with String.equals, so a missing extra (null) falls through to the else
     * branches in onCreate, which show the customer row and let it be picked.
     */
    private String option;//1在联系人页面新增，2在客户详情页面新增，3修改

    /**
     * setContactDataSave writes every field into this object before sending it. Options 1 and 3
     * replace it with the model from the intent, and option 1 falls back to a fresh model when the
     * intent carries none.
     */
    private ContactItemModel  contactItemModel = new ContactItemModel();

    /**
     * Replaced wholesale by the list returned from the social-resource screen, and sent back to
     * that screen when it is opened again so earlier picks can be edited.
     */
    private List<SocietyResourceEntity> resourceEntityArrayList = new ArrayList();//社会资源列表


    /**
     * Only read in onCreate to preset the customer row for options 2 and 3; the customer that is
     * saved comes from cusCategory at save time.
     */
    private String customerId;//客戶id
    private String customerName;//客戶名字

    // Sizes of the model's file, image and resource lists before this screen first appended to them.
    private int[] baseCounts;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        setImmergeState();
        option = getIntent().getStringExtra("option");
        // initView must run before onClickListener and initData, because both use the views it
        // looks up.
        initView();
        SoftHideKeyBoardUtil.assistActivity(this);
        onClickListener();

        // For option 1 a passed-in model is loaded into the form; without one a blank model is
        // used so setContactDataSave has an object to write into.
        if ("1".equals(option)) {
            contactItemModel = (ContactItemModel) getIntent().getSerializableExtra("contactItemModel");
            if (contactItemModel != null) {
                initData();
            } else {
                contactItemModel = new ContactItemModel();
            }
        } else if ("2".equals(option)) {//在客户详情页面新增联系人
            /**
             *  新增时如果已经有客户id和名称，要显示在所属客户那里
             * */
            customerId = getIntent().getStringExtra("customerId");
            customerName = getIntent().getStringExtra("customerName");
        } else if ("3".equals(option)) {//在联系人详情页面调到修改联系人页面
            contactItemModel = (ContactItemModel) getIntent().getSerializableExtra("contactItemModel");
            if (contactItemModel != null) {
                initData();
                // Taken from the model being edited so the customer row set below shows its
                // current customer.
                customerId = contactItemModel.crmContact.customerId;
                customerName = contactItemModel.crmContact.customerName;
            }
        }
        // Second pass on option sets the customer row: hidden for 1, shown but fixed for 2 (no
        // click listener is attached), and shown and changeable for 3 and for any other value.
        if ("1".equals(option)) {
            linear_addcontact_customer.setVisibility(View.GONE); //在联系人进入新建联系人，所属 客户不显示
        } else if ("2".equals(option)) {//在客户详情页面新增联系人
            linear_addcontact_customer.setVisibility(View.VISIBLE); //在客户进入新建联系人,所属 客户显示
            // Option 2 presets the customer from the intent extras and the row stays unclickable,
            // so this customer is the one that gets saved.
            cusCategory.setSelectType(new SelectType(customerName, customerId));
        } else if ("3".equals(option)) {
            linear_addcontact_customer.setVisibility(View.VISIBLE);
            cusCategory.setSelectType(new SelectType(customerName,customerId));
            cusCategory.setOnClickListener(this);
        } else {
            linear_addcontact_customer.setVisibility(View.VISIBLE);
            cusCategory.setOnClickListener(this);
        }

    }


    //设置点击事件
    private void onClickListener() {
        // The activity is the single click handler for all these views; onClick tells the sources
        // apart by view id, so every view registered here needs a matching case there.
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
        //键盘监听
        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                // The more-info bar is hidden while the keyboard shows and shown when it hides.
                // Every other state leaves its visibility as it is.
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        show_more.setVisibility(View.GONE);
                        break;

                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        show_more.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });
        mArrow.setOnClickListener(this);
    }

    //初始化view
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
        linear_addcontact_customer = (LinearLayout) findViewById(R.id.linear_addcontact_customer);
        cusCategory = (CrmTitleView) findViewById(R.id.cusCategory);
        contact_category = (CrmTitleView) findViewById(R.id.contact_category);
        moreText = (TextView) findViewById(R.id.more_text);

        shzy = (CrmTitleView) findViewById(R.id.shzy);
        //更多信息、社会资源点击
        findViewById(R.id.show_more).setOnClickListener(this);
        shzy.setOnClickListener(this);

        // The extra-fields block starts collapsed; clicks on show_more toggle it.
        gengduoRoot.setVisibility(View.GONE);
        contactInfo = (LinearLayout) findViewById(R.id.contact_info);

        // Each list starts with one row whose left-icon flag is true, while rows added later are
        // built with false. The default contact type is labelled 企业电话 with value "1".
        contactInfoList.clear();
        addressInfoList.clear();
        contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        addressInfoList.add(new AddressInfoModel(true));

        contactInfo();
        addressInfo();

    }

    //渲染联系方式view
    private void contactInfo() {
        // Clears and rebuilds every row from contactInfoList, so it can be called after any list
        // change. Each row's listener captures that row's model, its view and its index.
        contactInfo.removeAllViews();
        for (int x = 0; x < contactInfoList.size(); x++) {
            final ContactInfoModel infoModel = contactInfoList.get(x);
            final CrmContactInfoView view = new CrmContactInfoView(this);
            view.setLefticon(infoModel.leftIconStatus);
            view.setLeftText(infoModel.getSelectType().getLabelName());
            view.setEditHint("请输入"+infoModel.getSelectType().getLabelName());
            if(!TextUtils.isEmpty(infoModel.getEditContent())){
                view.setEditContent(infoModel.getEditContent());
            }
            // The row's index at render time; because every add or delete re-renders, it stays in
            // step with the list.
            final int finalX = x;
            view.setContactInfoViewListener(new CrmContactInfoView.ContactInfoViewListener(){
                @Override
                public void add() {
                    // A new row gets the same default type as the first row but a false left-icon
                    // flag, and the redraw shows it at the end.
                    contactInfoList.add(new ContactInfoModel(false, new SelectType("企业电话", "1")));
                    contactInfo();
                }

                @Override
                public void delete() {
                    // The view and its model are removed, then the rows are re-rendered so
                    // each row's index stays current.
                    contactInfo.removeView(view);
                    contactInfoList.remove(infoModel);
                    contactInfo();
                }

                @Override
                public void select() {
                    // The row index is kept in a field because the dialog answers later through
                    // categoryItemCallBack, which only receives the key contactInfoSelect.
                    contactInfoPosition = finalX;
                    // The third argument is the key that categoryItemCallBack matches on to route
                    // the pick back to the contact rows.
                    dialog = new CrmSelectCategoryDialog(NewContactsActivity.this, "crm_contact_info", "contactInfoSelect");
                    dialog.setCategoryListener(NewContactsActivity.this);
                    dialog.show();
                }

                @Override
                public void afterTextChanged(String editContent) {
                    // Typed text goes straight into the model, since this view is discarded on the
                    // next re-render and only the model's content is put back.
                    infoModel.setEditContent(editContent);
                }
            });

            //view设置明确的布局高度和宽度
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            contactInfo.addView(view);
        }
    }


    /**
     * Index of the contact row whose type is being picked; set in select() and read in
     * categoryItemCallBack.
     */
    int contactInfoPosition = 0;
    /**
     * Index of the address row waiting for a map location; set in location() and read in
     * onActivityResult for INTENT_REQUEST_1010.
     */
    int addressInfoPosition = 0;

    //渲染地址view
    private void addressInfo() {
        // The container is looked up again on every render, and rows are rebuilt from
        // addressInfoList just as contactInfo() does for the contact rows.
        addressInfo= (LinearLayout) findViewById(R.id.address_info);
        addressInfo.removeAllViews();
        for (int x = 0; x < addressInfoList.size(); x++) {
            final AddressInfoModel addressInfoModel = addressInfoList.get(x);
            final CrmAddressInfoView view = new CrmAddressInfoView(this);
            view.setLefticon(addressInfoModel.isLeftIconStatus());
            view.setStreet(addressInfoModel.getStreet());
            // A row with no region chosen shows a prompt instead of an empty label.
            if(!TextUtils.isEmpty(addressInfoModel.getAddress())){
                view.setText(addressInfoModel.getAddress());
            }else{
                view.setText("请选择省/市/区");
            }
            final int finalX = x;
            view.setContactInfoViewListener(new CrmAddressInfoView.ContactInfoViewListener(){
                @Override
                public void add() {
                    // New address rows use the no-argument constructor, whereas the first row is
                    // built with true.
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
                    // The region picker writes the province, city and district ids into this row's
                    // model, so the saved address carries them. It also updates the label in place
                    // without a full re-render.
                    CrmThreeAddressDialog addressDialog = new CrmThreeAddressDialog(NewContactsActivity.this, "");
                    addressDialog.setCrmAddressSelectListener(new CrmThreeAddressDialog.CrmAddressSelectListener() {
                        @Override
                        public void callback(String info, String addressId, String cityId, String districtId) {
                            addressInfoModel.setAddress(info);
                            addressInfoModel.setProvinceId(addressId);
                            addressInfoModel.setCityId(cityId);
                            addressInfoModel.setDistrictId(districtId);
                            view.setText(info);
                        }
                    });
                    addressDialog.show();
                }

                @Override
                public void location() {
                    // Stores which row asked, since onActivityResult only gets the picked place
                    // back.
                    addressInfoPosition = finalX;
                    startActivityForResult(new Intent(NewContactsActivity.this,LocationSharpTuningActivity.class),IntentRequestCode.INTENT_REQUEST_1010);
                }

                @Override
                public void afterTextChanged(String street) {
                    addressInfoModel.setStreet(street);
                }
            });

            //view设置明确的布局高度和宽度
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            addressInfo.addView(view);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //左边图标点击事件
            case R.id.left_icon:
                finish();
                break;
            //保存按钮
            case R.id.right_text:
                setContactDataSave();
                break;
            case R.id.show_more:
                // The state is read from the label text: when it reads 添加更多信息 the block opens, and
                // any other text closes it and restores that label.
                if(moreText.getText().toString().equals("添加更多信息")){
                    moreText.setText("收起更多消息");
                    gengduoRoot.setVisibility(View.VISIBLE);
                }else{
                    moreText.setText("添加更多信息");
                    gengduoRoot.setVisibility(View.GONE);
                }
                break;
            //扫一扫
            case R.id.frame_scan:
                // Scanning only shows a toast and does nothing else.
                ToastUtil.getInstance(NewContactsActivity.this).show("敬请期待");
                break;
            //本地通讯录
            case R.id.arrow:
                // The chosen device contact returns through onActivityResult under
                // INTENT_REQUEST_1003 and fills the name and phone fields.
                Intent it = new Intent(this, ContactListActivity.class);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1003);
                break;
            //添加附件
            case R.id.attachment:
                // Picked files come back through onActivityResult under INTENT_REQUEST_1009 and
                // are passed to addfile.
                addfile.setonclicklistener();
                break;
            //添加图片
            case R.id.camera:
                // Picked images come back under CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST and
                // are passed to addImgShowView.
                addImgShowView.addPic();
                break;
            //选择所属客户
            case R.id.cusCategory:
                // The chosen customer returns to categoryItemCallBack under the key allCusList and
                // fills cusCategory.
                dialog = new CrmSelectCategoryDialog(NewContactsActivity.this, "allCusList", "allCusList");
                dialog.setCategoryListener(NewContactsActivity.this);
                dialog.show();
                break;
            //选择社会资源
            case R.id.shzy:
                Intent shehui = new  Intent(NewContactsActivity.this, ContactShehuiSourceActivity.class);
                // The current list goes out so the resource screen can show what is already
                // chosen; the edited list returns under the same extra name.
                shehui.putExtra("resourceList",(Serializable)resourceEntityArrayList);
                startActivityForResult(shehui,IntentRequestCode.INTENT_REQUEST_1002);
                break;
            case R.id.birthday:
                NewSelectDateDialog dateDialog = new NewSelectDateDialog(NewContactsActivity.this, StringUtils.getStringById(NewContactsActivity.this, R.string.select_time));
                dateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // Label and value are both the chosen date string, so that string is what
                        // save sends as the birthday.
                        mBirthday.setSelectType(new SelectType((String) object, (String) object));
                    }
                });
                break;
            case R.id.sex:
                // Each picker uses its own key (sex, role, mIntimacy, contactCategory) so
                // categoryItemCallBack can route the pick to the right view.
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
            case R.id.contact_category:
                dialog = new CrmSelectCategoryDialog(NewContactsActivity.this, "contactCategory", "contactCategory");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    //定位、图片、附件、社会资源、本地通讯录回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK; a cancelled picker leaves the form as it was.
        if(requestCode==IntentRequestCode.INTENT_REQUEST_1010&&resultCode==RESULT_OK) {
            if (data != null) {
                PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
                // The bounds check covers a row deleted while the map screen was open. The place
                // name becomes the street, and the coordinates are stored as strings for the save.
                if (addressInfoList.size() > addressInfoPosition && poiInfo != null) {
                    AddressInfoModel model = addressInfoList.get(addressInfoPosition);
                    model.setStreet(poiInfo.name);
                    model.setLng(poiInfo.location.longitude+"");
                    model.setLat(poiInfo.location.latitude+"");
                    addressInfo();
                }
            }
        } else if (requestCode == CrmAddImgShowView.REQUESTCODE_FROM_IMAGE_LIST && resultCode == RESULT_OK) { // 相机回调
            //通知选择图片回调
            addImgShowView.selectImageCallBack(data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1009 && resultCode == RESULT_OK) { //文件回调
            addfile.selectFileCallBack(requestCode, data);
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1002 && resultCode == RESULT_OK){
            //社会资源列表
            resourceEntityArrayList = (List<SocietyResourceEntity>)data.getSerializableExtra("resourceList");
            // The returned list replaces the old one entirely, and the rows are then redrawn from
            // it.
            setSheHuiResourceData();
        } else if (requestCode == IntentRequestCode.INTENT_REQUEST_1003&& resultCode == RESULT_OK){  //本地通讯录
            // Only name and phone are taken from the device contact, overwriting what was typed.
            GroupMemberBean contact = (GroupMemberBean) data.getSerializableExtra("contact");
            if (contact != null) {
                mCusName.setText(contact.getRealName());
                mCusPhone.setText(contact.getMobile());
            }
        }

    }

    //渲染社会资源view
    private void setSheHuiResourceData() {
        // Fields are joined with the ideographic comma U+3001, e.g.
        // name、relation、phone、description. The first entry fills the shzy title view, and each
        // further entry adds a 1px divider and a single-line text row.
        if(resourceEntityArrayList!=null){
            // Only the extra rows are cleared here; the first entry's text lives in shzy and is
            // overwritten instead.
            resourceLL.removeAllViews();
            SocietyResourceEntity resourceEntity ;
            for(int x=0;x<resourceEntityArrayList.size();x++) {
                resourceEntity = resourceEntityArrayList.get(x);
                String resourceText = resourceEntity.getName()+"\u3001"+resourceEntity.getRelationShip()+"\u3001"+resourceEntity.getPhone()+"\u3001"+resourceEntity.getDiscription();
                if (x==0){
                    shzy.setSelectType(new SelectType(resourceText,""));
                } else {
                    View line = new View(this);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    line.setBackgroundResource(R.color.gray1);
                    line.setLayoutParams(params);
                    resourceLL.addView(line);

                    TextView textView = new TextView(this);
                    textView.setText(resourceText);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // Extra rows are 45dp tall and indented 105dp, converted to pixels for this
                    // screen, and end in an ellipsis when too long.
                    LayoutParams textViewparams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 45));
                    textViewparams.setMargins(DisplayUtil.dip2px(this, 105),0,0,0);
                    textView.setLayoutParams(textViewparams);
                    resourceLL.addView(textView);
                }
            }
        }
    }

    /**
     *
     * 保存到服务器端
     */
    private void setContactDataSave() {
        // Starts from the application's base parameter map with the organisation id added.
        // contactId is added only when the model already has an id, that is, when an existing
        // contact is being changed.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        if (contactItemModel != null && contactItemModel.crmContact != null && contactItemModel.crmContact.id != null) {
            params.put("contactId", contactItemModel.crmContact.id);
        }

        // Name is the only field required in every mode; returning here leaves the model
        // untouched, since nothing has been copied into it yet.
        final String name = mCusName.getText().toString();
        if (TextUtils.isEmpty(name)) { //名字必须输入
            ToastUtil.getInstance(this).show("请输入姓名");
            return;
        }
        final String phone = mCusPhone.getText().toString();

        // The class id is copied only when a category with a non-empty value was picked; otherwise
        // whatever the model held stays.
        if (contact_category.getSelectType() != null && !StringUtils.isEmpty(contact_category.getSelectType().getLabelValue())) {
            contactItemModel.crmContactClassContact.contactClassId = contact_category.getSelectType().getLabelValue();
        }

        // Plain text fields are always overwritten, so an emptied input clears that field in the
        // model.
        contactItemModel.crmContact.contactName = name;
        contactItemModel.crmContact.tel = phone;
        contactItemModel.crmContact.contactAlias = mNickname.getText().toString();
        contactItemModel.crmContact.dept = mDepartment.getText().toString();
        contactItemModel.crmContact.title = mTitle.getText().toString();
        contactItemModel.crmContact.interests = mInterest.getText().toString();
        contactItemModel.crmContact.remark = mRemark.getText().toString();

        //如果是从联系人点过来增加的,客户可以不选择,如果是从客户点过来的，客户必须选择
        if(!"1".equals(option)) {
            // Options 2, 3 and any other value need a customer with a non-empty value. Option 1
            // skips this check and keeps the model's customerId.
            if (cusCategory.getSelectType()==null) {
                ToastUtil.getInstance(this).show("请选择客户");
                return;
            }
            if (StringUtils.isEmpty(cusCategory.getSelectType().getLabelValue())) {
                ToastUtil.getInstance(this).show("请选择客户");
                return;
            }
            try {
                //所属客户
                contactItemModel.crmContact.customerId = cusCategory.getSelectType().getLabelValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //角色
        if (mRole.getSelectType() != null) {
            // Picker fields are copied only when a choice exists, so a model loaded for editing
            // keeps any values the user did not pick again.
            try{
                contactItemModel.crmContact.role = mRole.getSelectType().getLabelValue();
            }catch(Exception e){ e.printStackTrace(); }
        }
        //性别
        if (mSex.getSelectType() != null) {
            try{
                contactItemModel.crmContact.sex = mSex.getSelectType().getLabelValue();
            }catch(Exception e){ e.printStackTrace(); }
        }

        //生日
        if (mBirthday.getSelectType() != null) {
            try {
                contactItemModel.crmContact.birthday = mBirthday.getSelectType().getLabelValue();
            } catch (Exception e){ e.printStackTrace(); }
        }

        if (mIntimacy.getSelectType() != null) {
            try{
                contactItemModel.crmContact.frequently = mIntimacy.getSelectType().getLabelValue();
            }catch(Exception e){ e.printStackTrace(); }
        }

        // Contact methods are rebuilt from the rows on every save. A row is sent only if its type
        // has both a label and a value, and its typed text goes with it even when empty.
        if (contactInfoList != null && contactInfoList.size() > 0) {
            contactItemModel.crmContactType.clear();
            for (int x = 0; x < contactInfoList.size(); x++) {
                SelectType selectType = contactInfoList.get(x).getSelectType();
                if (selectType != null && !TextUtils.isEmpty(selectType.getLabelName()) && !TextUtils.isEmpty(selectType.getLabelValue())) {
                    contactItemModel.crmContactType.add(new ContactItemBaseModel.CrmContactType(selectType.getLabelValue(), contactInfoList.get(x).getEditContent()));
                }
            }
        }

        // Every address row is sent, including rows with no region chosen, with whatever ids,
        // street and coordinates the row holds.
        if(addressInfoList!=null&&addressInfoList.size()>0){
            contactItemModel.crmContactAddress.clear();
            for(int x=0;x<addressInfoList.size();x++){
                AddressInfoModel model = addressInfoList.get(x);
                ContactItemBaseModel.CrmContactAddress address  = new ContactItemBaseModel.CrmContactAddress(model.getProvinceId(),model.getCityId(),model.getDistrictId(),model.getStreet(),model.getLng(),model.getLat());
                contactItemModel.crmContactAddress.add(address);
            }
        }

        // The first save records the list sizes, and every save trims back to them before
        // appending, so a repeated save does not duplicate entries. E.g. a model arriving with 2
        // files gets 3 picked files: the first save gives 5, and a retry trims to 2 and appends
        // again, giving 5, not 8.
        if (baseCounts == null) {
            baseCounts = new int[]{contactItemModel.appUploadFile.size(), contactItemModel.appUploadImg.size(), contactItemModel.crmContactRes.size()};
        }
        contactItemModel.appUploadFile.subList(baseCounts[0], contactItemModel.appUploadFile.size()).clear();
        contactItemModel.appUploadImg.subList(baseCounts[1], contactItemModel.appUploadImg.size()).clear();
        contactItemModel.crmContactRes.subList(baseCounts[2], contactItemModel.crmContactRes.size()).clear();
        // Attachments from the file view and images from the image view are appended after the
        // trimmed lists, in the order the views return them.
        List<FileList> uploadFiles = addfile.getAllData();
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int x = 0; x < uploadFiles.size(); x++) {
                FileList fileList = uploadFiles.get(x);
                contactItemModel.appUploadFile.add(new ContactItemBaseModel.AppUploadFile(fileList.getFileId(), fileList.getFileName(), fileList.getFileSize()));
            }
        }

        List<UploadFile> uploadImages = addImgShowView.getAllData();
        if (uploadImages != null && uploadImages.size() > 0) {
            for (int x = 0; x < uploadImages.size(); x++) {
                UploadFile uploadFile = uploadImages.get(x);
                contactItemModel.appUploadImg.add(new ContactItemBaseModel.AppUploadImg(uploadFile.getFileId(), uploadFile.getFileName(), uploadFile.getFileSize()));
            }
        }

        // Social resources are appended in the order they were picked, each field mapped onto a
        // new CrmContactRes.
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

        // Option 1 sends nothing to the server: the filled model goes back to the calling screen
        // in the result intent.
        if ("1".equals(option)) { //新增，结果返回给联系人页面
            Intent it = new Intent();
            it.putExtra("contactItemModel", (Serializable) contactItemModel);
            setResult(RESULT_OK, it);
            finish();
        } else {
            Gson gson = new Gson();
            // The whole model is serialised to JSON with Gson and sent as the single item
            // parameter alongside the base parameters.
            String item = gson.toJson(contactItemModel);
            params.put("item", item);
            Request<BaseResponse> mRequest = new Request<>();
            mRequest.loadDataPost(HttpConfig.CRM_NEW_CONTACT, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse object) {
                    if (object!=null) {
                        // A response that is non-null but not valid shows an error and keeps the
                        // screen open.
                        if (object.isVaild()) {
                            ToastUtil.getInstance(NewContactsActivity.this).show("添加成功");
                            // Two EventBus events are posted for subscribers to refresh, keyed for
                            // the customer detail info and the contact list, before this screen
                            // closes.
                            EventBus.getDefault().post(new EventBusObject("update_crm_cus_detail_info"));
                            EventBus.getDefault().post(new EventBusObject("update_crm_lianxiren_list"));
                            finish();
                        } else {
                            ToastUtil.getInstance(NewContactsActivity.this).show("数据请求错误");
                        }
                    } else {
                        ToastUtil.getInstance(NewContactsActivity.this).show("数据请求错误");
                    }
                }

                @Override
                public void onError() {
                    // A failed request keeps the screen and its input so the user can save again;
                    // baseCounts keeps that retry from duplicating the file, image and resource
                    // lists.
                    ToastUtil.getInstance(NewContactsActivity.this).show("数据请求错误");
                }
            });
        }
    }

    /**
     * dialog回调
     * @param requestCode requestCode
     * @param label       label
     * @param value       value
     */
    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        // Routes a picker result by the key given when the dialog was built; an unknown key is
        // ignored.
        if (requestCode.equals("role")) {
            mRole.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("sex")) {
            mSex.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("mIntimacy")) {
            mIntimacy.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("contactInfoSelect")){
            // The stored row index is checked against the list size in case that row was removed.
            // The rows are then redrawn so the new type label shows.
            if (contactInfoList != null && contactInfoList.size() > contactInfoPosition) {
                contactInfoList.get(contactInfoPosition).setSelectType(new SelectType(label, value));
                contactInfo();
            }
        }else if(requestCode.equals("allCusList")){//所有客户列表
            cusCategory.setSelectType(new SelectType(label,value));
        }else if("contactCategory".equals(requestCode)){//联系人分类
            contact_category.setSelectType(new SelectType(label,value));
        }
    }


    /**
     * Copies an existing contact into the form and rebuilds both row lists. It needs initView to
     * have run and the model's crmContact to be non-null, since it dereferences it directly.
     */
    private void initData(){
        mCusName.setText(contactItemModel.crmContact.contactName);
        mCusPhone.setText(contactItemModel.crmContact.tel);
        // A sex value of "1" is shown as 男, and any other value, null included, as 女.
        mSex.setSelectType(new SelectType("1".equals(contactItemModel.crmContact.sex) ? "男" : "女", contactItemModel.crmContact.sex));
        mNickname.setText(contactItemModel.crmContact.contactAlias);
        mDepartment.setText(contactItemModel.crmContact.dept);
        mTitle.setText(contactItemModel.crmContact.title);
        mInterest.setText(contactItemModel.crmContact.interests);
        mRemark.setText(contactItemModel.crmContact.remark);
        mRole.setSelectType(new SelectType(contactItemModel.crmContact.roleName, contactItemModel.crmContact.role));
        mIntimacy.setSelectType(new SelectType(contactItemModel.crmContact.frequentlyLabel,contactItemModel.crmContact.frequently));

        contactInfoList.clear();
        if(contactItemModel.crmContactType.size()>0) {
            ContactInfoModel contactInfoModel;
            for (ContactItemBaseModel.CrmContactType contactType : contactItemModel.crmContactType){
                // Only the first rebuilt row gets the true left-icon flag, matching the rows
                // initView makes; a model with no contact types falls back to the single default
                // row.
                contactInfoModel = new ContactInfoModel(contactInfoList.size() == 0, new SelectType(contactType.contactTypeLabel, contactType.contactType));
                contactInfoModel.setEditContent(contactType.contactDesc);
                contactInfoList.add(contactInfoModel);
            }
        }else{
            contactInfoList.add(new ContactInfoModel(true, new SelectType("企业电话", "1")));
        }
        contactInfo();

        addressInfoList.clear();
        if(contactItemModel.crmContactAddress.size()>0) {
            AddressInfoModel addressInfoModel;
            for (ContactItemBaseModel.CrmContactAddress contactAddress : contactItemModel.crmContactAddress){
                addressInfoModel = new AddressInfoModel(addressInfoList.size() == 0);
                // The region label joins the province and city names with "/" and adds the
                // district only when present, e.g. Guangdong/Shenzhen/Nanshan, or Beijing/Beijing
                // with no district.
                String address = contactAddress.provinceName+"/"+contactAddress.cityName ;
                if (!StringUtils.isEmpty(contactAddress.districtName)) {
                    address += "/" + contactAddress.districtName;
                }
                addressInfoModel.setAddress(address);
                // Region ids are copied along with the label so an unchanged address is saved with
                // the same ids.
                addressInfoModel.setProvinceId(contactAddress.province);
                addressInfoModel.setCityId(contactAddress.city);
                addressInfoModel.setDistrictId(contactAddress.district);
                addressInfoModel.setStreet(contactAddress.street);
                addressInfoList.add(addressInfoModel);
            }
        }else{
            addressInfoList.add(new AddressInfoModel(true));
        }
        addressInfo();

    }



}
