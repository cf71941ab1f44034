/*
 * Response holder that adds a list of MeetingByBoardListEntity results to the fields inherited
 * from BaseResponse.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingByBoardListEntity;

import java.util.List;

/**
 *会议信息响应对象
 */
public class MeetingByBoardListResponse extends BaseResponse {

    /**
     * 返回结果集
     */
    private List<MeetingByBoardListEntity> list;

    public List<MeetingByBoardListEntity> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through
     * getList.
     */
    public void setList(List<MeetingByBoardListEntity> list) {
        this.list = list;
    }
}
