/*
 * Places every screen's content in a vertical LinearLayout whose top child is a title bar inflated
 * from base_title_bar and kept hidden until something is put on it. All three setContentView
 * overloads lead to the three-argument one, which builds a new root and a new bar on each call.
 * The title, icon and text setters reach the bar through titleBar(), which makes it visible. If no
 * content was set yet, titleBar() first installs an empty layout so that the bar exists. The class
 * also offers status bar transparency and a simple network type lookup.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's screens. The content set through setContentView is placed below a title bar
 * (layout base_title_bar: left_icon, left_right_icon, left_text, title, right_text, right_icon1,
 * right_icon), which stays hidden until a screen sets a title or a button on it.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Refers to the activity itself, so subclasses can pass it wherever a Context is needed.
	 */
	protected Context context = this;

	/**
	 * Set by each three-argument setContentView call and null before the first one, which
	 * titleBar() checks.
	 */
	private View titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout's own root size attributes are dropped; the
		// next overload gives the view full size instead.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Every call builds a new root and a new hidden bar, so anything set on the old bar is
		// lost; set titles and buttons after setContentView.
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = LayoutInflater.from(this).inflate(R.layout.base_title_bar, root, false);
		titleBar.setVisibility(View.GONE);
		root.addView(titleBar);
		// Zero height with weight 1 makes the content fill whatever space the bar leaves below it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
		root.addView(view, lp);
		super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** The title bar, shown from the first call that puts something on it. */
	private View titleBar() {
		if (titleBar == null) {
			// With no content yet, an empty layout is installed only so that the bar gets
			// inflated.
			setContentView(new LinearLayout(this));
		}
		titleBar.setVisibility(View.VISIBLE);
		return titleBar;
	}

	/** 透明状态栏 */
	public void setImmergeState() {
		Window window = getWindow();
		// From Lollipop on, the status bar colour can be set directly, so the translucent flag is
		// cleared and the bar is drawn transparent; older versions only get the translucent flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** 透明状态栏，标题栏使用给定的颜色 */
	public void setImmergeState(int colorId) {
		setImmergeState();
		// colorId is a colour resource id, resolved to a colour value through ColorUtil.
		titleBar().setBackgroundColor(ColorUtil.getColorById(this, colorId));
	}

	public void setActionBarTitle(String title) {
		TextView tv = (TextView) titleBar().findViewById(R.id.title);
		tv.setText(title);
	}

	public void setActionBarTitle(int titleId) {
		setActionBarTitle(getString(titleId));
	}

	public void setLeftIcon(int resId, View.OnClickListener listener) {
		ImageView iv = (ImageView) titleBar().findViewById(R.id.left_icon);
		iv.setImageResource(resId);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(listener);
	}

	/** 左侧图标从网络地址加载（如头像） */
	public void setLeftIcon(String url, DisplayImageOptions options, View.OnClickListener listener) {
		ImageView iv = (ImageView) titleBar().findViewById(R.id.left_icon);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(listener);
		ImageLoader.getInstance().displayImage(url, iv, options);
	}

	/** 左侧第二个图标 */
	public void setLeftRightIcon(int resId, View.OnClickListener listener) {
		ImageView iv = (ImageView) titleBar().findViewById(R.id.left_right_icon);
		iv.setImageResource(resId);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(listener);
	}

	/** 左侧文字，空文字隐藏 */
	public void setLeftText(String text, View.OnClickListener listener) {
		TextView tv = (TextView) titleBar().findViewById(R.id.left_text);
		tv.setText(text);
		// Null or empty text hides the view, so it takes no space in the bar.
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		tv.setOnClickListener(listener);
	}

	/**
	 * 右侧图标。The first icon goes to right_icon; while right_icon shows another picture, the
	 * next one goes to right_icon1 beside it.
	 */
	public void setRightIcon(int resId, View.OnClickListener listener) {
		ImageView iv = (ImageView) titleBar().findViewById(R.id.right_icon);
		// The tag holds the resource id last shown. For example, setRightIcon(A) puts A on
		// right_icon; setRightIcon(B) then sees right_icon visible with tag A, so B goes to
		// right_icon1. Calling with A again only updates right_icon, and a third icon C replaces B
		// on right_icon1.
		Object shown = iv.getTag();
		if (iv.getVisibility() == View.VISIBLE && shown != null && !shown.equals(resId)) {
			iv = (ImageView) titleBar.findViewById(R.id.right_icon1);
		}
		iv.setTag(resId);
		iv.setImageResource(resId);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(listener);
	}

	/** 右侧文字按钮，isShow为false时隐藏 */
	public void setRightText(String text, boolean isShow, View.OnClickListener listener) {
		TextView tv = (TextView) titleBar().findViewById(R.id.right_text);
		tv.setText(text);
		tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		tv.setOnClickListener(listener);
	}

	/** 网络类型：0没有网络，3移动网络，4 WiFi */
	public int getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as no network and give 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than WiFi is reported as 3.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 3;
	}
}
