/*
 * Feeds an ExpandableListView, with meeting summary sections as groups and their entries as
 * children, reading counts and items straight from each MeetingSummaryEntity. addSummary, setData
 * and the per-group add-entry click all change the data and then call refresh, which notifies the
 * list and expands every group again. In editable mode, text watchers write each edit straight
 * back into the entity objects. getSummaryList therefore returns the live, edited data rather than
 * a snapshot.
 */
package com.cytalin.coldChainLogistics.ui.meeting.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingSummaryItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议纪要：每个区域（组）一个标题，下面若干条（子项）。可编辑时（完成会议）标题和条目是输入框，
 * 输入直接写回实体，区域上的"添加条目"加一条空条目；只读时（会议详情）只显示文字。组总是全部展开。
 */
public class MeetingSummaryListAdapter extends BaseExpandableListAdapter {
    /**
     * refresh needs this view to expand groups; the adapter does not attach itself to it.
     */
    private ExpandableListView listView;
    /**
     * Fixed at construction; the one-argument constructor sets it to true.
     */
    private boolean editable;
    private List<MeetingSummaryEntity> summaryList = new ArrayList<>();

    public MeetingSummaryListAdapter(ExpandableListView listView) {
        this(listView, true);
    }

    public MeetingSummaryListAdapter(ExpandableListView listView, boolean editable) {
        this.listView = listView;
        this.editable = editable;
    }

    public void addSummary(MeetingSummaryEntity summary) {
        summaryList.add(summary);
        refresh();
    }

    /**
     * Copies the given elements into the existing list rather than keeping the caller's list, so
     * later changes to that list are not seen. An empty list leaves no groups.
     */
    public void setData(List<MeetingSummaryEntity> list) {
        summaryList.clear();
        summaryList.addAll(list);
        refresh();
    }

    /**
     * Returns the internal list itself, so a caller's direct changes skip refresh and stay unseen
     * until the next setData or addSummary.
     */
    public List<MeetingSummaryEntity> getSummaryList() {
        return summaryList;
    }

    /**
     * Expansion is redone here because notifyDataSetChanged alone leaves newly added groups
     * collapsed. Each index from 0 to size minus 1 is expanded, so three sections expand groups 0,
     * 1 and 2.
     */
    private void refresh() {
        notifyDataSetChanged();
        for (int i = 0; i < summaryList.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return summaryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return summaryList.get(groupPosition).getSummaryItemsCount();
    }

    @Override
    public MeetingSummaryEntity getGroup(int groupPosition) {
        return summaryList.get(groupPosition);
    }

    @Override
    public MeetingSummaryItemEntity getChild(int groupPosition, int childPosition) {
        return summaryList.get(groupPosition).getSummaryItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and child ids repeat in every group, so they are declared unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable rows; typing goes into each child's EditText instead.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final MeetingSummaryEntity summary = getGroup(groupPosition);
        // 每次新建行，输入框的监听不会串到别的组
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_summary_group_item, parent, false);
        EditText edit_title = (EditText) view.findViewById(R.id.edit_summary_title);
        TextView tv_add_item = (TextView) view.findViewById(R.id.tv_add_summary_item);
        // The text is set before the watcher is added, so this initial fill does not fire
        // afterTextChanged and write back into the entity.
        edit_title.setText(summary.getTitle());
        // In read-only mode the field is only disabled: it still shows the title and gets no
        // watcher.
        edit_title.setEnabled(editable);
        if (editable) {
            edit_title.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    summary.setTitle(s.toString());
                }
            });
            tv_add_item.setVisibility(View.VISIBLE);
            tv_add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appends a blank entry to this group's entity. refresh then redraws, so the
                    // new child row appears with its group expanded.
                    summary.addSummaryItem(new MeetingSummaryItemEntity());
                    refresh();
                }
            });
        } else {
            tv_add_item.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MeetingSummaryItemEntity item = getChild(groupPosition, childPosition);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_summary_child_item, parent, false);
        EditText edit_item = (EditText) view.findViewById(R.id.edit_summary_item);
        // As with the group title, filling the field before adding the watcher keeps the initial
        // value from being written back. A null title shows an empty field.
        edit_item.setText(item.getTitle());
        edit_item.setEnabled(editable);
        if (editable) {
            edit_item.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.setTitle(s.toString());
                }
            });
        }
        return view;
    }

    /**
     * Supplies empty before- and on-change methods so the anonymous watchers above only implement
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
