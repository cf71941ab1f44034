package com.cytalin.coldChainLogistics.base;

import android.view.View;

/**
 * Describe:存储拖拽View的参数
 */
public class DragModel {
    /**
     * 拖拽View的坐标
     */
    public int[] Location = new int[2];
    /**
     * 拖拽的View
     */
    public View dragView;
    /**
     * 拖拽的View的宽
     */
    public int itemWidth;
    /**
     * 拖拽的View的高
     */
    public int itemHeight;
}
