/*
 * Full-screen dialog that redraws the image being dragged in DragCrmBottomView at the same screen
 * spot, then breaks it apart with ExplosionField and closes when that animation reports its end.
 * The constructor measures the screen and status bar and attaches the explosion layer to the owner
 * activity. onCreate places the image using DragCrmBottomView's static drag point, size and
 * drawable. show() sizes the window to the screen and waits for the first layout pass before
 * exploding the image. The context must be an Activity, because it is cast to one.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.explosion.ExplosionField;
import com.cytalin.coldChainLogistics.ui.crm.home.view.DragCrmBottomView;

public class BombDialog extends Dialog implements ExplosionField.ExplosionFieldListener {

    private int screenWidth;
    private int screenHeight;
    private Context mContext;
    private ExplosionField mExplosionField;
    private ImageView img;
    private int statusHeight = 0;

    public BombDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setOwnerActivity((Activity) mContext);
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        // This dialog is registered as the explosion listener, so the end of the animation calls
        // animationEnd, which dismisses it.
        mExplosionField = ExplosionField.attach2Window((Activity) mContext);
        mExplosionField.setExplosionFieldListener(this);
        // requestFeature has to run before content is set, and content is only set later in
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The status bar height is read once here and used in onCreate to turn screen coordinates
        // into window coordinates.
        statusHeight = getStatusBarHeight();
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // The dimen is looked up in the platform package. If no such resource exists there, the
        // id is 0 and the height stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(mContext, R.layout.dialog_bomb, null);
        setContentView(v);
        v.setFocusable(false);
        img = (ImageView) v.findViewById(R.id.img);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // dragPoint is treated as the image centre, so half the width and height are subtracted to
        // get the top-left margin. The status bar height is then removed because the dialog's
        // content starts below the status bar. For example, a point of (300, 800), a size of (100,
        // 100) and a 60 px bar give margins of left 250 and top 690.
        params.setMargins(DragCrmBottomView.dragPoint.x - DragCrmBottomView.dragViewWidthHeighPoint.x / 2, DragCrmBottomView.dragPoint.y - DragCrmBottomView.dragViewWidthHeighPoint.y / 2 - statusHeight, 0, 0);

        img.setLayoutParams(params);
        // Without a drawable, the image view keeps its layout default.
        if (DragCrmBottomView.drawable != null)
            img.setImageDrawable(DragCrmBottomView.drawable);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is sized to the full screen so that the margins set in onCreate match the
        // same positions on screen.
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth;

        // 设置背景阴影
        layoutParams.dimAmount = 0.0f;
        // A dimAmount of 0 keeps the FLAG_DIM_BEHIND set in the constructor from darkening the
        // activity behind the dialog.
        getWindow().setAttributes(layoutParams);

        ViewTreeObserver vto = img.getViewTreeObserver();
        // The explosion needs the image's measured size, which exists only after layout. The
        // listener removes itself first so it runs just once. A zero width or height skips the
        // explosion.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int h = img.getMeasuredHeight();
                int w = img.getMeasuredWidth();
                if (h > 0 && w > 0) {
                    mExplosionField.explode(img);
                }
            }
        });
    }

    @Override
    public void animationEnd() {
        // ExplosionField calls this when the animation finishes.
        dismiss();
    }
}
