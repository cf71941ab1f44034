/*
 * Shows the detail screen for one task: a collapsible header with the task's summary sits above a
 * two-page pager whose pages come from AssetsStatisticsDetailFragment1 and
 * AssetsStatisticsDetailFragment2. The task id arrives as the "assetId" intent extra. It is kept
 * in a static field along with the task status, and it is sent as "taskId" to fetch the header
 * summary. Each page reports its scroll through ScrollTabHolder.onScroll, which slides the header
 * up towards mMinHeaderTranslation and fades in the title bar. On a page change, the page coming
 * into view is told through adjustScroll where the header's bottom edge is. A global layout
 * listener measures the header into static fields and posts an EventBus message after changes that
 * may resize it, while the title-bar buttons post "asset_statis_open" and "asset_statis_close".
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.content.Intent;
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
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment1;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsDetailFragment2;
import com.cytalin.coldChainLogistics.ui.assets.fragment.ScrollTabHolder;
import com.cytalin.coldChainLogistics.ui.assets.fragment.ScrollTabHolderFragment;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetStatisDetailTitle;
import com.cytalin.coldChainLogistics.zbar.client.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssetsStatisticsDetailActivity extends BaseActivity implements ScrollTabHolder, View.OnClickListener {

    private LinearLayout linear_title;
    private LinearLayout linear_bar2;
    private LinearLayout linear_bar1;
    private LinearLayout mHeader;
    private NoScrollViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Holds the two page fragments; setFragments hands this same list object to the adapter, so
     * the adapter reads this list rather than its own.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * Header offset in pixels, used only on the pre-Honeycomb path where the header content is
     * scrolled instead of translated; it stays between 0 and -mMinHeaderTranslation.
     */
    private int mLastY;
    private ImageView imageView;
    private View view;
    //顶部文字内容
    private TextView text_taskname;
    private TextView text_status;
    private TextView text_statistics_people;
    private TextView text_begintime;
    private TextView text_endtime;
    private TextView text_allcount;
    private ImageView image_zhankai;
    /**
     * Rewritten on every layout pass and kept static so other classes can read them;
     * mMinHeaderTranslation is the most negative translation the header may reach.
     */
    public static int mHeaderHeight;
    public static int mMinHeaderTranslation;
    /**
     * View.setTranslationY does not exist before Honeycomb, so that path moves the header's
     * content with scrollTo instead.
     */
    private static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Each flag is cleared when something may change the header's height: the expand toggle or the
     * status bar spacers clear the first, and new summary text clears the second. The next layout
     * pass then posts the header message once and sets both back to true.
     */
    private Boolean headerPostedAfterResize = false;
    private Boolean headerPostedAfterTitle = false;
    /**
     * Static so other classes can read them through getAssetId and getType; each onCreate or
     * received summary overwrites them.
     */
    public static String assetId;
    public static String type;//0盘点中   1盘点结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assetsstatisticsdeatil_activity);
        setActionBarTitle("盘点详情");
        // Sent as the taskId request parameter by getCountTitle, which runs later in this method.
        assetId = getIntent().getStringExtra("assetId");


        setLeftIcon(R.drawable.back, this);
        setRightIcon(R.drawable.asset_code_write, this);
        setRightIcon(R.drawable.crm_plcl, this);

        // Must run before MyOnPageChangeListener is constructed below, because that listener
        // computes its per-tab distance from offset and bmpW when it is created.
        InitImageView();
        //实例化ViewPager
        mHeader = (LinearLayout) findViewById(R.id.header);

        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);
        // Only two pages exist, so a limit of 4 keeps both alive and registered as scroll holders,
        // which the valueAt lookups in the page listener rely on.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setNoScroll(true);

        TextView t1 = (TextView) findViewById(R.id.text1);
        TextView t2 = (TextView) findViewById(R.id.text2);
        linear_title = (LinearLayout) findViewById(R.id.linear_title);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background; the bar starts fully transparent and onScroll fades
        // it in.
        linear_title.getBackground().mutate().setAlpha(0);


        image_zhankai = (ImageView) findViewById(R.id.image_zhankai);
        text_taskname = (TextView) findViewById(R.id.text_taskname);
        text_status = (TextView) findViewById(R.id.text_status);
        text_statistics_people = (TextView) findViewById(R.id.text_statistics_people);
        text_begintime = (TextView) findViewById(R.id.text_begintime);
        text_endtime = (TextView) findViewById(R.id.text_endtime);
        text_allcount = (TextView) findViewById(R.id.text_allcount);
        linear_bar2 = (LinearLayout) findViewById(R.id.linear_bar2);
        linear_bar1 = (LinearLayout) findViewById(R.id.linear_bar1);
        view = findViewById(R.id.view);


        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // Set before any page is instantiated, so getItem and instantiateItem can give every
        // fragment this activity as its scroll listener.
        mPagerAdapter.setTabHolderScrollingContent(this);
        fragments.add(AssetsStatisticsDetailFragment1.newInstance(0));
        fragments.add(AssetsStatisticsDetailFragment2.newInstance(1));
        // The adapter's own list is empty until setFragments below, so the pager first sees a
        // count of 0; notifyDataSetChanged afterwards makes it pick up both pages.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPagerAdapter.setFragments(fragments);
        mPagerAdapter.notifyDataSetChanged();

        mLastY = 0;

        // Shows or hides the extra header section and flips the arrow; either way the header
        // height changes, so the resize flag is cleared and the next layout pass posts the header
        // message with fresh measurements.
        image_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.getVisibility() == view.VISIBLE) {
                    view.setVisibility(view.GONE);
                    image_zhankai.setRotation(180);
                } else {
                    view.setVisibility(view.VISIBLE);
                    image_zhankai.setRotation(0);
                }
                headerPostedAfterResize = false;
            }
        });

        // Runs after linear_bar1 and linear_bar2 are looked up, so its null check passes and the
        // spacers get sized.
        setImmerge();
        getCountTitle();
        ViewTreeObserver vto = mHeader.getViewTreeObserver();
        // Runs on every layout pass of the header's tree and is never removed, so the static
        // heights track the latest layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mHeaderHeight = mHeader.getHeight();
                // For a 600px header, a 60px status bar and 90dp equal to 270px, this gives -(600
                // - 60 - 270) = -270, so at most 270px of header can slide away and the status bar
                // height plus 90dp stays visible.
                mMinHeaderTranslation = -(mHeaderHeight
                        - DisplayUtil.getStatusHeight(AssetsStatisticsDetailActivity.this) - DisplayUtil.dip2px(context, 90f));
                setmHeaderHeight(mHeaderHeight);
                setmMinHeaderTranslation(mMinHeaderTranslation);
                // Posts only when a flag was cleared since the last post, so ordinary relayouts do
                // not repeat the message.
                if (!headerPostedAfterResize || !headerPostedAfterTitle) {
                    headerPostedAfterTitle = true;
                    headerPostedAfterResize = true;
                    EventBus.getDefault().post(new EventBusObject("assetmanagementactivity_header"));
                }
            }
        });

    }

    protected void setImmerge() {
        // From KitKat the window draws under a translucent status bar; from Lollipop the
        // translucent flag is swapped for a full-screen layout with a transparent status bar
        // colour, giving the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);

            }
            // The spacer bars take the status bar height so the content starts below it; this also
            // changes the header height, hence the resize flag reset.
            if (linear_bar2 != null && linear_bar1 != null) {
                int top = DisplayUtil.getStatusHeight(this);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar1.getLayoutParams();
                params.height = top;
                linear_bar2.setLayoutParams(params);
                linear_bar1.setLayoutParams(params);
                linear_bar2.setVisibility(View.VISIBLE);
                linear_bar1.setVisibility(View.VISIBLE);
                headerPostedAfterResize = false;
            }
        }
    }


    /**
     * 初始化动画
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to read its width in pixels.
        bmpW = BitmapFactory
                .decodeResource(getResources(), R.drawable.tab_down)
                .getWidth();
        int screenW = DisplayUtil.widthPixels;
        // Centres the cursor within the first tab, which spans half the screen: with a 1080px
        // screen and a 60px bitmap, offset = (540 - 60) / 2 = 240.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The image matrix only takes effect when the ImageView's scale type is MATRIX.
        imageView.setImageMatrix(matrix);
    }

    /**
     * Maps a tab label tap to the page index it was created with.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The distance between the cursor's positions on the two tabs, about half the screen
         * width: with offset 240 and bmpW 60, one = 480 + 60 = 540.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // A positive pixel offset means a neighbouring page is partly on screen. The branch
            // picks that page, at position when the user moves towards a lower index and otherwise
            // at position + 1, and aligns its content with the header before it is fully shown.
            if (positionOffsetPixels > 0) {
                int currentItem = mViewPager.getCurrentItem();
                SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
                ScrollTabHolder currentHolder;
                if (position < currentItem) {
                    // `valueAt` takes an index, not a key. It matches the page position only
                    // because holders are put for every page 0..n-1, which instantiateItem does for
                    // both pages, new or restored.
                    currentHolder = scrollTabHolders.valueAt(position);
                } else {
                    currentHolder = scrollTabHolders.valueAt(position + 1);
                }

                if (NEEDS_PROXY) {
                    // height - mLastY gives the same visible header edge on the scroll-based path
                    // as height + translationY does below.
                    currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
                    mHeader.postInvalidate();
                } else {
                    // height + translationY is the header's visible bottom edge: a 600px header
                    // translated by -200 gives 400.
                    currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
                }

            }
        }


        @Override
        public void onPageSelected(int position) {
            // Animates the cursor from the old tab's position to the new one, for example from 0
            // to 540 when going from page 0 to page 1; currIndex is updated after building the
            // animation so the next one starts from here.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            // Keeps the cursor at its end position, because the animation alone does not move the
            // view.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            // Aligns the selected page with the header again once the change completes, using the
            // same edge as onPageScrolled.
            ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
            if (NEEDS_PROXY) {
                currentHolder.adjustScroll(mHeader.getHeight() - mLastY);
                mHeader.postInvalidate();
            } else {
                currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
            }
        }

    }


    /**
     * Serves pages from the list given by setFragments and records each instantiated page as a
     * ScrollTabHolder keyed by its position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments = new ArrayList<>();
        private ScrollTabHolder mListener;
        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
        }

        public void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page must be a ScrollTabHolderFragment, or this cast throws
            // ClassCastException.
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) fragments.get(position);
            mScrollTabHolders.put(position, fragment);
            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }

            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored page comes back from the fragment manager without getItem, so it is
            // registered here too.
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
            return fragments == null ? 0 : fragments.size();
        }


        public BaseFragment getFragment(int position) {
            // Returns null only for a null or empty list; an index outside a non-empty list still
            // throws IndexOutOfBoundsException.
            return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

        /**
         * 设置fragment
         *
         * @param fragments
         */
        public void setFragments(List<BaseFragment> fragments) {
            this.fragments = fragments;
        }
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

        // Only the page on screen moves the header; the other page's reports skip this block but
        // still set the title-bar alpha below.
        if (mViewPager.getCurrentItem() == pagePosition) {
            if (NEEDS_PROXY) {
                // Works out to min(scrollY, -mMinHeaderTranslation): with a limit of -270, scrollY
                // 100 gives 100 and scrollY 400 gives 270.
                mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
                mHeader.scrollTo(0, mLastY);
                mHeader.postInvalidate();
            } else {
                // Follows the page's scroll until the limit: with -270, scrollY 100 gives -100 and
                // scrollY 400 stops at -270.
                mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
            }
        }
        // At scrollY 0 the title bar is clear again.
        if (scrollY == 0) {
            linear_title.getBackground().mutate().setAlpha(0);
        } else {

            // The bar becomes fully opaque halfway through the collapse: with a limit of -270,
            // scrollY 67 gives 67 / 270 * 510 ≈ 126, and scrollY 135 or more gives 255. Before the
            // first layout the limit is 0, so any positive scrollY gives an infinite scale that
            // the clamp turns into 255.
            float scale = (float) scrollY / -mMinHeaderTranslation;
            float newAlpha = scale * 2 * 255;
            if (newAlpha > 255) {
                newAlpha = 255;
            }
            linear_title.getBackground().mutate().setAlpha((int) newAlpha);

        }
    }

    /**
     * The activity is not a page, so it has nothing to realign.
     */
    @Override
    public void adjustScroll(int scrollHeight) {

    }

    /**
     * onGlobalLayout writes both header values through these setters on every layout pass.
     */
    public static void setmHeaderHeight(int mHeaderHeight) {
        AssetsStatisticsDetailActivity.mHeaderHeight = mHeaderHeight;
    }

    public static void setmMinHeaderTranslation(int mMinHeaderTranslation) {
        AssetsStatisticsDetailActivity.mMinHeaderTranslation = mMinHeaderTranslation;
    }

    public static int getmHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Fetches the header summary for the task; success and failure both end in assetCountTitle,
     * and the null passed on failure leaves the header as laid out.
     */
    private void getCountTitle() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("taskId", assetId);
        new Request<AssetStatisDetailTitle>().loadDataGet(HttpConfig.ASSET_DETAILCOUNTTITLE, AssetStatisDetailTitle.class, params, new Request.OnNetWorkListener<AssetStatisDetailTitle>() {

            @Override
            public void onSuccess(AssetStatisDetailTitle object) {
                assetCountTitle(object);
            }

            @Override
            public void onError() {
                assetCountTitle(null);
            }
        });
    }

    private void assetCountTitle(AssetStatisDetailTitle object) {
        // Only a valid response updates the header. Status "0" gets the green background, while
        // any other status, null included, gets the red one; each uses a default label when no
        // status name is sent.
        if (object != null && object.isVaild()) {
            text_taskname.setText(object.getTaskName());

            if ("0".equals(object.getStatus())) {

                if (StringUtils.isEmpty(object.getStatusName())) {
                    text_status.setText("盘点中");
                } else {
                    text_status.setText(object.getStatusName());
                }

                text_status.setBackgroundResource(R.drawable.drawable_green_text_bg);
            } else {

                if (StringUtils.isEmpty(object.getStatusName())) {
                    text_status.setText("已结束");
                } else {
                    text_status.setText(object.getStatusName());
                }

                text_status.setBackgroundResource(R.drawable.drawable_red_text_bg);
            }

            text_statistics_people.setText(object.getCountUserName());
            text_begintime.setText(object.getStartTime());
            text_endtime.setText(object.getEndTime());
            text_allcount.setText(object.getCountNum());
            // Kept static for getType; the text views above changed, so the title flag is cleared
            // and the next layout pass posts the header message with the new height.
            type = object.getStatus();
            headerPostedAfterTitle = false;
        }
    }

    public static String getAssetId() {
        return assetId;
    }
    public static String getType() {
        return type;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the icons, shows the right text in their place and sends subscribers
            // "asset_statis_open"; the right_text case below undoes this.
            case R.id.right_icon:
                setRightText("取消", true, this);
                findViewById(R.id.right_icon).setVisibility(View.GONE);
                findViewById(R.id.right_icon1).setVisibility(View.GONE);
                findViewById(R.id.left_icon).setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusObject("asset_statis_open"));
                break;
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                // Restores the icons, clears both texts and sends subscribers
                // "asset_statis_close".
                setRightText("", false, this);
                setRightIcon(R.drawable.asset_code_write, this);
                setRightIcon(R.drawable.crm_plcl, this);
                setLeftText("", this);
                findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventBusObject("asset_statis_close"));
                break;
            case R.id.right_icon1:
                // Opens CaptureActivity, passing "asset" as the Activitytype extra.
                startActivity(new Intent(this,CaptureActivity.class).putExtra("Activitytype","asset"));
                break;
        }
    }
}
