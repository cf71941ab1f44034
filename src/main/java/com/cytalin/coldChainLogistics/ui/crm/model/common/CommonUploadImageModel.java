/*
 * Pairs a title, empty by default, with a public, mutable list of UploadFile items that starts
 * empty.
 */
package com.cytalin.coldChainLogistics.ui.crm.model.common;

import java.util.ArrayList;
import java.util.List;

public class CommonUploadImageModel {
    //标题
    public String title = "";
    public List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

    public CommonUploadImageModel() {
    }

    public CommonUploadImageModel(String title) {
        this.title = title;
    }
}
