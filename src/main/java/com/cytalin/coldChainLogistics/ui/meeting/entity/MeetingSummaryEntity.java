/*
 * Holds a titled group of summary items in one list that the class owns and edits through add,
 * delete, clear and lookup methods.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MeetingSummaryEntity extends BaseEntity {

    private String title;//区域标题

    /**
     * The list is created with the object and never reassigned, so it is never null.
     */
    private List<MeetingSummaryItemEntity> summaryItemList = new ArrayList<>();


    public MeetingSummaryEntity() {
        summaryItemList.clear();
    }

    public MeetingSummaryEntity(MeetingSummaryItemEntity meetingSummaryItem) {
        summaryItemList.clear();
        addSummaryItem(meetingSummaryItem);
    }

    /**
     * Accepts null and duplicates; items are kept in insertion order.
     */
    public void addSummaryItem(MeetingSummaryItemEntity meetingSummaryItem) {
        summaryItemList.add(meetingSummaryItem);
    }

    /**
     * Only indexes past the end are ignored: with 2 items, position 2 does nothing, but -1 reaches
     * remove and throws IndexOutOfBoundsException.
     */
    public void deleteSummaryItem(int position) {
        if (position < summaryItemList.size()) {
            summaryItemList.remove(position);
        }
    }

    /**
     * Returns the owned list itself, so a caller's edits change this entity.
     */
    public List<MeetingSummaryItemEntity> getSummaryItems() {
        return summaryItemList;
    }

    /**
     * No bounds check: an out-of-range position throws.
     */
    public MeetingSummaryItemEntity getSummaryItem(int position) {
        return summaryItemList.get(position);
    }

    /**
     * Removes the first item that equals the argument; nothing happens if no item matches.
     */
    public void deleteSummaryItem(MeetingSummaryItemEntity meetingSummaryItem) {
        summaryItemList.remove(meetingSummaryItem);
    }

    public void clearAllItems() {
        summaryItemList.clear();
    }

    public int getSummaryItemsCount() {
        return summaryItemList.size();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
