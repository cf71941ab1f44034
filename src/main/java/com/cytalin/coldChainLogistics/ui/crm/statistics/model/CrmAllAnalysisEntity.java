/*
 * Holds one set of combined statistics for a member (memberId, realName): twelve counts in three
 * groups by the prefixes clue, busi and cust. Each group has a total, an added count, a follow
 * total and an added follow-up count, and there is also a list of strings. Every field is a plain
 * String or List with a getter and setter, and nothing is parsed, checked or derived. So each
 * count stays null until it is set, and callers turn it into a number themselves.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.util.List;

public class CrmAllAnalysisEntity extends BaseEntity {
    /**
     * Follow total for the clue group; busiFollowTotalCount and custFollowTotalCount are its
     * counterparts in the other two groups.
     */
    private String clueFollowTotalCount;

    public String getClueFollowTotalCount() {
        return clueFollowTotalCount;
    }

    public void setClueFollowTotalCount(String clueFollowTotalCount) {
        this.clueFollowTotalCount = clueFollowTotalCount;
    }

    /**
     * Counts are kept as text, so a value such as "12" must be parsed before arithmetic, and an
     * empty or non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private String clueAddCount;

    private String busiAddFollowupCount;
    private String custAddFollowupCount;

    private String busiTotalCount;
    private String busiAddCount;

    private String custFollowTotalCount;
    private String custTotalCount;
    private String busiFollowTotalCount;

    private String realName;

    private String clueTotalCount;

    private String clueAddFollowupCount;

    private String custAddCount;

    /**
     * The only collection field. This class gives its elements no format or meaning.
     */
    private List<String> data;

    /**
     * Stored beside realName; neither one takes part in any count here.
     */
    private String memberId;

    public String getClueAddCount() {
        return clueAddCount;
    }

    public void setClueAddCount(String clueAddCount) {
        this.clueAddCount = clueAddCount;
    }

    public String getBusiAddFollowupCount() {
        return busiAddFollowupCount;
    }

    public void setBusiAddFollowupCount(String busiAddFollowupCount) {
        this.busiAddFollowupCount = busiAddFollowupCount;
    }

    public String getCustAddFollowupCount() {
        return custAddFollowupCount;
    }

    public void setCustAddFollowupCount(String custAddFollowupCount) {
        this.custAddFollowupCount = custAddFollowupCount;
    }

    public String getBusiTotalCount() {
        return busiTotalCount;
    }

    public void setBusiTotalCount(String busiTotalCount) {
        this.busiTotalCount = busiTotalCount;
    }

    public String getBusiAddCount() {
        return busiAddCount;
    }

    public void setBusiAddCount(String busiAddCount) {
        this.busiAddCount = busiAddCount;
    }

    public String getCustFollowTotalCount() {
        return custFollowTotalCount;
    }

    public void setCustFollowTotalCount(String custFollowTotalCount) {
        this.custFollowTotalCount = custFollowTotalCount;
    }

    public String getCustTotalCount() {
        return custTotalCount;
    }

    public void setCustTotalCount(String custTotalCount) {
        this.custTotalCount = custTotalCount;
    }

    public String getBusiFollowTotalCount() {
        return busiFollowTotalCount;
    }

    public void setBusiFollowTotalCount(String busiFollowTotalCount) {
        this.busiFollowTotalCount = busiFollowTotalCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getClueTotalCount() {
        return clueTotalCount;
    }

    public void setClueTotalCount(String clueTotalCount) {
        this.clueTotalCount = clueTotalCount;
    }

    public String getClueAddFollowupCount() {
        return clueAddFollowupCount;
    }

    public void setClueAddFollowupCount(String clueAddFollowupCount) {
        this.clueAddFollowupCount = clueAddFollowupCount;
    }

    public String getCustAddCount() {
        return custAddCount;
    }

    public void setCustAddCount(String custAddCount) {
        this.custAddCount = custAddCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entity.
     */
    public List<String> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
