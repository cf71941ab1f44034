/*
 * One pager page for a single notice category, with the category name on top and a list of its
 * notices below. The list is filled from the category during construction. Tapping a row opens
 * AnnouncementDetailActivity with that notice's key as the "noticeid" extra.
 */
package com.cytalin.coldChainLogistics.ui.announcement.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.announcement.AnnouncementDetailActivity;
import com.cytalin.coldChainLogistics.ui.announcement.adapter.MyAdapter;
import com.cytalin.coldChainLogistics.ui.announcement.entity.Notice;
import com.cytalin.coldChainLogistics.ui.announcement.entity.NoticeCategory;

public class NoticeListView extends CoustomBaseView {

    private MyAdapter noticeAdapter;
    private NoticeCategory category;
    private TextView tv_notice_category_name;

    public NoticeListView(Context context, NoticeCategory category) {
        super(context, R.layout.pager1);
        this.category = category;
        // setData reads the title view and adapter that initView assigns, so it is called only
        // after the super constructor returns.
        setData();
    }

    @Override
    public void initView() {

        tv_notice_category_name = ViewHolder.get(rootView, R.id.tv_notice_category_name);

        //公告ListView
        ListView pager_list = ViewHolder.get(rootView, R.id.pager_list);
        noticeAdapter = new MyAdapter(context);
        pager_list.setAdapter(noticeAdapter);
        pager_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the Notice bound to the tapped row by its adapter position.
                Notice notice = noticeAdapter.getItem(position);
                context.startActivity(new Intent(context, AnnouncementDetailActivity.class).putExtra("noticeid", notice.getKeyId()));
            }
        });
    }

    private void setData() {
        tv_notice_category_name.setText(category.getColumnName());
        // Clearing before adding means a repeat call replaces the rows rather than appending to
        // them.
        noticeAdapter.clear();
        noticeAdapter.addData(category.getNoticeList());
    }

    @Override
    public String getTextString() {
        return null;
    }
}
