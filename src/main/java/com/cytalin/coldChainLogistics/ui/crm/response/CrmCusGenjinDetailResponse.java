package com.cytalin.coldChainLogistics.ui.crm.response;

public class CrmCusGenjinDetailResponse {
}
