/*
 * Produces a decelerating fling one step at a time. Each update turns the current velocity and the
 * elapsed time into a displacement, decays the velocity by factor, and reports the move to the
 * listener.
 */
package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

public class FlingAnimation implements Animation {

	private float factor = 0.95f;
	private float threshold = 10f; 
	private FlingAnimationListener listener;
	//速率
	private float velocityX;
	private float velocityY;

	@Override
	public boolean update(GestureImageView imageView, long deltaTime) {
		// Example: velocityX 1000 px/s and deltaTime 16 ms give dx 16, computed from the velocity
		// before decay; velocityX then becomes 950.
		float timeFactor = (((float) deltaTime) / 1000);
		float dx = velocityX * timeFactor;
		float dy = velocityY * timeFactor;
		
		velocityX *= factor;
		velocityY *= factor;

		// Stops once both axes drop to 10 or below.
		boolean moving = Math.abs(velocityX) > threshold || Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(dx, dy);
			if (!moving) {
				listener.onComplete();
			}
		}

		return moving;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
