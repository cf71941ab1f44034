/*
 * Runs the goods-source screen, swapping a driver-goods fragment and a warehouse-goods fragment in
 * one container under a two-button radio group. onCreate finds the group. setListener then shows
 * the fragment matching the checked button and wires the header icons and the group's change
 * listener, which calls changeView. A "change_fragment_tab" post switches tabs from elsewhere, and
 * an avatar post redraws the header icon.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.coldchain.fragment.ColdChainGoodsDriverFragment;
import com.cytalin.coldChainLogistics.ui.coldchain.fragment.ColdChainGoodsWarehouseFragment;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 货源管理后台
 */
public class TabActivityC extends BaseActivity {

	private RadioGroup rg_nav_content;
	
	/**
	 * Each fragment is created on first use and kept afterwards, so switching back reuses the same
	 * instance.
	 */
	private ColdChainGoodsDriverFragment coldChainGoodsDriverFragment;
	private ColdChainGoodsWarehouseFragment coldChainGoodsWarehouseFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coldchain_goodssource_webview_activity);
		setImmergeState();
		initWebView();
		setListener();
        EventBus.getDefault().register(this);
	}
	
	private void initWebView() {
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
	}
	
	// 1：司机货源，2：仓库货源
	private void changeView(int index) {
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		// An index other than 1 or 2 adds nothing: an empty transaction is committed and the
		// current fragment stays.
		if(index == 1) {
			if (coldChainGoodsDriverFragment == null) {
				coldChainGoodsDriverFragment = ColdChainGoodsDriverFragment.newInstance();
			}
			trx.replace(R.id.frame_main, coldChainGoodsDriverFragment);
		}else if(index == 2) {
			if (coldChainGoodsWarehouseFragment == null) {
				coldChainGoodsWarehouseFragment = ColdChainGoodsWarehouseFragment.newInstance();
			}
			trx.replace(R.id.frame_main, coldChainGoodsWarehouseFragment);
		}
		trx.commit();
	}
	
	private void setListener() {
		// Anything but the driver button being checked, including no button checked, starts on the
		// warehouse fragment.
		if(rg_nav_content.getCheckedRadioButtonId() == R.id.rb_by_siji) {
			changeView(1);
		}else {
			changeView(2);
		}
		
		setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(InstantMessageApplication.getInstance().isLogin()) {
							Intent it = new Intent(TabActivityC.this, MyInfoActivity.class);
							startActivity(it);
						}else {
							startActivity(new Intent(TabActivityC.this, LoginActivity.class));
						}
					}
				});

		// The reminder icon opens the chat main screen only for a logged-in user, like the avatar
		// opens the personal center; otherwise login opens.
		setRightIcon(R.drawable.remind, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(InstantMessageApplication.getInstance().isLogin()) {
					Intent it = new Intent(TabActivityC.this, MainActivity.class);
					startActivity(it);
				}else {
					startActivity(new Intent(TabActivityC.this, LoginActivity.class));
				}
			}
		});
		
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two known button ids switch fragments; any other id is ignored.
				switch (checkedId) {
				case R.id.rb_by_siji:
					changeView(1);
					break;
				case R.id.rb_by_cangku:
					changeView(2);
					break;

				default:
					break;
				}
			}
		});
	}

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(EventBusObject event) {
        if ("change_fragment_tab".equals(event.getType())) {
            // The message must be numeric text; parseInt throws NumberFormatException for null or
            // non-numeric input. "1" checks the driver button; "2" or any other number checks the
            // warehouse button.
            int tab = Integer.parseInt(event.getMessage());
            if(tab == 1) {
            	rg_nav_content.check(R.id.rb_by_siji);
            }else {
            	rg_nav_content.check(R.id.rb_by_cangku);
            }
			// If check changed the selection, the group listener has already run changeView once,
			// so this call replaces the fragment with the same cached instance. For 3, the
			// listener shows the warehouse fragment and this call commits an empty transaction.
			changeView(tab);
        }
        if ("update_login_user_avator".equals(event.getType())) {
			ImageLoader.getInstance().displayImage(ShareInfo.newInstance(this).getString("photo"),
					(ImageView) findViewById(R.id.left_icon), InstantMessageApplication.userLogoDisplayImgOption);
		}
    }


}
