/*
 * setViewPager must come before any rebuild, since notifyDataSetChanged reads mViewPager. It
 * registers this view as a page listener and builds one tab per adapter page. mCurrentTab is taken
 * from the pager on each rebuild and each page change. updateTabSelection then recolours the
 * titles and invalidates, so onDraw moves the indicator under that tab. A tab click only changes
 * the pager's item, and the pager's onPageSelected call updates the strip.
 */
package com.cytalin.coldChainLogistics.library.customview.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.R;
import com.cytalin.coldChainLogistics.library.customview.tablayout.listener.OnTabSelectListener;

/**
 * A scrollable strip of tabs, one per page of a ViewPager (titled by the adapter's page titles),
 * with a line under the current one. Tapping a tab shows its page; paging moves the line.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout mTabsContainer;
	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private int mCurrentTab;
	private float mIndicatorHeight;
	private float mTabPadding;
	private boolean mTabSpaceEqual;
	private int mTextSelectColor;
	private int mTextUnselectColor;
	private float mTextsize;
	private OnTabSelectListener mListener;

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Filling the viewport lets equal-space tabs stretch across the whole width when they fit.
		setFillViewport(true);
		// As a ViewGroup this view would skip onDraw, and the indicator is drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer);
		float density = getResources().getDisplayMetrics().density;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
		mIndicatorPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#3F97F7")));
		mIndicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * density);
		mTabPadding = ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, 20 * density);
		mTabSpaceEqual = ta.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
		mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#3F97F7"));
		mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#666666"));
		// Defaults are in dp scaled by density. The text default uses scaledDensity so it follows
		// the user's font-size setting.
		mTextsize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 14 * getResources().getDisplayMetrics().scaledDensity);
		// The TypedArray is returned for reuse and must not be read after this.
		ta.recycle();
	}

	public void setViewPager(ViewPager vp) {
		// Fails at once because notifyDataSetChanged reads the adapter straight away.
		if (vp == null || vp.getAdapter() == null) {
			throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
		}
		mViewPager = vp;
		// Removing first keeps a repeated call from registering this listener twice.
		mViewPager.removeOnPageChangeListener(this);
		mViewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		mListener = listener;
	}

	public int getCurrentTab() {
		return mCurrentTab;
	}

	public int getTabCount() {
		return mTabsContainer.getChildCount();
	}

	/**
	 * Each tab is an inflated layout_tab view whose title is the TextView tv_tab_title. An index
	 * with no tab ends in a NullPointerException.
	 */
	public TextView getTitleView(int tab) {
		return (TextView) mTabsContainer.getChildAt(tab).findViewById(R.id.tv_tab_title);
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Old tabs are dropped, so title views fetched earlier are no longer on screen.
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = View.inflate(getContext(), R.layout.layout_tab, null);
			CharSequence title = adapter.getPageTitle(i);
			TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_title);
			tv.setText(title == null ? "" : title);
			// The unit is pixels because mTextsize was read as a pixel dimension.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
			tv.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
			// The final copy lets each click listener keep its own tab's index.
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping another tab changes the page and reports onTabSelect. Tapping the
					// current tab only reports onTabReselect.
					if (mViewPager.getCurrentItem() != position) {
						mViewPager.setCurrentItem(position);
						if (mListener != null) {
							mListener.onTabSelect(position);
						}
					} else if (mListener != null) {
						mListener.onTabReselect(position);
					}
				}
			});
			// With equal spacing each tab gets zero width and weight 1, so all tabs share the
			// strip's width equally. Otherwise each is its text plus padding.
			LinearLayout.LayoutParams lp = mTabSpaceEqual
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mTabsContainer.addView(tabView, lp);
		}
		// The pager may already be on a later page, so the selection is read from it rather than
		// reset to 0.
		mCurrentTab = mViewPager.getCurrentItem();
		updateTabSelection();
	}

	private void updateTabSelection() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			getTitleView(i).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
		}
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentTab = position;
		updateTabSelection();
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab in the strip. For example, tab left 600, width 200 and strip width
			// 400 give a scroll to 600 − 100 = 500. HorizontalScrollView clamps targets outside
			// its range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabsContainer.getChildAt(mCurrentTab);
		if (tab != null) {
			int h = getHeight();
			// A bar mIndicatorHeight tall along the bottom edge, spanning the current tab's full
			// width.
			canvas.drawRect(tab.getLeft(), h - mIndicatorHeight, tab.getRight(), h, mIndicatorPaint);
		}
	}
}
