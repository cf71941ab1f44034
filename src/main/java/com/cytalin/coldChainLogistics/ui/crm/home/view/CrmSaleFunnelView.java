/*
 * Draws a sales funnel with one blue bar per CrmFunnelCustDataModel, stacked top to bottom, each
 * with its count centred in white. With two or more rows, two triangles are erased so the bars
 * form a trapezoid narrowing to 70% width. Each name is then written at the right edge above a
 * dashed guide line. setDataModels triggers onMeasure, which picks the row height from the row
 * count and fixes the view height, and onDraw, which uses those sizes. Paints and sizes come from
 * onFinishInflate, which must run before measuring or drawing.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmFunnelCustDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 漏斗图
 */
public class CrmSaleFunnelView extends View {

    /**
     * Shared by bars, counts, erasing and dashes. It is reset and set up again before each use,
     * because each step leaves a shader, xfermode or stroke setting behind.
     */
    private Paint mPaint;

    private int textSize = 0;//文字大小

    private Context mContext;

    private List<CrmFunnelCustDataModel> dataModels = new ArrayList<>();

    /**
     * Set to 20dp in onFinishInflate, but onMeasure overwrites it from the row count before any
     * drawing.
     */
    private int minHeight = 0;//每一项的高度

    private int rowHeight;//每一项的高度

    private int rowGap;//每一项的间隙

    /**
     * Read from resources during field initialisation, which runs before the constructor body.
     */
    private int mTitleTextColor = getResources().getColor(R.color.titlecolor);

    private Paint textPaint;

    public CrmSaleFunnelView(Context context) {
        super(context);
        mContext = context;
        onFinishInflate();
    }

    public CrmSaleFunnelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Paints and sizes are created here; the constructor for a view built in code calls it itself.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPaint = new Paint();

        textSize = DisplayUtil.dip2px(mContext, 14);

        rowGap = DisplayUtil.dip2px(mContext, 2);

        minHeight = DisplayUtil.dip2px(mContext, 20);

