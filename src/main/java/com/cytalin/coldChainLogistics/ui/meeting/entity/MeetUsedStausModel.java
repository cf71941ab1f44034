/*
 * Holds a list of meeting records, each with the room, type, people, times and preparation text of
 * one meeting.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class MeetUsedStausModel extends BaseResponse {

    public List<MeetingManageList> meetingManageList;

    /**
     * People and the type appear both as a value and as a Name field, for example
     * meetingMainMember next to meetingMainMemberName. All times are kept as Strings with no
     * parsing.
     */
    public class MeetingManageList {

        public String meetingName;
        public String meetingMainMemberName;
        public String id;
        public String meetingStartTime;
        public String meetingTypeName;
        public String meetingTeam;
        public String meetingEndTime;
        public String meetingRoomName;
        public String meetingRecoderName;
        public String meetingMainMember;
        public String meetingType;
        public String meetingPrepare;
        public String meetingJoins;
        public String meetingTime;
    }
}
