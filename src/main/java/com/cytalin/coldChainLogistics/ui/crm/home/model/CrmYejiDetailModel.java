package com.cytalin.coldChainLogistics.ui.crm.home.model;

public class CrmYejiDetailModel {
}
