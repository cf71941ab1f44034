/*
 * Describes one tab: its title text and drawable resource IDs for the selected and unselected
 * icons.
 */
package com.cytalin.coldChainLogistics.library.customview.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * tab实体
 */
public interface CustomTabEntity {
    public String getTabTitle();

    @DrawableRes
    public int getTabSelectedIcon();

    @DrawableRes
    public int getTabUnselectedIcon();
}
