/*
 * Shows one avatar picture inside an inflated layout. setPhotoPath puts a default drawable in the
 * background, then, for a non-empty path, has Universal Image Loader load the picture into the
 * same ImageView using the application's user-logo display options.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaiduTuDingView extends FrameLayout {

    private ImageView imgView;

    public BaiduTuDingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_baidu_tuding, this);
        imgView = (ImageView) findViewById(R.id.imgView);
    }


    public BaiduTuDingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setPhotoPath(String photoPath) {
        // Set as the background rather than the image, so it stays underneath whatever the loader
        // displays.
        imgView.setBackgroundResource(R.drawable.default_tuding_avatar);
        try {
            // With a null or empty path, only the default background is shown.
            if (!TextUtils.isEmpty(photoPath)) {
                ImageLoader
                        .getInstance()
                        .displayImage(
                                photoPath,
                                imgView,
                                InstantMessageApplication.userLogoDisplayImgOption);
            }
        } catch (Exception e) {
            // Loader exceptions are printed and otherwise ignored, leaving the default background
            // in place.
            e.printStackTrace();
        }
    }
}
