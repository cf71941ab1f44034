/*
 * Converts between dp, sp and pixels using the current display metrics, and caches the screen's
 * pixel size and density in static fields. The cached fields stay 0 until getScreenSize has been
 * called.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕大小。widthPixels/heightPixels are filled by getScreenSize, which the
 * application calls when it starts.
 */
public class DisplayUtil {

	public static int widthPixels;
	public static int heightPixels;
	public static float density;

	public static void getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		density = dm.density;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value: 11 dp at density 1.5 gives
		// 16.5 + 0.5, which becomes 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/** dimen资源的像素值 */
	public static int getDimen(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	/** 状态栏高度 */
	public static int getStatusHeight(Context context) {
		// Looks up the platform's status_bar_height dimension; if it is not found, 25 dp converted
		// to pixels is used.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		return dip2px(context, 25);
	}
}
