/*
 * Draws the CRM bottom bar's cells and edits the item list behind them while cells are dragged.
 * convertToView draws each item from its flags: isNullDate shows the empty frame instead of icon
 * and text, isSelect picks pressed or normal image and text colour, and show hides the cell while
 * keeping its space. The drag methods change the list from getList in place. removeItem puts a
 * placeholder where a cell was, unless only placeholders would remain. The two-int reorderItems
 * swaps two cells. The LongDragModel reorderItems fills the placeholder nearest a drop point with
 * a hidden cell that setAllShow later reveals.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmBottomModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.LongDragModel;

import java.util.List;

/**
 * The CRM bottom bar's grid, the same cells as the app home's bottom tab grid. Items with isNullDate
 * are empty placeholder slots that a drag from the CRM home fills or leaves behind.
 */
public class CrmBottomGridViewAdapter extends MyBaseAdapter<CrmBottomModel> {

	public CrmBottomGridViewAdapter(Context context) {
		super(context);
	}

	/**
	 * Every row reports id 0, so rows are told apart only by position.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// 取得控件
		MyViewHodler buttonViewHodler;
		// Views are inflated once and their children cached in a MyViewHodler tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.home_tab_item, parent, false);
			buttonViewHodler = new MyViewHodler();
			buttonViewHodler.homeLL = (LinearLayout) convertView
					.findViewById(R.id.homeLL);
			buttonViewHodler.homeImg = (ImageView) convertView
					.findViewById(R.id.homeImg);
			buttonViewHodler.homeText = (TextView) convertView
					.findViewById(R.id.homeText);
			buttonViewHodler.noneff = (FrameLayout) convertView
					.findViewById(R.id.noneff);

			buttonViewHodler.unread_msg_number = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			buttonViewHodler.frame_unread = (FrameLayout) convertView
					.findViewById(R.id.frame_unread);
			convertView.setTag(buttonViewHodler);
		} else {
			buttonViewHodler = (MyViewHodler) convertView.getTag();
		}

		// 填充数据
		CrmBottomModel bean = getItem(position);
		// A placeholder shows only the noneff frame; the unread badge, image and colour below are
		// still set from its model.
		if (bean.isNullDate) {
			buttonViewHodler.noneff.setVisibility(View.VISIBLE);
			buttonViewHodler.homeLL.setVisibility(View.GONE);

		} else {
			buttonViewHodler.noneff.setVisibility(View.GONE);
			buttonViewHodler.homeLL.setVisibility(View.VISIBLE);
			buttonViewHodler.homeText.setText(bean.name);
		}

		int count = bean.getUnReadMsgCount();

		// The badge shows only for counts above zero and caps its text: 5 shows "5", 150 shows
		// "99+".
		if (count > 0) {
			buttonViewHodler.frame_unread.setVisibility(View.VISIBLE);
			if (count > 99) {
				buttonViewHodler.unread_msg_number.setText("99+");
			} else {
				buttonViewHodler.unread_msg_number.setText(count + "");
			}
		} else {
			buttonViewHodler.frame_unread.setVisibility(View.GONE);
		}

		// A zero image id leaves whatever background the recycled view already had.
		if (bean.isSelect) {
			// 选中
			if (bean.getPressedImg() != 0) {
				buttonViewHodler.homeImg.setBackgroundResource(bean
						.getPressedImg());
			}
			buttonViewHodler.homeText.setTextColor(mContext.getResources()
					.getColor(R.color.titlecolor));
		} else {
			if (bean.getNormalImg() != 0) {
				buttonViewHodler.homeImg.setBackgroundResource(bean
						.getNormalImg());
			}
			buttonViewHodler.homeText.setTextColor(mContext.getResources()
					.getColor(R.color.common_text_black));
		}

		// INVISIBLE, not GONE, so a hidden cell still holds its place in the grid.
		if (bean.show) {
			convertView.setVisibility(View.VISIBLE);

		} else {
			convertView.setVisibility(View.INVISIBLE);

		}

		return convertView;
	}

	/** 把之前在行隐藏的tab显示出来 */
	public void setAllShow() {

		List<CrmBottomModel> items = getList();
		if (items != null) {

			// Clears the hiding that the drop method puts on newly filled cells.
			for (int x = 0; x < items.size(); x++) {

				CrmBottomModel temp = items.get(x);
				temp.show = true;
			}

		}

		notifyDataSetChanged();

	}

