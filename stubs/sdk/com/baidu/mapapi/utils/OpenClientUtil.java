// Stand-in for the Baidu map SDK client helper (com.baidu.mapapi.utils.OpenClientUtil): there is no map app
// to fetch here; the call is accepted and does nothing.
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}
