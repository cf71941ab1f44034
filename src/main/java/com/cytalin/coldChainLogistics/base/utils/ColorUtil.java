/*
 * Colour helpers: resolve a colour resource, parse a colour string, and make a random #rrggbb
 * code.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

/**
 * 颜色工具
 */
public class ColorUtil {

	public static int getColorById(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

	/** "#RRGGBB" 等颜色字符串转成颜色值，不能解析时为灰色 */
	public static int convertToColorInt(String colorStr) {
		try {
			// A missing leading # is added, so ff0000 parses like #ff0000; text that still cannot
			// be parsed gives gray.
			if (colorStr != null && !colorStr.startsWith("#")) {
				colorStr = "#" + colorStr;
			}
			return Color.parseColor(colorStr);
		} catch (Exception e) {
			return Color.GRAY;
		}
	}

	/** 随机颜色 "#RRGGBB" */
	public static String getRandColorCode() {
		Random random = new Random();
		// %02x pads each channel to two lowercase hex digits, so 5 becomes 05.
		return String.format("#%02x%02x%02x", random.nextInt(256), random.nextInt(256), random.nextInt(256));
	}
}
