// Stand-in for the Baidu map SDK error "installed map app cannot navigate" (com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException() {
        super("BDMapSDKException: the installed map app does not support navigation");
    }

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
