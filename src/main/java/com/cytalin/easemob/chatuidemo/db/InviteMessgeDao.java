/*
 * Stores friend requests and group invitations in a SQLite table opened through the application's
 * database helper. Every access goes through db(), which creates the table if it does not exist
 * yet, so the methods can be called in any order. Messages are saved with a status number, read
 * back newest first, and deleted by sender.
 */
package com.cytalin.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytalin.coldChainLogistics.base.ormlite.DatabaseHelper;
import com.cytalin.easemob.chatuidemo.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请/群邀请消息表（通过应用的数据库帮助类保存在 SQLite 中）
 */
public class InviteMessgeDao {
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_NAME = "groupname";
	public static final String COLUMN_NAME_TIME = "time";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";

	private DatabaseHelper helper;

	public InviteMessgeDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * The CREATE TABLE IF NOT EXISTS statement runs on every call, so the table is created on
	 * first use instead of in the helper's own schema setup.
	 */
	private SQLiteDatabase db() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_NAME_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME_FROM + " TEXT, " + COLUMN_NAME_GROUP_ID + " TEXT, "
				+ COLUMN_NAME_GROUP_NAME + " TEXT, " + COLUMN_NAME_REASON + " TEXT, " + COLUMN_NAME_STATUS + " INTEGER, "
				+ COLUMN_NAME_TIME + " INTEGER)");
		return db;
	}

	/**
	 * 保存message，返回这条消息在表中的id
	 */
	public Integer saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_FROM, message.getFrom());
		values.put(COLUMN_NAME_GROUP_ID, message.getGroupId());
		values.put(COLUMN_NAME_GROUP_NAME, message.getGroupName());
		values.put(COLUMN_NAME_REASON, message.getReason());
		values.put(COLUMN_NAME_TIME, message.getTime());
		// The status is stored as its enum ordinal, with 0 for a null status; a null status
		// therefore reads back as the first constant of InviteMesageStatus.
		values.put(COLUMN_NAME_STATUS, message.getStatus() == null ? 0 : message.getStatus().ordinal());
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
		// value is also written into the message.
		int id = (int) db().insert(TABLE_NAME, null, values);
		message.setId(id);
		return id;
	}

	/**
	 * 获取messges
	 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		// Ordering by the autoincrement id in descending order returns the most recently saved
		// message first.
		Cursor cursor = db().query(TABLE_NAME, null, null, null, null, null, COLUMN_NAME_ID + " desc");
		try {
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_ID)));
				msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_FROM)));
				msg.setGroupId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ID)));
				msg.setGroupName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_NAME)));
				msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_REASON)));
				msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME)));
				// The stored number indexes InviteMesageStatus.values(), so reordering or removing
				// enum constants changes how existing rows are read.
				msg.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_STATUS))]);
				msgs.add(msg);
			}
		} finally {
			// The cursor is closed in finally so it is released even if reading a row throws.
			cursor.close();
		}
		return msgs;
	}

	/**
	 * 删除某人发来的消息
	 */
	public void deleteMessage(String from) {
		// Every row from this sender is deleted, including several requests or invitations from
		// the same username.
		db().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
	}
}
