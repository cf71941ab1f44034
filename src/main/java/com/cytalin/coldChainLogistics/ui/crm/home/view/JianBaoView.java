/*
 * Draws a bar chart: rowLineCount + 1 dashed horizontal lines with amount labels on the left, and
 * one colored bar per data item with its month label below and its amount above. setDatas stores
 * the list and requests layout. onLayout measures the bottom label height, the largest amount and
 * the left label width, and onDraw uses these with the view's measured size to place lines, labels
 * and bars. Axis values are multiples of a step that getRowItemHeight rounds up to tens. Styled
 * attributes set the text size used by both text paints.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

import java.util.List;

public class JianBaoView extends View {

    /**
     * Height of bottomText's bounds, set in onLayout; used as the vertical margin above and below
     * the chart.
     */
    private int bottomTextHeight = 0;   //底部文字高度
    /**
     * Largest item amount truncated to int; forced to 15 when no amount is above zero, so the axis
     * step is never zero.
     */
    private int arrayMaxAmount = 0;
    /**
     * Value of the top grid line, rowLineCount times the step; bar heights are scaled against it.
     */
    private int drawMaxAmount = 0;
    /**
     * With 3 rows there are 4 lines, labelled 0, 1, 2 and 3 times the step from the bottom up.
     */
    private int rowLineCount = 3;       //竖轴Y行数    总数/rowLineCount
    /**
     * Width of the left label column and the x where lines and bar columns start; stays 0 until
     * data is laid out.
     */
    private int leftTextMaxWidth = 0;
    /**
     * y of each grid line, index 0 at the top, filled while the lines are drawn; its size is fixed
     * from rowLineCount when the object is created.
     */
    public int[] amountPos = new int[rowLineCount + 1];
    public List<TuBiaoAddAssetStatItem> datas;
    public String bottomText = "新增线索";
    private Paint textPaint;            //文字画笔
    private Paint xuXianPaint;          //虚线画笔
    private Paint pillarPaint;          //柱状图画笔
    private Paint pillarTextPaint;      //柱状图文字画笔
    public int pillarWidth = 0;
    /**
     * Color resource ids; bar x uses entry x % 4, so colors repeat from the fifth bar on.
     */
    public int[] pillarColor = new int[] {
            R.color.blue,
            R.color.green,
            R.color.yellow_ff,
            R.color.reds
    };
    public int biaoRadius;
    public int biaoTextColor;
    public int biaoTextSize;

    public JianBaoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults are a 4sp radius, black text and a 14sp text size, converted to pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TubiaoView);
        biaoRadius = (int) mTypedArray.getDimension(R.styleable.TubiaoView_biaoRadius, DisplayUtil.sp2px(getContext(), 4));
        biaoTextColor = mTypedArray.getColor(R.styleable.TubiaoView_biaoTextColor, Color.BLACK);
        biaoTextSize = (int) mTypedArray.getDimension(R.styleable.TubiaoView_biaoTextSize, DisplayUtil.sp2px(getContext(), 14));
        mTypedArray.recycle();
        initPaints();
    }

    public JianBaoView(Context context) {
        this(context, null);
    }

    public JianBaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initPaints() {
        // Paints are created here, from the constructor, however the view is built; onLayout and
        // onDraw use them.
        pillarWidth = DisplayUtil.dip2px(getContext(), 45);
        this.textPaint = new Paint();
        this.xuXianPaint = new Paint();
        this.pillarPaint = new Paint();
        this.pillarTextPaint = new Paint();
        //文字的画笔的初始化
        this.textPaint.setColor(getContext().getResources().getColor(R.color.gray_99));  //说明文字颜色
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setStrokeWidth(1.0f);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(biaoTextSize);

        //初始化线画笔
        this.xuXianPaint.setColor(getContext().getResources().getColor(R.color.gray_99));  //虚线
        this.xuXianPaint.setStyle(Paint.Style.STROKE);
        this.xuXianPaint.setAntiAlias(true);
        this.xuXianPaint.setStrokeWidth(2.0f);
        // Dashes 4 px on and 4 px off, with a phase of 1.
        this.xuXianPaint.setPathEffect(new DashPathEffect(new float[] {4,4,4,4}, 1));

        this.pillarPaint.setStyle(Paint.Style.FILL);
        this.pillarPaint.setAntiAlias(true);

        this.pillarTextPaint.setColor(getContext().getResources().getColor(R.color.white));  //柱状图上的金额文本色
        this.pillarTextPaint.setStyle(Paint.Style.FILL);
        this.pillarTextPaint.setAntiAlias(true);
        this.pillarTextPaint.setTextSize(biaoTextSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Rect bounds = new Rect();
        textPaint.getTextBounds(bottomText, 0, bottomText.length(), bounds);
        bottomTextHeight = bounds.height();

        arrayMaxAmount = 0;
        // Without data only the bottom text height is updated, and onDraw then draws the grid
        // lines alone.
        if (datas == null) return;

        for (int x = 0; x < datas.size(); x++) {
            if (datas.get(x).getAmount() > arrayMaxAmount) {
                arrayMaxAmount = (int) datas.get(x).getAmount();
            }
        }

        if (arrayMaxAmount == 0) {
            arrayMaxAmount = 15;
        }

        // Example: if every amount is zero the max becomes 15 and the step is 10, giving labels 0,
        // 10, 20 and 30.
        int itemh = getRowItemHeight(arrayMaxAmount);

        //1)计算竖轴左面文字最大宽度
        for (int x = rowLineCount; x >= 0; x--) {
            String str = "" + (((rowLineCount-x) * itemh));
            leftTextMaxWidth = getTextWidth(textPaint, str);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //顶部数字高度
        Rect rect = new Rect();
        // A fixed digit string gives a height that does not depend on the actual amounts.
        String numStr = "123456789";    //用个数字字符串来获得通用高度,不能为空
        pillarTextPaint.getTextBounds(numStr, 0, numStr.length(), rect);

        // Leaves room above the top line for the amount label of the tallest bar, plus 5dp.
        int topDottedLine    = bottomTextHeight / 2 + DisplayUtil.dip2px(getContext(), 5) + rect.height(); //顶部虚线y坐标
        int bottomDottedLine = getMeasuredHeight() - bottomTextHeight - bottomTextHeight/2;                //底部虚线y坐标
        // Integer division. Example: top 40 and bottom 270 give 230 / 3 = 76, so the lines sit at
        // 40, 116, 192 and 268, two pixels above bottomDottedLine.
        int itemHeight = (bottomDottedLine-topDottedLine)/rowLineCount;

        //1)绘制横向虚线 (N条)
        for (int x = 0; x < rowLineCount + 1; x++) {
            Path path = new Path();
            int left = leftTextMaxWidth;
            int top = x*itemHeight + topDottedLine;
            int right = getMeasuredWidth();
            int bottom = x*itemHeight + topDottedLine;;
            path.moveTo(left, top);
            path.lineTo(right, bottom);
            canvas.drawPath(path, this.xuXianPaint);
            amountPos[x] = top;
        }

        //2)绘制竖轴左面虚线文字(数额)
        if (datas == null || datas.size() <= 0) return;

        int itemh = getRowItemHeight(arrayMaxAmount);
        drawMaxAmount = rowLineCount * itemh;
        // Labels run from 0 on the bottom line to rowLineCount times the step on the top line.
        // Each label is centered horizontally in the left column, and its baseline is set so the
        // text's vertical middle sits on the line.
        for (int x = rowLineCount; x >= 0; x--) {
            int p = amountPos[x];
            String str = "" + ((rowLineCount-x) * itemh);
            Rect bounds = new Rect();
            textPaint.getTextBounds(str, 0, str.length(), bounds);
            canvas.drawText(str, (leftTextMaxWidth - getTextWidth(textPaint, str)) / 2, bounds.height() / 2 + p - bounds.bottom, textPaint);
        }

        //3)底部文字(月份,倍数)
        if (datas == null || datas.size() <= 0) return;

        // The width right of the labels is split equally. Example: width 500, label width 40 and 4
        // items give 115 px columns centered at 97.5, 212.5, 327.5 and 442.5.
        int num = datas.size();
        float distance = getMeasuredWidth() - leftTextMaxWidth;
        float temp = distance/num;
        for (int x = 0; x < datas.size(); x++) {
            float leftX = leftTextMaxWidth + temp/2 + x*temp;
            String moth = String.valueOf(datas.get(x).getMonth());
            int mothW = getTextWidth(textPaint, moth);
            Rect mothBound = new Rect();
            textPaint.getTextBounds(moth, 0, moth.length(), mothBound);
            // The baseline is raised by the bounds' bottom so that descenders stay inside the
            // view.
            canvas.drawText(moth, leftX - mothW/2, getMeasuredHeight() - mothBound.bottom, textPaint);

            float currentAmount = datas.get(x).getAmount();
            // Offset of the bar top below the top line. Example: drawMaxAmount 30, amount 15 and a
            // span of 230 give 115, a bar reaching halfway. Amounts above drawMaxAmount give a
            // negative offset.
            float topY = bottomDottedLine - topDottedLine - currentAmount/drawMaxAmount *(bottomDottedLine - topDottedLine);
            float left   = leftX - pillarWidth/2;
            float top    = topDottedLine + topY;
            float right  = leftX + pillarWidth/2;
            // The bar bottom uses the same rounded itemHeight as the last grid line, so bars stand
            // exactly on it.
            float bottom = rowLineCount*itemHeight + topDottedLine;
            //4)绘制柱状图
            pillarPaint.setColor(getContext().getResources().getColor(pillarColor[x%pillarColor.length]));
            canvas.drawRect(left, top, right, bottom, pillarPaint);

            //5)绘制柱状图上的文字
            if (datas.get(x).getAmount() > 0) {
                // Reads the int field directly, so the label reads "15" and not "15.0" as
                // getAmount's float would.
                String amount = String.valueOf(datas.get(x).amount);
                int amountW = getTextWidth(pillarTextPaint, amount);
                pillarTextPaint.setColor(getContext().getResources().getColor(pillarColor[x%pillarColor.length]));  //柱状图上的数字色值
                Rect amountBound = new Rect();
                pillarTextPaint.getTextBounds(amount, 0, amount.length(), amountBound);
                int baseline = (int) (top - amountBound.bottom - DisplayUtil.dip2px(getContext(), 5));   //amount文字底线Y坐标
                canvas.drawText(amount, leftX - amountW/2, baseline, pillarTextPaint);
            }
        }
    }

    //规则为：X行，每行高度以10的倍数向上取值,提供一个初步得倍数：最大值/行数=初步高度
    public int getRowItemHeight(float account) {
        int gewei = (int) (account%10);
        int temp = 10 - gewei;
        float temp2 = account;
        // temp is 10 when the value is already a multiple of ten, and nothing is added then.
        if (temp != 0 && temp != 10) {
            temp2 += temp;
        }

        int itemh = (int) (temp2/rowLineCount);
        int g = itemh % 10;
        int a = 10-g;
        if (a != 0 && a != 10) {
            itemh += a;
        }
        return itemh;
    }

    /**
     * Sums the widths of the single characters, each rounded up, so the result can be a little
     * wider than the drawn text; null or empty text gives 0.
     */
    public int getTextWidth(Paint paint, String str){
        int iRet = 0;
        if(str != null && str.length() > 0){
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for(int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setDatas(List<TuBiaoAddAssetStatItem> datas) {
        this.datas = datas;
        // Triggers onLayout, which recomputes the maximum amount and the label width, and a redraw
        // even when the view's size stays the same.
        requestLayout();
        invalidate();
    }

    /**
     * One bar: an int amount, returned as a float by getAmount, and the month label shown under
     * the bar.
     */
    public static class TuBiaoAddAssetStatItem {
        private int amount;//当前月份的数额
        private String month;//该月份

        public TuBiaoAddAssetStatItem(int amount, String month) {
            this.amount = amount;
            this.month = month;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }
}
