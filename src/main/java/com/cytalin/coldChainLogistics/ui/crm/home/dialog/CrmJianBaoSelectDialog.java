/*
 * Three-wheel period picker. The left wheel chooses 日, 周 or 月, and the middle and right wheels are
 * refilled to match: the last 50 year-months and that month's day numbers for 日, the last 5 years
 * and weeks 1 to 53 for 周, and the last 10 years and months 1 to 12 for 月. One end-fling listener
 * updates the curr* values as each wheel settles. A new left kind rebuilds both other wheels, and
 * a new year-month in 日 mode rebuilds the day list for that month's length. OK turns the three
 * labels into a type code and a time string for JianBaoSelectListener, and the dialog opens in 月
 * mode on the current year and month.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.view.View;

import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;

import java.util.Calendar;
import java.util.Collections;

public class CrmJianBaoSelectDialog extends CrmBaseSelectDialog {

    private JianBaoSelectListener jianBaoSelectListener;

    /**
     * These three fields hold the labels as displayed, suffix characters included, and
     * tipCloseAndReturn strips those suffixes when building the time string.
     */
    private String currLeftValue;//当前左区域的数值
    private String currMiddleValue;//当前中间选中的数值
    private String currRightValue;//当前右区域选中的数值

    public CrmJianBaoSelectDialog(Context mContext, String title) {
        super(mContext, title);
    }

    @Override
    public void setListener() {
        // One listener serves all three wheels and finds the source wheel by comparing references.
        TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {

            @Override
            public void onEndFling(TosGallery v) {
                int pos = v.getSelectedItemPosition();
                if (v == leftWhell) {
                    setLeftDatas(pos);
                } else if (v == middleWhell) {
                    setMiddleDatas(pos);
                } else if (v == rightWhell) {
                    setRightDatas(pos);
                }
            }
        };

        leftWhell.setOnEndFlingListener(mListener);
        middleWhell.setOnEndFlingListener(mListener);
        rightWhell.setOnEndFlingListener(mListener);

        leftWhell.setSoundEffectsEnabled(true);
        middleWhell.setSoundEffectsEnabled(true);
        rightWhell.setSoundEffectsEnabled(true);

        // The adapters are attached here because the base class runs setListener before
        // prepareData, and every prepare method casts these adapters to WheelTextAdapter.
        leftWhell.setAdapter(new WheelTextAdapter(mContext));
        middleWhell.setAdapter(new WheelTextAdapter(mContext));
        rightWhell.setAdapter(new WheelTextAdapter(mContext));

        tv_select_time_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs only while the dialog is showing.
                if (isShowing()) {
                    tipCloseAndReturn();
                }
            }
        });

        tv_select_time_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes through tipClose and never calls jianBaoSelectListener.
                tipClose();
            }
        });
    }


    private void tipCloseAndReturn() {
        if (jianBaoSelectListener != null) {
            // The type code is 1 for 日, 2 for 周 and 3 for 月. The time string follows the mode. For
            // 日, middle "Y年M月" and right "D天" give "Y-M-D". For 周, "Y年" and "W周" give "Y,W". For
            // 月, "Y年" and "M月" give "Y,M". The third argument is the raw labels joined together.
            String type = "";
            String time = "";
            if (currLeftValue.equals("日")) {
                type = "1";
                time = currMiddleValue.replace("年", "-").replace("月", "-") + currRightValue.replace("天", "");
            } else if (currLeftValue.equals("周")) {
                type = "2";
                time = currMiddleValue.replace("年", ",") + currRightValue.replace("周", "");
            } else if (currLeftValue.equals("月")) {
                type = "3";
                time = currMiddleValue.replace("年", ",") + currRightValue.replace("月", "");
            }
            jianBaoSelectListener.callback(type, time, currMiddleValue + currRightValue);
        }
        dismiss();
    }


    private void setLeftDatas(int position) {
        String item = (String) leftWhell.getAdapter().getItem(position);
        // Settling again on the kind already chosen skips the rebuild, so the current middle and
        // right choices are kept.
        if (!item.equals(currLeftValue)) {
            if (item.equals("日")) {
                prepareDayMiddleData();
                prepareDayRightData();
            } else if (item.equals("周")) {
                prepareWeekMiddleData();
                prepareWeekRightData();
            } else if (item.equals("月")) {
                prepareMonthMiddleData();
                prepareMonthRightData();
            }
            currLeftValue = item;
        }
    }

    private void setMiddleDatas(int position) {
        currMiddleValue = (String) middleWhell.getAdapter().getItem(position);
        // Only 日 mode depends on the middle wheel, because the week and month lists are the same
        // for every year.
        if (currLeftValue.equals("日")) {
            // "Y年M月" becomes "Y年M" once 月 is removed, and splitting on 年 gives [Y, M]. Any other
            // shape is ignored.
            String[] str = currMiddleValue.replace("月", "").split("年");
            if (str.length == 2) {
                int year = Integer.valueOf(str[0]);
                int month = Integer.valueOf(str[1]);
                int dayNum = getDaysByYearMonth(year, month);
                rightArr.clear();
                int select = -1;
                for (int x = 0; x < dayNum; x++) {
                    rightArr.add((x + 1) + "天");
                }
                ((WheelTextAdapter) rightWhell.getAdapter()).setData(rightArr);
                // The previously chosen day label is kept if the new month has it; otherwise the
                // last day is used. For example, 31天 in a 30-day month finds no match, so index 29
                // (30天) is selected.
                for (int x = 0; x < rightArr.size(); x++) {
                    if (currRightValue.equals(rightArr.get(x))) {
                        select = x;
                    }
                }
                if (select == -1) {
                    select = rightArr.size() - 1;
                }
                rightWhell.setSelection(select);
                currRightValue = (String) rightWhell.getAdapter().getItem(select);
            }
        }
    }

    private void setRightDatas(int position) {
        currRightValue = (String) rightWhell.getAdapter().getItem(position);
    }

    /**
     * 准备日的中间区域的值。为截至当前月的最近50个年月
     */
    private void prepareDayMiddleData() {
        // The loop counts back 50 months from the current one, wrapping month 0 to 12 of the
        // previous year. From month 2 it goes 2, 1, then 12. The list is then reversed so the
        // oldest entry comes first and the current month is last and selected.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        middleArr.clear();
        for (int x = 0; x < 50; x++) {
            if (month == 0) {
                month = 12;
                year--;
            }
            String str = year + "年" + month + "月";
            middleArr.add(str);
            month--;
        }
        Collections.reverse(middleArr);
        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        middleWhell.setSelection(middleArr.size() - 1);
        currMiddleValue = (String) middleWhell.getAdapter().getItem(middleArr.size() - 1);
    }


    /**
     * 准备日的右边区域的值。为当前月份的天数
     */
    private void prepareDayRightData() {
        // The day list uses today's month, which is the middle wheel's default selection.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int dayNum = getDaysByYearMonth(year, month);
        rightArr.clear();
        for (int x = 0; x < dayNum; x++) {
            rightArr.add((x + 1) + "天");
        }
        ((WheelTextAdapter) rightWhell.getAdapter()).setData(rightArr);
        rightWhell.setSelection(rightArr.size() - 1);
        currRightValue = (String) rightWhell.getAdapter().getItem(rightArr.size() - 1);
    }

    /**
     * 准备月份的中间区域的值
     */
    private void prepareMonthMiddleData() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        middleArr.clear();
        // The years run from 9 years ago up to the current year, which is last and selected.
        for (int x = 0; x < 10; x++) {
            String str = year + "年";
            middleArr.add(str);
            year--;
        }
        Collections.reverse(middleArr);
        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        middleWhell.setSelection(middleArr.size() - 1);
        currMiddleValue = (String) middleWhell.getAdapter().getItem(middleArr.size() - 1);
    }

    /**
     * 准备周的中间区域的值
     */
    private void prepareWeekMiddleData() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        middleArr.clear();
        // The years run from 4 years ago up to the current year, which is last and selected.
        for (int x = 0; x < 5; x++) {
            String str = year + "年";
            middleArr.add(str);
            year--;
        }
        Collections.reverse(middleArr);
        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        middleWhell.setSelection(middleArr.size() - 1);
        currMiddleValue = (String) middleWhell.getAdapter().getItem(middleArr.size() - 1);
    }

    /**
     * 准备月份的右边区域的值。为12个月的月份显示。
     */
    private void prepareMonthRightData() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to match the 1月 to 12月 labels.
        int month = now.get(Calendar.MONTH) + 1;
        rightArr.clear();
        int select = -1;
        // select ends on the index of the current month, so the wheel opens on it.
        for (int x = 0; x < 12; x++) {
            if (month == x + 1) {
                select = x;
            }
            rightArr.add((x + 1) + "月");
        }
        ((WheelTextAdapter) rightWhell.getAdapter()).setData(rightArr);
        if (select == -1) {
            select = rightArr.size() - 1;
        }
        rightWhell.setSelection(select);
        currRightValue = (String) rightWhell.getAdapter().getItem(select);
    }

    /**
     * 准备周的右边区域的值。为53周的周显示。
     */
    private void prepareWeekRightData() {
        rightArr.clear();
        // The labels run from 1周 to 53周, and the last one is selected by default.
        for (int x = 0; x < 53; x++) {
            rightArr.add((x + 1) + "周");
        }
        ((WheelTextAdapter) rightWhell.getAdapter()).setData(rightArr);
        rightWhell.setSelection(rightArr.size() - 1);
        currRightValue = (String) rightWhell.getAdapter().getItem(rightArr.size() - 1);
    }

    @Override
    public void prepareData() {
        // Start in 月 mode: fill the middle and right wheels through the month helpers, then select
        // 月, the last left entry. Setting currLeftValue makes settling on 月 later skip a rebuild.
        leftArr.add("日");
        leftArr.add("周");
        leftArr.add("月");
        prepareMonthMiddleData();
        prepareMonthRightData();
        ((WheelTextAdapter) leftWhell.getAdapter()).setData(leftArr);
        leftWhell.setSelection(leftArr.size() - 1);
        ((WheelTextAdapter) middleWhell.getAdapter()).setData(middleArr);
        ((WheelTextAdapter) rightWhell.getAdapter()).setData(rightArr);
        currLeftValue = "月";
    }

    /**
     * 根据年 月获取对应的月份 天数
     */
    private int getDaysByYearMonth(int year, int month) {
        // The method sets day 1 of the month and rolls the date back by one, which wraps within
        // the same month to its last day. The result is the month's length, for example 29 for
        // month 2 of a leap year.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * The listener is optional; without it OK only closes the dialog.
     */
    public void setJianBaoSelectListener(JianBaoSelectListener jianBaoSelectListener) {
        this.jianBaoSelectListener = jianBaoSelectListener;
    }

    public interface JianBaoSelectListener {
        /**
         * type is "1", "2" or "3" for day, week or month, time is the parsed string, and value is
         * the middle and right labels joined together.
         */
        public void callback(String type, String time, String value);
    }
}
