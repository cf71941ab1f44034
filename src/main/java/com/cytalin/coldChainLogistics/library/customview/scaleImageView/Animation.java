/*
 * Contract for one animation step on a gesture image view, given the elapsed milliseconds.
 */
package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

public interface Animation {

	public abstract boolean update(GestureImageView imageView, long deltaTime);

}
