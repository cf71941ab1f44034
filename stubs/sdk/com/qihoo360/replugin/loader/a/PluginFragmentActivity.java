// Stand-in for the RePlugin plug-in fragment activity (com.qihoo360.replugin.loader.a.PluginFragmentActivity):
// with the app as its own host it is the support FragmentActivity it stands for.
package com.qihoo360.replugin.loader.a;

public class PluginFragmentActivity extends android.support.v4.app.FragmentActivity {
}
