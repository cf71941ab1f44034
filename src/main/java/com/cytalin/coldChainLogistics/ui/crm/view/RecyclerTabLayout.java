/*
 * Turns a horizontal RecyclerView into a tab strip bound to a ViewPager. setUpWithViewPager
 * installs a TabAdapter whose item count and titles come from the pager's PagerAdapter. It also
 * registers listeners so that a page change, an adapter swap or a data change on the pager adapter
 * all refresh the tabs. The highlighted index lives in mSelected, which binding reads to colour
 * the chosen tab, and tapping a tab moves the pager and the index together. Subclasses change the
 * tab look by overriding createTabView and bindTabView.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * Tapping a tab shows its page; the tab of the shown page is highlighted. The row follows the
 * pager's adapter when its data changes.
 */
public class RecyclerTabLayout extends RecyclerView {

    /**
     * Selected and normal title colours, parsed once when the class loads and shared by every
     * instance.
     */
    protected static final int COLOR_SELECTED = Color.parseColor("#2a9bf4");
    protected static final int COLOR_NORMAL = Color.parseColor("#333333");

    protected ViewPager mViewPager;
    protected TabAdapter mAdapter;
    /**
     * Index of the highlighted tab. It is not range-checked, so a value outside the tab count
     * simply highlights no tab.
     */
    private int mSelected;
    /**
     * The pager adapter currently observed and its observer, kept as a pair so watch can
     * unregister the old pair before adding a new one.
     */
    private PagerAdapter mWatchedAdapter;
    private android.database.DataSetObserver mWatchedObserver;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A horizontal, non-reversed layout puts tab 0 at the left edge.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Turns off the overscroll glow at both ends of the strip.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Call this before the strip is expected to show tabs; until then mViewPager and mAdapter are
     * null and no adapter is set. Each call adds another page listener and adapter listener to the
     * pager.
     */
    public void setUpWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mAdapter = new TabAdapter();
        setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step whether the page changed by a swipe or from code.
                setCurrentItem(position);
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Moves the data observer to the new adapter first, then redraws so the tab count
                // and titles match it.
                watch(newAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Observes the adapter already on the pager, because the adapter-change listener only
        // hears later swaps.
        watch(viewPager.getAdapter());
        // Starts with the pager's current page highlighted, without scrolling the strip to it.
        mSelected = viewPager.getCurrentItem();
    }

    /**
     * Keeps at most one observed adapter: the old observer is removed first, so repeated calls
     * never leave a stale observer redrawing the strip. Passing null only stops observing.
     */
    private void watch(PagerAdapter adapter) {
        if (mWatchedAdapter != null) {
            mWatchedAdapter.unregisterDataSetObserver(mWatchedObserver);
            mWatchedAdapter = null;
            mWatchedObserver = null;
        }
        if (adapter != null) {
            mWatchedObserver = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    // Guards against a change notice arriving while no TabAdapter exists yet.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
            adapter.registerDataSetObserver(mWatchedObserver);
            mWatchedAdapter = adapter;
        }
    }

    /**
     * Sets the highlight, then rebinds every tab, and scrolls only when the index lies inside the
     * tab count. With 3 tabs, 2 scrolls, while 3 or -1 only moves the highlight, which then lands
     * on no tab.
     */
    public void setCurrentItem(int position) {
        mSelected = position;
        if (mAdapter != null) {
            // A full refresh is used because both the old and the new highlighted tab must be
            // rebound.
            mAdapter.notifyDataSetChanged();
            if (position >= 0 && position < mAdapter.getItemCount()) {
                scrollToPosition(position);
            }
        }
    }

    public int getCurrentItem() {
        return mSelected;
    }

    /**
     * Builds the view of one tab; subclasses add their own parts around the title.
     */
    protected View createTabView(Context context) {
        TextView title = new TextView(context);
        // bindTabView finds the title through this id, even when a subclass wraps the title in
        // another view.
        title.setId(android.R.id.text1);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12 dp in pixels; at density 2.0 this gives 24 px of padding on the sides and 12 px at
        // the top and bottom.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        // Each tab is as wide as its title and fills the strip's height.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return title;
    }

    /**
     * Binds one tab; subclasses bind their extra parts after calling this.
     */
    protected void bindTabView(View tab, final int position) {
        TextView title = (TextView) tab.findViewById(android.R.id.text1);
        // Without a pager adapter the title is empty rather than a page title.
        CharSequence text = mViewPager.getAdapter() == null ? "" : mViewPager.getAdapter().getPageTitle(position);
        title.setText(text);
        title.setTextColor(position == mSelected ? COLOR_SELECTED : COLOR_NORMAL);
        // Also sets the view's selected state, so state-based backgrounds follow the highlight.
        tab.setSelected(position == mSelected);
        // A fresh listener is set on every bind, so its captured position matches the slot that a
        // recycled view now shows.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the pager, then the strip. The pager's page-change callback may call
                // setCurrentItem again with the same index, which only repeats the same update.
                mViewPager.setCurrentItem(position);
                setCurrentItem(position);
            }
        });
    }

    protected class TabAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(createTabView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindTabView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            // Zero tabs until a pager with an adapter is set; after that, one tab per page.
            return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        }
    }
}
