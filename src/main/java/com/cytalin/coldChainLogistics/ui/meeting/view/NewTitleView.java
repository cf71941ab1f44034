/*
 * Title row that reads its text, colour and two optional icons from the title_view styleable
 * attributes, and shows a description text that can be set directly or from a SelectType. Both
 * setSelectType methods update the stored SelectType and the shown description together, while
 * setDiscrption changes only the text.
 */
package com.cytalin.coldChainLogistics.ui.meeting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

/**
 * 封装好的标题控件
 */
public class NewTitleView extends LinearLayout {

    private TextView discrption;
    private SelectType selectType;
    Context mContext;
    TextView title;

    public NewTitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public NewTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.new_view_title, this);
        // Attributes are read by index, so 0 text, 1 left icon, 2 arrow and 3 colour must match
        // the order in the title_view declaration; the colour defaults to black.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.title_view);
        String text = ta.getString(0);
        int leftID = ta.getResourceId(1, 0);
        int arrowID = ta.getResourceId(2, 0);
        int color = ta.getColor(3, Color.BLACK);
        ImageView leftIcon = (ImageView) this.findViewById(R.id.left_icon);
        title = (TextView) this.findViewById(R.id.title_name);
        ImageView arrow = (ImageView) this.findViewById(R.id.arrow);
        discrption = (TextView) this.findViewById(R.id.discrption);
        title.setText(text);
        title.setTextColor(color);
        //设置左边图片
        if (leftID != 0) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(leftID);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
        //设置右边箭头
        if (arrowID != 0) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(arrowID);
        } else {
            arrow.setVisibility(View.GONE);
        }

        // Returns the typed array for reuse, so it must come after the last attribute read.
        ta.recycle();

    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A null type clears the text instead of leaving the previous label.
        if (selectType != null) {
            discrption.setText(selectType.getLabelName());
        } else {
            discrption.setText("");
        }
    }


    /**
     * Changes only the shown text; getSelectType still returns the last type that was set.
     */
    public void setDiscrption(String discrption) {
        this.discrption.setText(discrption);
    }


    /**
     * Builds a new SelectType from both arguments, but only the label is shown.
     */
    public void setSelectType(String labelame, String lavelValue) {
        selectType = new SelectType(labelame, lavelValue);
        discrption.setText(selectType.getLabelName());
    }

    public void setTitle(String text) {
        title.setText(text);

    }

    public SelectType getSelectType() {
        return selectType;
    }


}
