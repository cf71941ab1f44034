package com.huawei.android.pushselfshow.richpush.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Content provider access for rich push records: query, insert and delete on a uri.
 */
public interface a
{
    Cursor a(Context context, Uri uri, String selection, String[] selectionArgs) throws Exception;

    void a(Context context, Uri uri, String tableName, ContentValues contentValues) throws Exception;

    void a(Context context, Uri uri, String tableName, String selection, String[] selectionArgs) throws Exception;
}
