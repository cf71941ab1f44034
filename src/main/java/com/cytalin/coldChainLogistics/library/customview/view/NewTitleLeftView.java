/*
 * Compound row that inflates a left-title layout and configures it from the title_view attributes:
 * title text and color, a hint, and an optional left icon and arrow. Any part with no text or
 * resource is hidden. The discrption text view shows the label of the current SelectType, and the
 * setters update the stored SelectType and the shown text.
 */
package com.cytalin.coldChainLogistics.library.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.R;
import com.cytalin.coldChainLogistics.library.customview.view.uiBean.SelectType;

/**
 * @name NewTitleLeftView.java
 * @description 详情左边titleView，包含一个title，和一个详情选择
 */
public class NewTitleLeftView extends LinearLayout {
    Context mContext;
    TextView title;
    private TextView discrption;
    private SelectType selectType;

    public NewTitleLeftView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NewTitleLeftView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.new_view_title_left, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_view);

        String text = ta.getString(R.styleable.title_view_title);
        String hint = ta.getString(R.styleable.title_view_hide_discreption);
        // A resource ID of 0 means the attribute was not given, and that icon is hidden below.
        int leftID = ta.getResourceId(R.styleable.title_view_left_icon, 0);
        int arrowID = ta.getResourceId(R.styleable.title_view_arrow, 0);
        int color = ta.getColor(R.styleable.title_view_title_color, Color.BLACK);
        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title_name);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);
        // The title is shown only when it has non-empty text; setTitle later never changes
        // visibility, so a title hidden here stays hidden.
        if (!StringUtils.isEmpty(text)) {
            title.setText(text);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
        title.setTextColor(color);
        discrption.setHint(hint);
        if (leftID != 0) {
            leftIcon.setVisibility(VISIBLE);
            // The icon is set as the view's background, not as its image source.
            leftIcon.setBackgroundResource(leftID);
        } else {
            leftIcon.setVisibility(GONE);
        }
        if (arrowID != 0) {
            arrow.setVisibility(VISIBLE);
            arrow.setBackgroundResource(arrowID);
        } else {
            arrow.setVisibility(GONE);
        }
        // Must come after the last attribute read, because the array cannot be used once recycled.
        ta.recycle();
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // Passing null clears the text, and getSelectType then returns null.
        if (selectType != null)
            discrption.setText(selectType.getLabelName());
        else
            discrption.setText("");
    }

    public void setDiscrption(String text) {
        // Changes only the text and leaves the stored SelectType in place, so getSelectType may no
        // longer match what is shown.
        discrption.setText(text);
    }

    public void setSelectType(String labelame, String lavelValue) {
        // Builds a new SelectType from the label and value, and shows only the label.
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
