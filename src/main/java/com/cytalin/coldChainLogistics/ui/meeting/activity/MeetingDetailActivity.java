/*
 * Shows one meeting's details, looked up by the id passed in the launching intent. onCreate reads
 * the "keyid" and "title" extras, binds the labels and two adapters, then posts a detail request.
 * The success callback fills the labels, the attachment grid and the grouped summary list, so the
 * views must be bound before the request goes out. When the stored user is the meeting's recorder
 * and the meeting is in status "0" with apply status "1", a right-side "完成会议" action opens the
 * completion screen with the same id.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ExpandableListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonFileShowAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.MeetingSummaryListAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingDetailResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryDataEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingDetailActivity extends BaseActivity {
    /**
     * Each label is filled in meetDetialSussess with a fixed Chinese prefix followed by the
     * matching field of the meeting entity.
     */
    private TextView mMeetingName, mMeetingRoomName, mMeetingEndTime, mMeetingStartTime, meetingTeam, mMeetingTypeName, mMeetingJoins,
            mMeetingMainMemberName, mMeetingRecoderName, mMeetingPrepare;
    private CommonFileShowAdapter meetAttachmentListAdapter;
    private MeetingSummaryListAdapter meetingSummaryListAdapter;
    /**
     * Meeting id from the "keyid" extra; it is sent as "keyId" in the detail request and passed on
     * as "meetingId" to the completion screen.
     */
    private String keyid;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_detail_layout);
        setImmergeState();

        // The extras are read before bindViews because bindViews uses title for the action bar.
        Intent in = getIntent();
        keyid = in.getStringExtra("keyid");
        title = in.getStringExtra("title");

        bindViews();
        setLisener();
        getMeetDetail();
    }

    private void bindViews() {
        setActionBarTitle(title);
        mMeetingName = (TextView) findViewById(R.id.meetingName);
        mMeetingRoomName = (TextView) findViewById(R.id.meetingRoomName);
        mMeetingStartTime = (TextView) findViewById(R.id.meetingStartTime);
        mMeetingEndTime = (TextView) findViewById(R.id.meetingEndTime);
        meetingTeam = (TextView) findViewById(R.id.meetingTeam);
        mMeetingTypeName = (TextView) findViewById(R.id.meetingTypeName);
        mMeetingJoins = (TextView) findViewById(R.id.meetingJoins);
        mMeetingMainMemberName = (TextView) findViewById(R.id.meetingMainMemberName);
        mMeetingRecoderName = (TextView) findViewById(R.id.meetingRecoderName);
        mMeetingPrepare = (TextView) findViewById(R.id.meetingPrepare);

        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        // The attachment grid starts empty and is filled only when a response carries file ids.
        meetAttachmentListAdapter = new CommonFileShowAdapter(context, R.layout.common_file_show_item);
        gridview.setAdapter(meetAttachmentListAdapter);

        ExpandableListViewForScrollView expandlistview_summary = (ExpandableListViewForScrollView) findViewById(R.id.expandlistview_summary);
        // The summary adapter starts with no data; setData in meetDetialSussess supplies the
        // grouped summaries.
        meetingSummaryListAdapter = new MeetingSummaryListAdapter(expandlistview_summary, false);
        expandlistview_summary.setAdapter(meetingSummaryListAdapter);
    }

    private void setLisener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getMeetDetail() {
        // The shared request parameters from getParams_2, with the meeting id added under "keyId".
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("keyId", keyid);
        Request<MeetingDetailResponse> s_request = new Request<MeetingDetailResponse>();
        s_request.loadDataPost(MeetingHttpConfig.MEET_DETAIL_LIST, MeetingDetailResponse.class,
                params, new Request.OnNetWorkListener<MeetingDetailResponse>() {
                    @Override
                    public void onSuccess(MeetingDetailResponse object) {
                        meetDetialSussess(object);
                    }

                    // A failed request shows nothing, so the labels keep their layout defaults and
                    // no right-side action appears.
                    @Override
                    public void onError() {
                    }
                });
    }

    private void meetDetialSussess(MeetingDetailResponse object) {
        // A null or invalid response, or one without a meeting entity, returns before any view is
        // touched.
        if (object == null || !object.isVaild()) {
            return;
        }
        MeetingMeetingEntity meetingManage = object.getAppMeetingManage();
        if (meetingManage == null) {
            return;
        }
        mMeetingName.setText("会议名称：" + meetingManage.getMeetingName());
        mMeetingRoomName.setText("会议室：" + meetingManage.getMeetingRoomName());
        meetingTeam.setText("所属组织单位：" + meetingManage.getMeetingTeam());
        mMeetingStartTime.setText("会议开始时间：" + meetingManage.getMeetingStartTime());
        mMeetingEndTime.setText("会议结束时间：" + meetingManage.getMeetingEndTime());
        mMeetingTypeName.setText("会议类型：" + meetingManage.getMeetingTypeName());
        mMeetingJoins.setText("参与人：" + meetingManage.getMeetingJoins());
        mMeetingMainMemberName.setText("主持人：" + meetingManage.getMeetingMainMemberName());
        mMeetingRecoderName.setText("记录人：" + meetingManage.getMeetingRecoderName());
        mMeetingPrepare.setText("会前准备须知：" + meetingManage.getMeetingPrepare());

        List<UploadFile> attachmentList = new ArrayList<UploadFile>();

        // Each file id becomes an UploadFile whose URL is MEET_BASE_URL + "/api/upload/img/" + id;
        // for id "abc" that gives MEET_BASE_URL + "/api/upload/img/abc". The adapter is cleared
        // and refilled only in this branch, so a response with no ids leaves the grid as it was.
        if (object.getFileId() != null) {
            for (String fileId : object.getFileId()) {
                attachmentList.add(new UploadFile("",
                        MeetingHttpConfig.MEET_BASE_URL + "/api/upload/img/" + fileId, fileId));
            }
            meetAttachmentListAdapter.clear();
            meetAttachmentListAdapter.addData(attachmentList);
        }

        // level 1 为纪要标题，level 2 归入前一个标题之下
        List<MeetingSummaryEntity> summaryList = new ArrayList<MeetingSummaryEntity>();
        // Rows are grouped in order. For levels 1, 2, 2, 1, 2 the result is two titles holding two
        // items and one item. Rows with any other level are skipped.
        for (int i = 0; i < object.getMeetingSummaryList().size(); i++) {
            MeetingSummaryDataEntity summary = object.getMeetingSummaryList().get(i);
            if ("1".equals(summary.getLevel())) {
                MeetingSummaryEntity meetingSummary = new MeetingSummaryEntity();
                meetingSummary.setTitle(summary.getSummanyName());
                summaryList.add(meetingSummary);
            } else if ("2".equals(summary.getLevel())) {
                // The row attaches to the most recent title. The list therefore needs a level "1"
                // row before any level "2" row; otherwise get(-1) throws
                // IndexOutOfBoundsException.
                MeetingSummaryEntity meetingSummary = summaryList.get(summaryList.size() - 1);
                MeetingSummaryItemEntity summaryItem = new MeetingSummaryItemEntity();
                summaryItem.setTitle(summary.getSummanyName());
                meetingSummary.addSummaryItem(summaryItem);
            }
        }

        meetingSummaryListAdapter.setData(summaryList);

        // Only the meeting's recorder goes on to the action below. For anyone else the method ends
        // here, after the display has been filled.
        if (!ShareInfo.newInstance(this).getString("userId")
                .equals(meetingManage.getMeetingRecoder())) {
            return;
        }

        // Both conditions must match their exact strings for the completion action to be shown.
        if ("0".equals(meetingManage.getStatus()) && "1".equals(meetingManage.getApplyStatus())) {
            setRightText("完成会议", true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(MeetingDetailActivity.this,
                            MeetingCompleteMeetingActivity.class);
                    it.putExtra("meetingId", keyid);
                    startActivity(it);
                }
            });
        }

    }

}
