/*
 * Lists group files through GroupfileAdapter and opens a popup action menu under a row when the
 * adapter reports a click. The popup and its ListView are built on the first click and reused, and
 * each click installs a new FunctionAdapter holding two entries. Tapping an entry closes the
 * popup, and the back icon finishes the page.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.tools.FunctionItem;
import com.cytalin.coldChainLogistics.ui.groupchat.group.adapter.GroupfileAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupfileActivity extends BaseActivity implements GroupfileAdapter.setongroupfile {


	/**
	 * The popup and functionList are created together on first use, so functionList is non-null
	 * whenever popupWindow is.
	 */
	private PopupWindow popupWindow;
	private ListView functionList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//更多群文件
		setContentView(R.layout.activity_groupfile);
		setImmergeState();
		ListView listview = (ListView)findViewById(R.id.listview);
		setActionBarTitle("群文件");
		setLeftIcon(R.drawable.back, onclickListener);
		GroupfileAdapter adapter = new GroupfileAdapter(this);
		adapter.setOnclicklistener(this);
		listview.setAdapter(adapter);
	}

	/**
	 * 监听
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		// Bound only to the left icon, so every click here finishes the page.
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	
	
	/**
	 * popupwindow
	 * 
	 * @param v
	 */
	private void showpop(View v) {
		// The two entries carry types 1 and 2, which FunctionAdapter reports as item ids.
		List<FunctionItem> items = new ArrayList<FunctionItem>();
		items.add(new FunctionItem(R.drawable.task_function_01, R.string.Sent_to_the_contact, 1));
		items.add(new FunctionItem(R.drawable.task_function_01, R.string.delete, 2));
		function(items, v);
	}

	/**
	 * 在v下方弹出功能菜单
	 * 
	 * @param items
	 * @param v
	 */
	private void function(List<FunctionItem> items, View v) {
		int popupWidth = getResources().getDimensionPixelOffset(R.dimen.DIMEN_160DP);
		// Size, padding, background and the item-click listener are set only on first creation;
		// later calls just swap the adapter and show again.
		if (popupWindow == null) {
			int right = getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP);
			FrameLayout mFrameLayout = new FrameLayout(GroupfileActivity.this);
			// The right padding keeps the menu a little inside the right edge of the 160dp popup.
			mFrameLayout.setPadding(0, 0, right, 0);
			// ListView
			functionList = new ListView(GroupfileActivity.this);
			functionList.setBackgroundResource(R.drawable.task_function_conerbg);
			mFrameLayout.addView(functionList);
			popupWindow = new PopupWindow(GroupfileActivity.this);
			popupWindow.setContentView(mFrameLayout);
			popupWindow.setWidth(popupWidth);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			// 设置背景，点击外部区域的使popwindow消失
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.TRANSPARENT));

			functionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					FunctionAdapter adapter = (FunctionAdapter) functionList.getAdapter();
					// Either entry only closes the menu.
					popupWindow.dismiss();
				}
			});
		}
		functionList.setAdapter(new FunctionAdapter(items));
		// Anchors the menu directly below the row view passed in by the file adapter.
		popupWindow.showAsDropDown(v);
	}
	
    /**
     * 列表数据适配器
     * 
     */
    private class FunctionAdapter extends BaseAdapter {

            private List<FunctionItem> items;

            public FunctionAdapter(List<FunctionItem> functionItems) {
                    items = functionItems;
            }

            @Override
            public int getCount() {
                    // A null list counts as empty, so the popup then shows no rows.
                    return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int position) {
                    return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                    // The item id is the FunctionItem type rather than the row position.
                    return ((FunctionItem) getItem(position)).getType();
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                    // A row layout is inflated only when no recycled view is passed in; text and
                    // icon are set again every time.
                    if (convertView == null) {
                            convertView = LayoutInflater.from(GroupfileActivity.this).inflate(R.layout.task_function_item, parent, false);
                    }
                    final FunctionItem item = (FunctionItem) getItem(position);
                    ((TextView) convertView.findViewById(R.id.text)).setText(item.getText());
                    ImageView icon = ((ImageView) convertView.findViewById(R.id.icon));
                    icon.setImageResource(item.getDrawable());
                    return convertView;
            }
    }


	@Override
	public void setonclicklistener(int position, View v) {
		showpop(v);
	}

}
