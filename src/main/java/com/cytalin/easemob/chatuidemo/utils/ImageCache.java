/*
 * A process-wide in-memory bitmap cache keyed by path. It is created on the first getInstance call
 * and evicts least-recently-used entries once they exceed a kilobyte budget.
 */
package com.cytalin.easemob.chatuidemo.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 视频缩略图等图片的内存缓存，以路径为键
 */
public class ImageCache {
	private static ImageCache imageCache = null;
	private LruCache<String, Bitmap> cache;

	private ImageCache() {
		// 使用最大可用内存的 1/8 作为缓存
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		cache = new LruCache<String, Bitmap>(maxMemory / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are in KB to match the budget. Integer division makes a 40x30 ARGB_8888
				// bitmap (160 bytes per row, 4800 bytes) count as 4.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	public Bitmap put(String key, Bitmap value) {
		return cache.put(key, value);
	}

	public Bitmap get(String key) {
		return key == null ? null : cache.get(key);
	}
}
