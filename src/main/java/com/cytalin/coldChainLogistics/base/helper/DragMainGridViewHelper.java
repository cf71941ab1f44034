/*
 * Stores the Context passed at construction and declares an int position field that nothing here
 * sets or reads.
 */
package com.cytalin.coldChainLogistics.base.helper;

import android.content.Context;

/**
 * 拖动的辅助类
 */
public class DragMainGridViewHelper {

    private Context mContext; // 上下文

    private int mainPosition; // 在主界面网格视图中拖动项目的位置

    public DragMainGridViewHelper(Context context) {
        this.mContext = context;
    }
}
