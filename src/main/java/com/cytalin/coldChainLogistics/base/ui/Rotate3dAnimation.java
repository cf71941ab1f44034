/*
 * Animation that turns a view about the vertical axis through a given centre, interpolating the
 * angle while moving the camera along Z. Each frame, applyTransformation builds the matrix with
 * the Camera created in initialize, which the animation framework calls before the first frame.
 */
package com.cytalin.coldChainLogistics.base.ui;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴从fromDegrees转到toDegrees的3D翻转动画；reverse为true时镜头由近及远移动depthZ。
 */
public class Rotate3dAnimation extends Animation {
	private final float mFromDegrees;
	private final float mToDegrees;
	private final float mCenterX;
	private final float mCenterY;
	private final float mDepthZ;
	private final boolean mReverse;
	private Camera mCamera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mDepthZ = depthZ;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear blend of the angle: from 0 to 90 at time 0.5 gives 45 degrees.
		final float degrees = mFromDegrees + ((mToDegrees - mFromDegrees) * interpolatedTime);
		final Camera camera = mCamera;
		final Matrix matrix = t.getMatrix();
		camera.save();
		if (mReverse) {
			// With reverse set, the depth grows from 0 to depthZ, so the view moves away;
			// otherwise it shrinks from depthZ to 0, so the view comes nearer.
			camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
		}
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The camera turns about the origin, so the centre is shifted to the origin first and back
		// afterwards, making the turn happen about (centerX, centerY).
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
