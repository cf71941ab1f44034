/*
 * Callback that receives incremental x and y offsets during a move animation.
 */
package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

public interface MoveAnimationListener {

	public abstract void onMove(float dx, float dy);

}
