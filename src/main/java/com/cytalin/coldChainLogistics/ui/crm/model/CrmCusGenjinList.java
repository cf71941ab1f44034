package com.cytalin.coldChainLogistics.ui.crm.model;

public class CrmCusGenjinList {
    public static class FollowUpList {
    }
}
