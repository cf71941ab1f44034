// Stand-in for the RePlugin plug-in host (com.qihoo360.replugin.RePlugin): the app runs as its own host here,
// so the plug-in context is the host application's context.
package com.qihoo360.replugin;

import android.content.Context;

public class RePlugin {
    public static Context getPluginContext() {
        return getHostContext();
    }

    public static Context getHostContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
