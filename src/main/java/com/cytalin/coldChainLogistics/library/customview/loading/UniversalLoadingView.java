/*
 * Inflates a fixed layout, reads its look from XML attributes, then shows one of four states
 * through postLoadState. The constructor also goes through postLoadState, with LOADING. The state
 * is kept in mLoadState so that the click listener on the whole view can tell whether a tap should
 * ask for a reload. Taps while LOADING or GONE do nothing. The failed panel always hides the
 * picture. The empty panel uses the image and text read from the nodata attributes.
 */
package com.cytalin.coldChainLogistics.library.customview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.R;

/**
 * A cover over a screen's content while its data loads: a spinning circle while loading, a
 * picture and text when there is no data or loading failed (a tap then asks the listener to
 * reload), and nothing once the data is shown.
 */
public class UniversalLoadingView extends FrameLayout {

	public enum State {
		GONE, LOADING, LOADING_FALIED, LOADING_EMPTY
	}

	static final String FAILED_TEXT = "加载失败，点击重试";
	static final String EMPTY_TEXT = "暂无数据";

	private final LinearLayout linear_loadingview;
	private final MaterialCircleView materialCircleView;
	private final ImageView iv_loadingview;
	private final TextView tv_loadingview;
	private final int nodataImg;
	private final String nodataTxt;

	/**
	 * Starts as LOADING. The constructor then posts LOADING as well, so the spinner shows and the
	 * message panel is hidden from the start.
	 */
	private State mLoadState = State.LOADING;
	private ReloadListner mReloadListener;

	public UniversalLoadingView(Context context) {
		this(context, null);
	}

	public UniversalLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UniversalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.myloadingview_layout, this);
		linear_loadingview = (LinearLayout) findViewById(R.id.linear_loadingview);
		materialCircleView = (MaterialCircleView) findViewById(R.id.loadingview_circle);
		iv_loadingview = (ImageView) findViewById(R.id.iv_loadingview);
		tv_loadingview = (TextView) findViewById(R.id.tv_loadingview);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.UniversalLoadingView, 0, defStyleAttr);
		boolean transparent = t.getBoolean(R.styleable.UniversalLoadingView_bg_transparent, false);
		float alpha = t.getFloat(R.styleable.UniversalLoadingView_bg_alpha, 1f);
		// -1 stands for no image, and showPanel then hides the ImageView instead of setting a
		// resource.
		nodataImg = t.getResourceId(R.styleable.UniversalLoadingView_nodata_img, -1);
		String txt = t.getString(R.styleable.UniversalLoadingView_nodata_txt);
		// Without a nodata_txt attribute the empty panel falls back to EMPTY_TEXT.
		nodataTxt = txt != null ? txt : EMPTY_TEXT;
		t.recycle();
		if (!transparent) {
			// bg_alpha is a fraction from 0 to 1 scaled to 0–255. For example, 0.5 gives
			// Math.round(127.5) = 128, a half see-through white cover. With bg_transparent set, no
			// background is set here.
			setBackgroundColor(Color.argb(Math.round(alpha * 255), 255, 255, 255));
		}

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the empty and failed panels react to a tap, and then only if a listener has
				// been set.
				if ((mLoadState == State.LOADING_EMPTY || mLoadState == State.LOADING_FALIED)
						&& mReloadListener != null) {
					mReloadListener.reload();
				}
			}
		});
		postLoadState(State.LOADING);
	}

	public State getLoadState() {
		return mLoadState;
	}

	/**
	 * Records the state before changing any view, so getLoadState and the click handler see it at
	 * once. GONE hides the whole view, so it neither covers the content nor takes taps.
	 */
	public void postLoadState(State state) {
		mLoadState = state;
		switch (state) {
			case GONE:
				setVisibility(GONE);
				break;
			case LOADING:
				setVisibility(VISIBLE);
				materialCircleView.setVisibility(View.VISIBLE);
				linear_loadingview.setVisibility(View.GONE);
				break;
			case LOADING_FALIED:
				showPanel(-1, FAILED_TEXT);
				break;
			case LOADING_EMPTY:
				showPanel(nodataImg, nodataTxt);
				break;
		}
	}

	/**
	 * Shows the message panel in place of the spinner. An img of -1 hides the picture and leaves
	 * only the text.
	 */
	private void showPanel(int img, String text) {
		setVisibility(VISIBLE);
		materialCircleView.setVisibility(View.GONE);
		linear_loadingview.setVisibility(View.VISIBLE);
		if (img != -1) {
			iv_loadingview.setImageResource(img);
			iv_loadingview.setVisibility(View.VISIBLE);
		} else {
			iv_loadingview.setVisibility(View.GONE);
		}
		tv_loadingview.setText(text);
	}

	public interface ReloadListner {
		void reload();
	}

	public void setOnReloadListener(ReloadListner listener) {
		this.mReloadListener = listener;
	}
}
