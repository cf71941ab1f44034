/*
 * Builds a labelled row from XML attributes: a title with its colour, an optional left icon and an
 * optional arrow, plus a value text the caller fills later. The value text and a stored SelectType
 * are kept in step by both setSelectType overloads, so getSelectType reports the option last
 * shown. No hint is read here, and the title is never hidden.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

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

public class NewTitleView extends LinearLayout {
    Context mContext;

    private TextView discrption;

    TextView title;

    private SelectType selectType;

    public NewTitleView(Context context) {
        super(context);
        // Passing null means no XML values, so each read below falls back to its default unless
        // the theme provides one.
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
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.title_view);
        String text = ta.getString(R.styleable.title_view_title);
        int leftID = ta.getResourceId(R.styleable.title_view_left_icon, 0);
        int arrowID = ta.getResourceId(R.styleable.title_view_arrow, 0);
        int color = ta.getColor(R.styleable.title_view_title_color,
                Color.BLACK);
        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title_name);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);

        // The title is set as read, null included, and keeps its layout visibility even when
        // empty.
        title.setText(text);
        title.setTextColor(color);

        // A resource id of 0 means left_icon was not given, so the icon is removed from the layout
        // with GONE rather than left as an empty image.
        if (leftID != 0) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(leftID);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        if (arrowID != 0) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(arrowID);
        } else {
            arrow.setVisibility(View.GONE);
        }

        // Must follow all attribute reads, since the array cannot be used after recycling.
        ta.recycle();
    }

    /**
     * 设置选中项，为空时清空显示
     */
    public void setSelectType(SelectType selectType) {
        // The stored option becomes null along with the text, so getSelectType then returns null.
        this.selectType = selectType;
        if (selectType != null) {
            discrption.setText(selectType.getLabelName());
        } else {
            discrption.setText("");
        }
    }

    /**
     * Only the display changes; the stored option is left as it was.
     */
    public void setDiscrption(String info) {
        discrption.setText(info);
    }

    /**
     * 设置选项
     *
     * @param labelame 选项名称
     * @param lavelValue 选项值
     */
    public void setSelectType(String labelame, String lavelValue) {
        // Always stores a fresh non-null SelectType built from the two strings, even if both are
        // null.
        SelectType selectType = new SelectType(labelame, lavelValue);
        this.selectType = selectType;
        discrption.setText(selectType.getLabelName());
    }

    public void setTitle(String title){
        this.title.setText(title);
    }



    /**
     * Returns the option last given to either setSelectType overload, or null if there was none.
     */
    public SelectType getSelectType() {
        return selectType;
    }

}
