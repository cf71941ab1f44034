/*
 * Tab item that inflates tab_layout and fills its icon, title and unread badge from the tab_view
 * styled attributes of its XML tag. All three constructors go through initView. Afterwards
 * setUnreadViewData shows a count in the badge or hides it.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class TabView extends RelativeLayout {
    private TextView tvUnread;

    public TabView(Context context) {
        super(context);
        initView(context,null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.tab_layout, this);
        ImageView topIconView = (ImageView) findViewById(R.id.iv_tab_icon);
        TextView tabTitleView = (TextView) findViewById(R.id.tv_tab_title);
        tvUnread = (TextView) findViewById(R.id.tv_unread);

        // attrs is null when the tab is built from code, so values then come only from the theme
        // or the defaults below.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.tab_view );
        // Defaults to 0, meaning no icon resource.
        int tabTopImgId = ta.getResourceId(R.styleable.tab_view_tab3_icon, 0);
        // Read as a resource id rather than a color so it can name a color state list, which
        // getColorStateList resolves below; R.color.red is used when unset.
        int tabTitleColor = ta.getResourceId(R.styleable.tab_view_tab2_title_color, R.color.red);
        // Unlike the title color, this is read as a plain color value, with Color.RED as the
        // default.
        int tabUnreadTxtColor = ta.getColor(R.styleable.tab_view_tab4_unread_text_color, Color.RED);
        int tabUnreadBg = ta.getResourceId(R.styleable.tab_view_tab5_unread_bg, 0);

        String tabTitle = ta.getString(R.styleable.tab_view_tab1_title);

        tabTitleView.setText(tabTitle);
        tabTitleView.setTextColor(getResources().getColorStateList(tabTitleColor));

        topIconView.setImageResource(tabTopImgId);
        tvUnread.setTextColor(tabUnreadTxtColor);
        tvUnread.setBackgroundResource(tabUnreadBg);

        // Recycled only after every read, because the TypedArray must not be used once recycled.
        ta.recycle();
    }

    public void setUnreadViewData(int count) {
        // Zero or negative counts hide the badge and its space; e.g. 3 shows "3", while 0 hides
        // it.
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.valueOf(count));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

}