	/** 删除 移除这个对象 */
	public boolean removeItem(int mDragPosition) {

		List<CrmBottomModel> items = getList();

		boolean isRemoveAll = true;

		if (items != null) {

			// mDragPosition must be a valid index. When only placeholders remain, or the list is
			// null, the result is true, nothing takes the removed slot and no refresh is made;
			// otherwise a placeholder is put back so the bar keeps its size. Example: [A, B,
			// empty] removing 0 gives [empty, B, empty] and false; [A, empty] removing 0 gives
			// [empty] and true.
			items.remove(mDragPosition);

			boolean tempIsRemoveAll = true;
			for (int x = 0; x < items.size(); x++) {

				if (!items.get(x).isNullDate) {

					tempIsRemoveAll = false;
				}

			}

			if (tempIsRemoveAll) {

				isRemoveAll = true;

			} else {

				items.add(mDragPosition, new CrmBottomModel(true));

				isRemoveAll = false;

				notifyDataSetChanged();

			}

		}

		return isRemoveAll;
	}

	/** 交换位置 */
	public void reorderItems(int oldPosition, int newPosition) {
		List<CrmBottomModel> items = getList();
		// Both positions must be valid indexes; the two cells trade places.
		CrmBottomModel temp = items.get(oldPosition);
		items.set(oldPosition, items.get(newPosition));
		items.set(newPosition, temp);

		notifyDataSetChanged();
	}

	/** 把 beans 这个对象 替换掉 newPosition 附近的 空对象的位置 */
	public int reorderItems(int newPosition, LongDragModel beans) {

		List<CrmBottomModel> items = getList();

		if (items != null) {

			// 过滤器 如果找到了 一样的名字
			boolean isEqual = false;

			// A dragged item whose name is already in the bar is refused with -1 and the list is
			// left unchanged.
			for (int x = 0; x < items.size(); x++) {

				if (beans.name.equals(items.get(x).name)) {

					isEqual = true;
				}

			}

			if (isEqual) {

				return -1;
			}

		}

		// 开始 新位置
		int oldtNullPosition = -1;

		if (items != null) {

			// Searches for the nearest placeholder at or before newPosition first, then at or
			// after it; newPosition must be a valid index. Example: [A, empty, B, empty] with
			// newPosition 2 picks 1; [A, B, empty] with newPosition 0 finds nothing backward and
			// picks 2.
			for (int x = newPosition; x >= 0; x--) {

				if (items.get(x).isNullDate) {

					oldtNullPosition = x;
					break;
				}

			}

			/* 如果没找到 往后找 */
			if (oldtNullPosition == -1) {
				for (int x = newPosition; x < items.size(); x++) {

					if (items.get(x).isNullDate) {

						oldtNullPosition = x;
						break;
					}

				}

			}

			if (oldtNullPosition != -1) {

				CrmBottomModel oldModels = items.get(oldtNullPosition);

				// The slot takes the dragged item's name, class and images but stays hidden until
				// setAllShow; its other fields keep their values.
				oldModels.isNullDate = false;
				// 先隐藏
				oldModels.show = false;
				oldModels.setName(beans.getName());
				oldModels.setCls(beans.getCls());
				oldModels.setNormalImg(beans.getNormalImg());
				oldModels.setPressedImg(beans.getPressedImg());

			} else {

				// With no placeholder left, a toast says the bar is full and -1 comes back.
				ToastUtil.showToast(mContext, "底部已经没有位置了");
				return -1;
			}

		}

		if (items == null) {
			return -1;
		}

		notifyDataSetChanged();
		// The index of the filled slot goes back to the caller.
		return oldtNullPosition;
	}

	public class MyViewHodler {

		LinearLayout homeLL;
		ImageView homeImg;
		TextView homeText;
		FrameLayout noneff;
		TextView unread_msg_number;
		FrameLayout frame_unread;
	}

}
