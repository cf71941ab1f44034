/*
 * Hosts five tabs, all starting on CrmMainActivity, under a draggable bottom bar that picks which
 * screen each tab shows. A bottom-bar item at position 0 to 3 loads the item's class into tab 1 to
 * 4 and switches to it. clickOne restores tab 0 to the main screen. While the activity is alive it
 * is registered with EventBus, and events from CRM list and pool screens show or hide the bottom
 * navigation bar.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmBottomModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.DragCrmBottomView;
import com.qihoo360.replugin.loader.a.PluginTabActivity;

import de.greenrobot.event.EventBus;

public class NewCrmTabHostActivity extends PluginTabActivity implements DragCrmBottomView.CrmBottomListener{

	private TabHost tabHost;
	private TabHost.TabSpec tabSpec1;
	private TabHost.TabSpec tabSpec2;
	private TabHost.TabSpec tabSpec3;
	private TabHost.TabSpec tabSpec4;
	private TabHost.TabSpec tabSpec5;

	private LinearLayout linear_crm_main_tab;// crm主页面底部的导航条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_crm_tab_host);
		// tabHost must be set before bindViews, which uses it to select tab 0.
		tabHost = getTabHost();
		this.setImmergeState();
		bindViews();
		tabSpec1 = tabHost.newTabSpec("act1");
		tabSpec1.setIndicator("1");
		Intent intent = new Intent(getApplicationContext(),CrmMainActivity.class);
		tabSpec1.setContent(intent);
		tabHost.addTab(tabSpec1);

		tabSpec2 = tabHost.newTabSpec("act2");
		tabSpec2.setIndicator("2");
		Intent intent2 = new Intent(getApplicationContext(),CrmMainActivity.class);
		tabSpec2.setContent(intent2);
		tabHost.addTab(tabSpec2);

		tabSpec3 = tabHost.newTabSpec("act3");
		tabSpec3.setIndicator("3");
		Intent intent3 = new Intent(getApplicationContext(),CrmMainActivity.class);
		tabSpec3.setContent(intent3);
		tabHost.addTab(tabSpec3);

		tabSpec4 = tabHost.newTabSpec("act4");
		tabSpec4.setIndicator("4");
		Intent intent4 = new Intent(getApplicationContext(),CrmMainActivity.class);
		tabSpec4.setContent(intent4);
		tabHost.addTab(tabSpec4);

		tabSpec5 = tabHost.newTabSpec("act5");
		tabSpec5.setIndicator("5");
		Intent intent5 = new Intent(getApplicationContext(),CrmMainActivity.class);
		tabSpec5.setContent(intent5);
		tabHost.addTab(tabSpec5);

		// Registered here and unregistered in onDestroy, so onEventMainThread only gets events
		// while the activity exists.
		EventBus.getDefault().register(this);
	}

	/**
	 * From KitKat on, the status bar becomes translucent. From Lollipop on, that flag is cleared
	 * again and replaced by fullscreen-stable layout flags and a transparent status bar colour. In
	 * both cases content is drawn under the status bar.
	 */
	protected void setImmergeState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 获得状态栏的高度
	 */
	public int getStatusBarHeight() {
		// Looks up the platform's "status_bar_height" dimension by name. It returns 0 when the
		// resource id is not found.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {

		linear_crm_main_tab = (LinearLayout) findViewById(R.id.linear_crm_main_tab);

		DragCrmBottomView crmBottomView = (DragCrmBottomView) findViewById(R.id.crmBottomView);
		crmBottomView.setBottomListener(this);

		tabHost.setCurrentTab(0);

	}

	@Override
	public void onItemClick(int position, CrmBottomModel model) {

		// Items with no class are ignored, as are positions above 3.
		if(model.getCls() != null) {

			// Bottom position n maps to tab n + 1, which leaves tab 0 for clickOne. A tap on the
			// tab that is already showing does nothing.
			if (position == 0) {
				if(1 != tabHost.getCurrentTab()) {
					Intent intent2 = new Intent(getApplicationContext(), model.getCls());
					// The item's name is passed as the "title" extra of the target screen.
					intent2.putExtra("title",model.getName());
					tabSpec2.setContent(intent2);
					tabHost.setCurrentTab(1);
				}
			} else if (position == 1) {
				if(2 != tabHost.getCurrentTab()) {
					Intent intent3 = new Intent(getApplicationContext(), model.getCls());
					intent3.putExtra("title",model.getName());
					tabSpec3.setContent(intent3);
					tabHost.setCurrentTab(2);
				}
			} else if (position == 2) {
				if(3 != tabHost.getCurrentTab()) {
					Intent intent4 = new Intent(getApplicationContext(), model.getCls());
					intent4.putExtra("title",model.getName());
					tabSpec4.setContent(intent4);
					tabHost.setCurrentTab(3);
				}
			} else if (position == 3) {
				if(4 != tabHost.getCurrentTab()) {
					Intent intent5 = new Intent(getApplicationContext(), model.getCls());
					intent5.putExtra("title",model.getName());
					tabSpec5.setContent(intent5);
					tabHost.setCurrentTab(4);
				}
			}
		}
	}

	@Override
	public void clickOne() {

		// Only acts when another tab is showing. It resets tab 0's content to the main screen and
		// selects it.
		if (tabHost.getCurrentTab() != 0 ) {
			Intent intent1= new Intent(getApplicationContext(), CrmMainActivity.class);
			tabSpec1.setContent(intent1);
			tabHost.setCurrentTab(0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}


	@SuppressWarnings("deprecation")
	public void onEventMainThread(EventBusObject event) {
		// 判断crm主界面上的底部按钮显示或者隐藏
		String type = event.getType();
		// All five event types are handled the same way. A "show" message makes the bar visible
		// and a "hide" message removes it from layout with GONE. Any other type or message leaves
		// the bar unchanged.
		if("update_from_crm_cust_pool_crm_main_bottom".equals(type)){
			String message = event.getMessage();
			if("show".equals(message)){
				linear_crm_main_tab.setVisibility(View.VISIBLE);
			}else if("hide".equals(message)){
				linear_crm_main_tab.setVisibility(View.GONE);
			}
		}else if("update_from_crm_xiansuo_pool_crm_main_bottom".equals(type)){
			String message = event.getMessage();
			if("show".equals(message)){
				linear_crm_main_tab.setVisibility(View.VISIBLE);
			}else if("hide".equals(message)){
				linear_crm_main_tab.setVisibility(View.GONE);
			}
		}else if("update_from_crm_customerlist_crm_main_bottom".equals(type)){
			String message = event.getMessage();
			if("show".equals(message)){
				linear_crm_main_tab.setVisibility(View.VISIBLE);
			}else if("hide".equals(message)){
				linear_crm_main_tab.setVisibility(View.GONE);
			}
		}else if("update_from_crm_xiansuolist_crm_main_bottom".equals(type)){
			String message = event.getMessage();
			if("show".equals(message)){
				linear_crm_main_tab.setVisibility(View.VISIBLE);
			}else if("hide".equals(message)){
				linear_crm_main_tab.setVisibility(View.GONE);
			}
		}else if("update_from_crm_lianxirenlist_crm_main_bottom".equals(type)){
			String message = event.getMessage();
			if("show".equals(message)){
				linear_crm_main_tab.setVisibility(View.VISIBLE);
			}else if("hide".equals(message)){
				linear_crm_main_tab.setVisibility(View.GONE);
			}
		}
	}

}
