package com.cytalin.coldChainLogistics.ui.attendance.response;

import java.io.Serializable;

/**
 * One line of the attendance board of a day: a kind of record and how many there are.
 */
public class ApprovalBoardList implements Serializable {

    private String boardName;
    private String boardType;
    private String boardCount;

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBoardType() {
        return boardType;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getBoardCount() {
        return boardCount;
    }

    public void setBoardCount(String boardCount) {
        this.boardCount = boardCount;
    }
}
