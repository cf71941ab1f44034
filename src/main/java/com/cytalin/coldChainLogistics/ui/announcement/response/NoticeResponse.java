/*
 * Reply to the notice category request. columnList holds the categories, and AnnouncementActivity
 * builds one pager page for each entry.
 */
package com.cytalin.coldChainLogistics.ui.announcement.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.announcement.entity.NoticeCategory;

import java.util.List;

public class NoticeResponse extends BaseResponse {

    private List<NoticeCategory> columnList;

    public List<NoticeCategory> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<NoticeCategory> columnList) {
        this.columnList = columnList;
    }
}
