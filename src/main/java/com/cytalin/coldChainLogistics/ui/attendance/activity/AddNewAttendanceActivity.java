/*
 * Lets the user build or edit an attendance group: its name, departments, participating members,
 * excluded members and managers. The four public static maps hold the current selections. The
 * picker screens started from onClick are expected to update them, and onActivityResult only
 * redraws the labels and the department grid from those maps, never from the returned Intent.
 * onCreate empties the maps and reloads them from the intent's lists. In edit mode the right
 * button validates the input, asks for an effect mode in a dialog and posts the group as JSON.
 * Otherwise it passes the same data to the rule-setting screen. EventBus registration spans
 * onCreate to onDestroy, so another screen can close this one with an event.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.Utils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.AttOrganListActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DepartmentAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttMemberList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttOrganList;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤组新增基本设置
 */
public class AddNewAttendanceActivity extends BaseActivity {
	private EditText editAttendGroupName;// 考勤组名
	private GridViewForScrollView gridviewDepartment;// 部门
	private TextView tvNoJoinMem;// 不参与成员
	private TextView tvJoinMem;// 参与成员
	private TextView tvFuZeRen;
	/**
	 * The four maps are static so screens started from here can reach the same instances.
	 * Departments are keyed by organ id and members by member id, so each entry appears at most
	 * once. onCreate empties them, so each new instance starts only from its intent extras.
	 */
	public static Map<String, Node> selectedDept;// 选择的部门
	public static Map<String, Node> selectedJoinMem;// 选择的参与成员
	public static Map<String, Node> selectedNoJoinMem;// 选择的不参与成员
	public static Map<String, Node> selectedfuzeMem;// 选择的负责人
	private DepartmentAdapter departmentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewattendance);
		setImmergeState();
		setLeftIcon(R.drawable.back, onclickListener);
		initview();
		// Only the exact string "1" selects edit mode. A missing extra or any other value gives
		// the create flow.
		attendEdit = getIntent().getStringExtra("attendEdit");
		if ("1".equals(attendEdit)) {
			setActionBarTitle("编辑考勤组");
			setRightText("保存", true, onclickListener);
		} else {
			setRightText("下一步", true, onclickListener);
			setActionBarTitle("新增考勤组");
		}
		attendgroupId = getIntent().getStringExtra("attendgroupId");
		String attendgroupName = getIntent().getStringExtra("attendgroupName");

		// These are unchecked casts of serialized extras. A missing extra yields null, and that
		// section of the form is then simply left as laid out.
		List<AttOrganList> organList = (List<AttOrganList>) getIntent()
				.getSerializableExtra("organList");
		List<AttMemberList> userList = (List<AttMemberList>) getIntent()
				.getSerializableExtra("userList");
		List<AttMemberList> usernoList = (List<AttMemberList>) getIntent()
				.getSerializableExtra("usernoList");
		List<AttMemberList> managerList = (List<AttMemberList>) getIntent()
				.getSerializableExtra("managerList");
		// Each map is reused if it exists and is emptied, so selections from an earlier instance
		// of this screen do not carry into this one.
		if (selectedDept == null) {
			selectedDept = new HashMap<String, Node>();
		} else {
			selectedDept.clear();
		}
		if (selectedJoinMem == null) {
			selectedJoinMem = new HashMap<String, Node>();
		} else {
			selectedJoinMem.clear();
		}
		if (selectedNoJoinMem == null) {
			selectedNoJoinMem = new HashMap<String, Node>();
		} else {
			selectedNoJoinMem.clear();
		}
		if (selectedfuzeMem == null) {
			selectedfuzeMem = new HashMap<String, Node>();
		} else {
			selectedfuzeMem.clear();
		}
		// initview has already run, so the views and adapter touched from here on exist.
		editAttendGroupName.setText(attendgroupName);
		if (organList != null) {
			for (AttOrganList organ : organList) {
				Children children = new Children();
				children.setOrganName(organ.getOrganName());
				children.setId(organ.getOrganId());
				// Departments are wrapped as tree nodes carrying a Children record. Because the
				// map is keyed by organ id, a duplicate id in organList keeps only the last entry.
				Node node = new Node(organ.getOrganId(), "", children);
				selectedDept.put(organ.getOrganId(), node);
			}
			// The grid order follows HashMap key order, not the order of organList.
			List<Node> organlist = new ArrayList<Node>();
			for (String key : selectedDept.keySet()) {
				Node node = selectedDept.get(key);
				organlist.add(node);
			}
			// The count reflects distinct ids, e.g. three distinct departments show "3个部门".
			organ_count.setText(organlist.size() + "个部门");
			departmentAdapter.clear();
			departmentAdapter.addData(organlist);
			if (organlist.size() > 0) {
				gridviewDepartment.setVisibility(View.VISIBLE);
			} else {
				gridviewDepartment.setVisibility(View.GONE);
			}
		}
		if (userList != null) {
			for (AttMemberList mem : userList) {
				Memberlist member = new Memberlist();
				member.setRealName(mem.getMemberName());
				member.setMemberId(mem.getMemberId());
				// Member nodes get empty ids. toMap later takes member ids from the map keys, not
				// from the nodes.
				Node node = new Node("", "", member);
				selectedJoinMem.put(mem.getMemberId(), node);
			}
			// Names are joined as ",A,B" and the leading comma is then cut. For members A and B,
			// indexOf(",") is 0, so substring(1) gives "A,B".
			String joinMemName = "";
			for (String key : selectedJoinMem.keySet()) {
				Node node = selectedJoinMem.get(key);
				Memberlist mem = (Memberlist) node.getData();
				joinMemName = joinMemName + "," + mem.getRealName();
			}
			// With an empty list, the label keeps its layout text here, whereas onActivityResult
			// clears it.
			if (!StringUtils.isEmpty(joinMemName)) {
				joinMemName = joinMemName.substring(joinMemName.indexOf(",") + 1);
				tvJoinMem.setText(joinMemName);
			}
		}
		if (usernoList != null) {
			for (AttMemberList mem : usernoList) {
				Memberlist member = new Memberlist();
				member.setMemberId(mem.getMemberId());
				member.setRealName(mem.getMemberName());
				Node node = new Node("", "", member);
				selectedNoJoinMem.put(mem.getMemberId(), node);
			}
			String noJoinMemName = "";
			for (String key : selectedNoJoinMem.keySet()) {
				Node node = selectedNoJoinMem.get(key);
				Memberlist mem = (Memberlist) node.getData();
				noJoinMemName = noJoinMemName + "," + mem.getRealName();
			}
			if (!StringUtils.isEmpty(noJoinMemName)) {
				noJoinMemName = noJoinMemName.substring(noJoinMemName.indexOf(",") + 1);
				tvNoJoinMem.setText(noJoinMemName);
			}
		}
		if (managerList != null) {
			for (AttMemberList mem : managerList) {
				Memberlist member = new Memberlist();
				member.setMemberId(mem.getMemberId());
				member.setRealName(mem.getMemberName());
				Node node = new Node("", "", member);
				selectedfuzeMem.put(mem.getMemberId(), node);
			}
			String fuzeMemName = "";
			for (String key : selectedfuzeMem.keySet()) {
				Node node = selectedfuzeMem.get(key);
				Memberlist mem = (Memberlist) node.getData();
				fuzeMemName = fuzeMemName + "," + mem.getRealName();
			}
			if (!StringUtils.isEmpty(fuzeMemName)) {
				fuzeMemName = fuzeMemName.substring(fuzeMemName.indexOf(",") + 1);
				tvFuZeRen.setText(fuzeMemName);
			}
		}

		// Pairs with unregister in onDestroy. onEventMainThread only receives events while
		// registered.
		EventBus.getDefault().register(this);
	}

	private String attendEdit;

	/**
	 * Must run before onCreate loads the intent lists, since that code writes into these views and
	 * into departmentAdapter.
	 */
	private void initview() {
		TextView tvAdminDesc = (TextView) findViewById(R.id.tv_admin_desc);
		String description = "协助管理员分管本考勤组的排班及统计 ";
		Utils.stringAppendImg(tvAdminDesc, description, R.drawable.attend_group_wenhao);
		LinearLayout linearAttendAddOrgan = (LinearLayout) findViewById(R.id.linear_attend_add_organ);
		LinearLayout linearFuZeRen = (LinearLayout) findViewById(R.id.linear_fuzeren);
		tvFuZeRen = (TextView) findViewById(R.id.tv_fuzeren);
		LinearLayout linearNoJoinMem = (LinearLayout) findViewById(R.id.linear_no_join_mem);
		tvNoJoinMem = (TextView) findViewById(R.id.tv_no_join_mem);
		LinearLayout linearJoinMem = (LinearLayout) findViewById(R.id.linear_join_mem);
		tvJoinMem = (TextView) findViewById(R.id.tv_join_mem);
		organ_count = (TextView) findViewById(R.id.organ_count);
		editAttendGroupName = (EditText) findViewById(R.id.edit_name);
		gridviewDepartment = (GridViewForScrollView) findViewById(R.id.gridview_department);
		departmentAdapter = new DepartmentAdapter(this);
		gridviewDepartment.setAdapter(departmentAdapter);
		// All four rows and both action-bar buttons share onclickListener, which dispatches on the
		// view id.
		linearAttendAddOrgan.setOnClickListener(onclickListener);
		linearJoinMem.setOnClickListener(onclickListener);
		linearNoJoinMem.setOnClickListener(onclickListener);
		linearFuZeRen.setOnClickListener(onclickListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker changes no label. Each request code matches the picker launched in
		// onClick: 1066 for departments, 1065 for members, 1064 for excluded members and 1063 for
		// managers.
		if (resultCode == RESULT_OK) {
			if (requestCode == IntentRequestCode.INTENT_REQUEST_1066) {
				// The grid is rebuilt from the whole map rather than patched, so removals made in
				// the picker also disappear here.
				List<Node> organlist = new ArrayList<Node>();
				for (String key : selectedDept.keySet()) {
					Node node = selectedDept.get(key);
					organlist.add(node);
				}
				organ_count.setText(organlist.size() + "个部门");
				departmentAdapter.clear();
				departmentAdapter.addData(organlist);

				if (organlist.size() > 0) {
					gridviewDepartment.setVisibility(View.VISIBLE);
				} else {
					gridviewDepartment.setVisibility(View.GONE);
				}
			} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1065) {
				String joinMemName = "";
				for (String key : selectedJoinMem.keySet()) {
					Node node = selectedJoinMem.get(key);
					Memberlist mem = (Memberlist) node.getData();
					joinMemName = joinMemName + "," + mem.getRealName();
				}
				if (!StringUtils.isEmpty(joinMemName)) {
					joinMemName = joinMemName.substring(joinMemName.indexOf(",") + 1);
					tvJoinMem.setText(joinMemName);
				} else {
					// Clears the label when the picker left the map empty. Otherwise stale names
					// would stay visible.
					tvJoinMem.setText(null);
				}
			} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1064) {
				String noJoinMemName = "";
				for (String key : selectedNoJoinMem.keySet()) {
					Node node = selectedNoJoinMem.get(key);
					Memberlist mem = (Memberlist) node.getData();
					noJoinMemName = noJoinMemName + "," + mem.getRealName();
				}
				if (!StringUtils.isEmpty(noJoinMemName)) {
					noJoinMemName = noJoinMemName.substring(noJoinMemName.indexOf(",") + 1);
					tvNoJoinMem.setText(noJoinMemName);
				} else {
					tvNoJoinMem.setText(null);
				}
			} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1063) {
				String fuzeMemName = "";
				for (String key : selectedfuzeMem.keySet()) {
					Node node = selectedfuzeMem.get(key);
					Memberlist mem = (Memberlist) node.getData();
					fuzeMemName = fuzeMemName + "," + mem.getRealName();
				}
				if (!StringUtils.isEmpty(fuzeMemName)) {
					fuzeMemName = fuzeMemName.substring(fuzeMemName.indexOf(",") + 1);
					tvFuZeRen.setText(fuzeMemName);
				} else {
					tvFuZeRen.setText(null);
				}
			}
		}
	}

	private View.OnClickListener onclickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent;
			Bundle bundle;
			switch (v.getId()) {
				// Leaves without saving. The static maps keep their contents until the next
				// onCreate empties them.
				case R.id.left_icon:
					finish();
					break;
				case R.id.right_text:
					// Edit mode saves directly from this screen, while create mode continues to
					// the rule-setting screen below.
					if ("1".equals(attendEdit)) {
						// 保存
						if (StringUtils.isEmpty(editAttendGroupName.getText().toString())) {
							ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请输入考勤组名称");
							return;
						}
						// Only the case where both departments and participating members are empty
						// is rejected. For example, 0 departments and 2 members passes.
						boolean flag = false;
						if (selectedDept.isEmpty()) {
							flag = true;
						}
						if (flag && selectedJoinMem.isEmpty()) {
							ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请选择考勤部门");
							return;
						}

						// 弹出生效方式的dialog，选择后提交更新
						AttendGroupTakeEffectDialog takeEffectDialog = new AttendGroupTakeEffectDialog(
								AddNewAttendanceActivity.this);
						// The dialog hands back the chosen save type as its callback object. The
						// return after it keeps the create-mode code below from also running.
						takeEffectDialog.tipShow(new BaseDialog.TipCallBack() {

							@Override
							public void tipCallBack(Object object) {
								String saveType = (String) object;
								updateAttendanceGroup(saveType);
							}
						});
						return;
					}
					if (StringUtils.isEmpty(editAttendGroupName.getText().toString())) {
						ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请输入考勤组名称");
						return;
					}
					boolean flag = false;
					if (selectedDept.isEmpty()) {
						flag = true;
					}
					if (flag && selectedJoinMem.isEmpty()) {
						ToastUtil.getInstance(AddNewAttendanceActivity.this).show("请选择考勤部门");
						return;
					}
					// In create mode nothing is sent to the server here. This screen stays open
					// until back is pressed or the "finish_add_attendgroup_activity" event
					// arrives.
					intent = new Intent(AddNewAttendanceActivity.this,AttendanceRuleSettingActivity.class);
					// The HashMap and its nested ArrayList and HashMap values are all
					// Serializable, so the whole structure can travel as one extra.
					intent.putExtra("attendanceGroupMap", (Serializable) toMap());
					startActivity(intent);
					break;
				case R.id.linear_attend_add_organ:
					bundle = new Bundle();
					// paramKey tells the shared picker screens which selection they are making.
					// paramValue is always empty here.
					bundle.putString("paramKey", "addAttendanceDept");
					bundle.putString("paramValue", "");
					intent = new Intent(AddNewAttendanceActivity.this, AttOrganListActivity.class);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, IntentRequestCode.INTENT_REQUEST_1066);
					break;
				case R.id.linear_join_mem:
					bundle = new Bundle();
					bundle.putString("paramKey", "addAttendanceJoinMem");
					bundle.putString("paramValue", "");
					intent = new Intent(AddNewAttendanceActivity.this, Contacts_Activity.class);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, IntentRequestCode.INTENT_REQUEST_1065);
					break;
				case R.id.linear_no_join_mem:
					bundle = new Bundle();
					bundle.putString("paramKey", "addAttendanceNoJoinMem");
					bundle.putString("paramValue", "");
					intent = new Intent(AddNewAttendanceActivity.this, Contacts_Activity.class);
					intent.putExtra("bundle", bundle);
					startActivityForResult(intent, IntentRequestCode.INTENT_REQUEST_1064);
					break;
				case R.id.linear_fuzeren:
					Bundle fuzeren = new Bundle();
					fuzeren.putString("paramKey", "addAttendanceFuZeRenMem");
					fuzeren.putString("paramValue", "");
					Intent fuzerenIntent = new Intent(AddNewAttendanceActivity.this, Contacts_Activity.class);
					fuzerenIntent.putExtra("bundle", fuzeren);
					startActivityForResult(fuzerenIntent, IntentRequestCode.INTENT_REQUEST_1063);
				default:
					break;
			}
		}
	};

	/**
	 * Builds the group payload from the current UI state. Example with department d1 and member
	 * m1: {"attendgroupName":…, "keyId" if editing, "organList":[{"organId":"d1"}],
	 * "userList":[{"memberId":"m1"}], "usernoList":[], "managerList":[]}.
	 */
	private Map<String, Object> toMap() {
		Map<String, Object> attendanceGroupMap = new HashMap<String, Object>();
		attendanceGroupMap.put("attendgroupName", editAttendGroupName.getText().toString());
		// keyId is only added when an existing group id arrived in the intent. In create mode it
		// is left out.
		if (!StringUtils.isEmpty(attendgroupId)) {
			attendanceGroupMap.put("keyId", attendgroupId);
		}

		List<Map<String, String>> organList = new ArrayList<Map<String, String>>();
		// Department ids are read from the grid's list, which onCreate and onActivityResult reload
		// from selectedDept. Member ids are taken from the map keys.
		for (Node node : departmentAdapter.getList()) {
			Map<String, String> organMap = new HashMap<String, String>();
			organMap.put("organId", node.getId());
			organList.add(organMap);
		}
		attendanceGroupMap.put("organList", organList);

		List<Map<String, String>> userList = new ArrayList<Map<String, String>>();
		for (String key : selectedJoinMem.keySet()) {
			Map<String, String> userMap = new HashMap<String, String>();
			userMap.put("memberId", key);
			userList.add(userMap);
		}
		attendanceGroupMap.put("userList", userList);

		List<Map<String, String>> userNoList = new ArrayList<Map<String, String>>();
		for (String key : selectedNoJoinMem.keySet()) {
			Map<String, String> noMap = new HashMap<String, String>();
			noMap.put("memberId", key);
			userNoList.add(noMap);
		}
		attendanceGroupMap.put("usernoList", userNoList);
		List<Map<String, String>> managerList = new ArrayList<Map<String, String>>();
		for (String key : selectedfuzeMem.keySet()) {
			Map<String, String> managerMap = new HashMap<String, String>();
			managerMap.put("memberId", key);
			managerList.add(managerMap);
		}
		attendanceGroupMap.put("managerList", managerList);
		return attendanceGroupMap;
	}

	/**
	 * Serialises toMap with Gson and posts it as "attendgroupInfo" alongside the application's
	 * common parameters. Both the success and the error callback end in createGroupSuccess, with
	 * null on error.
	 */
	private void updateAttendanceGroup(String saveType) {
		Gson gson = new Gson();
		String json = gson.toJson(toMap());
		if (StringUtils.isEmpty(json)) {
			ToastUtil.getInstance(this).show("考勤组信息设置不完整");
		} else {
			Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
			InstantMessageApplication.getInstance().getorganid(params);
			params.put("attendgroupInfo", json);
			// saveType is sent only when the dialog returned a non-empty value.
			if (!StringUtils.isEmpty(saveType)) {
				params.put("saveType", saveType);
			}
			new Request<BaseResponse>().loadDataPost(HttpConfig.UPDATE_ATTENDANCEGROUP_MEMS, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse response) {
					createGroupSuccess(response);
				}

				@Override
				public void onError() {
					createGroupSuccess(null);
				}
			});

		}
	}
	
	/**
	 * A valid response posts two refresh events, one for the group list and one for the detail,
	 * and then closes the screen. An invalid response shows the server's message. A null response,
	 * from a network error, shows a generic failure toast.
	 */
	private void createGroupSuccess(BaseResponse response) {
		if (response != null) {
			if (response.isVaild()) {
				EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
				EventBus.getDefault().post(new EventBusObject("update_attendgroup_detail"));
				AddNewAttendanceActivity.this.finish();
			} else {
				ToastUtil.getInstance(AddNewAttendanceActivity.this).show(response.getMsg());
			}
		} else {
			ToastUtil.getInstance(this).show("更新考勤组失败");
		}
	}

	/**
	 * EventBus delivers posted EventBusObject instances here on the main thread. Every type other
	 * than "finish_add_attendgroup_activity" is ignored.
	 */
	public void onEventMainThread(EventBusObject object) {
		if ("finish_add_attendgroup_activity".equals(object.getType())) {
			AddNewAttendanceActivity.this.finish();
		}
	}

	private String attendgroupId;
	private TextView organ_count;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps EventBus from holding this destroyed activity and calling it again.
		EventBus.getDefault().unregister(this);
	}
}
