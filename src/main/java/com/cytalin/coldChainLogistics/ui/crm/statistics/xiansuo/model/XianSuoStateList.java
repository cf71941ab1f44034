/*
 * Holds one row of the clue-status breakdown: a status code, its display name, the clue count, its
 * share and a colour for drawing. Every value is a plain String with a getter and setter, and
 * nothing here checks or converts any of them.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model;

import java.io.Serializable;

/**
 * 线索分析 线索状态：状态值、名称、数量、占比，及画图时给的颜色
 */
public class XianSuoStateList implements Serializable {

    private String status;//状态值
    private String followState;//状态名
    private String totalCount;//线索数
    /**
     * The share passes through as text in whatever format it arrives, so a chart that needs a
     * number must parse it first.
     */
    private String followStateProportion;//占比
    /**
     * Nothing in this class fills it, so it stays null until a caller sets it before drawing.
     */
    private String statecolor;//颜色（客户端设置）

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getFollowStateProportion() {
        return followStateProportion;
    }

    public void setFollowStateProportion(String followStateProportion) {
        this.followStateProportion = followStateProportion;
    }

    public String getStatecolor() {
        return statecolor;
    }

    public void setStatecolor(String statecolor) {
        this.statecolor = statecolor;
    }
}
