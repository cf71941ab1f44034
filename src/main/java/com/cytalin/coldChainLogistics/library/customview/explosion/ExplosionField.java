/*
 * Draws a burst of dots over an activity. explode records the target's bounds, picks a random
 * angle and speed for each dot, fades the target out and runs a ValueAnimator whose progress
 * drives onDraw. Only the latest animator ends the burst and notifies the listener.
 */
package com.cytalin.coldChainLogistics.library.customview.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

/**
 * A transparent layer over an activity's content. explode(view) shrinks the view away and throws
 * a burst of dots out of it; when the burst is over the listener hears animationEnd().
 */
public class ExplosionField extends View {

	public interface ExplosionFieldListener {
		void animationEnd();
	}

	/**
	 * The length of the burst in milliseconds.
	 */
	private static final long DURATION = 1024;
	private static final int PARTICLES = 24;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	private final float[] mAngles = new float[PARTICLES];
	private final float[] mSpeeds = new float[PARTICLES];
	private final Rect mBound = new Rect();
	/**
	 * A negative value means no burst is running, so onDraw draws nothing.
	 */
	private float mProgress = -1;
	private ExplosionFieldListener mListener;
	private ValueAnimator mAnimator;

	public ExplosionField(Context context) {
		super(context);
		mPaint.setColor(Color.parseColor("#FF8A00"));
	}

	/** Lays a new field over the activity's content and returns it. */
	public static ExplosionField attach2Window(Activity activity) {
		ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
		ExplosionField explosionField = new ExplosionField(activity);
		rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return explosionField;
	}

	public void setExplosionFieldListener(ExplosionFieldListener listener) {
		mListener = listener;
	}

	public void explode(final View view) {
		view.getGlobalVisibleRect(mBound);
		int[] location = new int[2];
		getLocationOnScreen(location);
		// Offsets the view's visible rectangle by the field's on-screen origin, so the burst is
		// placed relative to the field.
		mBound.offset(-location[0], -location[1]);
		for (int i = 0; i < PARTICLES; i++) {
			mAngles[i] = (float) (mRandom.nextFloat() * Math.PI * 2);
			// Speeds fall between 0.5 and 1.5 and scale how far each dot travels.
			mSpeeds[i] = 0.5f + mRandom.nextFloat();
		}
		// The target shrinks and fades over 150 ms and is left that way.
		view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
		// mAnimator is switched before the old animator is cancelled. Cancelling fires the old
		// one's onAnimationEnd, which sees it is no longer current and returns without resetting
		// progress or calling the listener.
		ValueAnimator previous = mAnimator;
		mAnimator = animator;
		if (previous != null) {
			previous.cancel();
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mProgress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animation != mAnimator) {
					return;
				}
				mProgress = -1;
				invalidate();
				if (mListener != null) {
					mListener.animationEnd();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mProgress < 0) {
			return;
		}
		// A 200×100 bound at progress 0.5 gives a reach of 200 × 1.5 × 0.5 = 150. A dot with speed
		// 1.2 is then 180 px from the centre, with alpha 127 and radius max(2, 10) × 0.75 = 7.5.
		float reach = Math.max(mBound.width(), mBound.height()) * 1.5f * mProgress;
		mPaint.setAlpha((int) (255 * (1 - mProgress)));
		float radius = Math.max(2f, mBound.width() / 20f) * (1 - mProgress / 2);
		for (int i = 0; i < PARTICLES; i++) {
			float d = reach * mSpeeds[i];
			canvas.drawCircle(mBound.exactCenterX() + (float) Math.cos(mAngles[i]) * d,
					mBound.exactCenterY() + (float) Math.sin(mAngles[i]) * d, radius, mPaint);
		}
	}
}
