/*
 * Holds the list of meeting types, each a value and its display label.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class MeetTypeListModel extends BaseResponse {

    public List<MeetingTypeList> meetingTypeList;

    public class MeetingTypeList {

        public String value;
        public String label;
    }
}
