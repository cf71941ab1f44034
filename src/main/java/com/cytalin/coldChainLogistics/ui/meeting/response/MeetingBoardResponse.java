/*
 * Response holder that adds a list of MeetingBoardEntity results to whatever BaseResponse carries;
 * the list is stored and returned by reference, so callers share one list object.
 */
package com.cytalin.coldChainLogistics.ui.meeting.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingBoardEntity;

import java.util.List;

public class MeetingBoardResponse extends BaseResponse {

    /**
     * 返回结果集
     */
    private List<MeetingBoardEntity> boardList;

    public List<MeetingBoardEntity> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<MeetingBoardEntity> boardList) {
        this.boardList = boardList;
    }
}
