/*
 * Draws a sales-target gauge as a half ring. It paints a gray disc, then an upper semicircle split
 * into a finished sector and a remaining sector in proportion to finishCount/targetCount. A white
 * inner disc hollows that into a ring, and seven white tick marks and labels for zero, half the
 * target and the full target go on top. onFinishInflate builds the paints and seeds the counts
 * with 8 of 12, and onLayout measures the label band height topHeight with the text paint. onDraw
 * uses both, so the view relies on being inflated from a layout before it is laid out. setCount
 * stores new counts and triggers a fresh layout and draw.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

/**
 * CRM首页销售目标
 */
public class CrmSaleTargetView extends View {
    /**
     * Color resource ids, not color values; onDraw resolves them through the resources on every
     * draw.
     */
    public int finishColor = R.color.crm_green;
    public int targetColor = R.color.crm_blue;
    public int finishCount;
    public int targetCount;

    private Paint textPaint;
    private Paint arcPaint;

    int textSize = 0;
    int ringWidth = 0;
    /**
     * Center of the gauge circle, recomputed in onDraw and reused by drawViewLine as the pivot for
     * its rotations.
     */
    int x = 0;
    int y = 0;
    /**
     * Height of the band above the ring that holds the target label; the circle's top edge sits at
     * this offset.
     */
    public int topHeight;

    public CrmSaleTargetView(Context context) {
        super(context);
    }

    public CrmSaleTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrmSaleTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect rect = new Rect();
        String testNumStr = "123456789";
        textPaint.getTextBounds(testNumStr, 0, testNumStr.length(), rect);
        // The band is the height of a digit string at the current text size plus 5dp, so the top
        // label fits above the ring.
        topHeight = rect.height() + DisplayUtil.dip2px(getContext(), 5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textSize = DisplayUtil.sp2px(getContext(), 14);
        textPaint = new Paint();
        arcPaint = new Paint();
        textPaint.setColor(getContext().getResources().getColor(R.color.common_text_gray));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        arcPaint.setColor(getContext().getResources().getColor(R.color.gray_f5));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);
        // Thickness of the visible ring: the white disc in onDraw has a radius this much smaller
        // than the outer disc.
        ringWidth = DisplayUtil.dip2px(getContext(), 40);
        setCount(8, 12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getWidth() / 2 - getHeight();
        int right = getWidth() / 2 + getHeight();

        // The radius equals the view height and the center lies topHeight below the view's bottom,
        // so the circle's topmost point is at topHeight and only its upper half reaches into the
        // view.
        x = getWidth() / 2;
        y = getHeight() + topHeight;

        // The paint is left white at the end of each draw, so the background color is set again
        // here.
        arcPaint.setColor(getContext().getResources().getColor(R.color.gray_f5));
        RectF rectF = new RectF(x - getHeight(), topHeight, x + getHeight(), y + getHeight());


        //背景色
        canvas.drawCircle(x, y, getHeight(), arcPaint);
        int kd = 0;
        if (targetCount > 0) {

            if (finishCount <= 0) {
                arcPaint.setColor(getContext().getResources().getColor(targetColor));
                // With nothing finished, the whole upper half, from 180° (left) sweeping 180°
                // clockwise, takes the target color.
                canvas.drawArc(rectF, 180, 180, true, arcPaint);
                drawPoint(canvas, 0);
            } else {
                float percent = ((float) finishCount) / targetCount;
                // Angle of the finished part out of 180°. For 8 of 12, 8/12 = 0.667 gives kd =
                // 120, so the finished sector runs from 180° to 300° and the remaining sector
                // sweeps 60° from 300° to 360°.
                kd = (int) (180 * percent);
                arcPaint.setColor(getContext().getResources().getColor(finishColor));
                canvas.drawArc(rectF, 180, kd, true, arcPaint);

                arcPaint.setColor(getContext().getResources().getColor(targetColor));
                canvas.drawArc(rectF, kd + 180, 180 - kd, true, arcPaint);
                drawPoint(canvas, kd);
            }

        }

        arcPaint.setColor(getContext().getResources().getColor(R.color.white));
        // Covers the middle of the disc, leaving only an outer band ringWidth thick.
        canvas.drawCircle(x, y, getHeight() - ringWidth, arcPaint);

        drawViewLine(canvas);
        drawPoint(canvas, kd);

        // Labels are drawn only when a target is set: half the target (integer division, so 13
        // gives "6") centered above, "0" at the left end and the full target at the right end.
        if (targetCount > 0) {
            //画目标
            String tempTarget = "" + targetCount / 2;
            Rect bounds = new Rect();
            int targetW = getTextWidth(textPaint, tempTarget);
            textPaint.getTextBounds(tempTarget, 0, tempTarget.length(), bounds);
            // Centers the text vertically within the topHeight band, using its measured bounds.
            int baseline = topHeight / 2 - bounds.bottom + bounds.height() / 2;
            canvas.drawText(tempTarget, getWidth() / 2 - targetW / 2, baseline, textPaint);


            String str = "0";
            Rect leftbounds = new Rect();
            int lefttargetW = getTextWidth(textPaint, str);
            textPaint.getTextBounds(str, 0, str.length(), leftbounds);
            int leftbaseline = getHeight() - leftbounds.bottom;
            // "0" is right-aligned to end at the ring's left edge (center minus radius), on a
            // baseline at the bottom of the view.
            canvas.drawText(str, left - lefttargetW, leftbaseline, textPaint);

            // 右侧起点
            String rightStr = "" + targetCount;
            Rect rightbounds = new Rect();
            textPaint.getTextBounds(rightStr, 0, rightStr.length(), rightbounds);
            int rightbaseline = getHeight() - rightbounds.bottom;
            // The full target starts exactly at the ring's right edge, mirroring the "0" label.
            canvas.drawText(rightStr, right, rightbaseline, textPaint);
        }
    }

