/*
 * Pairs a title with a list of UploadFile entries; both start non-null (an empty string and an
 * empty list), and the one-argument constructor replaces only the title.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用模型，上传文件
 */
public class CommonUploadImageModel {

    public String title = "";
    public List<UploadFile> uploadFiles = new ArrayList<>();

    public CommonUploadImageModel() {
    }

    public CommonUploadImageModel(String title) {
        this.title = title;
    }

}
