package com.cytalin.coldChainLogistics.ui.crm.custpool.model;

public class CustPoolTypeEntity {
}
