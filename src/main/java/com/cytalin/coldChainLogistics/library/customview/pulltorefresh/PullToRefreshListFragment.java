/*
 * Supplies a plain pull-to-refresh list view to the shared list fragment base, built from the
 * hosting activity without using the inflater or saved state.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
