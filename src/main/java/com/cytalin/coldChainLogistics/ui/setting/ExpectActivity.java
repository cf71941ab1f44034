/*
 * Shows a placeholder screen whose title comes from the "title" intent extra, with an image and a
 * view sized in proportion to the screen. All sizing is done once in onCreate from the display
 * metrics.
 */
package com.cytalin.coldChainLogistics.ui.setting;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

public class ExpectActivity extends BaseActivity {


    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_expected);
        setImmergeState();
        String title = getIntent().getStringExtra("title");
        setActionBarTitle(title);
        setLeftIcon(R.drawable.back, onclickListener);
        ImageView image_view = (ImageView) findViewById(R.id.image_view);
        View view = findViewById(R.id.view);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 读取屏幕宽高
        // Integer maths multiplies first, then truncates the division: on a 1080x1920 screen the
        // image gets 1080*43/62 = 749 wide and 1920*131/567 = 443 high.
        int width = dm.widthPixels * 43 / 62;
        int height = dm.heightPixels * 131 / 567;
        // The existing layout params are changed in place, then passed back through
        // setLayoutParams so the view is laid out again with the new size.
        ViewGroup.LayoutParams para = image_view.getLayoutParams();
        para.height = height;
        para.width = width;
        image_view.setLayoutParams(para);

        // The view spans the full width at 109/567 of the height, which is 369 pixels on a
        // 1920-high screen.
        int height1 = dm.heightPixels * 109 / 567;
        int width1 = dm.widthPixels;
        ViewGroup.LayoutParams para1 = view.getLayoutParams();
        para1.height = height1;
        para1.width = width1;
        view.setLayoutParams(para1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
