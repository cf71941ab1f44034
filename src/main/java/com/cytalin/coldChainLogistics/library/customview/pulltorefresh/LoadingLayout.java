/*
 * Inflates one shared layout and picks its three labels by mode: PULL_FROM_END gets the
 * from-bottom strings, and every other mode gets the top strings. PullToRefreshBase drives it
 * through pullToRefresh, releaseToRefresh, refreshing and reset as its state changes. It also
 * reads getContentSize to know how far the header is hidden and how far to scroll while
 * refreshing. The label setters only store the text, which shows at the next call that writes the
 * header label.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.R;

/**
 * The header (or footer) shown while pulling: an arrow, a spinner while refreshing and a label
 * that says whether to pull, release or wait.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final View mInnerLayout;
	private final ImageView mHeaderImage;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderText;
	private final TextView mSubHeaderText;
	/**
	 * Not final, so that the setters can replace the labels after construction.
	 */
	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		mInnerLayout = findViewById(R.id.fl_inner);
		mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
		mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
		mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
			mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		}
		// Starts in the reset look: pull label, arrow upright and visible, spinner gone.
		reset();
	}

	/** Height of the visible part, the distance a pull must pass to refresh. */
	public final int getContentSize() {
		// Before the first measure pass this is 0, so callers that read it early get no offset.
		return mInnerLayout != null ? mInnerLayout.getMeasuredHeight() : getMeasuredHeight();
	}

	public final void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.setRotation(0);
	}

	public final void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
		// Half a turn marks the point where letting go starts a refresh. pullToRefresh and reset
		// turn the arrow back to 0.
		mHeaderImage.setRotation(180);
	}

	public final void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		// INVISIBLE rather than GONE keeps the arrow's space in the layout while the spinner
		// shows.
		mHeaderImage.setVisibility(View.INVISIBLE);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	public final void reset() {
		mHeaderText.setText(mPullLabel);
		mHeaderImage.setRotation(0);
		// Brings back the arrow that refreshing hid.
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
	}

	public CharSequence getText() {
		return mHeaderText.getText();
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mHeaderText.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mHeaderImage.setImageDrawable(drawable);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubHeaderText.setText(label);
		// A null or empty label hides the sub line so that it takes no space.
		mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
