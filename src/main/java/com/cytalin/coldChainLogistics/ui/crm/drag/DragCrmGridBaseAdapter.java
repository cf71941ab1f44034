/*
 * Declares what a drag grid adapter must offer: reordering items with or without a moved
 * BaseDragData bean, adding to and removing from the main data, replacing and clearing null data,
 * reporting its count, and returning the whole data list for the grid and pager to use.
 */
package com.cytalin.coldChainLogistics.ui.crm.drag;

import com.cytalin.coldChainLogistics.base.BaseDragData;

import java.util.List;

public interface DragCrmGridBaseAdapter {
    /**
     * 调换数据位置
     *
     * @param startPosition
     * @param endPosition
     */
    public void reorderItems(int startPosition, int endPosition);

    /**
     * 调换数据位置
     *
     * @param startPosition
     * @param endPosition
     */
    public void reorderItems(int startPosition, int endPosition, BaseDragData bean);

    public int addMainData(int itemPosition, BaseDragData bean);

    public Object getOnclickPosition(int itemPosition);

    public void mainReplaceNullData(BaseDragData beann);

    public int getmCount();

    public void clearNullData();

    /**
     * 获取总数据内的值
     *
     * @param itemPosition 数据位置
     * @return
     */
    public BaseDragData removeMainData(int itemPosition);

    public List<BaseDragData> getAllData();

}
