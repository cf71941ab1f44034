/*
 * Shows a follow-up entry made of a top label, a middle image and a bottom label, all inflated
 * from one child layout. Each setter shows its part only for non-empty input and hides it
 * otherwise, so callers can pass null or an empty string to blank a part.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 跟进组
 */

public class CrmGenjinGroupView extends LinearLayout {

    private TextView topText, bottomText;
    private ImageView middleImg;

    public CrmGenjinGroupView(Context context) {
        super(context);
        initView();
    }

    public CrmGenjinGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmGenjinGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        inflate(getContext(), R.layout.crm_cus_genjin_group_child, this);
        topText = (TextView) findViewById(R.id.topText);
        bottomText = (TextView) findViewById(R.id.bottomText);
        middleImg = (ImageView) findViewById(R.id.middleImg);
        // All three parts start INVISIBLE rather than GONE, so they keep their space in the layout
        // until a setter fills them.
        topText.setVisibility(View.INVISIBLE);
        bottomText.setVisibility(View.INVISIBLE);
        middleImg.setVisibility(View.INVISIBLE);
    }

    public void setBottomText(String text) {
        // TextUtils.isEmpty treats both null and "" as empty. The text is cleared as well, so an
        // earlier value is not left inside the hidden label.
        if (!TextUtils.isEmpty(text)) {
            bottomText.setText(text);
            bottomText.setVisibility(View.VISIBLE);
        } else {
            bottomText.setText("");
            bottomText.setVisibility(View.INVISIBLE);
        }
    }

    public void setTopText(String text) {
        if (!TextUtils.isEmpty(text)) {
            topText.setText(text);
            topText.setVisibility(View.VISIBLE);
        } else {
            topText.setText("");
            topText.setVisibility(View.INVISIBLE);
        }
    }

    public void setMiddleImg(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The image is requested through the shared ImageLoader with the app's user-logo
            // display options. The view is made visible straight away rather than when loading
            // ends.
            ImageLoader.getInstance().displayImage(url, middleImg, InstantMessageApplication.userLogoDisplayImgOption);
            middleImg.setVisibility(View.VISIBLE);
        } else {
            middleImg.setImageBitmap(null);
            middleImg.setVisibility(View.INVISIBLE);
        }
    }

    public void hideTopText() {
        // GONE, unlike the INVISIBLE used elsewhere, gives up the top label's space. A later
        // setTopText with non-empty text sets it back to VISIBLE.
        topText.setVisibility(GONE);
    }
}
