/*
 * Shows a customer's basic information from a DanweiItemModel passed in the launching intent under
 * the key "model". It makes no network call. onCreate calls initView to look up the views and
 * attach the file and photo adapters. setData then copies the customer fields into labels and
 * builds one row view for each contact, product, competitor and relationship entry in four
 * containers. It also hands image and file entries to the grid and list adapters. setData writes
 * into fields that initView assigns, so that order is required.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmShzyView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmTyjzView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmZycpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户基本信息
 */
public class CrmCustPoolCusBasicInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the serializable extra. It is null when the extra is missing, and
     * in that case setData only clears the four row containers.
     */
    private DanweiItemModel danweiItemModel;

    private TextView text_costomername;
    private TextView text_naturelabel;
    private TextView text_scalelabel;
    // 客户来源
    private TextView text_customersrclabel;
    private TextView text_intimacylabel;// 亲密度
    private TextView text_creditlabel;// 信用度(信誉)
    private TextView competeLabel;// 竞争度
    private TextView hangye;// 行业
    private LinearLayout contactLL;
    private LinearLayout zycpLL;
    private LinearLayout competeLL;
    private LinearLayout shzyLL;
    private TextView miaoshu;
    private CrmCusGenjinFileAdapter fileadapter;
    private CrmCusGenjinAddPhotoAdapter photoadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicinfodetail);
        setImmergeState();
        setActionBarTitle("基本信息");
        this.setLeftIcon(R.drawable.back, this);
        // Read before setData, which is the only reader of this field.
        danweiItemModel = (DanweiItemModel) getIntent().getSerializableExtra("model");
        initView();
        setData();
    }


    private void initView() {
        text_costomername = (TextView) findViewById(R.id.text_costomername);
        text_naturelabel = (TextView) findViewById(R.id.text_naturelabel);
        text_scalelabel = (TextView) findViewById(R.id.text_scalelabel);
        text_customersrclabel = (TextView) findViewById(R.id.text_customersrclabel);
        text_intimacylabel = (TextView) findViewById(R.id.text_intimacylabel);
        text_creditlabel = (TextView) findViewById(R.id.text_creditlabel);
        competeLabel = (TextView) findViewById(R.id.competeLabel);
        hangye = (TextView) findViewById(R.id.hangye);
        contactLL = (LinearLayout) findViewById(R.id.contactLL);
        zycpLL = (LinearLayout) findViewById(R.id.zycpLL);
        competeLL = (LinearLayout) findViewById(R.id.competeLL);
        shzyLL = (LinearLayout) findViewById(R.id.shzyLL);
        miaoshu = (TextView) findViewById(R.id.miaoshu);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        fileadapter = new CrmCusGenjinFileAdapter(this);
        listview.setAdapter(fileadapter);
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        // The "1" argument is passed to the photo adapter unchanged.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(this, "1");
        gridview.setAdapter(photoadapter);
    }

    private void setData() {
        // Removing the old children first stops a repeated setData call from stacking duplicate
        // rows in the four containers.
        contactLL.removeAllViews();
        zycpLL.removeAllViews();
        competeLL.removeAllViews();
        shzyLL.removeAllViews();
        // With no model, only the clearing above takes effect, and the labels and both adapters
        // keep what they already hold.
        if (danweiItemModel != null) {
            if (danweiItemModel.crmCustomer != null) {
                // 客户名称
                text_costomername.setText(danweiItemModel.crmCustomer.customerName);
                // 自然属性
                text_naturelabel.setText(danweiItemModel.crmCustomer.natureLabel);
                // 规模
                text_scalelabel.setText(danweiItemModel.crmCustomer.scaleLabel);
                // 客户来源
                text_customersrclabel.setText("客户来源：" + danweiItemModel.crmCustomer.customerSrcLabel);
                // Java string concatenation turns a null field into the text "null", so a missing
                // label shows as, for example, "亲密度：null" rather than just the prefix.
                text_intimacylabel.setText("亲密度：" + danweiItemModel.crmCustomer.intimacyLabel);
                text_creditlabel.setText("信用度：" + danweiItemModel.crmCustomer.creditLabel);
                competeLabel.setText("竞争度：" + danweiItemModel.crmCustomer.competitivenessLabel);
                // 所属行业
                hangye.setText("行业：" + danweiItemModel.crmCustomer.industryLabel);
                // The remark is set with no prefix, unlike the labelled fields above.
                miaoshu.setText(danweiItemModel.crmCustomer.remark);
            }
            // Each contact becomes a wrap-content TextView that reads
            // "contactTypeName:contactDesc", added in list order.
            if (danweiItemModel.crmOgranContact != null) {
                for (int x = 0; x < danweiItemModel.crmOgranContact.size(); x++) {
                    DanweiItemModel.CrmOgranContact crmOgranContact = danweiItemModel.crmOgranContact.get(x);
                    TextView textView = new TextView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // DisplayUtil.dip2px converts 2 dp to pixels for this screen, and that value
                    // is used as both the top and bottom margin of every row built here.
                    params.setMargins(0, DisplayUtil.dip2px(this, 2), 0, DisplayUtil.dip2px(this, 2));
                    textView.setLayoutParams(params);
                    textView.setText(crmOgranContact.contactTypeName + ":" + crmOgranContact.contactDesc);
                    contactLL.addView(textView);
                }
            }
            if (danweiItemModel.crmProduct != null) {
                for (int x = 0; x < danweiItemModel.crmProduct.size(); x++) {
                    DanweiItemModel.CrmProduct crmProduct = danweiItemModel.crmProduct.get(x);
                    CrmZycpView textView = new CrmZycpView(this);
                    // Product, competitor and relationship rows fill the container width and are
                    // centred vertically. Contact rows only wrap their text.
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtil.dip2px(this, 2), 0, DisplayUtil.dip2px(this, 2));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(params);
                    // CrmZycpView receives productName, unit and marketForce in that order.
                    textView.setData(crmProduct.productName, crmProduct.unit, crmProduct.marketForce);
                    zycpLL.addView(textView);
                }
            }
            if (danweiItemModel.crmTradeCompetition != null) {
                for (int x = 0; x < danweiItemModel.crmTradeCompetition.size(); x++) {
                    DanweiItemModel.CrmTradeCompetition crmTradeCompetition = danweiItemModel.crmTradeCompetition.get(x);
                    CrmTyjzView textView = new CrmTyjzView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtil.dip2px(this, 2), 0, DisplayUtil.dip2px(this, 2));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(params);
                    textView.setName(crmTradeCompetition.name);
                    // The advantage and inferiority values get their own prefixes, while the
                    // competitor name is shown without one.
                    textView.setYoushi("优势：" + crmTradeCompetition.advantage);
                    textView.setLieshi("劣势：" + crmTradeCompetition.inferiority);
                    competeLL.addView(textView);
                }
            }
            if (danweiItemModel.crmOrganRelationship != null) {
                for (int x = 0; x < danweiItemModel.crmOrganRelationship.size(); x++) {
                    DanweiItemModel.CrmOrganRelationship crmOrganRelationship = danweiItemModel.crmOrganRelationship.get(x);
                    CrmShzyView textView = new CrmShzyView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtil.dip2px(this, 2), 0, DisplayUtil.dip2px(this, 2));
                    params.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(params);
                    // Each relationship field gets its own prefix before its value, so four lines
                    // of text describe one entry.
                    textView.setName("姓名:" + crmOrganRelationship.customerName);
                    textView.setRelation("关系:" + crmOrganRelationship.relationshp);
                    textView.setPhone("电话:" + crmOrganRelationship.tel);
                    textView.setDes("描述：" + crmOrganRelationship.description);
                    shzyLL.addView(textView);
                }
            }

            // A new list is built on every call. When imgList is null, the clear and addData below
            // still empty the photo grid.
            List<UploadFile> imgList = new ArrayList<UploadFile>();
            if (danweiItemModel.imgList != null) {
                for (int x = 0; x < danweiItemModel.imgList.size(); x++) {
                    DanweiItemModel.UploadImageInfo uploadImageInfo = danweiItemModel.imgList.get(x);
                    // An image entry gets an empty name and a URL made by appending its file id to
                    // CRM_APP_SHOWIMG. For example, fileId "42" gives CRM_APP_SHOWIMG + "42", and
                    // "42" is also kept as the id.
                    imgList.add(new UploadFile("", HttpConfig.CRM_APP_SHOWIMG + uploadImageInfo.fileId, uploadImageInfo.fileId));
                }
            }
            photoadapter.clear();
            photoadapter.addData(imgList);

            // As with images, a null fileList leaves this list empty, and the file adapter is then
            // cleared.
            List<UploadFile> fileList = new ArrayList<UploadFile>();
            if (danweiItemModel.fileList != null) {
                for (int x = 0; x < danweiItemModel.fileList.size(); x++) {
                    DanweiItemModel.UploadFileInfo uploadFileInfo = danweiItemModel.fileList.get(x);
                    // File entries are built the other way round from images: they keep their own
                    // fileName, get an empty URL and carry the file id.
                    fileList.add(new UploadFile(uploadFileInfo.fileName, "", uploadFileInfo.fileId));
                }
            }
            fileadapter.clear();
            fileadapter.addData(fileList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the view with id left_icon closes the screen, and clicks from any other view
            // are ignored.
            case R.id.left_icon:
                finish();
                break;
            default:
                break;
        }
    }

}
