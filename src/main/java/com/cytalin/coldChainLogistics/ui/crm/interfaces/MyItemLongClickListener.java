/*
 * Callback that reports a long press on an item, giving its view and index.
 */
package com.cytalin.coldChainLogistics.ui.crm.interfaces;

import android.view.View;

public interface MyItemLongClickListener {

    public void onItemLongClick(View view, int postion);

}
