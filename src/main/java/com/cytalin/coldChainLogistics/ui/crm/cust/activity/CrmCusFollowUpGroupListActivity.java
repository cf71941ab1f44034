/*
 * Shows a customer's follow-up group as two lists, the single owner and the joined members, and
 * lets the user add or remove joined members. One detail request, setCrmCusDeatail, feeds
 * onsuccess, which splits the result into the two adapters. Adding or removing a member ends with
 * a reload or with the screen closing. Removal runs in an edit mode switched by the edit and
 * cancel controls: confirming sends one request per marked member. After the last reply, the
 * shared counter and failure flag in onDelJoinUserDone decide whether to close or go back to the
 * list.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCusFollowGroupListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmCusFollowUpGroupListActivity extends BaseActivity {
   /**
    * Read once from the launching Intent in onCreate and reused by every detail and add request.
    */
   private String customerId;
   private CrmCusFollowGroupListAdapter followGroupJoinListAdapter;
   private CrmCusFollowGroupListAdapter followGroupOwnerListAdapter;
   /**
    * Launch mode from the Intent. "2" makes the screen read-only and is checked both in initView
    * and after each reload.
    */
   private String from;
   private ImageView iv_add_join_mem;
   private ImageView iv_back;
   private ImageView iv_edit;
   private TextView tv_cancel;
   private TextView tv_ok;
   /**
    * Number of delete replies received in the current confirm round. tv_ok resets it to zero
    * before any request goes out.
    */
   private int delJoinUserDone;
   /**
    * Set when any delete in the round errors or returns an invalid response. A later success does
    * not clear it, so one failure decides the outcome.
    */
   private boolean delJoinUserFailed;

   /**
    * Runs once per delete reply, from either callback, and returns early until the count reaches
    * the size of the adapter's delete list. Example: three members are marked and the replies are
    * success, failure, success. The count goes 1, 2, 3, the flag is set on the second reply, and
    * at 3 the cancel click runs, which leaves edit mode and reloads. With three successes the
    * screen finishes instead.
    */
   private void onDelJoinUserDone(boolean ok) {
      if (!ok) {
         this.delJoinUserFailed = true;
      }
      if (++this.delJoinUserDone < this.followGroupJoinListAdapter.getDelList().size()) {
         return;
      }
      if (this.delJoinUserFailed) {
         this.tv_cancel.performClick();
      } else {
         this.finish();
      }
   }

   /**
    * Posts the picked member's id for this customer. On a valid reply the whole detail is reloaded
    * so the joined list shows the new member. Errors are ignored with no message.
    */
   private void addFollowJoinUser(Node member) {
      Map<String, String> params = InstantMessageApplication.instance.getParams_2();
      params.put("customerId", this.customerId);
      params.put("item", ((Memberlist)member.getData()).getMemberId());
      (new Request()).loadDataPost(HttpConfig.CRM_CUS_FOLLOW_GROUP_ADD_JOIN_USER, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
         public void onError() {
         }

         public void onSuccess(BaseResponse response) {
            if (response != null && response.isVaild()) {
               CrmCusFollowUpGroupListActivity.this.setCrmCusDeatail();
            }

         }
      });
   }

   /**
    * Sends one delete keyed only by primaryId. Every outcome, error or reply, reports to
    * onDelJoinUserDone, so the round's counter advances once per request.
    */
   private void delFollowJoinUser(final int position, DanweiItemModel.CrmCustomerOwner followGroupUser) {
      Map<String, String> params = InstantMessageApplication.instance.getParams_2();
      params.put("primaryId", followGroupUser.primaryId);
      (new Request()).loadDataPost(HttpConfig.CRM_CUS_FOLLOW_GROUP_DEL_JOIN_USER, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
         public void onError() {
            CrmCusFollowUpGroupListActivity.this.onDelJoinUserDone(false);
         }

         public void onSuccess(BaseResponse response) {
            // The screen closes only after every request has succeeded. If any fails, edit mode
            // ends and the list is re-fetched so the remaining members are shown.
            CrmCusFollowUpGroupListActivity.this.onDelJoinUserDone(response != null && response.isVaild());
         }
      });
   }

   /**
    * Gives each list its own adapter instance so owner rows and joined rows never share data. Must
    * run before setListener, which attaches listeners to these view fields.
    */
   private void initView() {
      ListViewForScrollView listview_followgroup_owner = (ListViewForScrollView)this.findViewById(R.id.listview_followgroup_owner);
      this.followGroupOwnerListAdapter = new CrmCusFollowGroupListAdapter(this);
      listview_followgroup_owner.setAdapter(this.followGroupOwnerListAdapter);
      ListViewForScrollView listview_followgroup_join = (ListViewForScrollView)this.findViewById(R.id.listview_followgroup_join);
      this.followGroupJoinListAdapter = new CrmCusFollowGroupListAdapter(this);
      listview_followgroup_join.setAdapter(this.followGroupJoinListAdapter);
      this.tv_cancel = (TextView)this.findViewById(R.id.tv_cancel);
      this.iv_back = (ImageView)this.findViewById(R.id.iv_back);
      this.iv_edit = (ImageView)this.findViewById(R.id.iv_edit);
      this.iv_add_join_mem = (ImageView)this.findViewById(R.id.iv_add_join_mem);
      this.tv_ok = (TextView)this.findViewById(R.id.tv_ok);
      // A "from" of "2" opens the screen without the edit and add controls.
      if ("2".equals(this.from)) {
         this.iv_edit.setVisibility(View.GONE);
         this.iv_add_join_mem.setVisibility(View.GONE);
      }

   }

   /**
    * A null or invalid model, including the null passed on a request error, leaves both lists and
    * the edit button as they were. Otherwise the owner list is rebuilt as exactly one row from the
    * customer's owner fields, and the joined list is replaced by crmCustomerOwnerList.
    */
   private void onsuccess(DanweiItemModel itemModel) {
      if (itemModel != null && itemModel.isVaild()) {
         List<DanweiItemModel.CrmCustomerOwner> followOwnerList = new ArrayList<>();
         DanweiItemModel.CrmCustomerOwner owner = new DanweiItemModel.CrmCustomerOwner();
         owner.participant = itemModel.crmCustomer.ownerId;
         owner.photoPath = itemModel.crmCustomer.photoPath;
         owner.realName = itemModel.crmCustomer.ownerName;
         followOwnerList.add(owner);
         this.followGroupOwnerListAdapter.clear();
         this.followGroupOwnerListAdapter.addData(followOwnerList);
         this.followGroupJoinListAdapter.clear();
         this.followGroupJoinListAdapter.addData(itemModel.crmCustomerOwnerList);
         // Edit is shown only when at least one joined member can be removed.
         if (this.followGroupJoinListAdapter.getCount() > 0 && !"2".equals(this.from)) {
            this.iv_edit.setVisibility(View.VISIBLE);
         } else {
            this.iv_edit.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Both outcomes go through onsuccess. Called at start, after an add succeeds, and on cancel.
    */
   private void setCrmCusDeatail() {
      Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
      params.put("customerId", this.customerId);
      (new Request()).loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_DETAIL, DanweiItemModel.class, params, new Request.OnNetWorkListener<DanweiItemModel>() {
         public void onError() {
            CrmCusFollowUpGroupListActivity.this.onsuccess(null);
         }

         public void onSuccess(DanweiItemModel object) {
            CrmCusFollowUpGroupListActivity.this.onsuccess(object);
         }
      });
   }

   private void setListener() {
      this.iv_edit.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Back, add and edit are hidden so the user can leave only by confirming or
            // cancelling. The adapter then shows delete buttons.
            CrmCusFollowUpGroupListActivity.this.iv_edit.setVisibility(View.GONE);
            CrmCusFollowUpGroupListActivity.this.iv_add_join_mem.setVisibility(View.GONE);
            CrmCusFollowUpGroupListActivity.this.iv_back.setVisibility(View.GONE);
            CrmCusFollowUpGroupListActivity.this.tv_ok.setVisibility(View.VISIBLE);
            CrmCusFollowUpGroupListActivity.this.tv_cancel.setVisibility(View.VISIBLE);
            CrmCusFollowUpGroupListActivity.this.followGroupJoinListAdapter.setShowDelBtn(true);
         }
      });
      this.tv_cancel.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            CrmCusFollowUpGroupListActivity.this.iv_edit.setVisibility(View.VISIBLE);
            CrmCusFollowUpGroupListActivity.this.iv_add_join_mem.setVisibility(View.VISIBLE);
            CrmCusFollowUpGroupListActivity.this.iv_back.setVisibility(View.VISIBLE);
            CrmCusFollowUpGroupListActivity.this.tv_ok.setVisibility(View.GONE);
            CrmCusFollowUpGroupListActivity.this.tv_cancel.setVisibility(View.GONE);
            CrmCusFollowUpGroupListActivity.this.followGroupJoinListAdapter.setShowDelBtn(false);
            // The reload replaces the joined list with the server's current members. onsuccess
            // then hides edit again if that list is empty or "from" is "2".
            CrmCusFollowUpGroupListActivity.this.setCrmCusDeatail();
         }
      });
      this.iv_back.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            CrmCusFollowUpGroupListActivity.this.finish();
         }
      });
      this.iv_add_join_mem.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // No result is requested. This screen adds a member only when the matching EventBus
            // event reaches onEventMainThread.
            Intent it = new Intent(CrmCusFollowUpGroupListActivity.this, Contacts_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("paramKey", "customerAddFollowJoinUser");
            it.putExtra("bundle", bundle);
            CrmCusFollowUpGroupListActivity.this.startActivity(it);
         }
      });
      this.tv_ok.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Reset before any request is sent so a previous round's count and failure do not
            // carry over. With nothing marked, no request goes out and the screen stays in edit
            // mode.
            CrmCusFollowUpGroupListActivity.this.delJoinUserDone = 0;
            CrmCusFollowUpGroupListActivity.this.delJoinUserFailed = false;
            for(int i = 0; i < CrmCusFollowUpGroupListActivity.this.followGroupJoinListAdapter.getDelList().size(); ++i) {
               DanweiItemModel.CrmCustomerOwner followGroupUser = CrmCusFollowUpGroupListActivity.this.followGroupJoinListAdapter.getDelList().get(i);
               CrmCusFollowUpGroupListActivity.this.delFollowJoinUser(i, followGroupUser);
            }

         }
      });
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_follow_up_person);
      this.setImmergeState();
      // "from" must be read before initView, which checks it. setListener follows initView because
      // it uses the views initView finds.
      this.customerId = this.getIntent().getStringExtra("customerId");
      this.from = this.getIntent().getStringExtra("from");
      this.initView();
      this.setListener();
      this.setCrmCusDeatail();
      EventBus.getDefault().register(this);
   }

   protected void onDestroy() {
      super.onDestroy();
      // Asks listeners to refresh the customer detail whenever this screen closes, whether or not
      // anything changed.
      EventBus.getDefault().post(new EventBusObject("update_crm_cus_detail_info"));
      EventBus.getDefault().unregister(this);
   }

   /**
    * EventBus calls this on the main thread for each posted EventBusObject. Only the add-member
    * type is handled, and its payload must be a Node whose data is a Memberlist, or the casts
    * fail.
    */
   public void onEventMainThread(EventBusObject event) {
      if ("cus_follow_group_add_cust_join_user".equals(event.getType())) {
         Node member = (Node)event.getObject();
         this.addFollowJoinUser(member);
      }

   }
}
