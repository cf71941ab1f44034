package com.cytalin.coldChainLogistics.ui.attachment;

public class UploadFileResponse extends com.cytalin.coldChainLogistics.base.BaseResponse {
}
