/*
 * Error-level logging that prints only when both the caller's flag and the application's LOG_MODE
 * are true.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.util.Log;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;

/**
 * 日志。The tag is the simple class name of the object that logs.
 */
public class LogUtils {

	public static void paintE(boolean show, String msg, Object obj) {
		if (show && InstantMessageApplication.LOG_MODE) {
			// String.valueOf turns a null message into the text null, so Log.e always gets a
			// string.
			Log.e(tag(obj), String.valueOf(msg));
		}
	}

	public static void paintE(String msg, Object obj) {
		paintE(true, msg, obj);
	}

	private static String tag(Object obj) {
		if (obj == null) {
			return "LogUtils";
		}
		String name = obj.getClass().getSimpleName();
		// Anonymous classes have an empty simple name, so their full class name is used as the tag
		// instead.
		return name.length() == 0 ? obj.getClass().getName() : name;
	}
}
