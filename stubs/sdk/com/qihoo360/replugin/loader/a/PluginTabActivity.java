// Stand-in for the RePlugin plug-in tab activity (com.qihoo360.replugin.loader.a.PluginTabActivity): with the app
// as its own host it is the Android TabActivity it stands for.
package com.qihoo360.replugin.loader.a;

@SuppressWarnings("deprecation")
public class PluginTabActivity extends android.app.TabActivity {
}
