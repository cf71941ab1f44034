/*
 * Custom view that measures itself square, then in onDraw paints a full grey track and one arc per
 * item over it. The arcs start at the top and run clockwise, each one beginning where the last
 * ended. The filled sweep is 360 × filledPercent / 100 degrees, shared out by weight. Both setters
 * call invalidate, so any change repaints the ring.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring that shows a percentage: a grey track, and over it the filled part (setFilledPercent,
 * 0 to 100) split among the items in proportion to their weights, each in its own colour.
 */
public class WheelIndicatorView extends View {

    /**
     * A stroke width in pixels, not dp, so the ring looks thinner on denser screens.
     */
    private static final int DEFAULT_THICKNESS = 24;
    /**
     * The preferred edge in pixels, used when the parent leaves the size open.
     */
    private static final int DEFAULT_SIZE = 200;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelBounds = new RectF();
    private List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<WheelIndicatorItem>();
    private int filledPercent = 0;

    public WheelIndicatorView(Context context) {
        super(context);
        init();
    }

    public WheelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(DEFAULT_THICKNESS);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        itemPaint.setStyle(Paint.Style.STROKE);
        itemPaint.setStrokeWidth(DEFAULT_THICKNESS);
    }

    /**
     * Values below 0 count as 0 and values above 100 as 100.
     */
    public void setFilledPercent(int filledPercent) {
        this.filledPercent = Math.max(0, Math.min(100, filledPercent));
        invalidate();
    }

    public int getFilledPercent() {
        return filledPercent;
    }

    public void setWheelIndicatorItems(List<WheelIndicatorItem> items) {
        // The caller's list is kept as is; later changes to it show only at the next redraw.
        this.wheelIndicatorItems = items == null ? new ArrayList<WheelIndicatorItem>() : items;
        invalidate();
    }

    public List<WheelIndicatorItem> getWheelIndicatorItems() {
        return wheelIndicatorItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes an exact size as given, caps 200 by an at-most limit (for example, at
        // most 150 gives 150) and uses 200 when the size is unspecified.
        int w = resolveSize(DEFAULT_SIZE, widthMeasureSpec);
        int h = resolveSize(DEFAULT_SIZE, heightMeasureSpec);
        // The smaller side wins on both axes, so the ring stays round.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = DEFAULT_THICKNESS / 2f;
        // Bounds are inset by half the stroke so the ring stays inside the view; a 200 px view
        // gets bounds from 12 to 188.
        wheelBounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(wheelBounds, 0, 360, false, trackPaint);
        float total = 0;
        for (WheelIndicatorItem item : wheelIndicatorItems) {
            total += item.getWeight();
        }
        // With no items, or weights that add up to zero or less, only the track is drawn, which
        // also avoids dividing by zero.
        if (total <= 0) {
            return;
        }
        // For example, 75 percent gives 270 degrees.
        float filledSweep = 360f * filledPercent / 100f;
        // Minus 90 degrees is the top of the circle.
        float start = -90;
        for (WheelIndicatorItem item : wheelIndicatorItems) {
            // For example, with weights 1 and 3 sharing 270 degrees, the arcs are 67.5 and 202.5
            // degrees.
            float sweep = filledSweep * item.getWeight() / total;
            itemPaint.setColor(item.getColor());
            canvas.drawArc(wheelBounds, start, sweep, false, itemPaint);
            start += sweep;
        }
    }
}
