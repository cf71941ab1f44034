/*
 * Adds one field to the BaseResponse status: the board's lines, as ApprovalBoardList items.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The attendance board of a day.
 */
public class ApprovalBoardResponse extends BaseResponse implements Serializable {

    /**
     * Null until parsing or setBoardList fills it.
     */
    private List<ApprovalBoardList> boardList;

    public List<ApprovalBoardList> getBoardList() {
        return boardList;
    }

    public void setBoardList(List<ApprovalBoardList> boardList) {
        this.boardList = boardList;
    }
}
