/*
 * An ImageView that hands all touch handling to a PhotoViewAttacher made in its constructor. It
 * exposes the attacher's two tap listeners and its current scale.
 */
package com.cytalin.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片 View，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attacher installs itself as this view's OnTouchListener, so a later
		// setOnTouchListener call would replace it and stop zooming.
		attacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	public float getScale() {
		return attacher.getScale();
	}
}
