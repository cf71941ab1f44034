/*
 * Every constructor runs initView, which lays the view out horizontally and centered and inflates
 * its layout into itself before looking up the text and icon. setSelected passes the state on to
 * both, so their state-dependent looks follow the cell.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 筛选条上的一格：左边文字，右边下拉箭头。选中状态（setSelected）由使用它的页面切换，箭头跟着变。
 */
public class LeftTxtRightIconView extends LinearLayout {
    private TextView tv_left;
    private ImageView iv_right;

    public LeftTxtRightIconView(Context context) {
        super(context);
        initView(context);
    }

    public LeftTxtRightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LeftTxtRightIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_left_txt_right_icon, this);
        tv_left = (TextView) findViewById(R.id.tv_left_txt);
        iv_right = (ImageView) findViewById(R.id.iv_right_icon);
    }

    public void setTextData(String text) {
        tv_left.setText(text);
        // 选中后只显示选中项和箭头，布局里写的标题收起
        for (int i = 2; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public String getTextString() {
        // Returns the text shown now, whether it came from setTextData or from the layout.
        return tv_left.getText().toString();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        tv_left.setSelected(selected);
        iv_right.setSelected(selected);
    }
}
