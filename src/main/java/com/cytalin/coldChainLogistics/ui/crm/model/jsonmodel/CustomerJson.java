/*
 * Holds one customer's CRM values as plain private properties, each with a getter and a setter and
 * no validation. Five properties come in pairs: a raw value and a matching ...Text value. Each
 * half of a pair is stored on its own, and nothing here keeps the two in step.
 */
package com.cytalin.coldChainLogistics.ui.crm.model.jsonmodel;

public class CustomerJson {
	private String customerSrc;//客户来源
	/**
	 * customerSrc and customerSrcText are set separately, so a caller that changes the value must
	 * also set the text itself.
	 */
	private String customerSrcText;//客户来源
	private String customerName;//客户名称
	/**
	 * customerType has no Text counterpart, unlike customerSrc, intimacy, industry, competition
	 * and scale.
	 */
	private String customerType;//客户类型
	private String intimacy;//亲密度
	private String intimacyText;//亲密度
	/**
	 * The follow-up user id and the leader id are held as strings, not numbers.
	 */
	private String joinUserId;//跟进人Id
	private String industry;//客户行业
	private String industryText;//客户行业
	private String leaderId;//负责人Id
	private String competition;//竞争对手
	private String competitionText;//竞争对手
	private String scale;//公司规模
	private String scaleText;//公司规模
	/**
	 * This is a free string, and no check limits it to the grades named in its comment.
	 */
	private String customerCategory;//A 级,B级,C级
	private String clueId;//线索id
    /**
     * This is the only primitive field, so it reads 0 rather than null when it was never set.
     */
    private int orderNo;//排序号

	public String getCustomerSrc() {
		return customerSrc;
	}

	public void setCustomerSrc(String customerSrc) {
		this.customerSrc = customerSrc;
	}
	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}


	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getIntimacy() {
		return intimacy;
	}

	public void setIntimacy(String intimacy) {
		this.intimacy = intimacy;
	}
	
	public String getJoinUserId() {
		return joinUserId;
	}

	public void setJoinUserId(String joinUserId) {
		this.joinUserId = joinUserId;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}

	public String getCompetition() {
		return competition;
	}

	public void setCompetition(String competition) {
		this.competition = competition;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getCustomerSrcText() {
		return customerSrcText;
	}

	public void setCustomerSrcText(String customerSrcText) {
		this.customerSrcText = customerSrcText;
	}

	public String getIntimacyText() {
		return intimacyText;
	}

	public void setIntimacyText(String intimacyText) {
		this.intimacyText = intimacyText;
	}

	public String getIndustryText() {
		return industryText;
	}

	public void setIndustryText(String industryText) {
		this.industryText = industryText;
	}

	public String getCompetitionText() {
		return competitionText;
	}

	public void setCompetitionText(String competitionText) {
		this.competitionText = competitionText;
	}

	public String getScaleText() {
		return scaleText;
	}

	public void setScaleText(String scaleText) {
		this.scaleText = scaleText;
	}

	public String getCustomerCategory() {
		return customerCategory;
	}

	public void setCustomerCategory(String customerCategory) {
		this.customerCategory = customerCategory;
	}

	public String getClueId() {
		return clueId;
	}

	public void setClueId(String clueId) {
		this.clueId = clueId;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
}
