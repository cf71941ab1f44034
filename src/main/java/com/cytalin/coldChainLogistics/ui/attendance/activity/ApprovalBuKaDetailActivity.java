/*
 * Shows one supplement-card approval record and lets the current user act on it. The record id
 * comes from the intent as "keyid" and is fetched by getdetail(), whose response fills the
 * applicant header, the form rows, the approval history, the status badge, the approver and cc
 * grids, and which action buttons are visible. Approve and reject first collect a comment through
 * EditTextDialog into edit_text; sign sends no comment. All three actions send the taskID taken
 * from the last loaded detail, and each valid reply calls getdetail() again so the screen shows
 * the new state. Views must be bound in initView() before setListener() and getdetail() use them.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.PropertyInfo;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.CSpeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DealApprovalHistoryListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.FormItemListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.SPpeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.EditTextDialog;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskDetails;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements ReloadListner so the loading view's retry, once in the failed state, calls reload(),
 * which repeats the same detail request.
 */
public class ApprovalBuKaDetailActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {

	private FormItemListAdapter formItemListAdapter;
	private DealApprovalHistoryListAdapter dealApprovalHistoryListAdapter;
	private LinearLayout linear_end;
	private ImageView image_type;
	private LinearLayout linear_view;
	private RoundImageView iv_approval_detail_user_avator;
	private TextView tv_approval_detail_user_name;
	private TextView tv_approval_detail_content;
	private TextView tv_approval_detail_create_time;
	private UniversalLoadingView mLoadingView;
	/**
	 * Read once from the intent and sent as "keyId" on every detail request, so each reload
	 * fetches the same record.
	 */
	private String keyid;
	/**
	 * Written by the dialog callback just before tongyi() or jujue() runs, and sent by them as
	 * "comment"; it keeps the last text entered.
	 */
	private String edit_text;
	/**
	 * Null until a detail response with a supplement record arrives, so an action sent before that
	 * carries a null "taskId".
	 */
	private String taskID;
	private LinearLayout linear_approval_deal_qianshou;
	private LinearLayout linear_approval_deal_tongyi;
	private LinearLayout linear_approval_deal_jujue;
	private LinearLayout linear_approval_waitme;
	private SPpeopleAdapter sp_adapter;
	private CSpeopleAdapter cs_adapter;
	private LinearLayout linear_SP;
	private LinearLayout linear_CS;
	/**
	 * Starts from the intent extra "cardId" and is replaced by the card id of each loaded
	 * supplement record.
	 */
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initView(), whose findViewById calls would otherwise
		// return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoqin_approval_detail_activity);

