/*
 * Form screen that builds one asset record and posts it to ASSET_ADD_NEW. When the "type" extra is
 * "updata" it loads the stored record to prefill the fields and sends the record's key id with the
 * save. Type and source choices come from two lists fetched once at start and shown by
 * AssetAddPuchActivity. People are chosen through Contacts_Activity, and on return the choice is
 * read from the static adminUser/assetUser maps rather than from the result Intent. Each
 * attachment is uploaded as soon as it is picked, and only its returned id and name go with the
 * record; the screen closes only when the server reports success.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;
import com.cytalin.coldChainLogistics.ui.assets.entity.CreateAssetEntity;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetTypeListResponse;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetsDetailResponse;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonFileAddAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetCreateActivity extends BaseActivity implements View.OnClickListener {
    private NewTitleView asset_type;
    private NewTitleView asset_from;
    private NewTitleView asset_by_time;
    private NewTitleView asset_people;
    private NewTitleView asset_department;
    private TitleEditAlignLeftView asset_name;
    private TitleEditAlignLeftView asset_model;
    private TitleEditAlignLeftView asset_sum;
    private TitleEditAlignLeftView asset_address;
    private TitleEditAlignLeftView asset_contact;
    private TitleEditAlignLeftView asset_phone;
    private TitleEditAlignLeftView asset_supplier;
    private CommonFileAddAdapter commonFileAddAdapter;
    private LinearLayout linear_open;
    private TextView tv_save;
    /**
     * Choice lists for the type and source pickers. Each is null until its request returns and
     * stays null after a failed request, and is passed to the picker as is.
     */
    private AssetTypeListResponse assettype,assetform;
    /**
     * Request codes for the two AssetAddPuchActivity pickers, told apart in onActivityResult.
     */
    public static final int ASSET_TYPE = 1;
    public static final int ASSET_FORM = 2;
    /**
     * Edit mode is the exact string "updata"; any other value, null included, is treated as a new
     * record.
     */
    private String type;
    /**
     * Read from the "assetsid" extra; used as the detail query key and as the record's key id when
     * saving in edit mode.
     */
    private String assetId;
    /**
     * Static so the contacts screen's result can be read from them, keyed by node; each holds the
     * current pick for one field.
     */
    public static Map<String, Node> adminUser, assetUser;
    private EditText edittext;
    /**
     * Attachment area, hidden while the soft keyboard is up.
     */
    private FrameLayout frame_add_more;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_assets_activity);
        setImmergeState();
        type = getIntent().getStringExtra("type");
        assetId = getIntent().getStringExtra("assetsid");

        // Fresh empty maps, so onActivityResult only sees members chosen since this screen was
        // created.
        adminUser = new HashMap<>();
        assetUser = new HashMap<>();

        setActionBarTitle("新增资产台账");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The action bar button saves; the tv_save text view only expands or collapses the
        // optional fields.
        setRightText("保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAsset();
            }
        });
        initView();
        // In edit mode the optional fields start expanded so prefilled values are visible.
        if ("updata".equals(type)) {
            getAssetDetail();
            linear_open.setVisibility(View.VISIBLE);
            tv_save.setText("收起更多信息");
        }
        // Both lists are requested on every start and arrive asynchronously, so a picker opened
        // too early shows an empty list.
        Assetformlist();
        Assettypelist();
        SoftHideKeyBoardUtil.assistActivity(this);

    }

    private void initView() {
        frame_add_more=(FrameLayout)findViewById(R.id.frame_add_more);
        KeyboardListenRelativeLayout  relativelayout=(KeyboardListenRelativeLayout)findViewById(R.id.relativelayout);
        GridViewForScrollView   gridview=(GridViewForScrollView)findViewById(R.id.gridview);
        // The adapter holds only files that were already uploaded; addAsset reads their ids from
        // it.
        commonFileAddAdapter=new CommonFileAddAdapter(this);
        gridview.setAdapter(commonFileAddAdapter);
        linear_open=(LinearLayout)findViewById(R.id.linear_open);
        tv_save=(TextView)findViewById(R.id.tv_save);
        asset_name=(TitleEditAlignLeftView)findViewById(R.id.asset_name);
        asset_model=(TitleEditAlignLeftView)findViewById(R.id.asset_model);
        asset_type=(NewTitleView)findViewById(R.id.asset_type);
        asset_from=(NewTitleView)findViewById(R.id.asset_form);
        asset_sum=(TitleEditAlignLeftView)findViewById(R.id.asset_sum);
        asset_address=(TitleEditAlignLeftView)findViewById(R.id.asset_address);
        asset_department=(NewTitleView)findViewById(R.id.asset_department);
        asset_people=(NewTitleView)findViewById(R.id.asset_people);
        asset_by_time=(NewTitleView)findViewById(R.id.asset_by_time);
        asset_contact=(TitleEditAlignLeftView)findViewById(R.id.asset_contact);
        asset_phone=(TitleEditAlignLeftView)findViewById(R.id.asset_phone);
        asset_supplier=(TitleEditAlignLeftView)findViewById(R.id.asset_supplier);
        edittext=(EditText)findViewById(R.id.edit_note);
        tv_save.setOnClickListener(this);
        asset_type.setOnClickListener(this);
        asset_from.setOnClickListener(this);
        asset_by_time.setOnClickListener(this);
        asset_people.setOnClickListener(this);
        asset_department.setOnClickListener(this);

        commonFileAddAdapter.setPhotoAddListener(new CommonFileAddAdapter.PhotoAddListener() {
            @Override
            public void delFile(int position) {
                // Removes the file from the list only; nothing is sent to the server, so the
                // upload stays but is left out of the saved record.
                commonFileAddAdapter.delete(position);
            }

            @Override
            public void addFile() {
                startFilePick();
            }
        });

        // hide or show the attachment area depending on the keyboard state
        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state){
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        frame_add_more.setVisibility(View.GONE);
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
                        frame_add_more.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * The chosen path comes back in onActivityResult under request code 1034.
     */
    private void startFilePick() {
        Intent intent = new Intent(this, FilePickActivity.class);
        startActivityForResult(intent, IntentRequestCode.INTENT_REQUEST_1034);
    }

    /**
     * Loads the asset source choices using the shared parameters plus the organisation id.
     */
    private void Assetformlist() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<AssetTypeListResponse>().loadDataGet(HttpConfig.ASSET_SOURCE, AssetTypeListResponse.class, params, new Request.OnNetWorkListener<AssetTypeListResponse>() {
            @Override
            public void onSuccess(AssetTypeListResponse object) {
                assetformlistSuccess(object);
            }

            @Override
            public void onError() {
                // A failure is stored as null, the same as "not loaded".
                assetformlistSuccess(null);
            }
        });
    }

    /**
     * Overwrites any earlier list; the picker reads it only when opened.
     */
    private void assetformlistSuccess(AssetTypeListResponse object) {
        assetform=object;
    }

    /**
     * Loads the asset type choices the same way as the source list, from ASSET_TYPE.
     */
    private void Assettypelist() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<AssetTypeListResponse>().loadDataGet(HttpConfig.ASSET_TYPE, AssetTypeListResponse.class, params, new Request.OnNetWorkListener<AssetTypeListResponse>() {
            @Override
            public void onSuccess(AssetTypeListResponse object) {
                assettypelistSuccess(object);
            }

            @Override
            public void onError() {
                assettypelistSuccess(null);
            }
        });
    }

    private void assettypelistSuccess(AssetTypeListResponse object) {
        assettype=object;
    }

    /**
     * Sends nothing when getjson returns empty, which it does after showing its own warning for a
     * missing name or bad amount.
     */
    private void addAsset() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        String item = getjson();
        if (!StringUtils.isEmpty(item)) {
            params.put("item", item);
            // Each attachment becomes an object with fileId and fileName; two uploaded files give
            // a JSON array of two such objects.
            List<Map<String, String>> fileItems = new ArrayList<>();
            for (UploadFile file : commonFileAddAdapter.getList()) {
                Map<String, String> fileItem = new HashMap<>();
                fileItem.put("fileId", file.getFileId());
                fileItem.put("fileName", file.getFileName());
                fileItems.add(fileItem);
            }
            // The fileItems parameter is only added when at least one file was uploaded.
            if (fileItems.size() > 0) {
                String fileItemsJson = new Gson().toJson(fileItems);
                params.put("fileItems", fileItemsJson);
            }
            new Request<BaseResponse>().loadDataPost(HttpConfig.ASSET_ADD_NEW, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse object) {
                    onsuccess(object);
                }

                @Override
                public void onError() {
                    // Network errors reach the same handler as null, which shows the
                    // connection-failure message.
                    onsuccess(null);
                }
            });


        }
    }

    /**
     * On success the screen just closes without setting a result; on a server refusal its message
     * is shown and the form stays open for another try.
     */
    private void onsuccess(BaseResponse object) {
        if (object != null) {
            if (object.isVaild())
                finish();
            else
                ToastUtil.getInstance(this).show(object.getMsg());
        } else {
            ToastUtil.getInstance(this).show("网络连接失败");
        }

    }

    /**
     * Builds the record JSON, or returns an empty string when validation fails. Empty inputs are
     * skipped, so only filled fields are set on the entity.
     */
    private String getjson() {
        CreateAssetEntity entity = new CreateAssetEntity();
        if ("updata".equals(type)) {
            entity.setKeyId(assetId);
        }
        // Stays empty when the name is missing, which tells addAsset not to send.
        String s = "";
        if (!StringUtils.isEmpty(asset_name.getText())) {
            entity.setName(asset_name.getText());
            // The asset type falls back to "01" when the chosen value is empty, or when nothing was
            // chosen for a new record. An edited record left unchosen keeps its stored type.
            if (asset_type.getSelectType() != null) {
                if (StringUtils.isEmpty(asset_type.getSelectType().getLabelValue())) {
                    entity.setAssetType("01");
                } else {
                    entity.setAssetType(asset_type.getSelectType().getLabelValue());
                }
            } else if (!"updata".equals(type)) {
                entity.setAssetType("01");
            }
            // Model, address, contact, phone, supplier and remark all follow the same rule: set
            // only when non-empty.
            if (!StringUtils.isEmpty(asset_model.getText())) {
                entity.setModel(asset_model.getText());
            }
            // The source is sent only when a choice with a non-empty value was made; there is no
            // default as there is for the type.
            if (asset_from.getSelectType() != null) {
                if (!StringUtils.isEmpty(asset_from.getSelectType().getLabelValue()))
                    entity.setSource(asset_from.getSelectType().getLabelValue());
            }
            if (!StringUtils.isEmpty(asset_sum.getText())) {
                try {
                    // For example "12.5" becomes 12.5, while "12,5" or "abc" throws, shows a
                    // warning and aborts the whole save with an empty string.
                    Double bouble = Double.parseDouble(asset_sum.getText());
                    entity.setAmount(bouble);
                } catch (Exception e) {
                    ToastUtil.showToast(this, "请输入正确的金额类型");
                    return "";
                }
            }
            if (!StringUtils.isEmpty(asset_address.getText())) {
                entity.setStockPlace(asset_address.getText());
            }
            // This field holds a contact picked from the address book and is sent as the asset
            // user.
            if (asset_department.getSelectType() != null) {
                if (!StringUtils.isEmpty(asset_department.getSelectType().getLabelValue()))
                    entity.setAssetUser(asset_department.getSelectType().getLabelValue());
            }
            if (asset_people.getSelectType() != null) {
                if (!StringUtils.isEmpty(asset_people.getSelectType().getLabelValue()))
                    entity.setAdministrator(asset_people.getSelectType().getLabelValue());
            }
            // Reads the name, not the value: the date dialog stores the date string as the first
            // argument of setSelectType and an empty second one.
            if (asset_by_time.getSelectType() != null) {
                if (!StringUtils.isEmpty(asset_by_time.getSelectType().getLabelName()))
                    entity.setBuyTime(asset_by_time.getSelectType().getLabelName());
            }
            if (!StringUtils.isEmpty(asset_contact.getText())) {
                entity.setContactUser(asset_contact.getText());
            }
            if (!StringUtils.isEmpty(asset_phone.getText())) {
                entity.setContactPhone(asset_phone.getText());
            }
            if (!StringUtils.isEmpty(asset_supplier.getText())) {
                entity.setSupplier(asset_supplier.getText());
            }
            if (! StringUtils.isEmpty(edittext.getText().toString())) {
                entity.setRemark(edittext.getText().toString());
            }

            // Serializes the entity as a whole, so the server receives one JSON string in the
            // "item" parameter.
            Gson gson = new Gson();
            s = gson.toJson(entity);
        } else {
            ToastUtil.showToast(context, "请输入产品名称");
        }
        return s;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the optional fields; the label names the next action, so it reads "collapse"
            // while they are open.
            case R.id.tv_save:
                if (linear_open.getVisibility() == View.VISIBLE) {
                    linear_open.setVisibility(View.GONE);
                    tv_save.setText("添加更多信息");

                } else {
                    linear_open.setVisibility(View.VISIBLE);
                    tv_save.setText("收起更多信息");
                }
                break;
            case R.id.asset_type:
                // Passes the list loaded so far, possibly null; the picker then shows nothing.
                startActivityForResult(new Intent(this, AssetAddPuchActivity.class).putExtra("asset", assettype).putExtra("title","资产类型"), ASSET_TYPE);

                break;
            case R.id.asset_form:
                startActivityForResult(new Intent(this, AssetAddPuchActivity.class).putExtra("asset", assetform).putExtra("title","资产来源"), ASSET_FORM);

                break;
            // Department and administrator both open the contacts screen; the paramKey string
            // matches the name of the static map read on return, and the request code tells the
            // two apart.
            case R.id.asset_department:
                Intent it2 = new Intent(AssetCreateActivity.this, Contacts_Activity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("paramKey", "assetUser");
                it2.putExtra("bundle", bundle2);
                startActivityForResult(it2, IntentRequestCode.INTENT_REQUEST_1063);
                break;
            case R.id.asset_people:
                Intent it = new Intent(AssetCreateActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "adminUser");
                it.putExtra("bundle", bundle);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1064);
                break;
            case R.id.asset_by_time:
                // The dialog's result is shown as the purchase time through its string form.
                SelectDateDialog dialog = new SelectDateDialog(context, "购买时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        String str = result.toString();
                        asset_by_time.setSelectType(str, "");
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or contacts screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == ASSET_FORM) {
                // The picker returns an AssetTypeList under "data"; its key and value become the
                // field's selection.
                AssetTypeList asset = (AssetTypeList) data.getSerializableExtra("data");
                asset_from.setSelectType(asset.getKey(), asset.getValue());
            }
            if (requestCode == ASSET_TYPE) {
                AssetTypeList asset = (AssetTypeList) data.getSerializableExtra("data");
                asset_type.setSelectType(asset.getKey(), asset.getValue());
            }

            // If the map holds several members, each is set in turn and the last one iterated
            // wins; HashMap order is not defined.
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1064 && adminUser.size() > 0) {
                for (String key : adminUser.keySet()) {
                    Node node = adminUser.get(key);
                    Memberlist mem = (Memberlist) node.getData();
                    asset_people.setSelectType(mem.getRealName(), mem.getMemberId());

                }
            }
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1063 && assetUser.size() > 0) {
                for (String key : assetUser.keySet()) {
                    Node node = assetUser.get(key);
                    Memberlist mem = (Memberlist) node.getData();
                    asset_department.setSelectType(mem.getRealName(), mem.getMemberId());
                }
            }
            // The upload starts at once, without compression, using the shared parameters only;
            // the file joins the list only after the server accepts it.
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1034) {
                String path = data.getStringExtra("data");
                new NetWorkUploadOriginal(HttpConfig.ASSET_UPLOAD_FILE, InstantMessageApplication.getInstance().getParams_2(), path, false).execute();
            }
        }
    }
    /**
     * Fetches the stored record by assetId in edit mode.
     */
    private void getAssetDetail() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("assetId", assetId);
        new Request<AssetsDetailResponse>().loadDataGet(HttpConfig.ASSET_DETAIL_HEADER, AssetsDetailResponse.class, params, new Request.OnNetWorkListener<AssetsDetailResponse>() {
            @Override
            public void onSuccess(AssetsDetailResponse object) {
                getDetail(object);
            }

            @Override
            public void onError() {
                // Failures are passed as null and ignored, leaving the form blank with no message.
                getDetail(null);
            }
        });
    }
    /**
     * Fills the form only from a valid response. The choice fields get display text through
     * setDiscrption rather than setSelectType.
     */
    private void getDetail(AssetsDetailResponse object) {
        if (object != null && object.isVaild()) {
            asset_name.setText(object.getAssetInfo().getName());
             asset_model.setText(object.getAssetInfo().getModel());
            asset_type.setDiscrption(object.getAssetInfo().getAssetType());
            asset_from.setDiscrption(object.getAssetInfo().getSource());
            asset_sum.setText(object.getAssetInfo().getAmount());
            asset_address.setText(object.getAssetInfo().getStockPlaceName());
            asset_department.setDiscrption(object.getAssetInfo().getAssetUserName());
            asset_people.setDiscrption(object.getAssetInfo().getAdministratorName());
            asset_by_time.setDiscrption(object.getAssetInfo().getBuyTime());
            asset_contact.setText(object.getAssetInfo().getContractUser());
            asset_phone.setText(object.getAssetInfo().getContractPhone());
            asset_supplier.setText(object.getAssetInfo().getSupplier());
            edittext.setText(object.getAssetInfo().getRemark());

        }
    }
    /**
     * Uploads one picked file and adds it to the attachment grid on success. A blocking loading
     * dialog is shown from construction until either callback hides it.
     */
    private class NetWorkUploadOriginal extends UpdateFileCommonTask {

        NetWorkUploadOriginal(String url, Map<String, String> param, String uploadFile, boolean isCompress) {
            // Forwards the URL, parameters and path to the shared upload task, along with the
            // fixed "filename" and "file" arguments.
            super(AssetCreateActivity.this, url, param, "filename", "file", uploadFile, isCompress);
            UIHelper.showDialogForLoading(AssetCreateActivity.this, null, false);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            UIHelper.hideDialogForLoading();
            // A response that arrives but is invalid closes the dialog without a message and adds
            // nothing.
            if (response != null && response.isVaild()) {
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                // The file name comes from the parent upload task; the id is the one later sent in
                // fileItems.
                file.setFileName(fileName);
                // The preview path joins ASSET_IP with the relative URL the server returned.
                file.setFilePath(HttpConfig.ASSET_IP + response.getUrl());
                commonFileAddAdapter.addData(file);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            UIHelper.hideDialogForLoading();
            ToastUtil.getInstance(AssetCreateActivity.this).show("文件上传失败");
        }
    }
}
