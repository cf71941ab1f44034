/*
 * Turns each NoticeListView held by the adapter into a pager page by returning that item's root
 * view, so page order follows the list given to setData.
 */
package com.cytalin.coldChainLogistics.ui.announcement.adapter;

import android.content.Context;
import android.view.View;

import com.cytalin.coldChainLogistics.base.MyBasePagerAdapter;
import com.cytalin.coldChainLogistics.ui.announcement.view.NoticeListView;

public class MyPagerAdapter extends MyBasePagerAdapter<NoticeListView> {

    public MyPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertView(int position) {
        NoticeListView fragment = getItem(position);
        return fragment.getRootView();
    }
}
