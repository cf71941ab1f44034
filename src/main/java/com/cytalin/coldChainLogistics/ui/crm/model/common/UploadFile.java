package com.cytalin.coldChainLogistics.ui.crm.model.common;

public class UploadFile {
}
