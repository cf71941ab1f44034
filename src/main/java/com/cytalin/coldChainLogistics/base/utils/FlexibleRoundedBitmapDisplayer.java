/*
 * Universal Image Loader displayer that draws the loaded bitmap with rounded corners, using the
 * radius and margin given in pixels.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆角图片显示器：圆角半径cornerRadius（像素）、边距margin，图片在ImageView里按原比例缩放。
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {

	protected final int cornerRadius;
	protected final int margin;

	public FlexibleRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
		this.cornerRadius = cornerRadiusPixels;
		this.margin = marginPixels;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only targets that wrap an ImageView are accepted; any other target throws
		// IllegalArgumentException.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		// The library's RoundedDrawable does the rounding, and the radius and margin are passed to
		// it unchanged.
		imageAware.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, margin));
	}
}
