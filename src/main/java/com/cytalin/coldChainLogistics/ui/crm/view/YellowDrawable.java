/*
 * Fills a rounded rectangle in one color, taken either from a color resource id or from a color
 * string. The field color keeps -1 when the string constructor is used, and draw uses that to
 * decide which source to resolve. Drawing happens inside an offscreen layer that is saved first
 * and restored at the end.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class YellowDrawable extends Drawable {
    private Paint paint;
    private int dp10;
    /**
     * -1 means no resource id was given, so draw parses colorStr instead.
     */
    private int color = -1;
    private String colorStr;
    private Resources resource;

    public YellowDrawable(Context mContext, int color) {
        resource = mContext.getResources();
        paint = new Paint();
        this.color = color;
        // Corner radius in pixels, 10 dp converted for the screen density.
        dp10=DisplayUtil.dip2px(mContext, 10);
    }

    public YellowDrawable(Context mContext, String colorStr) {
        resource = mContext.getResources();
        paint = new Paint();
        this.colorStr = colorStr;
        dp10=DisplayUtil.dip2px(mContext, 10);
    }
    @Override
    public void draw(Canvas canvas) {
        int canvasWidth, canvasHeight;
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();
        // Draws into a layer covering the whole canvas; restore on the last drawing line
        // composites it back.
        canvas.saveLayer(0, 0, canvasWidth, canvasHeight, null, Canvas.ALL_SAVE_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The color is resolved again on every draw. On the string path colorStr must be a format
        // Color.parseColor accepts, such as "#FFCC00", or that call throws.
        if (color ==-1) {
            paint.setColor(Color.parseColor(colorStr));
        }else{
            paint.setColor(resource.getColor(color));
        }
        // The rectangle runs 100 pixels from the left edge and spans the full canvas height, with
        // both corner radii set to dp10.
        RectF rect = new RectF(0, 0, 100, canvasHeight);
            canvas.drawRoundRect(rect, dp10, dp10, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    /**
     * getOpacity()用来返回PixelFormat中的常量值
     */
    @Override
    public int getOpacity() {
        return 0;
    }
}
