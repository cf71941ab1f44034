/*
 * Keeps the chat contact list in an SQLite table reached through the app's DatabaseHelper, one row
 * per User keyed by username. Each public method first calls db(), which opens the writable
 * database and creates the table if it is absent, so callers need no set-up step. values() turns a
 * User into a row for both the bulk save and the single save. getContactList() rebuilds Users from
 * the same columns into a map keyed by username.
 */
package com.cytalin.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytalin.coldChainLogistics.base.ormlite.DatabaseHelper;
import com.cytalin.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表（通过应用的数据库帮助类保存在 SQLite 中）
 */
public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_HEADER = "header";
	public static final String COLUMN_NAME_VOIPID = "voipid";
	public static final String COLUMN_NAME_KEYID = "keyid";
	public static final String COLUMN_NAME_AVATAR = "avatar";

	private DatabaseHelper helper;

	public UserDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * CREATE TABLE IF NOT EXISTS runs on each call and does nothing once the table exists, so
	 * every method works on a fresh database.
	 */
	private SQLiteDatabase db() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_HEADER + " TEXT, " + COLUMN_NAME_VOIPID + " TEXT, "
				+ COLUMN_NAME_KEYID + " TEXT, " + COLUMN_NAME_AVATAR + " TEXT)");
		return db;
	}

	/**
	 * 保存好友list
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = db();
		// The delete and the inserts run in one transaction. If any step throws, endTransaction
		// rolls back because the success mark was never set, and the previous list stays intact.
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				// replace works on the username primary key, so a username that appears twice in
				// the list leaves only its last entry.
				db.replace(TABLE_NAME, null, values(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取好友list
	 */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = db().query(TABLE_NAME, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
				user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
				user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
				user.setVoipid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_VOIPID)));
				user.setKeyid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_KEYID)));
				user.setPhotopath(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
				// The primary key rules out two rows with one username, so no map entry is
				// overwritten. An empty table gives an empty map.
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	/**
	 * 删除一个联系人
	 */
	public void deleteContact(String username) {
		db().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[]{username});
	}

	/**
	 * 保存一个联系人
	 */
	public void saveContact(User user) {
		db().replace(TABLE_NAME, null, values(user));
	}

	/**
	 * The unread count is not written, so every User read back by getContactList starts at 0.
	 */
	private ContentValues values(User user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		values.put(COLUMN_NAME_NICK, user.getNick());
		values.put(COLUMN_NAME_HEADER, user.getHeader());
		values.put(COLUMN_NAME_VOIPID, user.getVoipid());
		values.put(COLUMN_NAME_KEYID, user.getKeyid());
		values.put(COLUMN_NAME_AVATAR, user.getPhotopath());
		return values;
	}
}
