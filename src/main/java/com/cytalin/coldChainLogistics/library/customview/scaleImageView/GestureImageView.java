/*
 * Zoom (mScale) and offset (mX, mY) are plain fields. Each gesture changes them and then calls
 * applyMatrix, which clamps the offset, rebuilds the image matrix and tells the listener. Touches
 * go to the scale detector first, and the gesture detector sees them only when no pinch is in
 * progress. A fling runs as an Animation stepped once per frame by mFrame. A new touch, a double
 * tap, a new picture or a size change stops it.
 */
package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can be pinched to zoom (1x to 5x), dragged and flung while zoomed, and that
 * fits its picture back on a double tap. isXBoundry() tells a pager whether the picture is at a
 * side edge, so that a swipe may turn the page.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_SCALE = 5f;

	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private float mX, mY;
	private float mFitScale = 1f;
	private boolean mLeftEdge = true, mRightEdge = true;
	private GestureImageViewListener mListener;
	private Animation mAnimation;
	private long mLastFrame;
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The new zoom is clamped to 1..MAX_SCALE. f is the step actually taken, so at
				// either limit f is 1 and the offset is unchanged.
				float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				float f = scale / mScale;
				// Keeps the point under the fingers fixed, with offsets measured from the view
				// centre. For example, focus 100 px right of centre, mX 0 and f = 2 give mX =
				// 100·(1−2) + 0 = −100, and that point then sits at −100 + 2·100 = 100 again.
				mX = (detector.getFocusX() - getWidth() / 2f) * (1 - f) + mX * f;
				mY = (detector.getFocusY() - getHeight() / 2f) * (1 - f) + mY * f;
				mScale = scale;
				if (mListener != null) {
					mListener.onScale(mScale);
				}
				applyMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scroll distances are old minus new position, so they are negated to move the
				// picture with the finger.
				moveBy(-distanceX, -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				FlingAnimation fling = new FlingAnimation();
				fling.setVelocityX(velocityX);
				fling.setVelocityY(velocityY);
				// The fling's moves go through moveBy, so applyMatrix clamps them at the picture's
				// edges.
				fling.setListener(new FlingAnimationListener() {
					@Override
					public void onMove(float dx, float dy) {
						moveBy(dx, dy);
					}

					@Override
					public void onComplete() {
					}
				});
				animationStart(fling);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				reset();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Reports the tap as fractions of the view size, 0 to 1 on each axis. It is
				// skipped while the view has no size, which avoids dividing by zero.
				if (mListener != null && getWidth() > 0 && getHeight() > 0) {
					mListener.onTouch(e.getX() / getWidth(), e.getY() / getHeight());
				}
				// performClick keeps ordinary click listeners and accessibility working, because
				// onTouchEvent consumes every event.
				return performClick();
			}
		});
	}

	public void setGestureImageViewListener(GestureImageViewListener listener) {
		mListener = listener;
	}

	public float getScale() {
		return mScale;
	}

	/** True when the picture's left or right edge is at the view's side, or it is not zoomed. */
	public boolean isXBoundry() {
		return mLeftEdge || mRightEdge;
	}

	/** Runs animation once per frame until its update returns false. */
	public void animationStart(Animation animation) {
		mAnimation = animation;
		// mLastFrame starts now, so the first update gets the time since the start.
		mLastFrame = System.currentTimeMillis();
		postOnAnimation(mFrame);
	}

	public void animationStop() {
		mAnimation = null;
	}

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Animation animation = mAnimation;
			if (animation == null) {
				return;
			}
			long now = System.currentTimeMillis();
			// update gets the milliseconds since the last frame and returns whether to keep going.
			boolean more = animation.update(GestureImageView.this, now - mLastFrame);
			mLastFrame = now;
			// If update started or stopped an animation, this frame neither reposts nor clears the
			// new one.
			if (more && mAnimation == animation) {
				postOnAnimation(this);
			} else if (mAnimation == animation) {
				mAnimation = null;
			}
		}
	};

	public void reset() {
		animationStop();
		mScale = 1f;
		mX = 0;
		mY = 0;
		applyMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new picture starts unzoomed and centred.
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit scale depends on the view size, so a resize starts over from the fitted view.
		reset();
	}

	private void moveBy(float dx, float dy) {
		mX += dx;
		mY += dy;
		applyMatrix();
	}

	/** Fits the picture, applies zoom and offset, and keeps the picture from leaving the view. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		// With no picture or no size there is nothing to fit. Both edge flags are set so that a
		// pager may swipe.
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			mLeftEdge = mRightEdge = true;
			return;
		}
		// Fits the whole picture. For example, a 1000x500 image in a 500x500 view gives min(0.5,
		// 1) = 0.5, so it shows at 500x250 when mScale is 1.
		mFitScale = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
		float w = d.getIntrinsicWidth() * mFitScale * mScale;
		float h = d.getIntrinsicHeight() * mFitScale * mScale;
		// mX, mY: the picture's offset from its centred place
		float maxX = Math.max(0, (w - vw) / 2), maxY = Math.max(0, (h - vh) / 2);
		// maxX is how far the picture may shift before an edge comes inside the view. At zoom 2
		// that picture is 1000 wide, so maxX = 250. A picture narrower than the view has maxX 0
		// and stays centred.
		mX = Math.max(-maxX, Math.min(maxX, mX));
		mY = Math.max(-maxY, Math.min(maxY, mY));
		// A positive mX moves the picture right, so mX at maxX means its left edge meets the
		// view's left side. At zoom 1 both maxX and mX are 0, so both flags are true.
		mLeftEdge = mX >= maxX;
		mRightEdge = mX <= -maxX;
		mMatrix.reset();
		mMatrix.postScale(mFitScale * mScale, mFitScale * mScale);
		// The matrix scales from the picture's origin, then translates it to the centred place
		// plus the offset.
		mMatrix.postTranslate((vw - w) / 2 + mX, (vh - h) / 2 + mY);
		setImageMatrix(mMatrix);
		if (mListener != null && w > 0 && h > 0) {
			// Each fraction is 0 when the picture's left (or top) edge shows and 1 at the other
			// edge. Math.max(1, …) avoids division by zero when the picture fits.
			mListener.onPosition((maxX - mX) / Math.max(1, 2 * maxX), (maxY - mY) / Math.max(1, 2 * maxY));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A new touch stops any fling at once, so the finger catches the picture.
			animationStop();
		}
		mScaleDetector.onTouchEvent(event);
		// While pinching, drags and taps are not passed on, so a two-finger scale does not also
		// scroll.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
