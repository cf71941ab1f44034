/*
 * Carries clue conversion figures for converted and unconverted clues: a label, a count and a
 * proportion for each, plus showTime, startTime and endTime strings. Every member is a plain
 * getter or setter. Nothing is calculated, and nothing checks that the counts or proportions agree
 * with each other.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;

public class XianSuoZhuanhualvResponse extends BaseResponse {
    /**
     * All figures are strings and nothing here parses them, so a proportion is shown in whatever
     * form the setter received.
     */
    private String convertClue;
    private String convertClueNum;
    private String convertClueProportion;
    private String unConvertClue;
    private String unConvertClueProportion;
    private String showTime;
    /**
     * This field is declared apart from its converted counterpart, convertClueNum, but the two are
     * set and read the same way.
     */
    private String unConvertClueNum;
    private String startTime;
    /**
     * None of the fields has an initial value, so each getter returns null until its setter has
     * been called.
     */
    private String endTime;

    public String getConvertClue() {
        return convertClue;
    }

    public void setConvertClue(String convertClue) {
        this.convertClue = convertClue;
    }

    public String getUnConvertClueProportion() {
        return unConvertClueProportion;
    }

    public void setUnConvertClueProportion(String unConvertClueProportion) {
        this.unConvertClueProportion = unConvertClueProportion;
    }

    public String getConvertClueNum() {
        return convertClueNum;
    }

    public void setConvertClueNum(String convertClueNum) {
        this.convertClueNum = convertClueNum;
    }

    public String getUnConvertClueNum() {
        return unConvertClueNum;
    }

    public void setUnConvertClueNum(String unConvertClueNum) {
        this.unConvertClueNum = unConvertClueNum;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getConvertClueProportion() {
        return convertClueProportion;
    }

    public void setConvertClueProportion(String convertClueProportion) {
        this.convertClueProportion = convertClueProportion;
    }

    public String getUnConvertClue() {
        return unConvertClue;
    }

    public void setUnConvertClue(String unConvertClue) {
        this.unConvertClue = unConvertClue;
    }
}
