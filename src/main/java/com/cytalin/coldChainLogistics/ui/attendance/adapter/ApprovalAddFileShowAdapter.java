/*
 * Binds a list of FileList entries to approval_add_file_item rows, showing each file's name and
 * size, and appends one last row labelled 添加附件. getCount and getItem are overridden together, so
 * the list has one more position than there are files, and convertToView finds that extra position
 * by comparing against list.size(). Taps on the extra row go to the onaddfileclickListener set
 * through setonclicklistener, while file rows carry no click handler.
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
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;

/**
 * Files added to a form: one row per file, then one more row that asks the holder to pick another.
 */
public class ApprovalAddFileShowAdapter extends MyBaseAdapter<FileList> {

    /**
     * Stays null until setonclicklistener is called, and the add row checks it on each tap, so a
     * tap with no listener does nothing.
     */
    private onaddfileclickListener listener;

    public interface onaddfileclickListener {
        void setonclicklistener();
    }

    public ApprovalAddFileShowAdapter(Context context) {
        super(context);
    }

    public void setonclicklistener(onaddfileclickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Adds one position for the add row. With three files the count is 4 and position 3 is the
        // add row, and an empty list still yields that one row.
        return list.size() + 1;
    }

    @Override
    public FileList getItem(int index) {
        // Returns null for the add row's position and for anything outside the list, rather than
        // throwing from list.get.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_add_file_item, parent, false);
        }
        TextView tv_file_name = (TextView) ViewHolder.get(convertView, R.id.tv_file_name);
        TextView tv_file_size = (TextView) ViewHolder.get(convertView, R.id.tv_file_size);
        // The add row sits at index list.size(). With two files that is position 2, which getItem
        // would answer with null.
        if (position == list.size()) {
            tv_file_name.setText("添加附件");
            tv_file_size.setText("");
            // A new listener is set on every bind because a recycled view can move between the add
            // row and file rows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.setonclicklistener();
                    }
                }
            });
        } else {
            FileList file = getItem(position);
            tv_file_name.setText(file.getFileName());
            tv_file_size.setText(file.getFileSize());
            // Clears a handler that a view recycled from the add row may still carry, so tapping a
            // file row does not fire the add callback.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
