/*
 * Callback that reports a close tap on an item, giving its view and index.
 */
package com.cytalin.coldChainLogistics.ui.crm.interfaces;

import android.view.View;

public interface MyItemCloseClickListener {
    public void onItemCloseClick(View view, int position);
}
