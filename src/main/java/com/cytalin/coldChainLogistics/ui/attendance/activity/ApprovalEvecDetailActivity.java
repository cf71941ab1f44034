/*
 * Shows one business-trip application for approval and lets the current user sign for it, agree to
 * it or refuse it. onCreate reads the intent extras, binds the views and adapters, then getdetail
 * fetches the form; settext1 fills the header, form rows, history, approver and copy grids, and
 * picks which action buttons show. Each action sends the taskID learned from the last detail
 * reply, and a valid answer triggers getdetail again so the screen shows the new state. edit_text
 * carries the dialog's comment from a click handler into tongyi or jujue. The protected hooks
 * detailUrl, detailType and properties let a subclass swap the endpoint, response class and form
 * rows.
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
import com.cytalin.coldChainLogistics.ui.attendance.response.EvecApprovalResponse;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出差申请单详情审批
 */
public class ApprovalEvecDetailActivity extends BaseActivity implements
		UniversalLoadingView.ReloadListner {
	/**
	 * Task id of the pending step, copied from the last detail reply that carried a business-trip
	 * apply; every action request sends it, and it stays null until such a reply arrives.
	 */
	private String taskID;
	private String cardId;
	private LinearLayout linear_approval_deal_qianshou;
	private LinearLayout linear_approval_deal_tongyi;
	private LinearLayout linear_approval_deal_jujue;
	/**
	 * Bar holding the action buttons, shown whenever the user is not both a non-signer and a
	 * non-approver.
	 */
	private LinearLayout linear_approval_waitme;

	private LinearLayout linear_view;
	private LinearLayout linear_SP;
	private LinearLayout linear_CS;

	/**
	 * Comment typed into the dialog; it is set just before tongyi or jujue runs and is sent as the
	 * "comment" parameter.
	 */
	private String edit_text;

	/**
	 * Key of the application from the launching intent, sent as "keyId" on every detail fetch,
	 * including refetches after an action and reload.
	 */
	private String keyid;

	/**
	 * Grid adapters for the approver list and the copy list of the detail reply.
	 */
	private SPpeopleAdapter sp_adapter;
	private CSpeopleAdapter cs_adapter;

	private RoundImageView iv_approval_detail_user_avator;
	private TextView tv_approval_detail_user_name;
	private TextView tv_approval_detail_content;
	private TextView tv_approval_detail_create_time;
	private FormItemListAdapter formItemListAdapter;
	private DealApprovalHistoryListAdapter dealApprovalHistoryListAdapter;
	/**
	 * Container of the final-status stamp; setImageView makes it visible only once the approval
	 * status is "3".
	 */
	private LinearLayout linear_end;
	private ImageView image_type;
	/**
	 * Covers the content during requests; its retry action calls back into reload.
	 */
	private UniversalLoadingView mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoqin_approval_detail_activity);
		setImmergeState();
		// Extras are read before getdetail runs because the first fetch needs keyid.
		keyid = getIntent().getStringExtra("keyid");
		cardId = getIntent().getStringExtra("cardId");
		// initView must come before setListener, since the listeners attach to views that initView
		// looks up.
		initView();
		setListener();
		getdetail();
	}

	private void initView() {
		setActionBarTitle("出差审批详情");
		setRightIcon(R.drawable.jinrukanban, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// Rows built by properties are shown here, as label/value pairs.
		ListViewForScrollView listview_formitem = (ListViewForScrollView) findViewById(R.id.listview_formitem);
		formItemListAdapter = new FormItemListAdapter(this);
		listview_formitem.setAdapter(formItemListAdapter);

		ListViewForScrollView listview_approval = (ListViewForScrollView) findViewById(R.id.listview_approval);
		dealApprovalHistoryListAdapter = new DealApprovalHistoryListAdapter(
				this);
		listview_approval.setAdapter(dealApprovalHistoryListAdapter);

		linear_end = (LinearLayout) findViewById(R.id.linear_end);
		image_type = (ImageView) findViewById(R.id.image_type);

		linear_view = (LinearLayout) findViewById(R.id.linear_view);

		iv_approval_detail_user_avator = (RoundImageView) findViewById(R.id.iv_approval_detail_user_avator);
		tv_approval_detail_user_name = (TextView) findViewById(R.id.tv_approval_detail_user_name);
		tv_approval_detail_content = (TextView) findViewById(R.id.tv_approval_detail_content);
		tv_approval_detail_create_time = (TextView) findViewById(R.id.tv_approval_detail_create_time);
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		// Registering this activity makes a failed load retryable through reload.
		mLoadingView.setOnReloadListener(this);

		linear_approval_deal_qianshou = (LinearLayout) findViewById(R.id.linear_approval_deal_qianshou);
		linear_approval_deal_tongyi = (LinearLayout) findViewById(R.id.linear_approval_deal_tongyi);
		linear_approval_deal_jujue = (LinearLayout) findViewById(R.id.linear_approval_deal_jujue);

		linear_approval_waitme = (LinearLayout) findViewById(R.id.linear_approval_waitme);

		linear_SP = (LinearLayout) findViewById(R.id.linear_SP);
		linear_CS = (LinearLayout) findViewById(R.id.linear_CS);

		GridView gridview_SP = (GridView) findViewById(R.id.gridview_SP);
		GridView gridview_CS = (GridView) findViewById(R.id.gridview_CS);

		// Both adapters take the context field from BaseActivity and are filled from the detail
		// reply in settext1.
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
		// Refusing asks for a comment first; only when the dialog reports a result is the text
		// stored and jujue sent.
		linear_approval_deal_jujue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		// Agreeing follows the same dialog-then-send path as refusing, ending in tongyi.
		linear_approval_deal_tongyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		// Signing needs no comment, so the request goes out straight from the click.
		linear_approval_deal_qianshou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qianshou();

			}
		});
	}

	private void getdetail() {
		// The loading view covers the screen until the reply decides between showing content and
		// the failed state.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		// Base parameters come from the application, then the organization id is added, then the
		// key of this application.
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("keyId", keyid);
		// The cast narrows the wildcard class returned by detailType to the exact type the request
		// is declared with.
		new Request<EvecApprovalResponse>().loadDataGet(
				detailUrl(), (Class<EvecApprovalResponse>) detailType(),
				params,
				new Request.OnNetWorkListener<EvecApprovalResponse>() {

					@Override
					public void onSuccess(EvecApprovalResponse object) {
						// Three outcomes: a valid reply shows the content; an invalid one shows
						// the server message and the failed state; a null reply shows the same
						// failed state with a generic toast.
						if (object != null) {
							if (object.isVaild()) {
								// taskID and cardId change only when the apply is present;
								// otherwise the values from an earlier reply are kept.
								if (object.getBusinessTripApply() != null) {
									taskID = object.getBusinessTripApply()
											.getTaskId();
									cardId = object.getBusinessTripApply()
											.getCardId();
								}
								
								// The content container is made visible before being filled, and
								// the loading cover is removed.
								linear_view.setVisibility(View.VISIBLE);
								mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
								settext1(object);
							}else{
								mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
								ToastUtil.getInstance(
										ApprovalEvecDetailActivity.this).show(
										object.getMsg());
							}
						}else{
							mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
							ToastUtil
									.getInstance(ApprovalEvecDetailActivity.this)
									.show("失败");
						}
					}

					@Override
					public void onError() {
						// A network error leaves the failed state up, so the user can retry
						// through reload.
						mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
						ToastUtil.getInstance(ApprovalEvecDetailActivity.this)
								.show("网络连接失败");
					}
				}

		);

	}

	/** Where the form is fetched from; the going-out and overtime screens name their own. */
	protected String detailUrl() {
		return HttpConfig.GETBUSINESSAPPLYFORM;
	}

	/** The response the form arrives in. */
	protected Class<? extends EvecApprovalResponse> detailType() {
		return EvecApprovalResponse.class;
	}

	/** The form's rows: 出差 shows its place, start, end and days. */
	protected List<PropertyInfo> properties(EvecApprovalResponse.BusinessTripApply apply) {
		// Returns four rows in a fixed order: place, start time, end time, days, each value passed
		// through as the apply gives it.
		List<PropertyInfo> propertyInfo = new ArrayList<PropertyInfo>();

		PropertyInfo info1 = new PropertyInfo();

		info1.setLabel("出差地点");
		info1.setValue(apply.getLocationName());

		PropertyInfo info2 = new PropertyInfo();

		info2.setLabel("开始时间");
		info2.setValue(apply.getStartTime());

		PropertyInfo info3 = new PropertyInfo();
		info3.setLabel("结束时间");
		info3.setValue(apply.getEndTime());

		PropertyInfo info4 = new PropertyInfo();
		info4.setLabel("出差天数");
		info4.setValue(apply.getDays());

		propertyInfo.add(info1);
		propertyInfo.add(info2);
		propertyInfo.add(info3);
		propertyInfo.add(info4);
		return propertyInfo;
	}

	/** One row of the form. */
	protected static PropertyInfo row(String label, String value) {
		// Returns a fresh PropertyInfo with both fields set; row("出差天数", "3") gives a row labelled
		// 出差天数 whose value is 3.
		PropertyInfo info = new PropertyInfo();
		info.setLabel(label);
		info.setValue(value);
		return info;
	}

	private void settext1(EvecApprovalResponse object) {
		// Clearing before refilling makes a refetch after an action replace the rows instead of
		// appending to them.
		formItemListAdapter.clear();
		if (object.getBusinessTripApply() != null) {
			ImageLoader.getInstance().displayImage(
					object.getBusinessTripApply().getCreatePhoto(),
					iv_approval_detail_user_avator,
					InstantMessageApplication.imgDisplayImgOption);
			tv_approval_detail_user_name.setText(object.getBusinessTripApply()
					.getCreateName());
			tv_approval_detail_content.setText(object.getBusinessTripApply()
					.getReason());
			// The creation time is reformatted with the yyyy-MM-dd pattern, so only the date part
			// is shown.
			tv_approval_detail_create_time.setText(CalendarUtil.StringFormat(
					object.getBusinessTripApply().getCreateTime(), "yyyy-MM-dd"));

			formItemListAdapter.addData(properties(object.getBusinessTripApply()));
		}

		// History is cleared on every fill; it is refilled, and the stamp updated, only when the
		// task details carry a non-empty history list, otherwise the stamp keeps its previous
		// state.
		dealApprovalHistoryListAdapter.clear();

		if (object.getDetailVo().getDetailsVo() != null) {

			if (object.getDetailVo().getDetailsVo().getTaskHisList() != null
					&& object.getDetailVo().getDetailsVo().getTaskHisList()
							.size() > 0) {

				dealApprovalHistoryListAdapter.addData(object.getDetailVo()
						.getDetailsVo().getTaskHisList());

				setImageView(object.getDetailVo().getDetailsVo());

			}

		}
		// Passes the applicant's name and creation time to the history adapter through setstart.
		if (object.getBusinessTripApply() != null) {
			dealApprovalHistoryListAdapter.setstart(
					object.getBusinessTripApply()
					.getCreateName(), object.getBusinessTripApply()
					.getCreateTime());
		}

		// The action bar hides only when both flags equal "0"; any other pair, e.g. isSigner "0"
		// with isApprover "1", shows it.
		if ("0".equals(object.getIsSigner())
				&& "0".equals(object.getIsApprover())) {
			linear_approval_waitme.setVisibility(View.GONE);
		} else {
			linear_approval_waitme.setVisibility(View.VISIBLE);
		}

		// Buttons change only for "1" or "0"; any other value, null included, leaves their
		// visibility as it was before.
		if ("1".equals(object.getIsApprover())) {
			linear_approval_deal_tongyi.setVisibility(View.VISIBLE);
			linear_approval_deal_jujue.setVisibility(View.VISIBLE);
		} else if ("0".equals(object.getIsApprover())) {
			linear_approval_deal_tongyi.setVisibility(View.GONE);
			linear_approval_deal_jujue.setVisibility(View.GONE);
		}

		if ("1".equals(object.getIsSigner())) {
			linear_approval_deal_qianshou.setVisibility(View.VISIBLE);
		} else if ("0".equals(object.getIsSigner())) {
			linear_approval_deal_qianshou.setVisibility(View.GONE);
		}

		// Both grids are replaced on every fill, and each section is shown only when its list is
		// non-null and non-empty.
		sp_adapter.clear();
		sp_adapter.addData(object.getDetailVo().getApproverList());

		cs_adapter.clear();
		cs_adapter.addData(object.getDetailVo().getCcList());

		if (object.getDetailVo().getApproverList() != null && object.getDetailVo().getApproverList().size() > 0) {
			linear_SP.setVisibility(View.VISIBLE);
		} else {
			linear_SP.setVisibility(View.GONE);
		}

		if (object.getDetailVo().getCcList() != null && object.getDetailVo().getCcList().size() > 0) {
			linear_CS.setVisibility(View.VISIBLE);
		} else {
			linear_CS.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the decision "agree" with the dialog comment for taskID, then refetches the detail on
	 * a valid reply so the buttons and stamp reflect the new state.
	 */
	private void tongyi() {
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);

		params.put("taskId", taskID);
		params.put("comment", edit_text);
		params.put("isPass", "agree");

		new Request<KaoQinApprovalResponse>().loadDataGet(
				HttpConfig.SIGN_BU_KA_APPROVETASK,
				KaoQinApprovalResponse.class, params,
				new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

					@Override
					public void onSuccess(KaoQinApprovalResponse object) {
						// The loading cover is removed first in every success outcome, so an
						// invalid reply keeps the current content on screen with a toast instead
						// of switching to the failed state.
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);

						if (object != null) {
							if (object.isVaild()) {
								getdetail();
							}else{
								ToastUtil.getInstance(
										ApprovalEvecDetailActivity.this).show(
										object.getMsg());
							}
						}else{
							ToastUtil
							.getInstance(ApprovalEvecDetailActivity.this)
							.show("失败");
						}
					}

					@Override
					public void onError() {
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
						ToastUtil.getInstance(ApprovalEvecDetailActivity.this)
								.show("网络连接失败");
					}
				});
	}

	/**
	 * Mirrors tongyi except that isPass is "refuse"; the two must stay in step, since they share
	 * the endpoint and the reply handling.
	 */
	private void jujue() {
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("taskId", taskID);
		params.put("comment", edit_text);
		params.put("isPass", "refuse");

		new Request<KaoQinApprovalResponse>().loadDataGet(
				HttpConfig.SIGN_BU_KA_APPROVETASK,
				KaoQinApprovalResponse.class, params,
				new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

					@Override
					public void onSuccess(KaoQinApprovalResponse object) {
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
						if (object != null) {
							if (object.isVaild()) {
								getdetail();
							}else{
								ToastUtil.getInstance(
										ApprovalEvecDetailActivity.this).show(
										object.getMsg());
							}
						}else{
							ToastUtil
							.getInstance(ApprovalEvecDetailActivity.this)
							.show("失败");
						}
					}

					@Override
					public void onError() {
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
						ToastUtil.getInstance(ApprovalEvecDetailActivity.this)
								.show("网络连接失败");
					}
				});
	}

	/**
	 * Signing sends only the task id, without a comment, to its own endpoint, then refetches the
	 * detail on a valid reply.
	 */
	private void qianshou() {
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("taskId", taskID);

		new Request<KaoQinApprovalResponse>().loadDataGet(
				HttpConfig.SIGN_BU_KA_APPROVE_SIGN,
				KaoQinApprovalResponse.class, params,
				new Request.OnNetWorkListener<KaoQinApprovalResponse>() {

					@Override
					public void onSuccess(KaoQinApprovalResponse object) {
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);

						if (object != null) {
							if (object.isVaild()) {
								getdetail();
							}else{
								ToastUtil.getInstance(
										ApprovalEvecDetailActivity.this).show(
										object.getMsg());
							}
						}else{
							ToastUtil
							.getInstance(ApprovalEvecDetailActivity.this)
							.show("失败");
						}
					}

					@Override
					public void onError() {
						// On a network error the cover is removed and the content stays, so the
						// user can try the action again.
						mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
						ToastUtil.getInstance(ApprovalEvecDetailActivity.this)
								.show("网络连接失败");
					}
				});
	}

	/**
	 * Maps the approval status to the stamp: "0" hides it, "1" and "2" set shenpizhong or
	 * daiqianshou but keep it hidden, and "3" picks the image by task status and shows it; status
	 * "3" with task status "2" shows logo_bohui.
	 */
	private void setImageView(TaskDetails approval) {
		if ("0".equals(approval.getApprovalStatus())) {
			linear_end.setVisibility(View.GONE);
		} else if ("1".equals(approval.getApprovalStatus())){
			image_type.setImageResource(R.drawable.shenpizhong);
			linear_end.setVisibility(View.GONE);
		}else if ("2".equals(approval.getApprovalStatus())){
			
			image_type.setImageResource(R.drawable.daiqianshou);
			linear_end.setVisibility(View.GONE);
		}else if ("3".equals(approval.getApprovalStatus())){
			// A task status other than "1", "2" or "3" leaves whatever image was set before, yet
			// the stamp is still shown.
			if ("1".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.tongguo);
			} else if ("2".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.logo_bohui);
			} else if ("3".equals(approval.getTaskStatus())) {
				image_type.setImageResource(R.drawable.logo_zhongzhi);
			}
			// Only status "3" makes the stamp visible; an unknown status leaves both image and
			// visibility unchanged.
			linear_end.setVisibility(View.VISIBLE);

		}
		
	}

	/**
	 * Called by the loading view's retry; it repeats the fetch with the same keyid.
	 */
	@Override
	public void reload() {
		getdetail();
	}
}
