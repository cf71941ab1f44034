/*
 * Base for server response objects: holds paging, error and server date and time fields as strings
 * and interprets errorCode. isVaild treats "0" as success and "102" as a signal to log the user
 * out. getMsg prefers the server's errorMessage and otherwise maps the code to text.
 */
package com.cytalin.coldChainLogistics.base;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.ErrorInfo;

public class BaseResponse {

    /**
     * pageNum : 0
     * pages : 10
     * errorMessage : null
     * errorCode : 0
     */

    private String pageNum;
    private String pages;
    private String errorCode;
    private String weekIndex;
    private String systemDate;
    private String systemTime;

    public String getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(String weekIndex) {
        this.weekIndex = weekIndex;
    }

    public String getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Alias setter: a pageNo value is stored in pageNum.
     */
    public void setPageNo(String pageNo) {
        this.pageNum = pageNo;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isVaild() {
        // Checked before "0", so code 102 triggers logout on every call; null or any other code
        // returns false.
        if ("102".equals(errorCode)) {
            InstantMessageApplication.getInstance().logout();
            return false;
        }
        return "0".equals(errorCode);
    }

    private String errorMessage;

    public String getMsg() {
        if (!StringUtils.isEmpty(errorMessage)) {
            return errorMessage;
        } else {
            try {
                // A null or non-numeric errorCode makes parseInt throw, so the catch returns
                // "未知错误" (unknown error); e.g. "abc" gives that text, "5" gives
                // ErrorInfo.getMsg(5).
                return ErrorInfo.getMsg(Integer.parseInt(errorCode));
            } catch (Exception e) {
                return "未知错误";
            }

        }
    }
}