    private void drawPoint(Canvas canvas, int jiaodu) {
    }

    /**
     * 画刻度
     */
    private void drawViewLine(Canvas canvas) {
        // The rotations below turn the canvas about the circle's center; restore undoes them so
        // later drawing is not rotated.
        canvas.save();
        Paint linePatin = new Paint();
        linePatin.setColor(Color.WHITE);
        linePatin.setStrokeWidth(4);
        linePatin.setAntiAlias(true);
        canvas.rotate(0, x, y);
        // Each tick is a 25px line starting 5px inside the ring's top edge; this first one points
        // straight up.
        canvas.drawLine(getWidth() / 2, topHeight + 5, getWidth() / 2, topHeight + 30, linePatin);
        // Ticks at 22°, 44° and 66° clockwise of the top.
        for (int j = 0; j < 3; j++) {
            canvas.rotate(22, x, y);
            canvas.drawLine(getWidth() / 2, topHeight + 5, getWidth() / 2, topHeight + 30, linePatin);
        }

        // Turns back to the top before drawing the mirrored ticks at -22°, -44° and -66°, making
        // seven ticks in all.
        canvas.rotate(-22 * 3, x, y);
        for (int j = 0; j < 3; j++) {
            canvas.rotate(-22, x, y);
            canvas.drawLine(getWidth() / 2, topHeight + 5, getWidth() / 2, topHeight + 30, linePatin);
        }
        canvas.restore();
    }


    /**
     * Sums each character's width rounded up, so widths 7.2 and 7.2 give 16; null or empty text
     * gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public void setCount(int finishCount, int targetCount) {
        this.finishCount = finishCount;
        this.targetCount = targetCount;
        // requestLayout makes onLayout run again, which recomputes topHeight; invalidate redraws
        // the gauge even when the view's size stays the same.
        requestLayout();
        invalidate();
    }
}
