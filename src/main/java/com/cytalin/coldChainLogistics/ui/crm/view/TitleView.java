/*
 * Builds a row from XML attributes: a title, a left icon, an arrow and a value text. It keeps the
 * SelectType whose label is shown, so callers can read it back. Unlike the other title rows here,
 * the icons are never hidden: a missing attribute gives id 0, which only leaves the background
 * empty.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

public class TitleView extends LinearLayout {

    private ImageView leftIcon;

    private TextView discrption;

    private SelectType selectType;

    public TitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_title, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.title_view);
        String text = ta.getString(R.styleable.title_view_title);
        int leftID = ta.getResourceId(R.styleable.title_view_left_icon, 0);
        int arrowID = ta.getResourceId(R.styleable.title_view_arrow, 0);
        int color = ta.getColor(R.styleable.title_view_title_color,
                Color.BLACK);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        TextView title = (TextView) findViewById(R.id.title_name);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);

        title.setText(text);
        title.setTextColor(color);

        // setBackgroundResource(0) removes any background, so a missing left_icon leaves an empty
        // image that still takes up layout space.
        leftIcon.setBackgroundResource(leftID);

        arrow.setBackgroundResource(arrowID);
        // Recycled after all reads, since the array cannot be used afterwards.
        ta.recycle();
    }

    /**
     * Removes the icon's image but leaves its visibility, and so its space in the row, unchanged.
     */
    public void setLeftIconClear() {
        leftIcon.setBackgroundResource(0);
    }

    /**
     * 设置选中项，为空时清空显示
     */
    public void setSelectType(SelectType selectType) {
        // The stored option becomes null as well, so getSelectType returns null afterwards.
        this.selectType = selectType;
        if (selectType != null) {
            discrption.setText(selectType.getLabelName());
        } else {
            discrption.setText("");
        }
    }

    /**
     * Returns the value last passed to setSelectType, or null before any call.
     */
    public SelectType getSelectType() {
        return selectType;
    }

}
