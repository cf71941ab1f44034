/*
 * Builds one styled string piece by piece: each append adds text and gives just that range its own
 * pixel size and colour. build returns the accumulated builder.
 */
package com.cytalin.coldChainLogistics.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接不同字号、颜色的文字：create(context).append(text, dimenId, colorId)...build()
 */
public class SpannableUtils {

	private final Context context;
	private final SpannableStringBuilder builder = new SpannableStringBuilder();

	private SpannableUtils(Context context) {
		this.context = context;
	}

	public static SpannableUtils create(Context context) {
		return new SpannableUtils(context);
	}

	public SpannableUtils append(Object text, int dimenId, int colorId) {
		// Any object is accepted, and null becomes the text "null".
		String str = String.valueOf(text);
		int start = builder.length();
		builder.append(str);
		int end = builder.length();
		// Exclusive-exclusive spans over [start, end) stop later appends from picking up this
		// piece's style. Appending "12" then "kg" styles 0-2 and 2-4 separately.
		builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(dimenId)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public SpannableStringBuilder build() {
		// Returns the live builder, not a copy, so further appends still change what the caller
		// holds.
		return builder;
	}
}
