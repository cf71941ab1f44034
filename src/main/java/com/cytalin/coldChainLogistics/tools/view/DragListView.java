/*
 * Lets rows be reordered by long-pressing one and dragging. The long press records the position
 * and highlights the row, each move over another row moves the item in the MyBaseAdapter's list,
 * and lifting or cancelling clears the drag. While dragPosition is set, onTouchEvent consumes
 * move, up and cancel events, so the list does not scroll.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.base.MyBaseAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 长按一项后上下拖动可以调整顺序的ListView（适配器为MyBaseAdapter）。The dragged row is shown
 * with the drag background colour until the finger is lifted.
 */
public class DragListView extends ListView {

	private int dragBackgroundColor = 0x33000000;
	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public DragListView(Context context) {
		super(context);
		init();
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				markDragView(view);
				// Returning true consumes the long press, so the item's click listener does not
				// also fire.
				return true;
			}
		});
	}

	/** 拖拽中那一项的背景色 */
	public void setDragBackgroundColor(int color) {
		this.dragBackgroundColor = color;
	}

	private void markDragView(View view) {
		if (dragView != null) {
			// The previous row's background is set to transparent, not restored to whatever it had
			// before.
			dragView.setBackgroundColor(Color.TRANSPARENT);
		}
		dragView = view;
		if (dragView != null) {
			dragView.setBackgroundColor(dragBackgroundColor);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				if (position != INVALID_POSITION && position != dragPosition) {
					moveItem(dragPosition, position);
					dragPosition = position;
					// The child index is the position minus the first visible position, because
					// the list holds views only for visible rows.
					markDragView(getChildAt(position - getFirstVisiblePosition()));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				markDragView(null);
				dragPosition = INVALID_POSITION;
				return true;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void moveItem(int from, int to) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof MyBaseAdapter) {
			List list = ((MyBaseAdapter) adapter).getList();
			if (from < list.size() && to < list.size()) {
				// Remove-then-insert shifts the rows in between, so [A, B, C, D] moved from 1 to 3
				// becomes [A, C, D, B].
				list.add(to, list.remove(from));
				((MyBaseAdapter) adapter).notifyDataSetChanged();
			}
		}
	}
}
