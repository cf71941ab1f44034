package com.cytalin.coldChainLogistics.ui.crm.model;

public class ImgList {
}
