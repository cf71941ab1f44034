/*
 * Runs the business trip application form: the user picks start and end dates in date dialogs,
 * enters location, reason and day count, picks approvers and CC recipients through
 * Contacts_Activity, and may attach images. When the picker returns, onActivityResult copies the
 * matching static node map into its grid adapter. Tapping submit runs createbusiness, which calls
 * toJson to check the form and build the item JSON and imgJson to join image file ids, then posts
 * both. On success the activity finishes.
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
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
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
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinEvectionAddCSPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinEvectionAddSPPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.RsList;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出差申请
 */
public class ApprovalEvec_activity extends BaseActivity implements
		KaoQinEvectionAddCSPeopleAdapter.onCSListener,
		KaoQinEvectionAddSPPeopleAdapter.onSPListener {
	/**
	 * Shown while the submit request runs and hidden again in both the success and error
	 * callbacks.
	 */
	private UniversalLoadingView mLoadingView;
    //出差开始时间、结束时间
	private NewTitleView evection_starttime,evection_endtime;
	//地点、事由、天数
	private EditText edit_text,edit_reason,edit_day;
	private TextView tv_create_approval;

	/**
	 * The adapters back the CC and approver grids; toJson reads member ids from them, and
	 * onActivityResult refills them from the static maps.
	 */
	private KaoQinEvectionAddCSPeopleAdapter CS_Adapter;
	private KaoQinEvectionAddSPPeopleAdapter SP_Adapter;

	/**
	 * These maps are static, so they outlive any one activity instance; onCreate empties them so
	 * each new form starts with no leftover selections.
	 */
	public static Map<String, Node> evection_cs_NodeMap;
	// 审批集合
	public static Map<String, Node> evection_sp_NodeMap;
    //添加图片控件
    private AddImgShowView addimage;

	private FrameLayout frame_save;
	// 键盘变化布局
	private KeyboardListenRelativeLayout keyboard_rel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evection_activity);
		//实现沉浸式状态栏
		setImmergeState();
        //抄送人开启一个静态集合，返回选人列表数据后，与adapter绑定
		if (evection_cs_NodeMap == null) {
			evection_cs_NodeMap = new HashMap<String, Node>();
		} else {
			// The map is created only once per process and is otherwise cleared, so a reopened
			// form does not show people chosen in an earlier one.
			evection_cs_NodeMap.clear();
		}
        //审批人开启一个静态集合，返回选人列表数据后，与adapter绑定
		if (evection_sp_NodeMap == null) {
			evection_sp_NodeMap = new HashMap<String, Node>();
		} else {
			evection_sp_NodeMap.clear();
		}
		// initView must run before setListener, because the listeners are attached to views and
		// adapters that initView looks up and creates.
		initView();
		setListener();
		SoftHideKeyBoardUtil.assistActivity(this);
	}
    /**
     * 初始化控件
     */
	private void initView(){
        //标题设置
		setActionBarTitle("出差申请");
        //添加图片控件
        addimage = (AddImgShowView) findViewById(R.id.addimage);
        //设置http图片访问路径
        addimage.setBaseUrl(HttpConfig.ATTENDANCE_IP);
        //加载进度框
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        //出差开始时间、出差结束时间、
		evection_starttime = (NewTitleView) findViewById(R.id.evection_starttime);
		evection_endtime = (NewTitleView) findViewById(R.id.evection_endtime);
        //出差地点、事由、天数
		edit_text = (EditText) findViewById(R.id.edit_text);
		edit_reason = (EditText) findViewById(R.id.edit_reason);
		edit_day = (EditText) findViewById(R.id.edit_day);
        //提交审批
		tv_create_approval = (TextView) findViewById(R.id.tv_create_approval);
        //抄送人、审批人的适配器
		CS_Adapter  = new KaoQinEvectionAddCSPeopleAdapter(context);
		SP_Adapter =  new KaoQinEvectionAddSPPeopleAdapter(context);
		GridView gridView_chaosong = (GridView) findViewById(R.id.GridView_chaosong);
		GridView gridView_shenpi = (GridView) findViewById(R.id.GridView_shenpi);
		// Approvers go to the shenpi grid and CC recipients to the chaosong grid; onActivityResult
		// and toJson rely on this pairing.
		gridView_shenpi.setAdapter(SP_Adapter);
		gridView_chaosong.setAdapter(CS_Adapter);
		frame_save = (FrameLayout) findViewById(R.id.frame_save);
		keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
	}
    /**
     * 监听
     */
	private void setListener(){
        //左箭头监听
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //提交审批监听；调用提交审批接口
		tv_create_approval.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 createbusiness();

			}
		});
        //选择开始时间
        evection_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog title is the only difference between the start and end pickers; both
				// store the chosen value the same way.
				SelectDateDialog dialog = new SelectDateDialog(ApprovalEvec_activity.this.context,"开始时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
						// The callback result is cast to String, so the dialog must deliver a
						// String. The value is stored as both arguments and is later read back
						// through getSelectType().getLabelValue() in toJson.
						evection_starttime.setSelectType((String)result, (String)result);
					}
				});
			}
		});
        //选择结束时间
        evection_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectDateDialog dialog = new SelectDateDialog(ApprovalEvec_activity.this.context,"结束时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
                        evection_endtime.setSelectType((String)result, (String)result);
					}
				});
			}
		});

		//审批、抄送添加按钮监听
		SP_Adapter.setonclicklistener(this);
		CS_Adapter.setonclicklistener(this);

		//键盘监听
		keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
			@Override
			public void onKeyboardStateChanged(int state) {
				// The save bar is hidden while the keyboard shows and restored when it hides; any
				// other state leaves it as it is.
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

    /**
     * 审批人加号
     */
	@Override
	public void setonSPListener() {
		Bundle bundle = new Bundle();
		Intent it = new Intent(ApprovalEvec_activity.this,
				Contacts_Activity.class);
		// paramKey tells Contacts_Activity which selection is being made, and request code 1032
		// sends the result to the approver branch of onActivityResult.
		bundle.putString("paramKey", "kaoqin_approval_evection_sp");
		it.putExtra("bundle", bundle);
		startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1032);
	}

    /**
     * 抄送人加号
     */
	@Override
	public void setonCSListener() {
		Bundle bundle = new Bundle();
		Intent it = new Intent(ApprovalEvec_activity.this,
				Contacts_Activity.class);
		// This mirrors the approver picker, but request code 1031 sends the result to the CC
		// branch.
		bundle.putString("paramKey", "kaoqin_approval_evection_cs");
		it.putExtra("bundle", bundle);
		startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
	}

    /**
     * 创建出差信息
     */

    private void createbusiness(){
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		String item = toJson();
		// toJson returns null when a required field is missing, after showing its own toast, so no
		// request is sent.
		if (StringUtils.isEmpty(item)) {
			return;
		} else {
			params.put("item", item);
		}
		String fileIds = imgJson();

		// Images are optional; fileIds is added only when at least one image yields an id.
		if (StringUtils.isEmpty(fileIds)) {
			// 图片 非必填项
		} else {
			params.put("fileIds", fileIds);
		}
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		
		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CREATE_BUSSINESSTRIPAPPLY, BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						mLoadingView
								.postLoadState(UniversalLoadingView.State.GONE);
						// A null response gets a generic failure toast, an invalid response shows
						// the server's message, and only a valid one closes the form.
						if (object != null) {
							if (object.isVaild()) {
								ToastUtil.showToast(ApprovalEvec_activity.this,
										"申请出差成功");
								finish();
							} else {
								ToastUtil.showToast(ApprovalEvec_activity.this,
										object.getMsg());
							}

						} else {
							ToastUtil.showToast(ApprovalEvec_activity.this,
									"申请出差失败");
						}
					}

					@Override
					public void onError() {
						mLoadingView
								.postLoadState(UniversalLoadingView.State.GONE);
						ToastUtil.showToast(ApprovalEvec_activity.this, "数据加载错误");
					}
				});
	
	}

	/**
     * 检查数据完整性并生成提交数据
     * @return
     */
    private String toJson(){
	    String jsonStr = null;
	    RsList rsList = new RsList();
	    // The location code is always sent as an empty string; only the typed location name is
	    // filled in.
	    rsList.setLocationCode("");
	    String location = edit_text.getText().toString();
	    rsList.setLocationName(location);
	    // Checks run in a fixed order: start time, then end time, then approvers. The first one
	    // missing shows a toast and leaves jsonStr null. Location, reason, days and CC are not
	    // checked and may be empty.
	    if(evection_starttime.getSelectType() == null){
			ToastUtil.showToast(ApprovalEvec_activity.this, "请设置出差开始时间");
        }else if(StringUtils.isEmpty(evection_starttime.getSelectType().getLabelValue())){
			ToastUtil.showToast(ApprovalEvec_activity.this, "请设置出差开始时间");
        }else{
        	String starttime = evection_starttime.getSelectType().getLabelValue();
			rsList.setStartTime(starttime);
			if(evection_endtime.getSelectType() == null){
				ToastUtil.showToast(ApprovalEvec_activity.this, "请设置出差结束时间");
			}else if(StringUtils.isEmpty(evection_endtime.getSelectType().getLabelValue())){
				ToastUtil.showToast(ApprovalEvec_activity.this, "请设置出差结束时间");
			}else{
				String endtime = evection_endtime.getSelectType().getLabelValue();

				rsList.setEndTime(endtime);
				String reason = edit_reason.getText().toString();
				rsList.setReason(reason);
				String day = edit_day.getText().toString();
				rsList.setDays(day);

				// The loop stops at getCount() - 1, so the adapter's last position is never read
				// as a member. Index size_sp - 2 is written without a trailing comma. For example,
				// getCount 3 with ids 7 and 9 gives "7,9". With getCount 1 the result is empty and
				// submission stops.
				int size_sp = SP_Adapter.getCount();
                //审批人id拼接
				String approvalIds = "";
				StringBuilder sb_sp = new StringBuilder();
				for (int i = 0; i < size_sp - 1; i++) {
					Node node = SP_Adapter.getList().get(i);

					// Each node's data is cast to Memberlist, so the adapter must hold nodes
					// carrying Memberlist data.
					Memberlist mem = (Memberlist) node
							.getData();
					if (i == size_sp - 2) {
						sb_sp.append(mem.getMemberId());
					} else {
						sb_sp.append(mem.getMemberId() + ",");
					}
				}
				approvalIds = sb_sp.toString();
				// An empty approver string blocks submission, while an empty CC string is
				// accepted.
				if(StringUtils.isEmpty(approvalIds)){
					ToastUtil.getInstance(ApprovalEvec_activity.this)
					.show("请选择审批人");
				}else{
					rsList.setApproveIds(approvalIds);
					int size_cc = CS_Adapter.getCount();
                    //抄送人id拼接
					String ccIds = "";
					StringBuilder sb_cc = new StringBuilder();
					for (int i = 0; i < size_cc - 1; i++) {
						Node node = CS_Adapter.getList()
								.get(i);
						Memberlist mem = (Memberlist) node
								.getData();
						// Uses the same last-position exclusion and comma rule as the approver
						// loop. For example, getCount 2 gives just the first id.
						if (i == size_cc - 2) {
							sb_cc.append(mem.getMemberId());
						} else {
							sb_cc.append(mem.getMemberId() + ",");
						}
					}
					ccIds = sb_cc.toString();
					rsList.setCcIds(ccIds);
					Gson gson = new Gson();
					// Gson serializes the filled RsList as the item parameter sent to the server.
					jsonStr = gson.toJson(rsList);
				}

			}
		}
	
		return jsonStr;
    	 
    }
    /**
     * 图片拼接
     * @return
     */
    private String imgJson() {
		// Each id is prefixed with a comma and the first comma is then cut off. Ids 5 and 8 build
		// ",5,8", which becomes "5,8". An empty list keeps fileIDS empty, so the method returns
		// null.
		List<UploadFile> uploadfiles = addimage.getAllData();
		String fileIDS = "";
		for (UploadFile uploadFile : uploadfiles) {
			fileIDS += "," + uploadFile.getFileId();
		}
		String result = null;
		if (!StringUtils.isEmpty(fileIDS)) {

			String fileId = fileIDS.substring(fileIDS.indexOf(",") + 1);
			result = fileId;
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled pick leaves the images and both grids
		// unchanged.
		if(resultCode == RESULT_OK){
			// 选择图片返回
			if(requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST){
				// Image picks are checked separately from the person picks, so the request codes
				// must not overlap.
				addimage.selectImageCallBack(data);
			}
			if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {
				// The list is rebuilt from the map's values. HashMap iteration order is not
				// insertion order, so the grid order may differ from the order of selection.
				List<Node> CS_list = new ArrayList<>();
				for (String key : evection_cs_NodeMap.keySet()) {
					CS_list.add(evection_cs_NodeMap.get(key));
				}
				// Clearing before addData replaces the grid contents with the map instead of
				// appending duplicates.
				CS_Adapter.clear();
				CS_Adapter.addData(CS_list);
			} else if (requestCode == IntentRequestCode.INTENT_REQUEST_1032) {
				List<Node> SP_list = new ArrayList<>();
				for (String key : evection_sp_NodeMap.keySet()) {
					SP_list.add(evection_sp_NodeMap.get(key));
				}
				SP_Adapter.clear();
				SP_Adapter.addData(SP_list);
			}
		}
	}


}
