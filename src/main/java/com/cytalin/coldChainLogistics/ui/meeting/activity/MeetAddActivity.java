/*
 * Screen for creating a meeting. It fills the inherited form list with eleven fixed rows, and
 * clicking a row opens a picker, a date dialog, contact selection or file picking. Each choice is
 * written back into its row and, for some rows, directly into saveItemModel. Picker results arrive
 * in onActivityResult keyed by request code, and attachments are uploaded one at a time by
 * NetWorkUploadOriginal and collected in the attachment row. Tapping the right-hand text runs
 * saveMeetList, which copies the remaining row values into saveItemModel and posts it with the
 * attachment ids; a valid response closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.SelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.ContractNewCommonAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonTextEditTextModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.CommonUploadImageModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetCommonModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetSaveItemModel;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingResponse;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.meeting.entity.UploadFile;

import java.util.HashMap;
import java.util.Map;

public class MeetAddActivity extends MeetBaseCommonActivity implements View.OnClickListener {
    /**
     * Accumulates the fields sent on save: room, type and the start and end times are written as
     * soon as they are picked, the rest only in saveMeetList.
     */
    private MeetSaveItemModel saveItemModel = new MeetSaveItemModel();
    /**
     * Static selection maps whose keys are joined as the id list and whose Node values carry a
     * Memberlist; this class only creates or clears them, and reads them after the contacts screen
     * returns.
     */
    public static Map<String, Node> adminMap;
    public static Map<String, Node> recordMap;
    public static Map<String, Node> joinMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLeftIcon(R.drawable.back, this);
        setActionBarTitle("创建会议");
        setRightText("保存", true, this);

        // Clearing on each creation drops selections left over from an earlier form while keeping
        // the same map instances.
        if(adminMap != null){
            adminMap.clear();
        }else {
            adminMap = new HashMap<>();
        }

        if(joinMap != null){
            joinMap.clear();
        }else {
            joinMap = new HashMap<>();
        }
        if(recordMap != null){
            recordMap.clear();
        }else {
            recordMap = new HashMap<>();
        }

        // The row order matters because saveMeetList and onActivityResult address rows by index: 0
        // name, 1 room, 2 start, 3 end, 4 organisational unit, 5 type, 6 participants, 7 host, 8
        // recorder, 9 preparation notes, 10 attachments. Inserting or moving a row shifts every
        // one of those indices.
        models.clear();
        models.add(new MeetCommonModel(new CommonTextEditTextModel("会议名称", "", "请输入会议名称")));
        models.add(new MeetCommonModel("会议室", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel("会议开始时间", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel("会议结束时间", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel(new CommonTextEditTextModel("所属组织单位", "", "请输入")));
        models.add(new MeetCommonModel("会议类型", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel("参与人", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel("主持人", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel("记录人", MeetCommonModel.TYPE_TEXT_ARROW));
        models.add(new MeetCommonModel(new CommonTextEditTextModel("会前准备须知", "", "请输入会前准备须知").setMinLines(3)));
        models.add(new MeetCommonModel(new CommonUploadImageModel("附件")));
        adapter.setDatas(models);
        // Rows are dispatched by exact title text, so each title checked here must match the
        // string used when the row was built above.
        adapter.setListener(new ContractNewCommonAdapter.CommonListener() {
            @Override
            public void onclick(int position, MeetCommonModel model) {
                if(model.title.equals("会议室")){
                    Intent in = new Intent();
                    // The room and type rows share MeetCommonListActivity; they are told apart by
                    // the type extra and by INTENT_REQUEST_1000 versus INTENT_REQUEST_1001, and
                    // organId is passed empty.
                    in.putExtra("type", MeetCommonListActivity.meetRoomType);
                    in.putExtra("organId", "");
                    in.setClass(MeetAddActivity.this, MeetCommonListActivity.class);
                    startActivityForResult(in, IntentRequestCode.INTENT_REQUEST_1000);
                }else if(model.title.equals("会议开始时间")){
                    SelectDateDialog dialog = new SelectDateDialog(context, "会议开始时间");
                    dialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            // The chosen date text serves as both label name and label value, and
                            // position is the clicked row: row 2 here, row 3 for the end time
                            // below.
                            String str = result.toString();
                            models.get(position).selectType.setLabelName(str);
                            models.get(position).selectType.setLabelValue(str);
                            saveItemModel.meetingStartTime = str;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else if(model.title.equals("会议结束时间")){
                    SelectDateDialog dialog = new SelectDateDialog(context, "会议结束时间");
                    dialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            String str = result.toString();
                            models.get(position).selectType.setLabelName(str);
                            models.get(position).selectType.setLabelValue(str);
                            saveItemModel.meetingEndTime = str;
                            adapter.notifyDataSetChanged();

                        }
                    });
                }else if(model.title.equals("会议类型")){
                    Intent in = new Intent();
                    in.putExtra("type", MeetCommonListActivity.meetType);
                    in.putExtra("organId", "");
                    in.setClass(MeetAddActivity.this, MeetCommonListActivity.class);
                    startActivityForResult(in, IntentRequestCode.INTENT_REQUEST_1001);
                }else if(model.title.equals("主持人")){
                    // The host, recorder and participant rows all open Contacts_Activity and
                    // differ only in the paramKey extra and the request code, which
                    // onActivityResult maps to adminMap, recordMap and joinMap respectively.
                    Intent it = new Intent(MeetAddActivity.this, Contacts_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paramKey", "meetingAdminUser");
                    it.putExtra("bundle", bundle);
                    startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
                }else if(model.title.equals("记录人")){
                    Intent it = new Intent(MeetAddActivity.this, Contacts_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paramKey", "meetingRecordUser");
                    it.putExtra("bundle", bundle);
                    startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1032);
                }else if(model.title.equals("参与人")){
                    Intent it = new Intent(MeetAddActivity.this, Contacts_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paramKey", "meetingJoinUser");
                    it.putExtra("bundle", bundle);
                    startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1033);
                }else if(model.title.equals("附件")){
                    startFilePick();
                }
            }
        });
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    /**
     * The picked file path returns under INTENT_REQUEST_1034 and is uploaded straight away from
     * onActivityResult.
     */
    private void startFilePick(){
        Intent intent = new Intent(MeetAddActivity.this, FilePickActivity.class);
        startActivityForResult(intent, IntentRequestCode.INTENT_REQUEST_1034);
    }

    @Override
    public void onClick(View view) {
        // Both views were registered with this listener in onCreate: the back icon closes without
        // saving, and the right text saves.
        switch (view.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                saveMeetList();
                break;
        }
    }

    /**
     * Reads the typed text of rows 0, 9 and 4 and the label values of rows 7, 8 and 6, serializes
     * saveItemModel to JSON as the items parameter, and posts it together with the attachment ids.
     */
    private void saveMeetList(){
        saveItemModel.meetingName = models.get(0).editTextModel.editTextStr;
        saveItemModel.meetingPrepare = models.get(9).editTextModel.editTextStr;
        saveItemModel.meetingTeam = models.get(4).editTextModel.editTextStr;
        // Label values here are the comma-joined user ids built in onActivityResult, not the
        // display names.
        saveItemModel.meetingMainMember = models.get(7).selectType.getLabelValue();
        saveItemModel.meetingRecoder = models.get(8).selectType.getLabelValue();
        saveItemModel.meetingMembers = models.get(6).selectType.getLabelValue();
        String items = saveItemModel.getJsonString();
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", items);
        // Each id is prefixed with a comma, and the text up to the first comma is then cut: ids 7
        // and 9 give ",7,9" and then "7,9". With no attachments the string stays empty and fileIds
        // is not sent.
        String fileIds = "";
        for(UploadFile file : models.get(10).uploadImageModel.uploadFiles){
            fileIds = fileIds + "," + file.getFileId();
        }
        if(!StringUtils.isEmpty(fileIds)){
            params.put("fileIds", fileIds.substring(fileIds.indexOf(",") + 1));
        }
        Request<MeetingMeetingResponse> request = new Request<>();
        request.loadDataPost(MeetingHttpConfig.MEET_SAVE_ADD, MeetingMeetingResponse.class, params, new Request.OnNetWorkListener<MeetingMeetingResponse>() {
            @Override
            public void onSuccess(MeetingMeetingResponse object) {
                saveMeetListSussess(object);
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(MeetAddActivity.this).show("保存失败");
            }
        });
    }

    /**
     * Only a non-null, valid response shows the success toast and closes the screen; otherwise the
     * form stays open with no message.
     */
    private void saveMeetListSussess(MeetingMeetingResponse object){
        if(object != null && object.isVaild()){
            ToastUtil.getInstance(this).show("添加成功");
            finish();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not inspected. When a picker returns without a data Intent, the
        // dereference throws and the catch below only logs it, leaving the rows unchanged.
        try {
            if(requestCode == IntentRequestCode.INTENT_REQUEST_1000){
                // The picked SelectType replaces the row's selection, and its label value becomes
                // the room id.
                SelectType type = (SelectType)data.getSerializableExtra("data");
                models.get(1).setSelectType(type);
                adapter.notifyDataSetChanged();
                saveItemModel.meetingRoomId =  type.getLabelValue();
            }else if(requestCode == IntentRequestCode.INTENT_REQUEST_1001){
                SelectType type = (SelectType)data.getSerializableExtra("data");
                models.get(5).setSelectType(type);
                adapter.notifyDataSetChanged();
                saveItemModel.meetingType =  type.getLabelValue();
            }else if(requestCode == IntentRequestCode.INTENT_REQUEST_1031){
                String user = "";
                String userName = "";
                // Ids and real names are gathered in the same map iteration, so their positions
                // line up even though HashMap order is unspecified.
                for(String key : adminMap.keySet()) {
                    Node node = adminMap.get(key);
                    Memberlist mem = (Memberlist) node.getData();
                    user = user + "," + key;
                    userName = userName + "," + mem.getRealName();
                }
                // Stripping up to the first comma turns ",u1,u2" into "u1,u2"; for an empty map
                // indexOf returns -1 and substring(0) leaves an empty string.
                SelectType type = new SelectType(userName.substring(userName.indexOf(",") + 1), user.substring(user.indexOf(",") + 1));
                models.get(7).setSelectType(type);
                adapter.notifyDataSetChanged();
            }else if(requestCode == IntentRequestCode.INTENT_REQUEST_1032){
                String user = "";
                String userName = "";
                for(String key : recordMap.keySet()) {
                    Node node = recordMap.get(key);
                    Memberlist mem = (Memberlist) node.getData();
                    user = user + "," + key;
                    userName = userName + "," + mem.getRealName();
                }
                SelectType type = new SelectType(userName.substring(userName.indexOf(",") + 1), user.substring(user.indexOf(",") + 1));
                models.get(8).setSelectType(type);
                adapter.notifyDataSetChanged();
            }else if(requestCode == IntentRequestCode.INTENT_REQUEST_1033){
                String user = "";
                String userName = "";
                for(String key : joinMap.keySet()) {
                    Node node = joinMap.get(key);
                    Memberlist mem = (Memberlist) node.getData();
                    user = user + "," + key;
                    userName = userName + "," + mem.getRealName();
                }
                SelectType type = new SelectType(userName.substring(userName.indexOf(",") + 1), user.substring(user.indexOf(",") + 1));
                models.get(6).setSelectType(type);
                adapter.notifyDataSetChanged();
            }else if(requestCode == IntentRequestCode.INTENT_REQUEST_1034){
                // The upload runs uncompressed against MEET_UPLOAD_FILE, and the loading dialog
                // shown in the task's constructor stays up until onSuccess or onError.
                String path = data.getStringExtra("data");
                new NetWorkUploadOriginal(MeetingHttpConfig.MEET_UPLOAD_FILE,
                        InstantMessageApplication.getInstance().getParams_2(), path, false).execute();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Upload task bound to this activity. It shows a blocking loading dialog when constructed and,
     * on success, appends the uploaded file to the attachment row (row 10), whose ids saveMeetList
     * later joins.
     */
    private class NetWorkUploadOriginal extends UpdateFileCommonTask {
        public NetWorkUploadOriginal(String url,
                                     Map<String, String> param, String uploadFile, boolean isCompress) {
            super(MeetAddActivity.this, url, param, "filename", "file",uploadFile, isCompress);
            UIHelper.showDialogForLoading(MeetAddActivity.this, null, false);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            UIHelper.hideDialogForLoading();
            // An invalid response hides the dialog but adds nothing and shows no message.
            if(response != null && response.isVaild()){
                UploadFile file = new UploadFile();
                file.setFileId(response.getFileId());
                file.setFileName(fileName);
                // fileName comes from UpdateFileCommonTask; the stored path is the url returned by
                // the server, prefixed with HttpConfig.MEETING_IP.
                file.setFilePath(HttpConfig.MEETING_IP + response.getUrl());
                models.get(10).uploadImageModel.uploadFiles.add(file);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            UIHelper.hideDialogForLoading();
            ToastUtil.getInstance(MeetAddActivity.this).show("图片上传失败");
        }
    }

}
