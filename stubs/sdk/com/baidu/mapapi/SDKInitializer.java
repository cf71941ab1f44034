// Stand-in for the Baidu map SDK initialiser (com.baidu.mapapi.SDKInitializer): nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
