/*
 * Binds each Notice to a list row showing its title, its content with HTML tags removed, and its
 * publish time. A recycled row is reused, and a new one is inflated only when none is given.
 */
package com.cytalin.coldChainLogistics.ui.announcement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.announcement.entity.Notice;

/**
 * 公告ListView 的适配器
 */
public class MyAdapter extends MyBaseAdapter<Notice> {

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View converView, ViewGroup parent) {
        if (null == converView) {
            // The row is inflated without a parent, so the root layout attributes in the XML are
            // not applied against the list.
            converView = mInflater.inflate(R.layout.textviewlayout, null);
        }
        Notice notice = getItem(position);
        TextView notice_title = ViewHolder.get(converView, R.id.notice_title);
        TextView
        notice_content = ViewHolder.get(converView, R.id.notice_content);
        TextView notice_time = ViewHolder.get(converView, R.id.notice_time);

        notice_title.setText(notice.getTitle());
        // Content can carry HTML markup, so it is stripped for plain display in the row.
        notice_content.setText(StringUtils.delHTMLTag(notice.getContent()));
        notice_time.setText(notice.getPublishTime());

        return converView;
    }

}
