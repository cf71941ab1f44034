/*
 * Implements a's query, insert and delete by passing the uri and arguments to PluginProviderClient
 * with RePlugin.getPluginContext() as the context, so provider access goes through the plugin
 * framework rather than the given context's resolver. Query passes null projection and sort order,
 * so all columns come back in the provider's default order.
 */
package com.huawei.android.pushselfshow.richpush.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;

public class c implements a
{
    @Override
    public Cursor a(final Context context, final Uri uri, final String selection, final String[] selectionArgs) throws Exception {
        context.getContentResolver();
        return PluginProviderClient.query(RePlugin.getPluginContext(), uri, null, selection, selectionArgs, null);
    }
    
    @Override
    public void a(final Context context, final Uri uri, final String tableName, final ContentValues contentValues) throws Exception {
        context.getContentResolver();
        // The Uri returned by insert is not passed back, so callers see failures only as
        // exceptions.
        PluginProviderClient.insert(RePlugin.getPluginContext(), uri, contentValues);
    }
    
    @Override
    public void a(final Context context, final Uri uri, final String tableName, final String selection, final String[] selectionArgs) throws Exception {
        context.getContentResolver();
        PluginProviderClient.delete(RePlugin.getPluginContext(), uri, selection, selectionArgs);
    }
}
