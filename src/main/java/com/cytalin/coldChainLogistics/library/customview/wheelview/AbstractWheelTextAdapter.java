/*
 * Subclasses supply the item count and getItemText. getItem reuses a TextView convertView or makes
 * a new one styled with the current colour and size, then fills it with the text. Observers are
 * held in a list created on first registration. notifyDataChangedEvent tells each of them, and
 * subclasses call it after changing their items.
 */
package com.cytalin.coldChainLogistics.library.customview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A WheelViewAdapter whose items are text: each row is a centred TextView showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF666666;
	/**
	 * The size is in sp, TextView.setTextSize's default unit.
	 */
	public static final int DEFAULT_TEXT_SIZE = 16;

	protected Context context;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	private List<DataSetObserver> datasetObservers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text shown for the item at index. */
	protected abstract CharSequence getItemText(int index);

	/**
	 * Affects only TextViews created afterwards, because reused views keep the style they were
	 * made with.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index gives null rather than throwing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
		CharSequence text = getItemText(index);
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Blank rows pad the wheel past the ends of the list, styled like the others so the rows
		// line up.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
		textView.setText("");
		return textView;
	}

	private TextView newTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setTextColor(textColor);
		// One line each keeps every row the same height.
		view.setLines(1);
		view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on first use. With no observers, notifyDataChangedEvent does
		// nothing.
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/** Tells the observers that the items changed. */
	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		}
	}
}
