/*
 * Fills one approval_board_list_item row per ApprovalBoardList entry, putting the entry's name and
 * count into two text views; the rows have no click handling.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalBoardList;

/**
 * The attendance board of a day: one row per kind of record with its count.
 */
public class ApprovalBoardListAdapter extends MyBaseAdapter<ApprovalBoardList> {

    public ApprovalBoardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the widget offers no view to reuse; otherwise the passed view is
        // rebound with the new entry's values.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_board_list_item, parent, false);
        }
        TextView tv_board_name = (TextView) ViewHolder.get(convertView, R.id.tv_board_name);
        TextView tv_board_count = (TextView) ViewHolder.get(convertView, R.id.tv_board_count);
        // Both text views are overwritten on every bind, so a reused row never keeps the previous
        // entry's name or count.
        ApprovalBoardList board = getItem(position);
        tv_board_name.setText(board.getBoardName());
        tv_board_count.setText(board.getBoardCount());
        return convertView;
    }
}
