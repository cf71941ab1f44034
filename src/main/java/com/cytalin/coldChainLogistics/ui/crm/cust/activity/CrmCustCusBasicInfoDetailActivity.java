/*
 * Shows a customer's basic information read-only. All of it comes from the DanweiItemModel passed
 * in the Intent under "model"; no network request is made. onCreate reads the model, initView
 * binds the views and the two adapters, and setData fills the labels. setData also builds one
 * child view per contact, product, competitor and relationship entry, and hands images and files
 * to the grid and list adapters as UploadFile entries.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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

public class CrmCustCusBasicInfoDetailActivity extends BaseActivity implements View.OnClickListener {
   private LinearLayout competeLL;
   private TextView competeLabel;
   private LinearLayout contactLL;
   /**
    * Null when the Intent carries no "model" extra, in which case setData shows nothing.
    */
   private DanweiItemModel danweiItemModel;
   private CrmCusGenjinFileAdapter fileadapter;
   private TextView hangye;
   private TextView miaoshu;
   private CrmCusGenjinAddPhotoAdapter photoadapter;
   private LinearLayout shzyLL;
   private TextView text_costomername;
   private TextView text_creditlabel;
   private TextView text_customersrclabel;
   private TextView text_intimacylabel;
   private TextView text_naturelabel;
   private TextView text_scalelabel;
   private LinearLayout zycpLL;

   private void initView() {
      this.text_costomername = (TextView)this.findViewById(R.id.text_costomername);
      this.text_naturelabel = (TextView)this.findViewById(R.id.text_naturelabel);
      this.text_scalelabel = (TextView)this.findViewById(R.id.text_scalelabel);
      this.text_customersrclabel = (TextView)this.findViewById(R.id.text_customersrclabel);
      this.text_intimacylabel = (TextView)this.findViewById(R.id.text_intimacylabel);
      this.text_creditlabel = (TextView)this.findViewById(R.id.text_creditlabel);
      this.competeLabel = (TextView)this.findViewById(R.id.competeLabel);
      this.hangye = (TextView)this.findViewById(R.id.hangye);
      this.contactLL = (LinearLayout)this.findViewById(R.id.contactLL);
      this.zycpLL = (LinearLayout)this.findViewById(R.id.zycpLL);
      this.competeLL = (LinearLayout)this.findViewById(R.id.competeLL);
      this.shzyLL = (LinearLayout)this.findViewById(R.id.shzyLL);
      this.miaoshu = (TextView)this.findViewById(R.id.miaoshu);
      ListViewForScrollView listview = (ListViewForScrollView)this.findViewById(R.id.listview);
      this.fileadapter = new CrmCusGenjinFileAdapter(this);
      listview.setAdapter(this.fileadapter);
      GridViewForScrollView gridview = (GridViewForScrollView)this.findViewById(R.id.gridview);
      this.photoadapter = new CrmCusGenjinAddPhotoAdapter(this, "1");
      gridview.setAdapter(this.photoadapter);
   }

   /**
    * The four containers are emptied first so that calling this again does not stack duplicate
    * rows. With a null model nothing else happens. With a null crmCustomer the labels keep their
    * layout text, but the lists are still built. Any list field that is null is skipped.
    */
   private void setData() {
      this.contactLL.removeAllViews();
      this.zycpLL.removeAllViews();
      this.competeLL.removeAllViews();
      this.shzyLL.removeAllViews();
      int fileIndex;
      if (this.danweiItemModel != null) {
         if (this.danweiItemModel.crmCustomer != null) {
            this.text_costomername.setText(this.danweiItemModel.crmCustomer.customerName);
            this.text_naturelabel.setText(this.danweiItemModel.crmCustomer.natureLabel);
            this.text_scalelabel.setText(this.danweiItemModel.crmCustomer.scaleLabel);
            // Captions are joined by plain string concatenation, so a null field shows as the text
            // "null" after its caption.
            this.text_customersrclabel.setText("客户来源：" + this.danweiItemModel.crmCustomer.customerSrcLabel);
            this.text_intimacylabel.setText("亲密度：" + this.danweiItemModel.crmCustomer.intimacyLabel);
            this.text_creditlabel.setText("信用度：" + this.danweiItemModel.crmCustomer.creditLabel);
            this.competeLabel.setText("竞争度：" + this.danweiItemModel.crmCustomer.competitivenessLabel);
            this.hangye.setText("行业：" + this.danweiItemModel.crmCustomer.industryLabel);
            this.miaoshu.setText(this.danweiItemModel.crmCustomer.remark);
         }

         int x;
         TextView textView;
         LinearLayout.LayoutParams params;
         DanweiItemModel.CrmOgranContact crmOgranContact;
         if (this.danweiItemModel.crmOgranContact != null) {
            for(x = 0; x < this.danweiItemModel.crmOgranContact.size(); ++x) {
               crmOgranContact = this.danweiItemModel.crmOgranContact.get(x);
               textView = new TextView(this);
               // The 2dp top and bottom margin is converted to pixels for the screen density.
               params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               params.setMargins(0, DisplayUtil.dip2px(this, 2.0F), 0, DisplayUtil.dip2px(this, 2.0F));
               textView.setLayoutParams(params);
               // Each contact becomes one wrap-sized TextView with its type name and description
               // joined by a colon.
               textView.setText(crmOgranContact.contactTypeName + ":" + crmOgranContact.contactDesc);
               this.contactLL.addView(textView);
            }
         }

         if (this.danweiItemModel.crmProduct != null) {
            for(x = 0; x < this.danweiItemModel.crmProduct.size(); ++x) {
               DanweiItemModel.CrmProduct crmProduct = this.danweiItemModel.crmProduct.get(x);
               CrmZycpView zycpView = new CrmZycpView(this);
               // Product, competitor and relationship rows use custom views that fill the width,
               // are centred vertically and share the 2dp margins used for contacts.
               params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               params.setMargins(0, DisplayUtil.dip2px(this, 2.0F), 0, DisplayUtil.dip2px(this, 2.0F));
               params.gravity = Gravity.CENTER_VERTICAL;
               zycpView.setLayoutParams(params);
               zycpView.setData(crmProduct.productName, crmProduct.unit, crmProduct.marketForce);
               this.zycpLL.addView(zycpView);
            }
         }

         if (this.danweiItemModel.crmTradeCompetition != null) {
            for(x = 0; x < this.danweiItemModel.crmTradeCompetition.size(); ++x) {
               DanweiItemModel.CrmTradeCompetition crmTradeCompetition = this.danweiItemModel.crmTradeCompetition.get(x);
               CrmTyjzView tyjzView = new CrmTyjzView(this);
               params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               params.setMargins(0, DisplayUtil.dip2px(this, 2.0F), 0, DisplayUtil.dip2px(this, 2.0F));
               params.gravity = Gravity.CENTER_VERTICAL;
               tyjzView.setLayoutParams(params);
               tyjzView.setName(crmTradeCompetition.name);
               tyjzView.setYoushi("优势：" + crmTradeCompetition.advantage);
               tyjzView.setLieshi("劣势：" + crmTradeCompetition.inferiority);
               this.competeLL.addView(tyjzView);
            }
         }

         if (this.danweiItemModel.crmOrganRelationship != null) {
            for(x = 0; x < this.danweiItemModel.crmOrganRelationship.size(); ++x) {
               DanweiItemModel.CrmOrganRelationship crmOrganRelationship = this.danweiItemModel.crmOrganRelationship.get(x);
               CrmShzyView shzyView = new CrmShzyView(this);
               params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               params.setMargins(0, DisplayUtil.dip2px(this, 2.0F), 0, DisplayUtil.dip2px(this, 2.0F));
               params.gravity = Gravity.CENTER_VERTICAL;
               shzyView.setLayoutParams(params);
               shzyView.setName("姓名:" + crmOrganRelationship.customerName);
               shzyView.setRelation("关系:" + crmOrganRelationship.relationshp);
               shzyView.setPhone("电话:" + crmOrganRelationship.tel);
               shzyView.setDes("描述：" + crmOrganRelationship.description);
               this.shzyLL.addView(shzyView);
            }
         }

         // Each image gets an empty name, a display URL made by appending its fileId to
         // CRM_APP_SHOWIMG, and the fileId itself. For example, id "42" gives CRM_APP_SHOWIMG
         // followed by "42".
         List<UploadFile> imgList = new ArrayList<>();
         if (this.danweiItemModel.imgList != null) {
            for(fileIndex = 0; fileIndex < this.danweiItemModel.imgList.size(); ++fileIndex) {
               DanweiItemModel.UploadImageInfo uploadImageInfo = this.danweiItemModel.imgList.get(fileIndex);
               imgList.add(new UploadFile("", HttpConfig.CRM_APP_SHOWIMG + uploadImageInfo.fileId, uploadImageInfo.fileId));
            }
         }

         // Cleared and refilled even when imgList is null, which leaves an empty grid rather than
         // earlier photos.
         this.photoadapter.clear();
         this.photoadapter.addData(imgList);
         // Files are built the other way round from images: a name, an empty URL and the fileId.
         List<UploadFile> fileList = new ArrayList<>();
         if (this.danweiItemModel.fileList != null) {
            for(fileIndex = 0; fileIndex < this.danweiItemModel.fileList.size(); ++fileIndex) {
               DanweiItemModel.UploadFileInfo uploadFileInfo = this.danweiItemModel.fileList.get(fileIndex);
               fileList.add(new UploadFile(uploadFileInfo.fileName, "", uploadFileInfo.fileId));
            }
         }

         this.fileadapter.clear();
         this.fileadapter.addData(fileList);
      }

   }

   /**
    * Only the left icon, which onCreate registers, is handled, and it closes the screen. Execution
    * then falls into the empty default, which does nothing.
    */
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.left_icon:
         this.finish();
      default:
      }
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_basicinfodetail);
      this.setImmergeState();
      this.setActionBarTitle("基本信息");
      this.setLeftIcon(R.drawable.back, this);
      // The model is read before setData uses it, and initView runs before setData so the views it
      // fills already exist.
      this.danweiItemModel = (DanweiItemModel)this.getIntent().getSerializableExtra("model");
      this.initView();
      this.setData();
   }
}
