/*
 * Wraps message text in a Spannable; null text becomes an empty one, and no emoticons are
 * substituted.
 */
package com.cytalin.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 把消息文字转成可显示表情的 Spannable（本应用没有表情图片，文字按原样显示）
 */
public class SmileUtils {
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return spannableFactory.newSpannable(text == null ? "" : text);
	}
}
