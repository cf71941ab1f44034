/*
 * A form that creates a sales-opportunity record for a customer or, when the launching Intent's
 * "type" extra is "updata", edits the record passed in the "item" extra. onCreate reads the
 * extras, builds the views, and in edit mode prefills every field and both attachment lists from
 * itemModel. Category dialogs, a date dialog and two picker activities fill CrmTitleView fields.
 * Picked files and images are uploaded by two UpdateFileCommonTask subclasses, whose success
 * callbacks add each result both to a visible adapter and to filelist or imglist. Saving validates
 * the required fields, copies everything into a NewShangJiModel, posts it as Gson JSON, and on a
 * valid reply posts EventBus events and finishes.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmSelectCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleView;
import com.cytalin.coldChainLogistics.ui.crm.model.ImgList;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.NewShangJiModel;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles its own view clicks and receives selections from CrmSelectCategoryDialog
 * through categoryItemCallBack.
 */
public class NewShangJiActivity extends BaseActivity implements
        View.OnClickListener,
        CrmSelectCategoryDialog.CategoryListener {
    /**
     * Request code for the image picker; onActivityResult routes its result to NetWorkUploadFile,
     * while ADDFILE routes to NetWorkUploadFile1.
     */
    private static final int ADDPHOTO = 3;
    private static final int ADDFILE = 4;
    /**
     * Static, and replaced by an empty map on every onCreate; nothing in this activity reads or
     * fills it.
     */
    public static Map<String, Node> cyrMap;
    /**
     * Each CrmTitleView holds a SelectType pair of label name and value. On save, customer, sale
     * stage, type and source are read by value, but the date is read by label name.
     */
    private CrmTitleView shangji_date, shangji_customer, shangji_xiaoshoujieduan, shangji_from, shangji_type, shangji_file, shangji_image;
    private EditText edit_price, edit_xiangxi, edit_beizhu, edit_shangji_name;
    private TextView moreText;
    private LinearLayout linear_more;
    //设置接口需要的对象容器list
    private List<ImgList> filelist = new ArrayList<>();
    /**
     * Holds only id, name and size, which is what save sends, while the adapters hold display
     * objects. Each successful upload appends to both, so the list and the adapter stay in step.
     */
    private List<ImgList> imglist = new ArrayList<>();
    private CrmCusGenjinFileAdapter fileadapter;
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    /**
     * When customerId arrives non-empty, the customer field is preset from these two extras and
     * gets no click listener, so the customer cannot be changed.
     */
    private String customerId, customerName;
    /**
     * The value "updata" switches on edit mode in three places: the prefill in onCreate, setting
     * the record id on save, and an extra EventBus post after a successful save.
     */
    private String intenttype;
    /**
     * Static and overwritten by each onCreate. In edit mode it must be non-null, because updata()
     * and the save path both dereference it.
     */
    public static ShangJiDetailResponse itemModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shangji);
        setImmergeState();
        // Extras are read before initView, and initView must run before updata(), because updata()
        // writes into the views and adapters that initView creates.
        customerId = this.getIntent().getStringExtra("customerId");
        customerName = this.getIntent().getStringExtra("customerName");
        intenttype = this.getIntent().getStringExtra("type");
        itemModel = (ShangJiDetailResponse) this.getIntent().getSerializableExtra("item");
        cyrMap = new HashMap<>();
        initView();
        if ("updata".equals(intenttype)) {
            updata();
        }

        // Runs after updata(), so a non-empty customerId extra replaces the customer that updata()
        // copied from itemModel.
        onClickListener();
    }

    /**
     * Copies the stored record into the widgets. Stage, source and type keep both label and value
     * so that save can read the value. The date keeps an empty value, because save reads only its
     * label.
     */
    private void updata() {
        shangji_customer.setSelectType(new SelectType(itemModel.getCrmBusiOpportunity().getCustomerName(), itemModel.getCrmBusiOpportunity().getCustomerId()));
        edit_shangji_name.setText(itemModel.getCrmBusiOpportunity().getTitle());
        shangji_xiaoshoujieduan.setSelectType(new SelectType(itemModel.getCrmBusiOpportunity().getSaleStageLabel(), itemModel.getCrmBusiOpportunity().getSaleStage()));
        shangji_date.setSelectType(new SelectType(itemModel.getCrmBusiOpportunity().getSignDate(), ""));
        edit_price.setText(itemModel.getCrmBusiOpportunity().getPrice());
        // Only the first type entry is shown; any further entries are not carried into the form.
        if (itemModel.getCrmBusiTypeBusi().size() > 0) {
            shangji_type.setSelectType(new SelectType(itemModel.getCrmBusiTypeBusi().get(0).getBusiTypeName(), itemModel.getCrmBusiTypeBusi().get(0).getBusiTypeId()));
        }
        shangji_from.setSelectType(new SelectType(itemModel.getCrmBusiOpportunity().getBusiSrcLabel(), itemModel.getCrmBusiOpportunity().getBusiSrc()));
        edit_xiangxi.setText(itemModel.getCrmBusiOpportunity().getContent());
        edit_beizhu.setText(itemModel.getCrmBusiOpportunity().getRemark());
        // Existing attachments go into imglist and filelist, so saving without changes sends them
        // back again.
        for (int i = 0; i < itemModel.getAppUploadImg().size(); i++) {
            imglist.add(new ImgList(itemModel.getAppUploadImg().get(i).getFileId(), itemModel.getAppUploadImg().get(i).getFileName(), itemModel.getAppUploadImg().get(i).getFileSize()));
        }
        for (int i = 0; i < itemModel.getAppUploadFile().size(); i++) {
            filelist.add(new ImgList(itemModel.getAppUploadFile().get(i).getFileId(), itemModel.getAppUploadFile().get(i).getFileName(), itemModel.getAppUploadFile().get(i).getFileSize()));
        }
        // Each adapter is cleared first, so it shows exactly the record's existing attachments and
        // nothing else.
        photoadapter.clear();
        photoadapter.addData(itemModel.getAppUploadImg());
        fileadapter.clear();
        fileadapter.addData(itemModel.getAppUploadFile());
    }

    /**
     * The customer field is clickable only when no customer was passed in; the other pickers are
     * always clickable.
     */
    private void onClickListener() {
        shangji_file.setOnClickListener(this);
        shangji_image.setOnClickListener(this);
        if (StringUtils.isEmpty(customerId)) {
            shangji_customer.setOnClickListener(this);
        } else {
            shangji_customer.setSelectType(new SelectType(customerName, customerId));
        }
        shangji_xiaoshoujieduan.setOnClickListener(this);
        shangji_date.setOnClickListener(this);
        shangji_type.setOnClickListener(this);
        shangji_from.setOnClickListener(this);
    }

    private void initView() {
        // The action bar's back icon and "保存" text report clicks to this activity as
        // R.id.left_icon and R.id.right_text, which onClick handles.
        setActionBarTitle("新增商机");
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        linear_more = (LinearLayout) findViewById(R.id.linear_more);
        moreText = (TextView) findViewById(R.id.more_text);
        shangji_file = (CrmTitleView) findViewById(R.id.shangji_file);
        shangji_image = (CrmTitleView) findViewById(R.id.shangji_image);
        shangji_customer = (CrmTitleView) findViewById(R.id.shangji_customer);
        edit_shangji_name = (EditText) findViewById(R.id.edit_shangji_name);
        shangji_xiaoshoujieduan = (CrmTitleView) findViewById(R.id.shangji_xiaoshoujieduan);
        shangji_date = (CrmTitleView) findViewById(R.id.shangji_date);
        edit_price = (EditText) findViewById(R.id.edit_price);
        shangji_type = (CrmTitleView) findViewById(R.id.shangji_type);
        shangji_from = (CrmTitleView) findViewById(R.id.shangji_from);
        shangji_file = (CrmTitleView) findViewById(R.id.shangji_file);
        shangji_image = (CrmTitleView) findViewById(R.id.shangji_image);
        edit_xiangxi = (EditText) findViewById(R.id.edit_xiangxi);
        edit_beizhu = (EditText) findViewById(R.id.edit_beizhu);
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "2");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        // The show_more row toggles the optional section in linear_more; see the R.id.show_more
        // case in onClick.
        findViewById(R.id.show_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                setContactDataSave();
                break;
            case R.id.show_more:
                // The toggle state is read from the label text itself. Any text other than
                // "添加更多信息" falls into the collapse branch, so changing one string means changing
                // both branches.
                if (moreText.getText().toString().equals("添加更多信息")) {
                    moreText.setText("收起更多消息");
                    linear_more.setVisibility(View.VISIBLE);
                } else {
                    moreText.setText("添加更多信息");
                    linear_more.setVisibility(View.GONE);
                }
                break;
            case R.id.shangji_customer:
                // The dialog's third argument comes back as requestCode in categoryItemCallBack
                // and picks the field to fill. For example, "sale_stage" from the stage dialog
                // lands in shangji_xiaoshoujieduan.
                CrmSelectCategoryDialog dialog = new CrmSelectCategoryDialog(this, "allCusList", "allCusList");
                dialog.setCategoryListener(this);
                dialog.show();
                break;
            case R.id.shangji_xiaoshoujieduan:
                CrmSelectCategoryDialog dialog1 = new CrmSelectCategoryDialog(this, "crm_sale_stage", "sale_stage");
                dialog1.setCategoryListener(this);
                dialog1.show();
                break;
            case R.id.shangji_date:
                // The chosen date is stored as the label with an empty value, which matches how
                // save validates it by label name.
                NewSelectDateDialog dateDialog = new NewSelectDateDialog(context, "选择预计销售时间");
                dateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        shangji_date.setSelectType(new SelectType(object.toString(), ""));
                    }
                });
                break;
            case R.id.shangji_type:
                CrmSelectCategoryDialog dialog3 = new CrmSelectCategoryDialog(this, "shangjitypeList", "shangjitypeList");
                dialog3.setCategoryListener(this);
                dialog3.show();
                break;
            case R.id.shangji_from:
                CrmSelectCategoryDialog dialog4 = new CrmSelectCategoryDialog(this, "crm_customer_src", "shangji_from");
                dialog4.setCategoryListener(this);
                dialog4.show();
                break;
            case R.id.shangji_file:
                Intent intent2 = new Intent(this, FilePickActivity.class);
                startActivityForResult(intent2, ADDFILE);
                break;
            case R.id.shangji_image:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                // Only one image is requested, but onActivityResult still reads the reply as a
                // list of paths.
                intent.putExtra("singleSelect", true);
                startActivityForResult(intent, ADDPHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picker was cancelled, nothing came back
        if (data == null) {
            return;
        }
        //接收返回图片的路径和文件的路径
        if (requestCode == ADDPHOTO) {
            // Each returned path gets its own upload task. Images are uploaded with the compress
            // flag true; the single file path below uses false.
            List<String> img = data.getStringArrayListExtra("data");
            for (String path : img) {
                // A fresh parameter map from getParams_2 is passed to each upload task.
                new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
            }
        } else if (requestCode == ADDFILE) {
            String file = data.getStringExtra("data");
            new NetWorkUploadFile1(InstantMessageApplication.getInstance().getParams_2(), file, false).execute();
        }
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        if ("shangji_from".equals(requestCode)) {
            SelectType selectType = new SelectType(label, value);
            shangji_from.setSelectType(selectType);
        } else if ("sale_stage".equals(requestCode)) {
            SelectType selectType = new SelectType(label, value);
            shangji_xiaoshoujieduan.setSelectType(selectType);
        } else if (requestCode.equals("allCusList")) {
            shangji_customer.setSelectType(new SelectType(label, value));
        } else if (requestCode.equals("shangjitypeList")) {
            shangji_type.setSelectType(new SelectType(label, value));
        }
    }

    /**
     * 商机保存
     */
    private void setContactDataSave() {
        // The same map object is passed to getorganid before anything else is put into it, and
        // "item" is added to it last.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        NewShangJiModel shangJiModel = new NewShangJiModel();
        //判断客户不能为空
        String customerid = "";
        // Required fields are checked in the order customer, name, sale stage, date, price, and
        // the first empty one shows a toast and sends nothing. For example, with a name entered
        // but no stage picked, "请选择销售阶段" is shown and the date is never checked.
        if (shangji_customer.getSelectType() != null) {
            customerid = shangji_customer.getSelectType().getLabelValue();
        }
        if (TextUtils.isEmpty(customerid)) {
            ToastUtil.getInstance(this).show("请选择客户");
            return;
        }
        //是否输入商机名称
        String name = edit_shangji_name.getText().toString();
        // The name and price checks use if/else instead of return, but the effect is the same:
        // nothing is sent when they are empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入商机名称");
        } else {
            //判断销售阶段
            String xiaoshou = "";
            if (shangji_xiaoshoujieduan.getSelectType() != null) {
                xiaoshou = shangji_xiaoshoujieduan.getSelectType().getLabelValue();
            }
            if (TextUtils.isEmpty(xiaoshou)) {
                ToastUtil.getInstance(this).show("请选择销售阶段");
                return;
            }
            //判断预计日期
            String time = "";
            if (shangji_date.getSelectType() != null) {
                // The date is the one required field checked through its label name, not its
                // value.
                time = shangji_date.getSelectType().getLabelName();
            }
            if (TextUtils.isEmpty(time)) {
                ToastUtil.getInstance(this).show("请选择预计成交日期");
                return;
            }
            //判断价格不能为空
            String price = edit_price.getText().toString();
            if (TextUtils.isEmpty(price)) {
                ToastUtil.getInstance(this).show("请选择预计成交金额");
            } else {
                shangJiModel.getCrmBusiOpportunityVO().setTitle(name);//@商机表单名称
                shangJiModel.getCrmBusiOpportunityVO().setSignDate(time);//@预计销售时间
                shangJiModel.getCrmBusiOpportunityVO().setSaleStage(xiaoshou);//@销售阶段
                shangJiModel.getCrmBusiOpportunityVO().setCustomerId(customerid);//@客户id
                shangJiModel.getCrmBusiOpportunityVO().setPrice(price);//@价格
                if ("updata".equals(intenttype)) {
                    // Only edit mode sets the existing record id, so create and update are told
                    // apart solely by this id inside the JSON.
                    shangJiModel.getCrmBusiOpportunityVO().setId(itemModel.getCrmBusiOpportunity().getId());
                }
                //商机类型
                String type = "";
                if (shangji_type.getSelectType() != null) {
                    type = shangji_type.getSelectType().getLabelValue();
                }
                // The type id is always sent, as an empty string when no type is chosen; the
                // source, detail and remark are set only when non-empty.
                shangJiModel.getCrmBusiTypeBusi().setBusiTypeId(type);//@商机类型id
                //商机来源
                if (shangji_from.getSelectType() != null) {
                    String laiyuan = shangji_from.getSelectType().getLabelValue();
                    if (!TextUtils.isEmpty(laiyuan)) {
                        shangJiModel.getCrmBusiOpportunityVO().setBusiSrc(laiyuan);//@商机来源
                    }
                }
                //意向详情
                String content = edit_xiangxi.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    shangJiModel.getCrmBusiOpportunityVO().setContent(content);//@意向详情
                }
                //备注
                String remark = edit_beizhu.getText().toString();
                if (!TextUtils.isEmpty(remark)) {
                    shangJiModel.getCrmBusiOpportunityVO().setRemark(remark);//@备注
                }
                //相关附件
                if (filelist!=null&&filelist.size()>0) {
                    for (int x = 0; x < filelist.size(); x++) {
                        ImgList fileList = filelist.get(x);
                        shangJiModel.getAppUploadFile().add(new ImgList(fileList.getFileId(), fileList.getFileName(), fileList.getFileSize()));
                    }
                }
                //图片
                if (imglist!=null&&imglist.size()>0) {
                    for (int x = 0; x < imglist.size(); x++) {
                        ImgList uploadFile = imglist.get(x);
                        shangJiModel.getAppUploadImg().add(new ImgList(uploadFile.getFileId(), uploadFile.getFileName(), uploadFile.getFileSize()));
                    }
                }
                // The whole model becomes a single JSON string under "item"; the other entries in
                // params are sent as separate form fields.
                Gson gson = new Gson();
                String item = gson.toJson(shangJiModel);
                params.put("item", item);
                Request<BaseResponse> request = new Request<>();
                // Create and update both post to CRM_BUSINESS_OPPORTUNITY.
                request.loadDataPost(HttpConfig.CRM_BUSINESS_OPPORTUNITY, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            // Only a valid response closes the screen; a non-null invalid response
                            // shows a message and leaves the form open.
                            if (object.isVaild()) {
                                ToastUtil.getInstance(NewShangJiActivity.this).show("添加成功");
                                // A generic event with an empty string is posted after every
                                // successful save; edit mode also posts
                                // "update_shangji_detail_info" before the screen closes.
                                EventBusObject eventBusObject = new EventBusObject("");
                                EventBus.getDefault().post(eventBusObject);
                                if ("updata".equals(intenttype)) {
                                    EventBusObject sjeventBusObject = new EventBusObject("update_shangji_detail_info");
                                    EventBus.getDefault().post(sjeventBusObject);
                                }
                                finish();
                            } else {
                                ToastUtil.getInstance(NewShangJiActivity.this).show("数据请求错误");
                            }
                        } else {
                            ToastUtil.getInstance(NewShangJiActivity.this).show("数据请求错误");
                        }
                    }

                    //保存失败时执行
                    @Override
                    public void onError() {
                        // A failed request only shows a toast, so the form and its entered data
                        // stay open for another try.
                        ToastUtil.getInstance(NewShangJiActivity.this).show("数据请求错误");
                    }
                });
            }
        }
    }

    /**
     * Upload task for documents picked through FilePickActivity. It is built with the same
     * endpoint and field arguments as NetWorkUploadFile, and differs only in what onSuccess
     * records.
     */
    private class NetWorkUploadFile1 extends UpdateFileCommonTask {

        public NetWorkUploadFile1(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(NewShangJiActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
                    "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // A null or invalid reply adds nothing and shows no message; only onError shows
            // "上传失败".
            if (response != null && response.isVaild()) {
                UploadFile nfile = new UploadFile();
                nfile.setFileId(response.getFileId());
                // File entries build their path from CRM_IP plus the returned url, and also
                // record size, name and the local time of upload.
                nfile.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                nfile.setFileName(response.getFileName());
                nfile.setFileSize(response.getFileSize());
                nfile.setFileTime(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                fileadapter.addData(nfile);
                //我们自己的附件以及图片的容器
                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                filelist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(NewShangJiActivity.this).show("上传失败");

        }
    }

    /**
     * Upload task for images picked through ImagePickerActivity. Its onSuccess adds an UploadFile
     * carrying only id and path to photoadapter.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(NewShangJiActivity.this, HttpConfig.CRM_UPLOAD_FILE, param, "filename",
                    "file", uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // As with file uploads, a null or invalid reply is dropped silently.
            if (response != null && response.isVaild()) {
                UploadFile nfile = new UploadFile();
                nfile.setFileId(response.getFileId());
                nfile.setFilePath(HttpConfig.CRM_IP + response.getUrl());
                photoadapter.addData(nfile);
                //我们自己的附件以及图片的容器
                ImgList list = new ImgList();
                list.setFileId(response.getFileId());
                list.setFileName(response.getFileName());
                list.setFileSize(response.getFileSize());
                // imglist gets the id, name and size that save will send for this image.
                imglist.add(list);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance(NewShangJiActivity.this).show("上传失败");

        }
    }

}
