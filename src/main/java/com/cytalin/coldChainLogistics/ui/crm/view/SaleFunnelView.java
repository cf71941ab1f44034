/*
 * Draws a five-stage sales funnel: coloured bands stacked top to bottom with a count centred in
 * each, two triangles cleared from the sides to give the funnel shape, and stage names on the
 * right above dashed guide lines. onFinishInflate creates the paints and pixel sizes, onLayout
 * derives the row height from the measured height, and onDraw uses both, so drawing relies on
 * those two running first. setStrArrDan replaces the counts and triggers a redraw.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class SaleFunnelView extends View {
	private Paint mPaint;
	private Context mContext;

	/**
	 * drawLayer indexes strArr, strArrDan and colors up to rowCount - 1, so each array must have
	 * at least rowCount entries.
	 */
	private int rowCount = 5;
	private int bottomWidth = 0;
	private int textSize = 0;
	private int rowHeight;
	private int rowGap;
	private String[] strArr = { "初次接洽", "需求确定", "方案/报价", "谈判/合同", "赢单" };
	private String[] strArrDan = { "0单", "0单", "0单", "0单", "0单" };

	private Integer[] colors = { R.color.titlecolor, R.color.green, R.color.blue, R.color.yellow_ff, R.color.reds };

	/**
	 * Field initialisers run after super(context), so getResources is already available here.
	 */
	private int mTitleTextColor = this.getResources().getColor(R.color.titlecolor);
	private Paint textPaint;

	/**
	 * The paints and sizes are created in onFinishInflate. This constructor is used when the view
	 * is created in code, so it calls onFinishInflate itself.
	 */
	public SaleFunnelView(Context context) {
		super(context);
		this.mContext = context;
		onFinishInflate();
	}

	public SaleFunnelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mPaint = new Paint();

		// Sizes are converted from dp and sp to pixels once here, and are read on every draw.
		bottomWidth = DisplayUtil.dip2px(mContext, 100);
		textSize = DisplayUtil.sp2px(mContext, 20);
		rowGap = DisplayUtil.dip2px(mContext, 12);

		initPaint();

		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(mTitleTextColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Splits the height into rowCount equal rows with rowGap between them. For example, at
		// height 500 and gap 36: (500 - 4*36)/5 = 71, and integer division leaves the leftover
		// pixel unused at the bottom.
		rowHeight = (getMeasuredHeight() - (rowCount - 1) * rowGap) / rowCount;
	}

	/**
	 * Adds each character's width rounded up, so the total can be slightly larger than the exact
	 * width. Null or empty text gives 0.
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

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLayer(canvas);
	}


	/**
	 * 初始化画笔
	 */
	public void initPaint() {
		mPaint.setTextSize(textSize);
		mPaint.setColor(mTitleTextColor);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	public void drawLayer(Canvas canvas) {

		// The bands are drawn into an offscreen layer, so the CLEAR triangles below erase only the
		// bands and not what lies under this view.
		int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

		mPaint.reset();
		initPaint();

		int textWidth = getTextWidth(mPaint, strArr[0]);
		// The bands stop short of the right edge by the width of the first stage name, leaving a
		// column for the labels.
		int oneLayerWidth = getMeasuredWidth() - textWidth;
		// 开始画矩形
		for (int i = 0; i < rowCount; i++) {
			Rect rect = new Rect();
			rect.left = 0;
			// Row i begins at i*(rowHeight+rowGap). With rowHeight 71 and gap 36, row 2 spans 214
			// to 285.
			rect.top = rowHeight * i + rowGap * i;
			rect.right = oneLayerWidth;
			rect.bottom = rowHeight * i + rowGap * i + rowHeight;
			mPaint.setColor(mContext.getResources().getColor(colors[i]));
			canvas.drawRect(rect, mPaint);

			mPaint.setColor(mContext.getResources().getColor(R.color.white));
			int danWidth = getTextWidth(mPaint, strArrDan[i]);
			int danBaseLine = getBaseLine(strArrDan[i], rect.bottom - (rect.bottom - rect.top) / 2);
			// The count is centred horizontally across the band and vertically on its midline.
			canvas.drawText(strArrDan[i], (rect.right - danWidth) / 2, danBaseLine, mPaint);

		}

		// CLEAR erases whatever the paths cover, whatever colour is set on the paint.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// 开始画 三角
		Path path1 = new Path();
		mPaint.setColor(mContext.getResources().getColor(R.color.white));
		path1.moveTo(0, 0);
		path1.lineTo(0, getMeasuredHeight());
		// The left triangle runs from the top-left corner to the bottom at (oneLayerWidth -
		// bottomWidth)/2. The right triangle mirrors it, so the funnel's base is bottomWidth wide
		// and centred under the bands.
		path1.lineTo((oneLayerWidth - bottomWidth) / 2, getMeasuredHeight());
		path1.close();
		canvas.drawPath(path1, mPaint);

		Path path2 = new Path();
		mPaint.setColor(mContext.getResources().getColor(R.color.white));
		path2.moveTo(oneLayerWidth, 0);
		path2.lineTo(oneLayerWidth / 2 + bottomWidth / 2, getMeasuredHeight());
		path2.lineTo(oneLayerWidth, getMeasuredHeight());
		path2.close();
		canvas.drawPath(path2, mPaint);

		mPaint.setXfermode(null);

		// Restoring composites the shaped bands onto the canvas. The labels and lines drawn after
		// this are outside the layer, so the triangles cannot erase them.
		canvas.restoreToCount(layerId);

		for (int i = 0; i < rowCount; i++) {
			mPaint.reset();
			initPaint();
			int width = getTextWidth(textPaint, strArr[i]);
			// The baseline is measured with mPaint, which after reset and initPaint has the same
			// 20sp size as textPaint. It places the label's lowest pixel 4dp above the bottom of
			// row i.
			int baseLine = getRightTextLine(strArr[i], (i + 1) * rowHeight + rowGap * i);
			textPaint.setColor(mContext.getResources().getColor(colors[i]));
			canvas.drawText(strArr[i], getMeasuredWidth() - width, baseLine, textPaint);

			mPaint.reset();
			mPaint.setStrokeWidth(3);
			mPaint.setColor(mContext.getResources().getColor(colors[i]));
			mPaint.setPathEffect(new DashPathEffect(new float[] { 4, 4, 4, 4 }, 1));
			mPaint.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			// The line's start moves left by one step per row, following the funnel as it narrows.
			// With oneLayerWidth 900 and bottomWidth 300, the step is (900-300)/2/5 = 60, so row 2
			// starts at 780.
			int left = oneLayerWidth - (oneLayerWidth - bottomWidth) / 2 / rowCount * i;
			int top = (i + 1) * rowHeight + rowGap * i;
			int right = getMeasuredWidth();
			int bottom = (i + 1) * rowHeight + rowGap * i;

			// Drawn 2px above the row's bottom edge, so the 3px stroke sits on the band's lower
			// edge.
			path.moveTo(left, top - 2);
			path.lineTo(right, bottom - 2);

			canvas.drawPath(path, mPaint);
		}

	}

	/**
	 * The new array must hold at least rowCount entries. invalidate schedules a redraw that shows
	 * them.
	 */
	public void setStrArrDan(String[] strArrDan) {
		this.strArrDan = strArrDan;
		invalidate();
	}

	// 获取文字基准线
	private int getBaseLine(String str, int height) {
		Rect bounds = new Rect();
		mPaint.getTextBounds(str, 0, str.length(), bounds);
		// Subtracting bounds.bottom puts the glyphs' lowest point at height, and adding half the
		// bounds height moves their centre there instead. The text is therefore vertically centred
		// on height.
		return height - bounds.bottom + bounds.height() / 2;
	}

	// 获取文字基准线
	private int getRightTextLine(String str, int height) {
		Rect bounds = new Rect();
		mPaint.getTextBounds(str, 0, str.length(), bounds);
		return height - bounds.bottom  - DisplayUtil.dip2px(mContext, 4);
	}
}
