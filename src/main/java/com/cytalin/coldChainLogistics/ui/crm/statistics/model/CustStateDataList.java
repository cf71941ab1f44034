/*
 * A Serializable row of the state breakdown, holding value, name, count, ratio and a colour. All
 * five are strings, so count and ratio need parsing before any sums or chart maths, and nothing
 * here checks that the ratios add up to a whole.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import java.io.Serializable;

/**
 * 客户分析 客户状态：状态值、名称、客户数、占比，及画图时给的颜色
 */
public class CustStateDataList implements Serializable {

    private String stateValue;//状态值
    private String stateName;//状态名
    private String stateCount;//客户数量
    /**
     * The ratio is text, and its scale, fraction or percent, is not fixed by this class.
     */
    private String stateCountRatio;//占比
    /**
     * The accessor names keep the lower-case c: getStatecolor and setStatecolor.
     */
    private String statecolor;//颜色（客户端设置）

    public String getStateValue() {
        return stateValue;
    }

    public void setStateValue(String stateValue) {
        this.stateValue = stateValue;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateCount() {
        return stateCount;
    }

    public void setStateCount(String stateCount) {
        this.stateCount = stateCount;
    }

    public String getStateCountRatio() {
        return stateCountRatio;
    }

    public void setStateCountRatio(String stateCountRatio) {
        this.stateCountRatio = stateCountRatio;
    }

    public String getStatecolor() {
        return statecolor;
    }

    public void setStatecolor(String statecolor) {
        this.statecolor = statecolor;
    }
}
