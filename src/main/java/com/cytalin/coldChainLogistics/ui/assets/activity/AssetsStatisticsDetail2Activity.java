/*
 * Shows the detail of one inventory count: a collapsible header with the task summary sits above
 * two tab pages, normal and abnormal assets, held in a ViewPager whose fragments report their
 * scroll back to this activity. The activity is the ScrollTabHolder for those fragments: onScroll
 * from the page on screen slides the header up to a computed limit and fades in the title bar, and
 * page changes align the incoming page's scroll with the visible header height. onCreate requests
 * the task summary using the task id from the intent. A layout listener measures the header,
 * stores its height and minimum translation in static fields, and posts an EventBus event after
 * the header size or texts change.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment3;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment4;
import com.cytalin.coldChainLogistics.ui.assets.fragment.ScrollTabHolder;
import com.cytalin.coldChainLogistics.ui.assets.fragment.ScrollTabHolderFragment;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetStatisDetailTitle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 盘点汇总详情
 *
 */
public class AssetsStatisticsDetail2Activity extends BaseActivity implements
		ScrollTabHolder {

	/**
	 * True below API 11, where View.setTranslationY is not available; the header is then moved
	 * with scrollTo and mLastY instead of by translation.
	 */
	private static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	private PagerAdapter mPagerAdapter;

	private LinearLayout mHeader;

	/**
	 * Measured header height in pixels, rewritten on every layout pass; static, so
	 * getmHeaderHeight can read it without an activity reference.
	 */
	public static int mHeaderHeight;
	/**
	 * Most negative translation the header may take, so that the status bar plus 90dp of it always
	 * stay visible.
	 */
	public static int mMinHeaderTranslation;

	private NoScrollViewPager mViewPager;

	private ImageView image_zhankai;

	private TextView text_taskname, text_status, text_statistics_people,
			text_begintime, text_endtime, text_allcount;

	/**
	 * Task id from the intent extra "assetId", sent as taskId in the title request and returned by
	 * getAssetId; static, so a later instance overwrites it.
	 */
	public static String assetId;

	private LinearLayout linear_bar1, linear_bar2;

	private View view;
	/**
	 * Status code from the last valid title response, returned by getType; null until one arrives.
	 */
	public static String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetsstatisticsdeatil_activity);
		setActionBarTitle("盘点详情");
		assetId = getIntent().getStringExtra("assetId");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		InitImageView();
		mHeader = (LinearLayout) findViewById(R.id.header);
		mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
		// A limit of 4 with only two pages keeps both fragments attached, so both stay registered
		// as scroll holders in the adapter.
		mViewPager.setOffscreenPageLimit(4);
		mViewPager.setNoScroll(true);
		TextView text1 = (TextView) findViewById(R.id.text1);
		TextView text2 = (TextView) findViewById(R.id.text2);
		linear_title = (LinearLayout) findViewById(R.id.linear_title);
		// mutate gives this view its own drawable state, so the alpha change does not reach other
		// users of the same background; the title bar starts transparent and onScroll fades it in.
		linear_title.getBackground().mutate().setAlpha(0);
		image_zhankai = (ImageView) findViewById(R.id.image_zhankai);
		text_taskname = (TextView) findViewById(R.id.text_taskname);
		text_status = (TextView) findViewById(R.id.text_status);
		text_statistics_people = (TextView) findViewById(R.id.text_statistics_people);
		text_begintime = (TextView) findViewById(R.id.text_begintime);
		text_endtime = (TextView) findViewById(R.id.text_endtime);
		linear_bar2 = (LinearLayout) findViewById(R.id.linear_bar2);
		linear_bar1 = (LinearLayout) findViewById(R.id.linear_bar1);
		text_allcount = (TextView) findViewById(R.id.text_allcount);
		text1.setText("正常资产");
		text2.setText("异常资产");
		view = findViewById(R.id.view);
		text1.setOnClickListener(new MyOnClickListener(0));
		text2.setOnClickListener(new MyOnClickListener(1));
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		// The activity is the listener, so every fragment the adapter hands out reports its scroll
		// to onScroll.
		mPagerAdapter.setTabHolderScrollingContent(this);
		fragments.add(AssetsStatisticsDetailFragment3.newInstance(0));
		fragments.add(AssetsStatisticsDetailFragment4.newInstance(1));
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The adapter keeps this same list object, not a copy, and notifyDataSetChanged makes the
		// pager pick up its size.
		mPagerAdapter.setFragments(fragments);
		mPagerAdapter.notifyDataSetChanged();
		mLastY = 0;
		image_zhankai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding or collapsing changes the header height. Clearing
				// headerPostedAfterResize lets the next layout pass post the header event again.
				if (view.getVisibility() == v.VISIBLE) {
					view.setVisibility(v.GONE);
					image_zhankai.setRotation(180);
				} else {
					view.setVisibility(v.VISIBLE);
					image_zhankai.setRotation(0);
				}
				headerPostedAfterResize = false;
			}
		});
		// Must run after linear_bar1 and linear_bar2 are looked up, or setImmerge skips sizing
		// them.
		setImmerge();// 沉浸式状态栏
		getCountTitle();// 盘点标题

		ViewTreeObserver vto = mHeader.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on every layout pass, not once. Example: a header of 800px, a status bar of
				// 60px and 90dp of 270px give -(800 - 60 - 270) = -470, so the header can slide up
				// 470px.
				mHeaderHeight = mHeader.getHeight();// 动态获取头部实际高度
				mMinHeaderTranslation = -(mHeaderHeight
						- DisplayUtil.getStatusHeight(AssetsStatisticsDetail2Activity.this)
						- DisplayUtil.dip2px(context, 90)
						);
				setmHeaderHeight(mHeaderHeight);
				setmMinHeaderTranslation(mMinHeaderTranslation);
				// Posts on the first pass and after any step clears one of the flags; setting both
				// again stops later passes from reposting.
				if (headerPostedAfterResize == false || headerPostedAfterTitle == false) {
					headerPostedAfterResize = true;
					headerPostedAfterTitle = true;
					EventBus.getDefault().post(
							new EventBusObject("assetmanagementactivity_header"));
				}
			}
		});

	}

	/**
	 * Cleared by setImmerge, the expand toggle and a valid title response; only the layout
	 * listener sets them back.
	 */
	private Boolean headerPostedAfterResize = false;
	private Boolean headerPostedAfterTitle = false;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setImmerge() {
		// From KITKAT the content draws under a translucent status bar; from LOLLIPOP the
		// translucent flag is swapped for a transparent bar colour with the layout extended behind
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			}
			if (linear_bar2 != null && linear_bar1 != null) {
				int statusBarHeight = DisplayUtil
						.getStatusHeight(AssetsStatisticsDetail2Activity.this);
				// One LayoutParams instance, taken from linear_bar1, is set on both spacers with
				// the status bar height, pushing content below the bar; below KITKAT the spacers
				// keep their layout values.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar1
						.getLayoutParams();
				params.height = statusBarHeight;
				linear_bar2.setLayoutParams(params);
				linear_bar1.setLayoutParams(params);
				linear_bar2.setVisibility(View.VISIBLE);
				linear_bar1.setVisibility(View.VISIBLE);
				headerPostedAfterResize = false;
			}
		}
	}

	private ImageView imageView;// 动画图片
	private int bmpW;// 动画图片宽度

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_down)
				.getWidth();// 获取图片宽度
		int screenW = DisplayUtil.widthPixels; // 获取分辨率宽度

		// Centres the cursor image in the first half of the screen. Example: a 1080px screen and a
		// 60px image give (540 - 60) / 2 = 240.
		offset = (screenW / 2 - bmpW) / 2; // 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * ViewPager切换监听方法
	 *
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Equals half the screen width, the step from one tab to the next: 240 * 2 + 60 = 540 in
		 * the example above. It is read when the listener is constructed, so InitImageView must
		 * have run first.
		 */
		int one = offset * 2 + bmpW;// 移动一页的偏移量,+2偏移量

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Only while a page is moving; the page coming into view has its scroll set so its
			// content starts at the header's visible edge.
			if (positionOffsetPixels > 0) {
				int currentItem = mViewPager.getCurrentItem();
				SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter
						.getScrollTabHolders();
				ScrollTabHolder currentHolder;
				// If position is below the current item the drag goes back toward position,
				// otherwise page position + 1 is entering. valueAt takes an array index, which
				// equals the page only while positions are consecutive keys from 0.
				if (position < currentItem) {
					currentHolder = scrollTabHolders.valueAt(position);
				} else {
					currentHolder = scrollTabHolders.valueAt(position + 1);
				}
				if (NEEDS_PROXY) {
					currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
					mHeader.postInvalidate();
				} else {
					// Visible header height is the height plus the negative translation, e.g. 800
					// + (-300) = 500 pixels.
					currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader
							.getTranslationY()));
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Slides the cursor from the old tab to the new one, e.g. from 0 to 540 pixels when
			// going from page 0 to page 1.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);// 平移动画
			currIndex = position;
			animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
			animation.setDuration(300);// 动画持续时间
			imageView.startAnimation(animation);// 是用ImageView来显示动画的

			SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter
					.getScrollTabHolders();
			// The newly selected page gets the same alignment to the header's visible height as in
			// onPageScrolled.
			ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
			if (NEEDS_PROXY) {
				currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
				mHeader.postInvalidate();
			} else {
				currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader
						.getTranslationY()));
			}

		}
	}

	/**
	 * 头标点击监听
	 *
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// A change of page fires onPageSelected, which moves the cursor and aligns the page.
			mViewPager.setCurrentItem(index);// 切换到对应Pager页
		}
	}

	private List<BaseFragment> fragments = new ArrayList<>();
	/**
	 * Left margin of the cursor image within its tab, set by InitImageView.
	 */
	private int offset = 0;// 偏移量
	/**
	 * Tab the cursor was last moved to, used as the start of the next cursor animation.
	 */
	private int currIndex = 0;// 当前索引
	/**
	 * Header scroll used only on the pre-API 11 path; positive as the header moves up.
	 */
	private int mLastY;

	@Override
	public void onScroll(View view, int scrollY, int pagePosition) {
		// Only the page on screen moves the header, so offscreen pages scrolling do not shift it.
		if (mViewPager.getCurrentItem() == pagePosition) {
			if (NEEDS_PROXY) {
				// Clamp example with a minimum of -470: scrollY 150 gives -150, and scrollY 600
				// gives -470, stopping the header there.
				mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
				mHeader.scrollTo(0, mLastY);
				mHeader.postInvalidate();
			} else {
				mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
			}
		}
		// 标题栏背景随滚动渐显
		if (scrollY != 0) {
			// Runs for every page's scroll. The bar is opaque at half the header's travel: with a
			// minimum of -470, scrollY 100 gives 100 / 470 * 2 ≈ 0.43 and alpha 108, and scrollY
			// from 235 up gives 255.
			float scale = (float) scrollY / -mMinHeaderTranslation * 2;
			float newAlpha = scale * 255;
			if (newAlpha > 255) {
				newAlpha = 255;
			}
			linear_title.getBackground().mutate().setAlpha((int) newAlpha);
		} else {
			linear_title.getBackground().mutate().setAlpha(0);
		}
	}

	/**
	 * Left empty: the activity has no scrolling content of its own to align.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	private LinearLayout linear_title;

	public static void setmHeaderHeight(int mHeaderHeight) {
		AssetsStatisticsDetail2Activity.mHeaderHeight = mHeaderHeight;
	}

	public static void setmMinHeaderTranslation(int mMinHeaderTranslation) {
		AssetsStatisticsDetail2Activity.mMinHeaderTranslation = mMinHeaderTranslation;
	}

	public static int getmHeaderHeight() {
		return mHeaderHeight;
	}

	/**
	 * Hands out the given fragments and records each one by page position as a ScrollTabHolder for
	 * the page listener; each fragment it creates or restores gets the activity as its scroll
	 * listener.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
		private ScrollTabHolder mListener;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		public void setTabHolderScrollingContent(ScrollTabHolder listener) {
			mListener = listener;
		}

		@Override
		public Fragment getItem(int position) {
			// Every fragment given to the adapter must be a ScrollTabHolderFragment, or this cast
			// throws. A restored fragment skips getItem and is registered in instantiateItem.
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) fragments
					.get(position);
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns either a fragment from getItem or one the FragmentManager already
			// holds; both kinds are registered here.
			Object item = super.instantiateItem(container, position);
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) item;
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}
			return item;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return fragments == null ? 0 : fragments.size();
		}

		public BaseFragment getFragment(int position) {
			// Returns null for an empty list; a position outside a non-empty list still throws
			// from List.get.
			if (fragments != null && fragments.size() > 0) {
				return fragments.get(position);
			}
			return null;
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return mScrollTabHolders;
		}

		public void setFragments(List<BaseFragment> fragments) {
			this.fragments = fragments;
		}
	}

	/**
	 * 盘点标题
	 */
	private void getCountTitle() {
		// Common parameters from the application, with the task id added under taskId.
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();// 获取公共参数
		params.put("taskId", assetId);
		new Request<AssetStatisDetailTitle>().loadDataGet(
				HttpConfig.ASSET_DETAILCOUNTTITLE, AssetStatisDetailTitle.class,
				params, new Request.OnNetWorkListener<AssetStatisDetailTitle>() {

					@Override
					public void onSuccess(AssetStatisDetailTitle object) {
						assetCountTitle(object);
					}

					@Override
					public void onError() {
						// A failed request passes null, which assetCountTitle ignores, leaving the
						// header texts as laid out.
						assetCountTitle(null);
					}

				});
	}

	private void assetCountTitle(AssetStatisDetailTitle object) {
		if (object != null) {
			// Responses that fail isVaild are dropped the same way.
			if (object.isVaild()) {
				text_taskname.setText(object.getTaskName());
				// Status "0" is green with 盘点中 as fallback label; any other status, null included,
				// is red with 已结束, and a non-empty statusName replaces either fallback.
				if ("0".equals(object.getStatus())) {
					if (StringUtils.isEmpty(object.getStatusName())) {
						text_status.setText("盘点中");
					} else {
						text_status.setText(object.getStatusName());
					}
					text_status
							.setBackgroundResource(R.drawable.drawable_green_text_bg);
				} else {
					if (StringUtils.isEmpty(object.getStatusName())) {
						text_status.setText("已结束");
					} else {
						text_status.setText(object.getStatusName());
					}
					text_status
							.setBackgroundResource(R.drawable.drawable_red_text_bg);
				}
				text_statistics_people.setText(object.getCountUserName());
				text_begintime.setText(object.getStartTime());
				text_endtime.setText(object.getEndTime());
				text_allcount.setText(object.getCountNum());
				type=object.getStatus();
				// Clearing headerPostedAfterTitle makes the next layout pass, caused by the new
				// texts, post the header event again.
				headerPostedAfterTitle = false;
			}
		}
	}

	/**
	 * 资产主键
	 * return String
	 */
	public static String getAssetId() {
		return assetId;
	}

	public static String getType() {
		return type;
	}

}
