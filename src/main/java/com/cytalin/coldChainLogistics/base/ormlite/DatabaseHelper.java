/*
 * Opens an ORMLite-managed SQLite database named after the app package plus ".db" at schema
 * version 1. onCreate creates nothing, so callers create or drop each entity's table on demand.
 * createTable remembers the last class it was given, and onUpgrade drops that class's table and
 * then calls the empty onCreate. SQL errors from these table operations are printed and swallowed,
 * so callers get no failure signal.
 */
package com.cytalin.coldChainLogistics.base.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // 数据库的版本
    private static final int DATABASE_VERSION = 1;

    private ConnectionSource connectionSource;

    private Class clazz;

    public DatabaseHelper(Context context) {

        super(context, context.getPackageName() + ".db", null,
                DATABASE_VERSION);
        // 获取连接
        connectionSource = getConnectionSource();

    }

    private static final String tag = "DBHelper";

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {

    }

    /**
     * 创建一个表
     *
     * @param cls
     */
    public void createTable(Class<?> cls) {
        // Recorded before the attempt, so it changes even when creation fails; onUpgrade drops
        // whichever class was stored here last.
        this.clazz = cls;
        try {
            TableUtils.createTable(connectionSource, cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除表
     *
     * @param cls
     */
    public void dropTable(Class<?> cls) {
        try {
            // The true flag tells ORMLite to ignore errors during the drop, such as the table not
            // existing.
            TableUtils.dropTable(connectionSource, cls, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(this.connectionSource, clazz, true);
            onCreate(sqLiteDatabase, this.connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
