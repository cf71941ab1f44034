// Stand-in for the RePlugin provider access (com.qihoo360.replugin.loader.p.PluginProviderClient): hands every call
// on to the given context's ContentResolver.
package com.qihoo360.replugin.loader.p;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Each call here goes straight to the context's ContentResolver, unlike RePlugin, which first
 * routes plug-in provider URIs through its host.
 */
public class PluginProviderClient {
    public static Cursor query(Context c, Uri uri, String[] projection, String selection, String[] selectionArgs,
                               String sortOrder) {
        return c.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri insert(Context c, Uri uri, ContentValues values) {
        return c.getContentResolver().insert(uri, values);
    }

    public static int delete(Context c, Uri uri, String selection, String[] selectionArgs) {
        return c.getContentResolver().delete(uri, selection, selectionArgs);
    }
}
