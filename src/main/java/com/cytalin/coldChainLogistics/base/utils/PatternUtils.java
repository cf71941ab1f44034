/*
 * Regular-expression format checks for input strings.
 */
package com.cytalin.coldChainLogistics.base.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class PatternUtils {

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// The second digit must be 3 to 9, so 13812345678 passes and 12812345678 fails.
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
	}
}
