/*
 * Builds a row from XML attributes using its own layout: a title with its colour, plus a left icon
 * and an arrow that appear only when their attributes are set. The title is applied once and never
 * changed. Afterwards, setText is the only way to change what the row shows.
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

public class TitleExtraAlignLeftView extends LinearLayout {

    private TextView discrption;

    public TitleExtraAlignLeftView(Context context) {
        super(context);
        // Passing null gives no XML values, so the reads below use their defaults unless the theme
        // provides them.
        initView(context, null);
    }

    public TitleExtraAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleExtraAlignLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_title_extra_align_left, this);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.title_view);
        String text = ta.getString(R.styleable.title_view_title);
        int leftID = ta.getResourceId(R.styleable.title_view_left_icon, 0);
        int arrowID = ta.getResourceId(R.styleable.title_view_arrow, 0);
        // Black is used when title_color is not set.
        int color = ta.getColor(R.styleable.title_view_title_color,
                Color.BLACK);
        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
        TextView title = (TextView) findViewById(R.id.title_name);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);

        title.setText(text);
        title.setTextColor(color);

        // A resource id of 0 means left_icon is absent. The icon is then GONE, not just empty, so
        // its space collapses.
        if (leftID != 0) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setBackgroundResource(leftID);
        } else {
            leftIcon.setVisibility(View.GONE);
        }

        // The arrow follows the same rule, with 0 meaning the attribute was not given.
        if (arrowID != 0) {
            arrow.setVisibility(View.VISIBLE);
            arrow.setBackgroundResource(arrowID);
        } else {
            arrow.setVisibility(View.GONE);
        }

        // Must come after all reads from the TypedArray.
        ta.recycle();
    }

    /**
     * Writes only the value text; the title and icons stay as set up from XML.
     */
    public void setText(String value) {
        this.discrption.setText(value);
    }
}
