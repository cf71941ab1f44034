/*
 * Draws a pie chart from Float values and maps a tap back to a slice. onDraw and onTouchEvent both
 * recompute the total and walk the slices clockwise from twelve o'clock in array order, so their
 * angle ranges match. The listener must be set before setDatas if it is to hear about the default
 * selection.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;

/**
 * 饼图：每块的颜色取自应用色板（下标同数据下标），点中一块即选中它并回调 OnItemChangedListener；
 * 设置数据后默认选中第一块。
 */
public class pieChartView extends View {

    public interface OnItemChangedListener {
        void onItemChanged(int index, float value, String color);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * A null entry counts as 0 everywhere: in the total, in its sweep and in the value reported to
     * the listener.
     */
    private Float[] datas = new Float[0];
    private String[] colors = new String[0];
    /**
     * -1 means no slice is selected; every slice then draws at alpha 200.
     */
    private int selected = -1;
    private OnItemChangedListener listener;

    public pieChartView(Context context) {
        super(context);
    }

    public pieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public pieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Null input becomes an empty array, which leaves selected at -1 and makes onDraw draw
     * nothing. The array is kept by reference, so changing it afterwards changes the next draw
     * without firing a selection callback.
     */
    public void setDatas(Float[] datas) {
        this.datas = datas == null ? new Float[0] : datas;
        colors = new String[this.datas.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = InstantMessageApplication.instance.getColorByArr_String(getContext(), i);
        }
        // Reset before selecting, so an index from older, longer data is never left pointing past
        // the new array.
        selected = -1;
        if (this.datas.length > 0) {
            // The default selection fires the listener here, so a listener set after this call
            // does not see slice 0 being chosen.
            select(0);
        }
        invalidate();
    }

    private float total() {
        float sum = 0;
        for (Float f : datas) {
            sum += f == null ? 0 : f;
        }
        return sum;
    }

    private void select(int index) {
        selected = index;
        invalidate();
        if (listener != null) {
            listener.onItemChanged(index, datas[index] == null ? 0 : datas[index], colors[index]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = total();
        // An empty or all-zero dataset would divide by zero in the sweep calculation, so nothing
        // is drawn.
        if (sum <= 0) {
            return;
        }
        // The circle takes 90% of the smaller side and is centred. For example, a 400×300 view
        // gives a 270-pixel square at left 65, top 15.
        float size = Math.min(getWidth(), getHeight()) * 0.9f;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        // Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
        // o'clock.
        float start = -90;
        for (int i = 0; i < datas.length; i++) {
            // For example, values 1, 2 and 1 give a sum of 4 and sweeps of 90, 180 and 90 degrees.
            float sweep = (datas[i] == null ? 0 : datas[i]) / sum * 360;
            paint.setColor(ColorUtil.convertToColorInt(colors[i]));
            paint.setAlpha(i == selected ? 255 : 200);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for DOWN keeps the gesture, so the later UP is delivered here; a slice is
        // selected only on UP.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float sum = total();
        if (sum <= 0) {
            return true;
        }
        // On screen coordinates, atan2 grows clockwise from three o'clock, and adding 90 moves
        // zero to twelve o'clock to match onDraw. For example, a tap straight left of centre gives
        // 180 + 90 = 270.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        // atan2 spans -180 to 180, so after the shift the range is -90 to 270. Wrapping the
        // negative values puts the upper-left quarter at 270 to 360.
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        for (int i = 0; i < datas.length; i++) {
            float sweep = (datas[i] == null ? 0 : datas[i]) / sum * 360;
            // Half-open ranges put a tap on a shared edge into only one slice, and a zero-value
            // slice has an empty range, so it is never picked. With values 1, 2 and 1, a tap at
            // 270 lands in slice 2. Only the angle is tested, so a tap outside the circle still
            // selects a slice.
            if (angle >= start && angle < start + sweep) {
                select(i);
                break;
            }
            start += sweep;
        }
        return true;
    }
}
