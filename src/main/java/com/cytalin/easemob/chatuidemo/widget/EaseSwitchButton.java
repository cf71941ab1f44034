/*
 * A frame whose background color and white thumb label show an on or off state. The open flag is
 * its only state, and every change goes through show(), which redraws the color, thumb side, label
 * and selected state together.
 */
package com.cytalin.easemob.chatuidemo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 开关按钮：记录打开/关闭状态；点击不自动切换，由使用者调用 openSwitch/closeSwitch，
 * 或把当前状态传给 setSwitchStatus 切换到另一状态
 */
public class EaseSwitchButton extends FrameLayout {
	private static final int OPEN_COLOR = Color.parseColor("#4CD964");
	private static final int CLOSE_COLOR = Color.parseColor("#CCCCCC");

	private TextView thumb;
	private boolean open;

	public EaseSwitchButton(Context context) {
		this(context, null);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EaseSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		thumb = new TextView(context);
		thumb.setBackgroundColor(Color.WHITE);
		addView(thumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// Clickable so it receives and reports clicks, but nothing here changes the state on a
		// click.
		setClickable(true);
		show();
	}

	public boolean isSwitchOpen() {
		return open;
	}

	public void openSwitch() {
		open = true;
		show();
	}

	public void closeSwitch() {
		open = false;
		show();
	}

	/**
	 * 切换开关：传入当前是否打开，打开的关闭、关闭的打开
	 */
	public void setSwitchStatus(boolean isSwitchOpen) {
		// The argument is the state to leave, not the one to enter: passing false opens the
		// switch.
		if (isSwitchOpen) {
			closeSwitch();
		} else {
			openSwitch();
		}
	}

	private void show() {
		setBackgroundColor(open ? OPEN_COLOR : CLOSE_COLOR);
		LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
		lp.gravity = open ? Gravity.RIGHT : Gravity.LEFT;
		thumb.setText(open ? "  开  " : "  关  ");
		// Setting the params back after changing gravity makes the frame lay the thumb out on its
		// new side.
		thumb.setLayoutParams(lp);
		setSelected(open);
	}
}
