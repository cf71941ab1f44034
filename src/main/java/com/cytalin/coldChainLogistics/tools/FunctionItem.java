/*
 * Holds one menu entry's icon and text resource ids, its type and an optional badge; all fields
 * are set in the constructor and only read afterwards.
 */
package com.cytalin.coldChainLogistics.tools;

import java.io.Serializable;

/**
 * 功能菜单中的一项：图标（-1为无）、文字资源、类型，以及右上角的数字圆点。
 */
public class FunctionItem implements Serializable {

	private int drawable;
	private int text;
	private int type;
	private boolean showCircle;
	private String cicleValue;

	/**
	 * Short form for entries without a badge: the dot is off and its value is null.
	 */
	public FunctionItem(int drawable, int text, int type) {
		this(drawable, text, type, false, null);
	}

	public FunctionItem(int drawable, int text, int type, boolean showCircle, String cicleValue) {
		this.drawable = drawable;
		this.text = text;
		this.type = type;
		this.showCircle = showCircle;
		this.cicleValue = cicleValue;
	}

	public int getDrawable() {
		return drawable;
	}

	public int getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public boolean isShowCircle() {
		return showCircle;
	}

	public String getCicleValue() {
		return cicleValue;
	}
}
