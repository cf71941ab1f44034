package com.cytalin.coldChainLogistics.ui.crm.xiansuo.response;

import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;

/**
 * 线索跟进记录详情：记录本身、图片、文件、评论和点赞, in the same shape as a customer's follow-up
 * (its record carries clueId and clueName).
 */
public class CrmXianSuoGenjinDetailResponse extends CrmCusGenjinDetailResponse {
}
