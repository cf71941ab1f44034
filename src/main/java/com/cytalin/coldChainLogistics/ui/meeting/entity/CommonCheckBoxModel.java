/*
 * Pairs the option list with the listener to call when an option is chosen. Selection takes two
 * calls: clearCheckStatus and then setDataForPosition, which in that order leave exactly the given
 * option checked.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import java.util.List;

/**
 * 单选组：选项列表和选中时的回调
 */
public class CommonCheckBoxModel {
    private List<CommonCheckBoxData> data;
    private CommonCheckBoxListener checkBoxListener;

    public CommonCheckBoxModel(List<CommonCheckBoxData> data, CommonCheckBoxListener checkBoxListener) {
        this.data = data;
        this.checkBoxListener = checkBoxListener;
    }

    public List<CommonCheckBoxData> getData() {
        return data;
    }

    public CommonCheckBoxListener getCheckBoxListener() {
        return checkBoxListener;
    }

    public void clearCheckStatus() {
        for (CommonCheckBoxData d : data) {
            d.setCheck(false);
        }
    }

    /**
     * Does not uncheck the other options by itself; a position outside the list throws.
     */
    public void setDataForPosition(int position) {
        data.get(position).setCheck(true);
    }

    public interface CommonCheckBoxListener {
        void onChecked(int position, String text);
    }
}
