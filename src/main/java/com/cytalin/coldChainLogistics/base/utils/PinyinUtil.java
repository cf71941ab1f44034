/*
 * Converts each Han character to lowercase ASCII pinyin with the ICU Transliterator and leaves
 * every other character as it is.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（不带声调，小写），各字的拼音之间用separator隔开
 */
public class PinyinUtil {

	private static Transliterator transliterator;

	public static String hanziToPinyin(String hanzi, String separator) {
		if (hanzi == null || hanzi.length() == 0) {
			return "";
		}
		if (transliterator == null) {
			// Built on first use and kept in a static field for later calls.
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hanzi.length(); i++) {
			char c = hanzi.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				// A separator goes only before a Han character and never at the very start, so
				// non-Han characters are joined without one.
				if (sb.length() > 0 && separator != null) {
					sb.append(separator);
				}
				sb.append(transliterator.transliterate(String.valueOf(c)).trim());
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
