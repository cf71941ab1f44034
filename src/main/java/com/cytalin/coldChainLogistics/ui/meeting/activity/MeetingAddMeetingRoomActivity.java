/*
 * Creates a meeting room, or shows an existing one and lets the user edit it, depending on whether
 * a "meetRoomId" extra arrives. onCreate resets the static manager map, binds the views, then
 * either posts for the room detail and fills a read-only form, or opens an empty editable form. In
 * detail mode the right title button first turns the form editable, and the next tap validates the
 * fields and posts them with the image file ids. On success it broadcasts an
 * "update_meetingroom_list" event and closes. After the contacts screen returns, the chosen
 * manager is read from the shared static map and turned into a label/value pair.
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
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attendance.view.AddImgShowView;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingRoomEntity;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingRoomDetailResponse;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增会议室/编辑会议室
 */
public class MeetingAddMeetingRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 会议室负责人
     */
    public static Map<String, Node> meetRoomFuzenRen;

    /**
     * Text fields of the form. initView gives the phone field a phone keyboard and the size field
     * a numeric one, and setEditUi switches all five between editable and read-only together.
     */
    private TitleEditAlignLeftView meeting_add_meeting_room_name, meeting_add_meeting_room_code, meeting_add_meeting_room_place,
            meeting_add_meeting_room_phone, meeting_add_meeting_room_size;
    /**
     * 是否需要预约
     */
    private EaseSwitchButton meeting_add_meeting_room_appoint;
    /**
     * 会议室id
     */
    private String meetRoomId;
    /**
     * Manager picker row. Its SelectType holds the comma-joined names as label and the
     * comma-joined member ids as value, and that value is sent as roomManager.
     */
    private NewTitleView meeting_add_meeting_room_fuzeren;
    private AddImgShowView meeting_add_meeting_room_img;
    /**
     * Set through setEditUi from setListener. The right button reads it to choose between "switch
     * to editing" and "save", and setMeetingRoomDetail reads it to decide image visibility.
     */
    private boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_add_meetingroom_activity);
        setImmergeState();
        // A null or empty id means create mode, and a present id means detail/edit mode for that
        // room.
        meetRoomId = getIntent().getStringExtra("meetRoomId");
        // The map is static and outlives this screen, so it is emptied on each open; otherwise a
        // manager picked for an earlier room would be read back here.
        if (meetRoomFuzenRen != null) {
            meetRoomFuzenRen.clear();
        } else {
            meetRoomFuzenRen = new HashMap<>();
        }
        // Views must be bound before the mode branch below calls setEditImg, and before
        // setListener calls setEditUi.
        initView();
        if (!StringUtils.isEmpty(meetRoomId)) {
            setActionBarTitle("会议室详情");
            meeting_add_meeting_room_img.setEditImg(false);
            // Asynchronous; the fields are filled later by setMeetingRoomDetail when the response
            // arrives.
            getMeetingRoomDetail();
        } else {
            setActionBarTitle("新增会议室");
            meeting_add_meeting_room_img.setEditImg(true);
        }
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        meeting_add_meeting_room_name = (TitleEditAlignLeftView) findViewById(R.id.meeting_add_meeting_room_name);
        meeting_add_meeting_room_code = (TitleEditAlignLeftView) findViewById(R.id.meeting_add_meeting_room_code);
        meeting_add_meeting_room_place = (TitleEditAlignLeftView) findViewById(R.id.meeting_add_meeting_room_place);
        meeting_add_meeting_room_phone = (TitleEditAlignLeftView) findViewById(R.id.meeting_add_meeting_room_phone);
        meeting_add_meeting_room_phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        meeting_add_meeting_room_size = (TitleEditAlignLeftView) findViewById(R.id.meeting_add_meeting_room_size);
        meeting_add_meeting_room_size.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        meeting_add_meeting_room_appoint = (EaseSwitchButton) findViewById(R.id.meeting_add_meeting_room_appoint);
        meeting_add_meeting_room_img = (AddImgShowView) findViewById(R.id.meeting_add_meeting_room_img);
        meeting_add_meeting_room_img.setBaseUrl(HttpConfig.MEETING_IP);
        meeting_add_meeting_room_fuzeren = (NewTitleView) findViewById(R.id.meeting_add_meeting_room_fuzeren);


    }

    private void setListener() {
        setLeftIcon(R.drawable.back, this);
        // Detail mode starts read-only with an "编辑" button, while create mode is editable at once
        // with "保存".
        if (!StringUtils.isEmpty(meetRoomId)) {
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
                // In read-only mode the first tap only relabels the button and unlocks the form.
                // Because setEditUi sets isEdit to true, the next tap reaches addMeetingRoom.
                if (!isEdit) {
                    setRightText("保存", true, this);
                    setEditUi(true);
                    return;
                }
                addMeetingRoom();
                break;
            case R.id.meeting_add_meeting_room_fuzeren:
                Intent it = new Intent(this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                // paramKey tells the contacts screen which selection this is, here the room
                // manager.
                bundle.putString("paramKey", "meetRoomFuzeren");
                it.putExtra("bundle", bundle);
                // The result for this request is read from the shared manager map, not from the
                // returned intent.
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
                break;
            case R.id.meeting_add_meeting_room_appoint:
                // The switch button is toggled by hand on each click. This listener is only
                // attached while the form is editable.
                if (!meeting_add_meeting_room_appoint.isSwitchOpen()) {
                    meeting_add_meeting_room_appoint.openSwitch();
                } else {
                    meeting_add_meeting_room_appoint.closeSwitch();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {
                String memberIds = "";
                String memberNames = "";
                // Ids and names are built in the same loop, so their orders stay aligned even
                // though HashMap order is arbitrary. For example {u1→Ann, u2→Bob} gives ",u1,u2"
                // and ",Ann,Bob".
                for (String key : meetRoomFuzenRen.keySet()) {
                    Node node = meetRoomFuzenRen.get(key);
                    // Each node's data is cast to Memberlist, both for entries seeded by
                    // setMeetingRoomDetail and for those added by the picker.
                    Memberlist mem = (Memberlist) node.getData();
                    memberIds = memberIds + "," + key;
                    memberNames = memberNames + "," + mem.getRealName();
                }
                // Cutting after the first comma drops the leading separator, so ",u1,u2" becomes
                // "u1,u2". An empty map gives indexOf -1, so substring(0) leaves "" and the row
                // gets a SelectType with empty label and value.
                SelectType fuzeRen = new SelectType(memberNames.substring(memberNames.indexOf(",") + 1), memberIds.substring(memberIds.indexOf(",") + 1));
                meeting_add_meeting_room_fuzeren.setSelectType(fuzeRen);
            } else if (requestCode == AddImgShowView.REQUESTCODE_FROM_IMAGE_LIST) {
                // The image view's own picker result is passed straight to it along with the
                // returned data.
                meeting_add_meeting_room_img.selectImageCallBack(data);
            }
        }
    }

    /**
     * 新增会议室
     */
    private void addMeetingRoom() {
        // The shared base parameters plus the organisation id are added before the form fields.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        Map<String, String> itemMap = new HashMap<>();
        // keyId is sent only when editing an existing room. Its absence is what makes the same
        // endpoint create a new room.
        if (!StringUtils.isEmpty(meetRoomId)) {
            itemMap.put("keyId", meetRoomId);
        }

        // The fields are checked in form order, and only the first missing one is reported before
        // the method returns without posting.
        if (StringUtils.isEmpty(meeting_add_meeting_room_name.getText())) {
            ToastUtil.getInstance(this).show("请输入会议室名称");
            return;
        } else if (StringUtils.isEmpty(meeting_add_meeting_room_place.getText())) {
            ToastUtil.getInstance(this).show("请输入会议室地点");
            return;
        } else if (StringUtils.isEmpty(meeting_add_meeting_room_code.getText())) {
            ToastUtil.getInstance(this).show("请输入会议室编码");
            return;
        } else if (meeting_add_meeting_room_fuzeren.getSelectType() == null) {
            ToastUtil.getInstance(this).show("请选择负责人");
            return;
        } else if (StringUtils.isEmpty(meeting_add_meeting_room_phone.getText())) {
            ToastUtil.getInstance(this).show("请输入联系人电话");
            return;
        } else if (StringUtils.isEmpty(meeting_add_meeting_room_size.getText())) {
            ToastUtil.getInstance(this).show("请输入会议室容量");
            return;
        }
        // The room fields go into one JSON object sent as the single "items" parameter, not as
        // separate form parameters.
        itemMap.put("roomName", meeting_add_meeting_room_name.getText());
        itemMap.put("roomPlace", meeting_add_meeting_room_place.getText());
        itemMap.put("roomCode", meeting_add_meeting_room_code.getText());
        itemMap.put("roomManager", meeting_add_meeting_room_fuzeren.getSelectType().getLabelValue());
        itemMap.put("managerTel", meeting_add_meeting_room_phone.getText());
        itemMap.put("roomSize", meeting_add_meeting_room_size.getText());
        // The appointment flag is encoded as "1" when the switch is open and "0" otherwise, the
        // same encoding setMeetingRoomDetail reads back.
        itemMap.put("isAppoint", meeting_add_meeting_room_appoint.isSwitchOpen() ? "1" : "0");

        String items = new Gson().toJson(itemMap);
        params.put("items", items);
        // The uploaded image ids are joined with commas and no trailing separator, for example ids
        // 7 and 9 give "7,9". A null list sends an empty string.
        String fileIds = "";
        List<UploadFile> uploadFiles = meeting_add_meeting_room_img.getAllData();
        if (uploadFiles != null) {
            for (int x = 0; x < uploadFiles.size(); x++) {
                if (x == uploadFiles.size() - 1) {
                    fileIds = fileIds + uploadFiles.get(x).fileId;
                } else {
                    fileIds = fileIds + uploadFiles.get(x).fileId + ",";
                }
            }
        }
        params.put("fileIds", fileIds);
        // The same endpoint serves create and update; keyId in items distinguishes them.
        new Request<BaseResponse>()
                .loadDataPost(MeetingHttpConfig.MEET_ADD_MEETROOM, BaseResponse.class, params,
                        new Request.OnNetWorkListener<BaseResponse>() {

                            @Override
                            public void onSuccess(BaseResponse object) {
                                if (object != null) {
                                    if (object.isVaild()) {
                                        // The list screen is told to refresh before this screen
                                        // closes, and only for a valid response.
                                        EventBus.getDefault().post(new EventBusObject("update_meetingroom_list"));
                                        MeetingAddMeetingRoomActivity.this.finish();
                                    } else {
                                        ToastUtil.getInstance(MeetingAddMeetingRoomActivity.this).show(object.getMsg());
                                    }
                                } else {
                                    ToastUtil.getInstance(MeetingAddMeetingRoomActivity.this)
                                            .show("创建会议室失败");
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.getInstance(MeetingAddMeetingRoomActivity.this).show(
                                        "创建会议室失败"
                                );
                            }
                        }
                );
    }

    /**
     * 获取会议室详情
     */
    private void getMeetingRoomDetail() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("keyId", meetRoomId);
        // Both outcomes go through setMeetingRoomDetail. An error passes null, which leaves the
        // empty form as it is.
        new Request<MeetingRoomDetailResponse>()
                .loadDataPost(MeetingHttpConfig.MEET_MEETING_ROOM_DETAIL, MeetingRoomDetailResponse.class, params, new Request.OnNetWorkListener<MeetingRoomDetailResponse>() {
                    @Override
                    public void onSuccess(MeetingRoomDetailResponse object) {
                        setMeetingRoomDetail(object);
                    }

                    @Override
                    public void onError() {
                        setMeetingRoomDetail(null);
                    }
                });
    }

    /**
     * 会议室详情
     * @param object
     */
    private void setMeetingRoomDetail(MeetingRoomDetailResponse object) {
        // A null or invalid response changes nothing, so the read-only form stays blank.
        if (object != null && object.isVaild()) {
            MeetingMeetingRoomEntity meetingRoom = object.getAppMeetingRoom();
            if (meetingRoom != null) {
                meeting_add_meeting_room_name.setText(meetingRoom.getRoomName());
                meeting_add_meeting_room_code.setText(meetingRoom.getRoomCode());
                meeting_add_meeting_room_place.setText(meetingRoom.getRoomPlace());
                meeting_add_meeting_room_fuzeren.setSelectType(new SelectType(meetingRoom.getRoomManagerName(), meetingRoom.getRoomManager()));
                // The shared map is seeded with the loaded manager so it matches the displayed
                // row. A later picker result is then rebuilt from a map that starts with this
                // entry instead of an empty one.
                Memberlist mem = new Memberlist();
                mem.setMemberId(meetingRoom.getRoomManager());
                mem.setRealName(meetingRoom.getRoomManagerName());
                // The node carries only the member data. Its two id strings are left empty, and
                // onActivityResult reads only getData.
                Node node = new Node("", "", mem);
                meetRoomFuzenRen.put(meetingRoom.getRoomManager(), node);
                meeting_add_meeting_room_phone.setText(meetingRoom.getManagerTel());
                meeting_add_meeting_room_size.setText(meetingRoom.getRoomSize());
                String isAppoint = meetingRoom.getIsAppoint();
                if ("1".equals(isAppoint)) {
                    meeting_add_meeting_room_appoint.openSwitch();
                } else {
                    meeting_add_meeting_room_appoint.closeSwitch();
                }
            }
            String fileIds = object.getFileIds();
            if (!StringUtils.isEmpty(fileIds)) {
                meeting_add_meeting_room_img.setVisibility(View.VISIBLE);
                // Each stored id becomes a display entry whose path is the meeting server's image
                // endpoint plus that id.
                String[] fileIdArr = fileIds.split(",");
                for (String fileId : fileIdArr) {
                    UploadFile imgFile = new UploadFile();
                    imgFile.setFileId(fileId);
                    imgFile.setFilePath(HttpConfig.MEETING_IP + "/api/upload/img/" + fileId);
                    meeting_add_meeting_room_img.addData(imgFile);
                }
            } else {
                // The image strip is hidden when the room has no files, unless the form is editable.
                meeting_add_meeting_room_img.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * @param isEdit 是否可编辑
     */
    private void setEditUi(boolean isEdit) {
        // The field is updated first because onClick and setMeetingRoomDetail read it after this
        // call.
        this.isEdit = isEdit;
        Utils.setEditEnable(meeting_add_meeting_room_name.getEditText(), isEdit);
        Utils.setEditEnable(meeting_add_meeting_room_code.getEditText(), isEdit);
        Utils.setEditEnable(meeting_add_meeting_room_place.getEditText(), isEdit);
        Utils.setEditEnable(meeting_add_meeting_room_phone.getEditText(), isEdit);
        Utils.setEditEnable(meeting_add_meeting_room_size.getEditText(), isEdit);
        meeting_add_meeting_room_img.setEditImg(isEdit);
        // In edit mode the image strip is always shown so images can be added. In read-only mode
        // its visibility is left as setMeetingRoomDetail set it.
        if (isEdit) {
            meeting_add_meeting_room_img.setVisibility(View.VISIBLE);
            meeting_add_meeting_room_fuzeren.setOnClickListener(this);
            meeting_add_meeting_room_appoint.setOnClickListener(this);
        } else {
            // Removing the listeners stops the manager picker and the appointment switch from
            // reacting while read-only.
            meeting_add_meeting_room_fuzeren.setOnClickListener(null);
            meeting_add_meeting_room_appoint.setOnClickListener(null);
        }
    }
}
