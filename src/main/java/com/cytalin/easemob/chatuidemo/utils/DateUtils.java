/*
 * Formats message times for the chat screen and decides whether two messages are close enough in
 * time to share one time header.
 */
package com.cytalin.easemob.chatuidemo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天界面的时间显示
 */
public class DateUtils {
	/** 两条消息相隔不超过 30 秒时共用一个时间头 */
	private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

	/**
	 * 今天的消息显示 时:分，昨天的显示 "昨天 时:分"，今年的显示 月-日 时:分，更早的显示 年-月-日 时:分
	 */
	public static String getTimestampString(Date messageDate) {
		Calendar msg = Calendar.getInstance();
		msg.setTime(messageDate);
		Calendar now = Calendar.getInstance();
		String pattern;
		if (msg.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			// This is a day-of-year difference within one calendar year. A message sent at 23:50
			// yesterday gives 1 even when it is ten minutes old. A Dec 31 message seen on Jan 1
			// differs in YEAR and gets the full date.
			int days = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				pattern = "HH:mm";
			} else if (days == 1) {
				pattern = "昨天 HH:mm";
			} else {
				pattern = "M月d日 HH:mm";
			}
		} else {
			pattern = "yyyy年M月d日 HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
	}

	public static boolean isCloseEnough(long time1, long time2) {
		long delta = time1 - time2;
		if (delta < 0) {
			delta = -delta;
		}
		// The comparison is strict, so messages exactly 30000 ms apart are not close.
		return delta < INTERVAL_IN_MILLISECONDS;
	}

	/**
	 * 秒数转为 分:秒，如 75 为 "01:15"
	 */
	public static String toTimeBySecond(int second) {
		// Minutes are not wrapped into hours: 3700 seconds gives "61:40".
		int minute = second / 60;
		int sec = second % 60;
		return String.format(Locale.US, "%02d:%02d", minute, sec);
	}
}