		setImmergeState();
		keyid = getIntent().getStringExtra("keyid");
		cardId=getIntent().getStringExtra("cardId");
		// initView() before setListener() because the listeners attach to views bound there;
		// getdetail() last, since it drives mLoadingView.
		initView();
		setListener();
		getdetail();
	}

	private void initView() {
		setActionBarTitle("补卡审批详情");
		setRightIcon(R.drawable.jinrukanban, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ListViewForScrollView listview_formitem = (ListViewForScrollView) findViewById(R.id.listview_formitem);
		formItemListAdapter = new FormItemListAdapter(this);
		listview_formitem.setAdapter(formItemListAdapter);

		ListViewForScrollView listview_approval = (ListViewForScrollView) findViewById(R.id.listview_approval);
		dealApprovalHistoryListAdapter = new DealApprovalHistoryListAdapter(this);
		listview_approval.setAdapter(dealApprovalHistoryListAdapter);

		linear_end = (LinearLayout) findViewById(R.id.linear_end);
		image_type = (ImageView) findViewById(R.id.image_type);
		linear_view = (LinearLayout) findViewById(R.id.linear_view);

		iv_approval_detail_user_avator = (RoundImageView) findViewById(R.id.iv_approval_detail_user_avator);
		tv_approval_detail_user_name = (TextView) findViewById(R.id.tv_approval_detail_user_name);
		tv_approval_detail_content = (TextView) findViewById(R.id.tv_approval_detail_content);
		tv_approval_detail_create_time = (TextView) findViewById(R.id.tv_approval_detail_create_time);
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);

		// Without this the loading view's failed state has no way to retry the request.
		mLoadingView.setOnReloadListener(this);
		linear_approval_deal_qianshou = (LinearLayout) findViewById(R.id.linear_approval_deal_qianshou);
		linear_approval_deal_tongyi = (LinearLayout) findViewById(R.id.linear_approval_deal_tongyi);
		linear_approval_deal_jujue = (LinearLayout) findViewById(R.id.linear_approval_deal_jujue);
		linear_approval_waitme = (LinearLayout) findViewById(R.id.linear_approval_waitme);
		linear_SP=(LinearLayout) findViewById(R.id.linear_SP);
		linear_CS=(LinearLayout) findViewById(R.id.linear_CS);
		GridView gridview_SP = (GridView) findViewById(R.id.gridview_SP);
		GridView gridview_CS = (GridView) findViewById(R.id.gridview_CS);

		// Both grids start empty; settext1 clears and refills them after every detail load.
		sp_adapter = new SPpeopleAdapter(context);
		cs_adapter = new CSpeopleAdapter(context);
		gridview_CS.setAdapter(cs_adapter);
		gridview_SP.setAdapter(sp_adapter);
	}

	private void setListener() {

		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		linear_approval_deal_jujue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reject flow stores the dialog text before calling jujue(), because jujue()
				// reads edit_text when it builds its params.
				EditTextDialog dialog = new EditTextDialog(context, "拒绝", 1);
				dialog.tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object result) {
						edit_text = result.toString();
						jujue();
					}
				});

			}
		});

		linear_approval_deal_tongyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as reject: the comment must be stored before tongyi() reads it.
				EditTextDialog dialog = new EditTextDialog(context, "同意", 1);
				dialog.tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object result) {
						edit_text = result.toString();
						tongyi();
					}
				});

			}
		});

		linear_approval_deal_qianshou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sign needs no input, so it sends its request straight away without a dialog.
				qianshou();
			}
		});
	}

	/**
	 * 获取详情
	 */
	private void getdetail() {
		// Each path out of the callback below ends in GONE or LOADING_FALIED, so the spinner never
		// stays up after a reply or network error.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// The base params come from getParams_2 and are then passed to getorganid before the
		// record id is added.
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("keyId", keyid);
		new Request<KaoQinApprovalResponse>().loadDataGet(HttpConfig.SIGN_BU_KA_APPROVALDETAIL,
				KaoQinApprovalResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

			@Override
			public void onSuccess(KaoQinApprovalResponse response) {
				// Three failure cases all show the failed state: a null response, an invalid one
				// (the server message is toasted) and a valid one with no supplement record.
				if (response != null) {
					if (response.isVaild()) {
						// taskID is the id that approve, reject and sign send. A response with no
						// supplement record is shown as a failed load and keeps the previous ids.
						if(response.getSupplementApply()!=null){
							taskID = response.getSupplementApply().getTaskId();
							cardId = response.getSupplementApply().getCardId();
							linear_view.setVisibility(View.VISIBLE);
							mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
							settext1(response);
						} else {
							mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
							ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("加载失败");
						}
					} else {
						mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
						ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show(response.getMsg());
					}
				} else {
					mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
					ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("加载失败");
				}
			}

			@Override
			public void onError() {
				mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
				ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("网络连接失败");
			}
		});
	}

	/**
	 * 设置数据
	 * 
	 * @param response
	 */
	private void settext1(KaoQinApprovalResponse response) {
		// The caller has already checked that getSupplementApply() is non-null; every line below
		// relies on it.
		ImageLoader.getInstance().displayImage(response.getSupplementApply().getCreatePhoto(),
				iv_approval_detail_user_avator, InstantMessageApplication.imgDisplayImgOption);
		tv_approval_detail_user_name.setText(response.getSupplementApply().getCreateName());
		tv_approval_detail_content.setText(response.getSupplementApply().getReason());
		tv_approval_detail_create_time
				.setText(CalendarUtil.StringFormat(response.getSupplementApply().getCreateTime(), "yyyy-MM-dd"));

		List<PropertyInfo> propertyInfo = new ArrayList<PropertyInfo>();
		PropertyInfo info1 = new PropertyInfo();
		String week = CalendarUtil.getWeekString(response.getSupplementApply().getSupplementTime());
		String bancitime = "";
		// Supplement type "1" shows the shift start time and "2" the end time; any other value
		// leaves bancitime empty. For example, a start time of 09:00 in "yyyy-MM-dd HH:mm:ss" form
		// is cut to "HH:mm" and gives "上班时间09:00".
		if ("1".equals(response.getSupplementApply().getSupplementType())) {
			bancitime = "上班时间"
					+ CalendarUtil.StringFormat(response.getWorkrankTime().getTimeStart(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
		} else if ("2".equals(response.getSupplementApply().getSupplementType())) {
			bancitime = "下班时间"
					+ CalendarUtil.StringFormat(response.getWorkrankTime().getTimeEnd(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
		}
		info1.setLabel("补卡班次");
		// The row value is "<date> , <week> , <shift name> <bancitime>". For a type "2" record on
		// shift A ending 18:00 it ends in ", A 下班时间18:00".
		info1.setValue(CalendarUtil.StringFormat(response.getSupplementApply().getSupplementTime(), "yyyy-MM-dd") + " , "
				+ week + " , " + response.getWorkrank().getWorkrankName() + " " + bancitime);
		PropertyInfo info2 = new PropertyInfo();
		info2.setLabel("所在部门");
		// The department row always shows an empty value.
		info2.setValue("");
		PropertyInfo info3 = new PropertyInfo();
		info3.setLabel("缺卡原因");
		info3.setValue(response.getSupplementApply().getReason());
		propertyInfo.add(info1);
		propertyInfo.add(info2);
		propertyInfo.add(info3);

		// The form and history lists are cleared first, so a reload after an action replaces the
		// rows instead of adding to them.
		formItemListAdapter.clear();
		formItemListAdapter.addData(propertyInfo);
		dealApprovalHistoryListAdapter.clear();

		// The status badge is set only when there is at least one history entry; otherwise
		// linear_end and image_type keep whatever state they already had.
		if (response.getDetailVo() != null) {
			if (response.getDetailVo().getDetailsVo() != null) {
				if (response.getDetailVo().getDetailsVo().getTaskHisList() != null
						&& response.getDetailVo().getDetailsVo().getTaskHisList().size() > 0) {
					dealApprovalHistoryListAdapter.addData(response.getDetailVo().getDetailsVo().getTaskHisList());
					setImageView(response.getDetailVo().getDetailsVo());
				}
			}
		}

		// The start entry of the history is set from the applicant name and creation time, whether
		// or not any history came back.
		dealApprovalHistoryListAdapter.setstart(response.getSupplementApply().getCreateName(),
				response.getSupplementApply().getCreateTime());

		// The waiting panel is hidden only when both flags are exactly "0". For example, isSigner
		// null and isApprover "0" give !"0".equals(null) = true, so the panel shows.
		if (!"0".equals(response.getIsSigner()) || !"0".equals(response.getIsApprover())) {
			linear_approval_waitme.setVisibility(View.VISIBLE);
		} else {
			linear_approval_waitme.setVisibility(View.GONE);
		}

		// Flags other than "1" or "0", null among them, leave these buttons as they were.
		if ("1".equals(response.getIsApprover())) {
			linear_approval_deal_tongyi.setVisibility(View.VISIBLE);
			linear_approval_deal_jujue.setVisibility(View.VISIBLE);
		} else if ("0".equals(response.getIsApprover())) {
			linear_approval_deal_tongyi.setVisibility(View.GONE);
			linear_approval_deal_jujue.setVisibility(View.GONE);
		}

		if ("1".equals(response.getIsSigner())) {
			linear_approval_deal_qianshou.setVisibility(View.VISIBLE);
		} else if ("0".equals(response.getIsSigner())) {
			linear_approval_deal_qianshou.setVisibility(View.GONE);
		}

		// The grids are cleared before the null check, so a response without detailVo empties them
		// and hides both sections.
		sp_adapter.clear();
		cs_adapter.clear();
		if (response.getDetailVo() == null) {
			linear_SP.setVisibility(View.GONE);
			linear_CS.setVisibility(View.GONE);
			return;
		}
		sp_adapter.addData(response.getDetailVo().getApproverList());
		cs_adapter.addData(response.getDetailVo().getCcList());
		// Each section is shown only for a non-empty list; addData above runs even when the list
		// is empty or null.
		if (response.getDetailVo().getApproverList() != null && response.getDetailVo().getApproverList().size() > 0) {
			linear_SP.setVisibility(View.VISIBLE);
		}else{
			linear_SP.setVisibility(View.GONE);
		}
		if (response.getDetailVo().getCcList() != null && response.getDetailVo().getCcList().size() > 0) {
			linear_CS.setVisibility(View.VISIBLE);
		}else{
			linear_CS.setVisibility(View.GONE);
		}
	}

	/**
	 * 同意
	 */
	private void tongyi() {
		// The spinner is hidden as soon as any reply arrives. A valid reply then calls
		// getdetail(), which shows it again and redraws the buttons and badge for the new task
		// state.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("taskId", taskID);
		params.put("comment", edit_text);
		// Approve and reject use the same endpoint and params and differ only in "isPass", which
		// is "agree" here.
		params.put("isPass", "agree");
		new Request<KaoQinApprovalResponse>().loadDataGet(HttpConfig.SIGN_BU_KA_APPROVETASK,
				KaoQinApprovalResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

			@Override
			public void onSuccess(KaoQinApprovalResponse response) {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				if (response != null) {
					if (response.isVaild()) {
						getdetail();
					} else {
						ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show(response.getMsg());
					}
				} else {
					ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("失败");
				}
			}

			@Override
			public void onError() {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("网络连接失败");
			}
		});
	}

	/**
	 * 拒绝
	 */
	private void jujue() {
		// Same request as tongyi() except that "isPass" is "refuse"; after a valid reply the
		// screen is reloaded the same way.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("taskId", taskID);
		params.put("comment", edit_text);
		params.put("isPass", "refuse");
		new Request<KaoQinApprovalResponse>().loadDataGet(HttpConfig.SIGN_BU_KA_APPROVETASK,
				KaoQinApprovalResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

			@Override
			public void onSuccess(KaoQinApprovalResponse response) {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				if (response != null) {
					if (response.isVaild()) {
						getdetail();
					} else {
						ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show(response.getMsg());
					}
				} else {
					ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("失败");
				}
			}

			@Override
			public void onError() {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("网络连接失败");
			}
		});
	}

	/**
	 * 签收
	 */
	private void qianshou() {
		// Sign goes to its own endpoint and sends only "taskId", with no comment and no "isPass".
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("taskId", taskID);
		new Request<KaoQinApprovalResponse>().loadDataGet(HttpConfig.SIGN_BU_KA_APPROVE_SIGN,
				KaoQinApprovalResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

			@Override
			public void onSuccess(KaoQinApprovalResponse response) {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				if (response != null) {
					if (response.isVaild()) {
						getdetail();
					} else {
						ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show(response.getMsg());
					}
				} else {
					ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("失败");
				}
			}

			@Override
			public void onError() {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				ToastUtil.getInstance(ApprovalBuKaDetailActivity.this).show("网络连接失败");
			}
		});
	}

	/**
	 * 设置状态
	 * 
	 * @param approval
	 */
	private void setImageView(TaskDetails approval) {

		// Status "0" only hides the end panel. "1" and "2" set an in-progress badge and also hide
		// it. "3" shows the end panel, with the badge chosen by task status "1", "2" or "3"; any
		// other task status keeps the previous image. A status outside "0" to "3" changes nothing.
		if ("0".equals(approval.getApprovalStatus())) {
			linear_end.setVisibility(View.GONE);
		} else if ("1".equals(approval.getApprovalStatus())) {
			image_type.setImageResource(R.drawable.shenpizhong);
			linear_end.setVisibility(View.GONE);
		} else if ("2".equals(approval.getApprovalStatus())) {
			image_type.setImageResource(R.drawable.daiqianshou);
			linear_end.setVisibility(View.GONE);
		} else if ("3".equals(approval.getApprovalStatus())) {
			if ("1".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.tongguo);
			} else if ("2".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.logo_bohui);
			} else if ("3".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.logo_zhongzhi);
			}
			linear_end.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void reload() {
		// Retrying from the failed state repeats the detail request with the unchanged keyid.
		getdetail();
	}

}
