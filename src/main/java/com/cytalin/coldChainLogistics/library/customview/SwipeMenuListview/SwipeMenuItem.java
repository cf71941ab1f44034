/*
 * Plain holder for the look of one swipe-menu button. The resource-id setters resolve titles and
 * drawables through the context given at construction.
 */
package com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a SwipeMenu: a title, an icon, a background and a width in pixels. */
public class SwipeMenuItem {

	private final Context mContext;
	private String title;
	private Drawable icon;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Looks up the string resource and stores it through setTitle(String).
	 */
	public void setTitle(int resId) {
		setTitle(mContext.getString(resId));
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIcon(int resId) {
		// The drawable is resolved once here and stored.
		this.icon = mContext.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setBackground(int resId) {
		this.background = mContext.getResources().getDrawable(resId);
	}

	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * Stays 0 unless set, and SwipeMenuListView passes it to the button's TextView unchanged.
	 */
	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	/** Title size in sp. */
	public int getTitleSize() {
		return titleSize;
	}

	/**
	 * SwipeMenuListView applies it only when it is greater than 0. Otherwise the TextView keeps
	 * its default size.
	 */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * SwipeMenuListView uses it as the button's layout width in pixels, so the menu strip is as
	 * wide as the sum of its buttons.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
}
