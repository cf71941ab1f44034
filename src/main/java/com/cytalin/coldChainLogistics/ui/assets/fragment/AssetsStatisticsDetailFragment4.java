/*
 * Shows one asset's list of task rows inside a tab, below a header that the hosting activity
 * shares. Blank header and footer placeholder views pad the list. The header placeholder takes the
 * activity's header height, which is applied again when an EventBus event of type
 * "assetmanagementactivity_header" arrives. The footer is stretched when the rows are too short to
 * fill the window. Each scroll is turned into a pixel offset and sent to mScrollTabHolder with
 * this tab's position, and adjustScroll lets the holder line this list up in return. Rows are
 * fetched once per view creation and appended to the adapter, and the footer is then resized.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetail2Activity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetStatisticsDetailAdapter2;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetDetailTaskList;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetsStatisticsListResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * The list reports its own scroll through AbsListView.OnScrollListener; the tab position sent with
 * each report identifies this tab.
 */
public class AssetsStatisticsDetailFragment4 extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {

	private static final String ARG_POSITION = "position";

	private ListView mListView;

	private int mPosition;
	/**
	 * Measured list height, captured at the first global layout; it stays 0 until then, and
	 * onEventMainThread compares it with the window's visible bottom when sizing the footer.
	 */
	private int mlistHeight;

	private AssetStatisticsDetailAdapter2 adapter;

	private View placeHeaderHolderView;
	private View placeFooterHolderView;

	/**
	 * Key of the last tapped row, kept only to pass into the detail activity's intent.
	 */
	private String taskId;

	public static BaseFragment newInstance(int position) {
		AssetsStatisticsDetailFragment4 f = new AssetsStatisticsDetailFragment4();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is read without a null check, so the fragment has to be built through
		// newInstance.
		mPosition = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.assetsstatisticesdetailfragment_list, null);

		// Unregistered in onDestroyView.
		EventBus.getDefault().register(this);

		mListView = (ListView) v.findViewById(R.id.listView);

		placeHeaderHolderView = inflater.inflate(R.layout.view_header_placeholder, mListView, false);
		placeFooterHolderView = inflater.inflate(R.layout.view_footer_placeholder, mListView, false);

		// Both placeholders are attached before setAdapter, which older Android versions require
		// for header views; with one header and one footer, position 0 is the header and the last
		// position is the footer.
		mListView.addFooterView(placeFooterHolderView);
		mListView.addHeaderView(placeHeaderHolderView);

		adapter = new AssetStatisticsDetailAdapter2(getActivity());

