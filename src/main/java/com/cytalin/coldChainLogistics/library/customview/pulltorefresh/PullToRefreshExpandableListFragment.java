/*
 * Supplies an expandable-list pull-to-refresh view to the shared list fragment base; the view is
 * built in code from the activity, so the inflater and saved state go unused.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(getActivity());
	}

}
