/*
 * Creates a meeting-room equipment record, or shows and edits an existing one. If an id extra is
 * present, onCreate fetches the record, fills the fields, and starts the screen read-only; a tap
 * on the right title text unlocks the fields, and the next tap validates them and posts the whole
 * record. Choice rows open pick-list or contacts screens, and onActivityResult copies each
 * returned SelectType into the matching view by request code. The person-in-charge choice is
 * shared through the static map, which onCreate empties and the detail load seeds. After a valid
 * save response an EventBus event is posted and the screen closes.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.Utils;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingEquipmentEntity;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingEquipmentDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MeetingAddEquipmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleEditAlignLeftView meeting_add_equipment_name;//设备名称
	private NewTitleView  meeting_add_equipment_meetingroom;//会议室
	/**
	 * Its text is sent as "equipmentNumber", and the detail load fills it from getEquipmentNumber.
	 */
	private TitleEditAlignLeftView  meeting_add_equipment_code;
	/**
	 * The model text is sent under the key "equipmentCode", and the detail load fills it from
	 * getEquipmentCode, so the two stay paired.
	 */
	private TitleEditAlignLeftView  meeting_add_equipment_model;

	private NewTitleView meeting_add_equipment_type;
	private TitleEditAlignLeftView  meeting_add_equipment_count;
	private NewTitleView meeting_add_equipment_count_unit;//设备数量单位
	private NewTitleView meeting_add_equipment_fuzenren;//设备负责人
	private TitleEditAlignLeftView meeting_add_equipment_phone;//联系电话
	private NewTitleView meeting_add_equipment_position;//设备摆放位置
	
	/**
	 * Only setEditUi changes this. onClick reads it to decide whether a right-text tap unlocks the
	 * fields or saves. The initial true is overwritten by setListener during onCreate.
	 */
	private boolean isEdit = true;
	/**
	 * A non-empty id marks an existing record. It chooses the title, triggers the detail load,
	 * starts the screen read-only, and is sent as "keyId" on save.
	 */
	private String meetEquipmentId;
	
	/**
	 * Member id mapped to a Node whose data is a Memberlist. It is read back after the contacts
	 * screen returns RESULT_OK. Because it is static it outlives this activity, which is why
	 * onCreate reuses and clears it rather than trusting an old selection.
	 */
	public static  Map<String,Node> meetEquipmentFuzenRen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_add_meetingequip_activity);
		this.setImmergeState();
		meetEquipmentId = getIntent().getStringExtra("meetEquipmentId");
		if(meetEquipmentFuzenRen != null){
			meetEquipmentFuzenRen.clear();
		}else{
			meetEquipmentFuzenRen = new HashMap<>();
		}
		// Views must be bound before the detail request and setListener, because both of them
		// dereference these fields.
		initView();
		if (!StringUtils.isEmpty(meetEquipmentId)) {
			setActionBarTitle("设备详情"); 
			// The request is asynchronous, so the fields stay empty until
			// setMeetingEquipmentDetail runs in the callback.
			getMeetingEquipmentDetail();
		} else {
			setActionBarTitle("新增设备");

		}
		setListener();
		SoftHideKeyBoardUtil.assistActivity(this);
	}

	private void initView() {
		meeting_add_equipment_name = (TitleEditAlignLeftView)findViewById(R.id.meeting_add_equipment_name);//设备名称
		meeting_add_equipment_code = (TitleEditAlignLeftView)findViewById(R.id.meeting_add_equipment_code);//设备编号
		meeting_add_equipment_model = (TitleEditAlignLeftView)findViewById(R.id.meeting_add_equipment_model);
		meeting_add_equipment_count = (TitleEditAlignLeftView)findViewById(R.id.meeting_add_equipment_count);
		// The count field uses a numeric keyboard and the phone field a phone keypad. The text
		// still reaches the server as a string.
		meeting_add_equipment_count.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		meeting_add_equipment_phone = (TitleEditAlignLeftView)findViewById(R.id.meeting_add_equipment_phone);
		meeting_add_equipment_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		meeting_add_equipment_meetingroom = (NewTitleView)findViewById(R.id.meeting_add_equipment_meetingroom);
		meeting_add_equipment_type = (NewTitleView)findViewById(R.id.meeting_add_equipment_type);
		meeting_add_equipment_count_unit = (NewTitleView)findViewById(R.id.meeting_add_equipment_count_unit);
		meeting_add_equipment_fuzenren = (NewTitleView)findViewById(R.id.meeting_add_equipment_fuzenren);
		meeting_add_equipment_position = (NewTitleView)findViewById(R.id.meeting_add_equipment_position);
		
	}


	private void setListener() {
		setLeftIcon(R.drawable.back, this);
		// An existing record opens read-only with the "编辑" label. A new record opens editable with
		// the "保存" label.
		if (!StringUtils.isEmpty(meetEquipmentId)) {
			setRightText("编辑", true, this);
			setEditUi(false);
		} else {
			setRightText("保存", true, this);
			setEditUi(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			// The first tap in read-only mode only unlocks the fields and relabels the button.
			// Later taps try to save. A failed validation leaves the screen in edit mode.
			if (isEdit == false) {
				setRightText("保存", true, this);
				setEditUi(true);
			} else {
				addMeetingRoom();
			}
			break;
		// Each choice row passes a type constant and its own request code, and onActivityResult
		// maps that code back to the row. These rows only receive clicks in edit mode, because
		// setEditUi removes their listener otherwise.
		case R.id.meeting_add_equipment_meetingroom: {
			//会议室
			Intent in = new Intent(this,MeetCommonListActivity.class);
			in.putExtra("type", MeetCommonListActivity.meetRoomType);
			startActivityForResult(in,IntentRequestCode.INTENT_REQUEST_1032);
			break;
		}
		case R.id.meeting_add_equipment_type: {//设备类型
			Intent equipmentTypeInt = new Intent(this,MeetCommonListActivity.class);
			equipmentTypeInt.putExtra("type", MeetCommonListActivity.EQUIPMENTTYPE);
			startActivityForResult(equipmentTypeInt,IntentRequestCode.INTENT_REQUEST_1033);
			break;
		}
		case R.id.meeting_add_equipment_count_unit: {//数量单位
			Intent equipmentCountUnitInt = new Intent(this,MeetCommonListActivity.class);
			equipmentCountUnitInt.putExtra("type", MeetCommonListActivity.EQUIPMENT_COUNT_UNIT);
			startActivityForResult(equipmentCountUnitInt,IntentRequestCode.INTENT_REQUEST_1034);
			break;
		}
		case R.id.meeting_add_equipment_fuzenren: {//负责人
			Intent it = new Intent(this,Contacts_Activity.class);
			Bundle  bundle = new Bundle();
			// The chosen members are not read from the result intent. onActivityResult rebuilds
			// them from meetEquipmentFuzenRen.
			bundle.putString("paramKey","meetEquipmentFuzeren");
			it.putExtra("bundle", bundle);
			startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1031);	
			break;
		}
		case R.id.meeting_add_equipment_position: {//设备摆放位置
			Intent equipmentPositionInt = new Intent(this,MeetCommonListActivity.class);
			equipmentPositionInt.putExtra("type", MeetCommonListActivity.EQUIPMENT_POSITION);
			startActivityForResult(equipmentPositionInt,IntentRequestCode.INTENT_REQUEST_1035);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker is ignored, so the row keeps its previous SelectType.
		if (resultCode == RESULT_OK) {
			if(requestCode == IntentRequestCode.INTENT_REQUEST_1031){//负责人
				String memberIds = "";
				String memberNames = "";
				// Ids and names are built in the same iteration, so they stay paired even though
				// HashMap order is unspecified. For keys "a" and "b", memberIds becomes ",a,b",
				// and cutting after the first comma gives "a,b". An empty map gives indexOf -1, so
				// both substrings start at 0 and the result is an empty label and value rather
				// than null.
				for(String key : meetEquipmentFuzenRen.keySet()){
					Node node = meetEquipmentFuzenRen.get(key);
					// This cast requires every node in the map to carry a Memberlist as its data.
					Memberlist mem = (Memberlist) node.getData();
					memberIds = memberIds + "," + key;
					memberNames = memberNames + "," + mem.getRealName();
				}
				SelectType fuzeRen = new SelectType(memberNames.substring(memberNames.indexOf(",")+1),memberIds.substring(memberIds.indexOf(",")+1));
				meeting_add_equipment_fuzenren.setSelectType(fuzeRen);
				
			}else if(requestCode == IntentRequestCode.INTENT_REQUEST_1032){//会议室
				// The list screens return their choice as a SelectType under the "data" extra.
				SelectType meetRoom = (SelectType) data.getSerializableExtra("data");
				meeting_add_equipment_meetingroom.setSelectType(meetRoom);
			}else if(requestCode == IntentRequestCode.INTENT_REQUEST_1033){//设备类型
				SelectType equipmentType = (SelectType) data.getSerializableExtra("data");
				meeting_add_equipment_type.setSelectType(equipmentType);
			}else if(requestCode == IntentRequestCode.INTENT_REQUEST_1034){//数量单位
				SelectType equipmentCountUnit = (SelectType) data.getSerializableExtra("data");
				meeting_add_equipment_count_unit.setSelectType(equipmentCountUnit);
			}else if(requestCode == IntentRequestCode.INTENT_REQUEST_1035){//摆放位置
				SelectType equipmentPosition = (SelectType) data.getSerializableExtra("data");
				meeting_add_equipment_position.setSelectType(equipmentPosition);
			}
		}
	}

	/**
	 * 新增设备
	 */
	private void addMeetingRoom() {
		// The base parameters come from the application with the organ id added. The record itself
		// is sent JSON-encoded under "items".
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		Map<String, String> itemMap = new HashMap<String, String>();
		// keyId is only included when an existing record is being edited.
		if (!StringUtils.isEmpty(meetEquipmentId)) {
			itemMap.put("keyId", meetEquipmentId);
		}
		// Fields are checked in screen order. The first missing one shows a toast and nothing is
		// sent. Only when all ten checks pass does the final branch build the request.
		if(StringUtils.isEmpty(meeting_add_equipment_name.getText())){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请输入设备名称");
		}else if(meeting_add_equipment_meetingroom.getSelectType() == null){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请选择会议室");
		}else if(StringUtils.isEmpty(meeting_add_equipment_code.getText())){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请输入设备编码");
		}else if(StringUtils.isEmpty(meeting_add_equipment_model.getText())){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请输入设备型号");
		}else if(meeting_add_equipment_type.getSelectType() == null){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请选择设备类型");
		}else if(StringUtils.isEmpty(meeting_add_equipment_count.getText())){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请输入设备数量");
		}else if(meeting_add_equipment_count_unit.getSelectType() == null){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请选择数量单位");
		}else if(meeting_add_equipment_fuzenren.getSelectType() == null){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请选择负责人");
		}else if(StringUtils.isEmpty(meeting_add_equipment_phone.getText())){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请输入联系人电话");
		}else if(meeting_add_equipment_position.getSelectType() == null){
			ToastUtil.getInstance(MeetingAddEquipmentActivity.this).show(
					"请选择摆放位置");
		}else{
			itemMap.put("equipmentName", meeting_add_equipment_name.getText());
			// For choice rows the value part of the SelectType (the id) is sent, never the
			// displayed label.
			itemMap.put("meetingRoomId", meeting_add_equipment_meetingroom.getSelectType().getLabelValue());
			itemMap.put("equipmentNumber", meeting_add_equipment_code.getText());
			itemMap.put("equipmentCode", meeting_add_equipment_model.getText());
			itemMap.put("equipmentType", meeting_add_equipment_type.getSelectType().getLabelValue());
			itemMap.put("equipmentCount", meeting_add_equipment_count.getText());
			itemMap.put("equipmentUnit", meeting_add_equipment_count_unit.getSelectType().getLabelValue());
			// For several chosen members this is the comma-joined id list built in
			// onActivityResult.
			itemMap.put("roomManager", meeting_add_equipment_fuzenren.getSelectType().getLabelValue());
			itemMap.put("managerTel", meeting_add_equipment_phone.getText());
			itemMap.put("equipmentPosition", meeting_add_equipment_position.getSelectType().getLabelValue());
			String items = new Gson().toJson(itemMap);
			params.put("items", items);
			Request<BaseResponse> request = new Request<BaseResponse>();
			request.loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_SAVE,
					BaseResponse.class, params,
					new Request.OnNetWorkListener<BaseResponse>() {

						@Override
						public void onSuccess(BaseResponse object) {
							if (object != null) {
								// A valid response posts "update_meetingequipment_list" so list
								// screens can refresh, then closes. An invalid one shows the
								// server's message and keeps the form.
								if (object != null && object.isVaild()) {
									EventBus.getDefault().post(new EventBusObject(
											"update_meetingequipment_list"));
									//保存成功，刷新设备列表界面
									finish();
								}else{
									ToastUtil.getInstance(
											MeetingAddEquipmentActivity.this).show(
													object.getMsg());
								}
							} else {
								// A null response gets the same generic failure toast as onError.
								ToastUtil.getInstance(
										MeetingAddEquipmentActivity.this).show(
										"创建设备失败");
							}
						}

						@Override
						public void onError() {
							ToastUtil.getInstance(MeetingAddEquipmentActivity.this)
							.show("创建设备失败");

						}
					});
		}
		
	}

	/**
	 * Uses the same base parameters as the save, with the record id as "keyId".
	 */
	private void getMeetingEquipmentDetail() {
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		params.put("keyId", meetEquipmentId);
		Request<MeetingEquipmentDetailResponse> request = new Request<MeetingEquipmentDetailResponse>();
		request.loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_DETAIL,
				MeetingEquipmentDetailResponse.class, params,
				new Request.OnNetWorkListener<MeetingEquipmentDetailResponse>() {

					@Override
					public void onSuccess(MeetingEquipmentDetailResponse object) {
						setMeetingEquipmentDetail(object);

					}

					@Override
					public void onError() {
						// Passing null makes setMeetingEquipmentDetail do nothing, so a failed
						// load leaves the read-only form empty with no message.
						setMeetingEquipmentDetail(null);

					}
				});
	}
	
	/**
	 * 会议设备详情界面
	 * @param object
	 */
	private void setMeetingEquipmentDetail(
			MeetingEquipmentDetailResponse object){
		// An invalid response, or one with no equipment entity, is ignored silently.
		if (object != null && object.isVaild()) {
			MeetingEquipmentEntity meetingEquipment = object.getAppMeetingRoomEquipment();
			if(meetingEquipment != null){
				meeting_add_equipment_name.setText(meetingEquipment.getEquipmentName());
				// SelectType takes the label first and the id second, matching how the pickers'
				// results are shown and how getLabelValue is sent on save.
				meeting_add_equipment_meetingroom.setSelectType(new SelectType(meetingEquipment.getRoomName(),meetingEquipment.getRoomId()));
				meeting_add_equipment_code.setText(meetingEquipment.getEquipmentNumber());
				meeting_add_equipment_model.setText(meetingEquipment.getEquipmentCode());
				meeting_add_equipment_type.setSelectType(new SelectType(meetingEquipment.getEquipmentTypeName(),meetingEquipment.getEquipmentType()));
				meeting_add_equipment_count.setText(meetingEquipment.getEquipmentCount());
				meeting_add_equipment_count_unit.setSelectType(new SelectType(meetingEquipment.getEquipmentUnitName(),meetingEquipment.getEquipmentUnit()));
				meeting_add_equipment_fuzenren.setSelectType(new SelectType(meetingEquipment.getRoomManagerName(),meetingEquipment.getRoomManager()));
				// Seeds the shared map with the loaded manager, keyed by the same id used as the
				// row's value. A later contacts result, which is rebuilt from this map, therefore
				// includes that manager unless the map has been changed.
				Memberlist mem = new Memberlist();
				mem.setRealName(meetingEquipment.getRoomManagerName());
				mem.setMemberId(meetingEquipment.getRoomManager());
				Node node = new Node("", "", mem);
				meetEquipmentFuzenRen.put(meetingEquipment.getRoomManager(), node);
				meeting_add_equipment_phone.setText(meetingEquipment.getManagerTel());
				meeting_add_equipment_position.setSelectType(new SelectType(meetingEquipment.getEquipmentPositionName(),meetingEquipment.getEquipmentPosition()));
			}
		}
	}

	/**
	 * 设置编辑UI
	 * 
	 * @param editable
	 *            false表示不可编辑
	 */
	private void setEditUi(boolean editable) {
		// This keeps isEdit in step with the UI, so onClick's save-or-unlock decision matches what
		// the user sees.
		isEdit = editable;
		// Free-text fields are toggled through their EditText, while choice rows are toggled below
		// by attaching or removing the click listener.
		Utils.setEditEnable(meeting_add_equipment_name.getEditText(), editable);
		Utils.setEditEnable(meeting_add_equipment_code.getEditText(), editable);
		Utils.setEditEnable(meeting_add_equipment_model.getEditText(), editable);
		Utils.setEditEnable(meeting_add_equipment_count.getEditText(), editable);
		Utils.setEditEnable(meeting_add_equipment_phone.getEditText(), editable);
		
		// With a null listener, taps on a choice row do nothing, so read-only mode cannot open a
		// picker.
		if (editable == true) {
			this.meeting_add_equipment_meetingroom.setOnClickListener(this);
			this.meeting_add_equipment_type.setOnClickListener(this);
			this.meeting_add_equipment_count_unit.setOnClickListener(this);
			this.meeting_add_equipment_fuzenren.setOnClickListener(this);
			this.meeting_add_equipment_position.setOnClickListener(this);
		} else {
			this.meeting_add_equipment_meetingroom.setOnClickListener(null);
			this.meeting_add_equipment_type.setOnClickListener(null);
			this.meeting_add_equipment_count_unit.setOnClickListener(null);
			this.meeting_add_equipment_fuzenren.setOnClickListener(null);
			this.meeting_add_equipment_position.setOnClickListener(null);
		}
	}
}
