/*
 * Declares two ways for pull-to-refresh views to set a list's empty view.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
