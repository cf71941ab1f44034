/*
 * Marks a meeting as complete. The user picks a work board, then a list on that board, optionally
 * enters absentees, and fills a two-level summary tree kept by the adapter. Both pickers open
 * MeetCommonListActivity with different request codes and return a SelectType under the "data"
 * extra. Saving requires both picks, flattens the summary tree into a JSON array of named entries
 * with levels, and posts it with the meeting id and absentee text.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.MeetingSummaryListAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完成会议
 */
public class MeetingCompleteMeetingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "meetingId" extra and sent unchanged as the meetingId parameter.
     */
    private String meetingId;
    private NewTitleView meeting_complete_meeting_board;
    private NewTitleView meeting_complete_meeting_card_list;
    private EditText edit_meeting_complete_meeting_absent;
    /**
     * Holds the summaries the user edits in the expandable list; completeMeeting reads them back
     * through getSummaryList.
     */
    private MeetingSummaryListAdapter meetingSummaryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_complete_meeting_activity);
        setImmergeState();
        meetingId = getIntent().getStringExtra("meetingId");
        initView();
        setListener();
    }
    private void initView(){
        setActionBarTitle("完成会议");
        edit_meeting_complete_meeting_absent = (EditText) findViewById(R.id.edit_meeting_complete_meeting_absent);
        meeting_complete_meeting_board = (NewTitleView) findViewById(R.id.meeting_complete_meeting_board);
        meeting_complete_meeting_card_list = (NewTitleView) findViewById(R.id.meeting_complete_meeting_card_list);
        ExpandableListView expandlistview_summary = (ExpandableListView) findViewById(R.id.expandlistview_summary);
        meetingSummaryListAdapter = new MeetingSummaryListAdapter(expandlistview_summary);
        expandlistview_summary.setAdapter(meetingSummaryListAdapter);
        // The tree starts with one summary built around an empty item, so the user has a first
        // entry to fill in.
        meetingSummaryListAdapter.addSummary(new MeetingSummaryEntity(new MeetingSummaryItemEntity()));
    }
    private void setListener() {
        setLeftIcon(R.drawable.back, this);
        setRightText("保存", true, this);
        meeting_complete_meeting_board.setOnClickListener(this);
        meeting_complete_meeting_card_list.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                completeMeeting();
                break;
            case R.id.meeting_complete_meeting_board: {
                Intent selectBoardInt = new Intent(this, MeetCommonListActivity.class);
                selectBoardInt.putExtra("type", MeetCommonListActivity.MEETING_BOARD_LIST);
                startActivityForResult(selectBoardInt, IntentRequestCode.INTENT_REQUEST_1031);
            }
                break;
            // 工作列表
            case R.id.meeting_complete_meeting_card_list: {
                // The list picker is filtered by the chosen board's id, so a board must be picked
                // first.
                if (meeting_complete_meeting_board.getSelectType() == null) {
                    ToastUtil.getInstance(this).show("请先选择工作板");
                    return;
                }
                Intent selectListInt = new Intent(this, MeetCommonListActivity.class);
                selectListInt.putExtra("type", MeetCommonListActivity.MEETING_BOARD_LIST_LIST);
                // intent_param names the filter key and intent_param_value carries the selected
                // board's value.
                selectListInt.putExtra("intent_param", "boardId");
                selectListInt.putExtra("intent_param_value",  meeting_complete_meeting_board.getSelectType().getLabelValue());
                startActivityForResult(selectListInt, IntentRequestCode.INTENT_REQUEST_1032);
            }
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // 工作板
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1031) {
                SelectType meetingBoard = (SelectType) data.getSerializableExtra("data");
                SelectType oldBoard = meeting_complete_meeting_board.getSelectType();
                // The list choice belongs to the previous board, so it is cleared when the board
                // changes or either side is null. Old "b1" to new "b2" clears it, while "b1" to
                // "b1" keeps it.
                if (oldBoard == null || meetingBoard == null
                        || !android.text.TextUtils.equals(oldBoard.getLabelValue(), meetingBoard.getLabelValue())) {
                    meeting_complete_meeting_card_list.setSelectType(null);
                }
                meeting_complete_meeting_board.setSelectType(meetingBoard);
            }
            // 工作列表
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1032) {
                SelectType meetingByBoardList = (SelectType) data.getSerializableExtra("data");
                meeting_complete_meeting_card_list.setSelectType(meetingByBoardList);
            }
        }
    }
    /**
     * 完成会议
     */
    private void completeMeeting(){
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        if (meeting_complete_meeting_board.getSelectType() == null) {
            ToastUtil.getInstance(this).show("请选择工作板");
            return;
        }
        if (meeting_complete_meeting_card_list.getSelectType() == null) {
            ToastUtil.getInstance(this).show("请选择列表");
            return;
        }
        // Absentee text is optional and is sent even when empty.
        params.put("meetingAbsent", edit_meeting_complete_meeting_absent.getText().toString());
        params.put("meetingId", meetingId);
        params.put("boardId", meeting_complete_meeting_board.getSelectType().getLabelValue());
        params.put("listId", meeting_complete_meeting_card_list.getSelectType().getLabelValue());
        List<Map<String, String>> summaryItemList = new ArrayList<>();
        // Each summary is written as a level "1" entry followed by its items as level "2" entries.
        // Summary A with items x and y gives [{A,1},{x,2},{y,2}].
        for (MeetingSummaryEntity summary :  meetingSummaryListAdapter.getSummaryList()){
            Map<String, String> summaryItemMap = new HashMap<>();
            summaryItemMap.put("summanyName", summary.getTitle());
            summaryItemMap.put("level", "1");
            summaryItemList.add(summaryItemMap);
            for (MeetingSummaryItemEntity summaryItem : summary.getSummaryItems()){
                Map<String, String> itemMap = new HashMap<>();
                itemMap.put("summanyName", summaryItem.getTitle());
                itemMap.put("level", "2");
                summaryItemList.add(itemMap);
            }
        }
        String meetingSummanyList = new Gson().toJson(summaryItemList);
        if (!StringUtils.isEmpty(meetingSummanyList)){
            params.put("meetingSummanyList", meetingSummanyList);
        }
        new Request<BaseResponse>().loadDataPost(MeetingHttpConfig.MEETING_COMPLETE_MEETING, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // Only a valid response shows the "会议完成" toast, and the screen stays open in
                // either case. A non-valid response shows nothing, and only a network error shows
                // "保存失败".
                if (object != null && object.isVaild()){
                    ToastUtil.getInstance(MeetingCompleteMeetingActivity.this).show("会议完成");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(MeetingCompleteMeetingActivity.this).show("保存失败");
            }
        });
    }
}
