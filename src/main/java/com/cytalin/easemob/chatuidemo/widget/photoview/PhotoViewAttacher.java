/*
 * Sends every touch on one ImageView through a scale detector and a gesture detector. Pinches and
 * double taps change one scale value, clamped to 1..3, which is applied as the view's scaleX and
 * scaleY. A confirmed single tap is tested against the drawable's on-screen rectangle to pick
 * which listener to call.
 */
package com.cytalin.easemob.chatuidemo.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、双击复原，以及单击回调（点在图片上或图片外）
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 3.0f;

	public interface OnPhotoTapListener {
		/** x、y 为点击位置在图片上的比例（0 到 1） */
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		/** 点在图片以外的区域，x、y 为在 View 上的坐标 */
		void onViewTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	private float scale = MIN_SCALE;

	public PhotoViewAttacher(ImageView view) {
		imageView = view;
		view.setOnTouchListener(this);
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above 1 resets to 1; at 1 the view jumps to 1.5 (MAX_SCALE / 2).
				setScale(scale > MIN_SCALE ? MIN_SCALE : MAX_SCALE / 2);
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Each factor multiplies the current scale and the result is clamped: 2.5 pinched
				// by 1.4 gives 3.5, stored as 3.0.
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
	}

	/** 单击：在图片上回调 onPhotoTap，否则回调 onViewTap */
	void onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (rect != null && rect.contains(x, y)) {
			if (photoTapListener != null) {
				// Converts the tap to a fraction of the shown image: with rect left 100 and width
				// 200, a tap at x 150 reports 0.25.
				photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
			}
		} else if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, x, y);
		}
	}

	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// FIT_XY stretches the drawable over the whole view, and a drawable with no intrinsic size
		// has no rectangle to map, so both cases use the view's bounds.
		if (imageView.getScaleType() == ImageView.ScaleType.FIT_XY || rect.width() <= 0 || rect.height() <= 0) {
			return new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
		}
		imageView.getImageMatrix().mapRect(rect);
		return rect;
	}

	private void setScale(float s) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, s));
		imageView.setScaleX(scale);
		imageView.setScaleY(scale);
	}

	public float getScale() {
		return scale;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Consuming every event keeps the view's own click and long-click handling from running.
		return true;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}
}
