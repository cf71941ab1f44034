/*
 * Adds a single Notice to the shared response fields, readable only through getNotice.
 */
package com.cytalin.coldChainLogistics.ui.announcement.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.announcement.entity.Notice;

/**
 * 一条通知公告的详情，未设置前为 null。
 */
public class NoticeDetailResponse extends BaseResponse {

    private Notice notice;

    public Notice getNotice() {
        return notice;
    }
}