        initPaint();

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(mTitleTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fewer rows get taller bars: 0 rows gives 100dp, 1–2 give 50dp, 3–4 give 30dp, and more
        // give 25dp. The height is rows × (row height + gap). Example: 3 rows with 30dp as 60px
        // and 2dp as 4px give 192px. With no rows the height is a fixed 100dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = dataModels.size();
        if (size == 0) {
            minHeight = DisplayUtil.dip2px(mContext, 100);
        } else if (size > 0 && size <= 2) {
            minHeight = DisplayUtil.dip2px(mContext, 50);
        } else if (size > 2 && size <= 4) {
            minHeight = DisplayUtil.dip2px(mContext, 30);
        } else {
            minHeight = DisplayUtil.dip2px(mContext, 25);
        }

        rowHeight = minHeight;


        if(dataModels.size() > 0) {
            int tempH = (minHeight + rowGap) * dataModels.size();
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tempH, MeasureSpec.EXACTLY));
        } else{
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtil.dip2px(mContext, 100), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Adds each character's width rounded up, so the total is never below the summed float widths.
     * Null or empty text gives 0.
     */
    private int getTextWidth(Paint paint, String str) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(dataModels.size() > 0) {
            drawLayer(canvas);
        }
    }

    private void initPaint() {
        mPaint.setTextSize(textSize);
        mPaint.setColor(mTitleTextColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 画图
     *
     * @param canvas
     */
    private void drawLayer(Canvas canvas) {
        // Bars go into an offscreen layer so the CLEAR mode below erases only bar pixels, not
        // whatever is under the view. restoreToCount puts the layer back onto the canvas.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        mPaint.reset();
        initPaint();

        int textWidth = 0;

        // The widest name, measured with the 14dp mPaint, is reserved on the right so the labels
        // fit beside the bars.
        if (dataModels.size() > 0) {
            for (int x = 0; x < dataModels.size(); x++) {
                int width = getTextWidth(mPaint, dataModels.get(x).name);
                if (textWidth < width) {
                    textWidth = width;
                }
            }
        }

        int layerWidth = getMeasuredWidth() - textWidth;//单个层的宽度
        // Example: a layerWidth of 600 gives a 420px bottom width and a 90px cut on each side.
        int bottomLayerWidth = (int) (layerWidth * 0.7);

        int layerCount = dataModels.size();
        //画每一层及其数量
        for (int i = 0; i < layerCount; i++) {
            Rect rect = new Rect();
            rect.left = 0;
            // Row i starts at i × (rowHeight + rowGap) and is rowHeight tall, matching the height
            // onMeasure reserved.
            rect.top = (rowHeight * i + rowGap * i);
            rect.right = layerWidth;
            rect.bottom = (rowHeight * i + rowGap * i + rowHeight);

            LinearGradient lg = new LinearGradient(0, 0, rect.right, rect.bottom, Color.parseColor("#24b4fa"), Color.parseColor("#24b4fa"), Shader.TileMode.MIRROR);// 创建线性渐变
            mPaint.setShader(lg);
            canvas.drawRect(rect, mPaint);
            // The shader is cleared so the white count text is drawn in a flat colour.
            mPaint.setShader(null);

            mPaint.setColor(mContext.getResources().getColor(R.color.white));
            int danWidth = getTextWidth(mPaint, "" + dataModels.get(i).count);

            //数字
            int numBaseLine = getBaseLine("" + dataModels.get(i).count, (rect.bottom - (rect.bottom - rect.top) / 2));
            canvas.drawText("" + dataModels.get(i).count, (rect.right - danWidth) / 2, numBaseLine, mPaint);
        }

        // A single row is not cut and stays a plain rectangle.
        if (dataModels.size() > 1) {
            // CLEAR makes the pixels under a path transparent inside the layer; the colour set for
            // the paths has no effect on the result.
            PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            mPaint.setXfermode(pdf);
            //去掉左边
            Path leftPath = new Path(); // Path类能画出的图形有：矩形、圆、椭圆、直线、弧形、点和任意多边形。
            mPaint.setColor(mContext.getResources().getColor(R.color.white));
            leftPath.moveTo(0, 0);
            leftPath.lineTo(0, getMeasuredHeight());
            // The left triangle runs down the whole left edge to the point (layerWidth −
            // bottomLayerWidth)/2 on the bottom, cutting the slanted left side.
            leftPath.lineTo((layerWidth - bottomLayerWidth) / 2, getMeasuredHeight());
            leftPath.close();// 封闭
            canvas.drawPath(leftPath, mPaint);

            //去掉右边
            Path rightPath = new Path(); // Path类能画出的图形有：矩形、圆、椭圆、直线、弧形、点和任意多边形。
            mPaint.setColor(mContext.getResources().getColor(R.color.white));
            rightPath.moveTo(layerWidth, 0);
            // The right triangle mirrors it and meets the bottom half of bottomLayerWidth to the
            // right of the centre.
            rightPath.lineTo(bottomLayerWidth / 2 + layerWidth / 2, getMeasuredHeight());
            rightPath.lineTo(layerWidth, getMeasuredHeight());
            rightPath.close();// 封闭
            canvas.drawPath(rightPath, mPaint);

            mPaint.setXfermode(null);
        }
        // Labels and dashes are drawn after the layer is restored, so they go straight onto the
        // canvas and are not erased.
        canvas.restoreToCount(layerId);

        //右侧名称和虚线
        for (int i = 0; i < layerCount; i++) {
            mPaint.reset();
            initPaint();
            int titleWidth = getTextWidth(textPaint, dataModels.get(i).name);

            // The vertical middle of row i is rowHeight × (i + 1) + rowGap × i − rowHeight/2. Text
            // bounds come from mPaint, which has the same 14dp size as textPaint.
            int yLine = getRightTextLine(dataModels.get(i).name, (rowHeight * (i + 1) + rowGap * i - rowHeight / 2));
            textPaint.setColor(mContext.getResources().getColor(R.color.common_text_gray));
            canvas.drawText(dataModels.get(i).name, getMeasuredWidth() - titleWidth, yLine, textPaint);

            //画虚线
            mPaint.reset();
            mPaint.setStrokeWidth(3);
            mPaint.setColor(mContext.getResources().getColor(R.color.gray_f5));// 画笔的颜色
            mPaint.setPathEffect(new DashPathEffect(new float[]{4, 4, 4, 4}, 1));
            mPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            // The dash starts near the funnel's edge for that row and steps in by (layerWidth −
            // bottomLayerWidth)/2/layerCount per row, using integer division; for example 90/3 =
            // 30px with 3 rows. It runs 2px above the row bottom to the right edge, under the
            // label.
            path.moveTo(layerWidth - (layerWidth - bottomLayerWidth) / 2 / layerCount * i, rowHeight * (i + 1) + rowGap * i - 2); // 画笔的初始位置
            path.lineTo(getMeasuredWidth(), rowHeight * (i + 1) + rowGap * i - 2); // 画笔到达的位置
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * The list is stored as given and must not be null, since onMeasure calls size().
     * requestLayout makes onMeasure recompute row and view height for the new count; invalidate
     * redraws the rows even when the height stays the same.
     */
    public void setDataModels(List<CrmFunnelCustDataModel> dataModels1) {
        dataModels = dataModels1;
        requestLayout();
        invalidate();
    }

    /**
     * Turns a wanted vertical centre y into a baseline. Bounds are relative to the baseline, so
     * subtracting bound.bottom and adding half the height centres the text on y. Example: bounds
     * from −30 to 0 give y + 15.
     */
    private int getBaseLine(String text, int y) {
        Rect bound = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), bound);
        return y - bound.bottom + bound.height() / 2;
    }

    /**
     * Same calculation as getBaseLine, also measured with mPaint.
     */
    private int getRightTextLine(String text, int y) {
        Rect bound = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), bound);
        return y - bound.bottom + bound.height() / 2;
    }
}
