/*
 * Divider settings. They are set by the constructor but kept as public fields, so callers can
 * still change them afterwards.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

/**
 * 分隔线：高度（像素）和颜色资源
 */
public class CommonLineModel {
    public int lineHeight;
    public int lineColor;

    public CommonLineModel(int lineHeight, int lineColor) {
        this.lineHeight = lineHeight;
        this.lineColor = lineColor;
    }
}