		mListView.setAdapter(adapter);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setOnScrollListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips the two placeholder positions; parent.getAdapter() is the list's wrapping
				// adapter, so its count includes the header and the footer.
				if (position != 0 && position != parent.getAdapter().getCount() - 1) { // item点击事件
					AssetDetailTaskList task = (AssetDetailTaskList) parent.getAdapter().getItem(position);
					taskId = task.getKeyId();
					// The type and asset id are read from static members of
					// AssetsStatisticsDetail2Activity rather than from this fragment's arguments.
					startActivity(new Intent(getActivity(), AssetDetailActivity.class).putExtra("type", AssetsStatisticsDetail2Activity.type).putExtra("taskId", taskId).putExtra("assetId", AssetsStatisticsDetail2Activity.getAssetId()));
				}
			}
		});
		ViewTreeObserver vto = mListView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Removed on its first call, so the height is captured once, after the list's
				// first layout.
				mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mlistHeight = mListView.getMeasuredHeight();
			}
		});

		getAssetStatistList();

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// When the holder asks for offset 0 and the header row has already scrolled away (first
		// visible position 1 or more), the list is left as it is; otherwise row 1, the first data
		// row, is placed scrollHeight pixels below the top.
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(View view, int scrollY, int pagePosition) {
	}

	/**
	 * Uses the first visible child's height for every row above it. Example: first visible
	 * position 2, child top -10, child height 100, header height 300 gives 10 + 200 + 300 = 510;
	 * position 0 with top -30 gives 30.
	 */
	private int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) {
			headerHeight = AssetsStatisticsDetail2Activity.getmHeaderHeight();
		}

		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollTabHolder != null) {
			int scrollY = getScrollY(view);
			// mPosition lets the holder tell which tab scrolled.
			mScrollTabHolder.onScroll(view, scrollY, mPosition);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onCreateView, so a destroyed view gets no more events.
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusObject event) {
		if ("assetmanagementactivity_header".equals(event.getType())) {
			// Removing and adding the header again makes the list apply the new layout params.
			ViewGroup.LayoutParams paramsheader = placeHeaderHolderView.getLayoutParams();
			paramsheader.height = AssetsStatisticsDetail2Activity.getmHeaderHeight();
			placeHeaderHolderView.setLayoutParams(paramsheader);
			mListView.removeHeaderView(placeHeaderHolderView);
			mListView.addHeaderView(placeHeaderHolderView);

			Rect rect = new Rect();
			View decorView = getActivity().getWindow().getDecorView();
			decorView.getWindowVisibleDisplayFrame(rect);
			placeFooterHolderView.getHeight();
			// Example: visible bottom 1800, header 500, 45 dp = 135 px, list height 1200: 1200 <
			// 2165, so the footer becomes 1800 + 135 + 500 - 1200 = 1235.
			if (mlistHeight < rect.bottom + placeHeaderHolderView.getHeight() - DisplayUtil.dip2px(getActivity(), 45)) {
				ViewGroup.LayoutParams paramsfooter = placeFooterHolderView.getLayoutParams();
				paramsfooter.height = rect.bottom + DisplayUtil.dip2px(getActivity(), 45) + placeHeaderHolderView.getHeight() - mlistHeight;
				placeFooterHolderView.setLayoutParams(paramsfooter);
				mListView.removeFooterView(placeFooterHolderView);
				mListView.addFooterView(placeFooterHolderView);
			}
		}
	}

	//接口获取数据 对adapter进行设置
	/** 列表接口 */
	protected String listUrl() {
		// getAssetStatistList reads its endpoint only through this method.
		return HttpConfig.ASSET_UNUSUALLIST;
	}

	private void getAssetStatistList() {
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();// 传递的公共参数
		InstantMessageApplication.getInstance().getorganid(params);
		// The asset id from the hosting activity is sent under the key taskId, and no page number
		// is added, so a single response fills the list.
		params.put("taskId", AssetsStatisticsDetail2Activity.getAssetId());

		new Request<AssetsStatisticsListResponse>().loadDataGet(listUrl(), AssetsStatisticsListResponse.class, params, new Request.OnNetWorkListener<AssetsStatisticsListResponse>() {

			@Override
			public void onSuccess(AssetsStatisticsListResponse object) {
				success(object);
			}

			@Override
			public void onError() {
				// A network error is passed on as null, and success shows the network-failure
				// toast for it.
				success(null);
			}

		});
	}

	private void success(AssetsStatisticsListResponse object) {
		// The reply can arrive after the fragment is detached; this check keeps the getActivity()
		// calls below from returning null.
		if (getActivity() == null) {
			return;
		}
		if (object != null) {
			if (object.isVaild()) {
				// Rows are appended before the height check so that the measurement includes them.
				adapter.addData(object.getItems());
				measureListViewWrongHeight(mListView);
			} else {
				ToastUtil.showToast(getActivity(), object.getMsg());
			}
		} else {
			ToastUtil.showToast(getActivity(), "网络连接失败");
		}
	}

	private void measureListViewWrongHeight(ListView listView)
	// 当View无法撑满ScrollView时,计算正确的listview高度
	{
		// Each view from the list's wrapping adapter is measured with unspecified size (measure(0,
		// 0)), so the placeholders are counted along with the rows; dividers are then added as
		// dividerHeight times count, minus 1.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			int h = listItem.getMeasuredHeight();
			totalHeight += h;
		}
		int historyHeight = totalHeight + listView.getDividerHeight() * adapter.getCount() - 1;

		Rect rect = new Rect();
		View decorView = getActivity().getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		// Example: visible bottom 1800, 90 dp = 270 px, historyHeight 900: 900 < 1530, so the
		// footer becomes 1800 - 900 - 270 = 630.
		if (historyHeight < rect.bottom - DisplayUtil.dip2px(getActivity(), 90)) {
			ViewGroup.LayoutParams paramsfooter = placeFooterHolderView.getLayoutParams();
			paramsfooter.height = rect.bottom - historyHeight - DisplayUtil.dip2px(getActivity(), 90);
			placeFooterHolderView.setLayoutParams(paramsfooter);
			mListView.removeFooterView(placeFooterHolderView);
			// Added back with no data and not selectable, so taps on the padding open nothing.
			mListView.addFooterView(placeFooterHolderView, null, false);
		}
	}
}
