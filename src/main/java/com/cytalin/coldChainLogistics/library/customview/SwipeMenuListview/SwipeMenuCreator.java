/*
 * Callback contract that fills a SwipeMenu and receives a row position with its menu.
 */
package com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview;

public interface SwipeMenuCreator {

    // 将menu添加到SwipeMenu .addMenuItem(menu);
    void create(SwipeMenu menu);

    void getView(int position, SwipeMenu menu);

}
