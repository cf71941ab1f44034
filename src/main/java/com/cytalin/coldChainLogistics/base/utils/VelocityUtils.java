/*
 * Computes how far a fling at a given velocity travels, from ViewConfiguration's scroll friction
 * and a density-based coefficient fixed in the constructor.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * 由抛出速度算出滑动距离（与OverScroller的样条算法相同）。
 */
public class VelocityUtils {

	private static final float INFLEXION = 0.35f;
	private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
	private final float mFlingFriction = ViewConfiguration.getScrollFriction();
	private final float mPhysicalCoeff;

	public VelocityUtils(Context context) {
		final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
		mPhysicalCoeff = 9.80665f // g (m/s^2)
				* 39.37f // inch/meter
				* ppi * 0.84f;
	}

	private double getSplineDeceleration(float velocity) {
		return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mPhysicalCoeff));
	}

	/** 以velocity（像素/秒）抛出时滑过的距离（像素） */
	public double getSplineFlingDistance(float velocity) {
		final double l = getSplineDeceleration(velocity);
		final double decelMinusOne = DECELERATION_RATE - 1.0;
		// Works out to F·C·(0.35|v|/(F·C))^(D/(D−1)) with D = ln 0.78 / ln 0.9 ≈ 2.358, an
		// exponent near 1.736. Zero velocity makes log give −infinity and the distance 0, and a
		// negative velocity gives the same distance as a positive one.
		return mFlingFriction * mPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
	}
}
