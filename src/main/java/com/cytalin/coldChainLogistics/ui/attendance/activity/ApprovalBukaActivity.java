/*
 * Runs the missed clock-in request screen. onCreate resets the shared approver and CC maps, reads
 * the chosen date and shift record from the launching Intent, and loads that shift's work rule.
 * onsuccess stores the rule response and shows the shift summary. The grid adapters call back to
 * open Contacts_Activity, and onActivityResult refills each grid from its static map. Saving in
 * bukaApply needs the rule response, at least one approver and the image ids; it posts them and
 * closes the screen on a valid reply.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinBuKaAddCSPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinBuKaAddSPPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.BukaResponse;
import com.cytalin.coldChainLogistics.ui.attendance.response.WorkRankResponse;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovalBukaActivity extends BaseActivity implements View.OnClickListener,
		KaoQinBuKaAddCSPeopleAdapter.onCSListener, KaoQinBuKaAddSPPeopleAdapter.onSPListener {
	private EditText buka_reason;
	private TextView text_banci, tv_save;
	/**
	 * Adapter for the CC grid; bukaApply reads every position except the last as a selected
	 * member.
	 */
	private KaoQinBuKaAddCSPeopleAdapter CS_Adapter;
	/**
	 * Adapter for the approver grid; it is read the same way as the CC adapter, and an empty
	 * selection blocks submission.
	 */
	private KaoQinBuKaAddSPPeopleAdapter SP_Adapter;
	private UniversalLoadingView mLoadingView;
	private AddImgShowView addimage;
	private String selecttime;
	private FrameLayout frame_save;
	private SchedulingEntity workinfo;
	/**
	 * Work rule returned by getBukaList; it stays null until a valid reply arrives, and bukaApply
	 * refuses to submit while it is null.
	 */
	private WorkRankResponse response;
	/**
	 * Public and static, so they outlive this instance; onActivityResult rebuilds the grids from
	 * them, and onCreate empties them so each new request starts with no people selected.
	 */
	public static Map<String, Node> cs_NodeMap, sp_NodeMap;
	private KeyboardListenRelativeLayout keyboard_rel;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buka_activity);
		setImmergeState();

		// Reused maps are cleared rather than replaced, so any other holder of the same references
		// also sees them emptied.
		if (cs_NodeMap == null) {
			cs_NodeMap = new HashMap<String, Node>();
		} else {
			// 清除人员
			cs_NodeMap.clear();
		}
		if (sp_NodeMap == null) {
			sp_NodeMap = new HashMap<String, Node>();
		} else {
			// 清除人员
			sp_NodeMap.clear();
		}
		selecttime = getIntent().getStringExtra("selecttime");

		// workinfo supplies the check type and the shift ids used by both requests, so it must be
		// present before getBukaList runs below.
		workinfo = (SchedulingEntity) getIntent().getSerializableExtra("workinfo");

		initView();

		getBukaList();

		setListener();
		SoftHideKeyBoardUtil.assistActivity(this);
	}

	private void initView() {

		CS_Adapter = new KaoQinBuKaAddCSPeopleAdapter(context);
		SP_Adapter = new KaoQinBuKaAddSPPeopleAdapter(context);

		addimage = (AddImgShowView) findViewById(R.id.addimage);
		addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
		setActionBarTitle("补卡");
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		buka_reason = (EditText) findViewById(R.id.buka_reason);
		tv_save = (TextView) findViewById(R.id.tv_save);
		text_banci = (TextView) findViewById(R.id.text_banci);
		GridView gridView_chaosong = (GridView) findViewById(R.id.GridView_chaosong);
		GridView gridView_shenpi = (GridView) findViewById(R.id.GridView_shenpi);
		gridView_shenpi.setAdapter(SP_Adapter);
		gridView_chaosong.setAdapter(CS_Adapter);
		frame_save = (FrameLayout) findViewById(R.id.frame_save);

		keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);

	}

	private void setListener() {
		tv_save.setOnClickListener(this);
		setLeftIcon(R.drawable.back, this);

		SP_Adapter.setonclicklistener(this);
		CS_Adapter.setonclicklistener(this);

		// While the soft keyboard is shown, the save bar is hidden, so it does not sit over the
		// reason field; it comes back when the keyboard closes.
		keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				switch (state) {
				case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
					frame_save.setVisibility(View.GONE);
					break;
				case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
					frame_save.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	public void setonSPListener() {
		Bundle bundle = new Bundle();
		Intent it = new Intent(this, Contacts_Activity.class);
		bundle.putString("paramKey", "kaoqin_approval_sp");
		it.putExtra("bundle", bundle);
		startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1032);
	}

	@Override
	public void setonCSListener() {
		Bundle bundle = new Bundle();
		Intent it = new Intent(this, Contacts_Activity.class);
		bundle.putString("paramKey", "kaoqin_approval_cs");
		it.putExtra("bundle", bundle);
		startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_save:
			bukaApply();
			break;

		default:
			break;
		}
	}

	// 保存
	private void bukaApply() {
		// Top-level form parameters; the request details go into them later as one JSON string
		// under "item".
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();

		// 组装图片集合
		String fileIds = imgJson();

		if (!StringUtils.isEmpty(fileIds)) {
			params.put("fileIds", fileIds);
		}

		params.put("strDate", selecttime);

		Map<String, String> item = new HashMap<String, String>();
		item.put("supplementType", workinfo.checkType);
		item.put("reason", buka_reason.getText().toString());
		// This check runs only after supplementType and reason are put, so workinfo is used even
		// when the rule never loaded.
		if (this.response == null) {
			ToastUtil.showToast(ApprovalBukaActivity.this, "数据加载错误");
			return;
		}
		item.put("workrankId", this.response.getWorkrankId());
		item.put("workrankTimeId", this.response.getWorkrankTimeId());
		item.put("attendanceId", this.workinfo.attendanceId);

		StringBuilder sb_sp = new StringBuilder();
		// The loop stops one short of getCount(), so the last adapter position is never read as a
		// member. The entry at getCount()-2 gets no trailing comma. With a count of 3, the members
		// at 0 and 1 give "a,b". With a count of 1, nothing is appended, so approvalIds is empty
		// and the request stops.
		for (int i = 0; i < SP_Adapter.getCount() - 1; i++) {
			Node node = SP_Adapter.getList().get(i);
			Memberlist mem = (Memberlist) node.getData();
			if (i == SP_Adapter.getCount() - 2) {
				sb_sp.append(mem.getMemberId());
			} else {
				sb_sp.append(mem.getMemberId() + ",");
			}
		}
		String approvalIds = sb_sp.toString();
		if (StringUtils.isEmpty(approvalIds)) {
			ToastUtil.getInstance(this).show("请选择审批人");
			return;
		} else {
			item.put("approveIds", approvalIds);
		}

		StringBuilder sb_cc = new StringBuilder();
		// Same joining as for approvers, but an empty CC list is allowed and sent as an empty
		// string.
		for (int i = 0; i < CS_Adapter.getCount() - 1; i++) {
			Node node = CS_Adapter.getList().get(i);
			Memberlist mem = (Memberlist) node.getData();
			if (i == CS_Adapter.getCount() - 2) {
				sb_cc.append(mem.getMemberId());
			} else {
				sb_cc.append(mem.getMemberId() + ",");
			}
		}
		String ccIds = sb_cc.toString();
		item.put("ccIds", ccIds);

		InstantMessageApplication.getInstance().getorganid(params);

		Gson gson = new Gson();
		String json = gson.toJson(item);
		params.put("item", json);

		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);

		// Success and network error both go to bukaApplySuccess; an error is passed as null so one
		// handler hides the loading view and shows the message.
		new Request<BukaResponse>().loadDataPost(HttpConfig.SIGN_BU_KA_CREATE, BukaResponse.class, params,
				new Request.OnNetWorkListener<BukaResponse>() {
					@Override
					public void onSuccess(BukaResponse object) {
						bukaApplySuccess(object);
					}

					@Override
					public void onError() {
						bukaApplySuccess(null);
					}
				});

	}

	/**
	 * A null object means a network failure and shows the generic load-error toast. A valid reply
	 * closes the screen. Any other reply shows the server's own message.
	 */
	private void bukaApplySuccess(BukaResponse object) {
		mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
		if (object != null) {
			if (object.isVaild()) {
				ToastUtil.showToast(ApprovalBukaActivity.this, "申请补卡成功");
				finish();

			} else {
				ToastUtil.showToast(ApprovalBukaActivity.this, object.getMsg());
			}
		} else {
			ToastUtil.showToast(ApprovalBukaActivity.this, "数据加载错误");
		}

	}

	/**
	 * Builds a comma-separated id list by prefixing every id with a comma and then cutting
	 * everything up to the first comma. Ids 5 and 7 give ",5,7" and then "5,7". No images gives
	 * null, so bukaApply leaves out fileIds.
	 */
	private String imgJson() {
		String fileIds = "";
		List<UploadFile> allData = addimage.getAllData();
		for (UploadFile file : allData) {

			fileIds += "," + file.getFileId();
		}
		if (!StringUtils.isEmpty(fileIds)) {
			fileIds = fileIds.substring(fileIds.indexOf(",") + 1);
		} else {
			fileIds = null;
		}
		return fileIds;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave the current selections unchanged.
		if (resultCode == RESULT_OK) {

			if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
				addimage.selectImageCallBack(data);
			}

			if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {
				// The list is rebuilt from HashMap keys, so the grid order follows the map's
				// iteration order and not the order people were picked in.
				List<Node> CS_list = new ArrayList<Node>();
				for (String key : cs_NodeMap.keySet()) {
					CS_list.add(cs_NodeMap.get(key));
				}
				// The adapter is cleared before the new data is added, so the grid shows exactly
				// the map's current contents.
				CS_Adapter.clear();
				CS_Adapter.addData(CS_list);
			} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1032) {
				List<Node> SP_list = new ArrayList<Node>();
				for (String key : sp_NodeMap.keySet()) {
					SP_list.add(sp_NodeMap.get(key));
				}
				SP_Adapter.clear();
				SP_Adapter.addData(SP_list);
			}
		}
	}

	// 查询工作规则
	private void getBukaList() {

		// Asks for the work rule of the chosen shift and date; the check type is sent as "type".
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);

		params.put("workrankId", this.workinfo.workrankId);
		params.put("workrankTimeId", this.workinfo.workrankTimeId);
		params.put("strDate", selecttime);
		params.put("type", this.workinfo.checkType);

		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		new Request<WorkRankResponse>().loadDataPost(HttpConfig.SIGN_BU_KA_WORKRANK, WorkRankResponse.class, params,
				new Request.OnNetWorkListener<WorkRankResponse>() {
					@Override
					public void onSuccess(WorkRankResponse object) {
						onsuccess(object);
					}

					@Override
					public void onError() {
						onsuccess(null);
					}
				});
	}

	/**
	 * Handles both outcomes of getBukaList; on null or an invalid reply, response stays null, and
	 * saving is later refused.
	 */
	private void onsuccess(WorkRankResponse object) {
		mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
		if (object != null) {
			if (object.isVaild()) {
				this.response = object;
				String week = CalendarUtil.getWeekString(selecttime);
				String bancitime = "";

				// Check type "1" shows the shift start and "2" shows the end. A server value such
				// as "yyyy-MM-dd 08:30:00" is cut down to "08:30". Any other type leaves the time
				// part empty.
				if ("1".equals(this.workinfo.checkType)) {
					bancitime = "上班时间" + CalendarUtil.StringFormat(object.getWorkrankTime().getTimeStart(),
							"yyyy-MM-dd HH:mm:ss", "HH:mm");

				} else if ("2".equals(this.workinfo.checkType)) {
					bancitime = "下班时间" + CalendarUtil.StringFormat(object.getWorkrankTime().getTimeEnd(),
							"yyyy-MM-dd HH:mm:ss", "HH:mm");
				}

				// The summary joins the date, its weekday, the rule name and the chosen time, for
				// example "补卡班次  <date> , <weekday> , <name> 上班时间08:30".
				text_banci.setText("补卡班次  " + selecttime + " , " + week + " , " + object.getWorkrank().getWorkrankName()
						+ " " + bancitime);
			}
		}
	}
}
