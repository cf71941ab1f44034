/*
 * Hosts four asset screens (ledger, statistics, tasks and the user's own assets) in one frame,
 * switched by a tab bar, and offers bottom-bar actions on a selected asset. Each fragment is
 * created on its first selection and afterwards only hidden and shown, so it keeps its state. The
 * selected asset id arrives through EventBus events posted elsewhere, and the same events swap the
 * tab bar for an operations bar. The action buttons open AssetsCreateFormActivity with a task type
 * and title, or send a delete request. Every action requires an asset to have been selected.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.Request.OnNetWorkListener;
import com.cytalin.coldChainLogistics.tools.view.TabView;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsLedgerFragment;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsMessageListFragment;
import com.cytalin.coldChainLogistics.ui.assets.fragment.AssetsStatisticsFragment;
import com.cytalin.coldChainLogistics.ui.assets.fragment.MyAssetsFragment;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetFixCompleteFormResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class AssetManagementActivity extends BaseActivity implements OnClickListener {
	/**
	 * Each fragment field stays null until its tab is first chosen; changeFragment and
	 * hideFragment treat null as 'not yet added'.
	 */
	private AssetsStatisticsFragment assetsStatisticsFragment;
	private MyAssetsFragment myassetFragment;
	private AssetsLedgerFragment ledgerAssetFragment;
	private AssetsMessageListFragment assetsMessageListFragment;
	/**
	 * Fragment管理
	 */
	private FragmentManager fm;
	private TabView tab_my_asset,tab_ledger,tab_asset,tab_asset_task;
	private TextView text_deploy;//资产调配
	private TextView text_repair;//资产维修
	private TextView text_return;//资产归还
	private TextView text_allot;//资产分配
	private TextView text_scrap;//资产报废
	private TextView text_delete;//资产删除
	/**
	 * Set only by onEventMainThread from the event message. While it is null or empty, every
	 * action button shows a toast instead of acting.
	 */
	private String assetsid;
	private LinearLayout linear_asset;
	private LinearLayout linear_ledger;
	/**
	 * onEventMainThread keeps the three bottom bars mutually exclusive: tabs, personal-asset
	 * operations, or ledger operations.
	 */
	private LinearLayout linear_tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asset_management_activity);
		setImmergeState(); 
		// fm must be set before changeTabStatus, which builds its transactions with it.
		fm = getSupportFragmentManager();
		initView();
		// The activity opens on tab 1, the ledger.
		changeTabStatus(1);
		setListener();
		// Registration comes after the views exist, because event handling changes their
		// visibility. It is balanced by the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView(){
		linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
		tab_my_asset = (TabView) findViewById(R.id.tab_my_asset);
		tab_ledger = (TabView) findViewById(R.id.tab_ledger);
		tab_asset = (TabView) findViewById(R.id.tab_asset);
		tab_asset_task = (TabView) findViewById(R.id.tab_asset_task);
		
		text_deploy = (TextView) findViewById(R.id.text_deploy);
		text_repair = (TextView) findViewById(R.id.text_repair);
		text_return = (TextView) findViewById(R.id.text_return);
		text_allot = (TextView) findViewById(R.id.text_allot);
		text_scrap = (TextView) findViewById(R.id.text_scrap);
		text_delete = (TextView) findViewById(R.id.text_delete);

		linear_asset = (LinearLayout) findViewById(R.id.linear_asset);
		linear_ledger = (LinearLayout) findViewById(R.id.linear_ledger);
		
	}
	private void setListener(){
		tab_my_asset.setOnClickListener(this);
		tab_ledger.setOnClickListener(this);
		tab_asset.setOnClickListener(this);
		tab_asset_task.setOnClickListener(this);
		
		text_deploy.setOnClickListener(this);
		text_repair.setOnClickListener(this);
		text_return.setOnClickListener(this);
		text_allot.setOnClickListener(this);
		text_scrap.setOnClickListener(this);
		text_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab numbers are 1 ledger, 2 statistics, 3 tasks and 4 my assets; changeTabStatus and
		// changeFragment rely on this mapping.
		switch (v.getId()) {
		case R.id.tab_ledger:
			changeTabStatus(1);
			break;
		case R.id.tab_asset:
			changeTabStatus(2);
			break;
		case R.id.tab_asset_task:
			changeTabStatus(3);
			break;
		case R.id.tab_my_asset:
			changeTabStatus(4);
			break;
		// Each form button passes the selected id, a taskType code and the action's title. The
		// same empty-id check guards all six action buttons.
		case R.id.text_deploy:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				startActivity(new Intent(this,AssetsCreateFormActivity.class).putExtra("assetsid", assetsid).putExtra("taskType", "1004").putExtra("optionTitle", "资产调配"));
			}
			break;
		case R.id.text_repair:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				startActivity(new Intent(this,AssetsCreateFormActivity.class).putExtra("assetsid", assetsid).putExtra("taskType", "1003").putExtra("optionTitle", "资产维修"));
			}
			break;
		case R.id.text_return:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				startActivity(new Intent(this,AssetsCreateFormActivity.class).putExtra("assetsid", assetsid).putExtra("taskType", "1005").putExtra("optionTitle", "资产归还"));
			}
			break;
		case R.id.text_allot:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				startActivity(new Intent(this,AssetsCreateFormActivity.class).putExtra("assetsid", assetsid).putExtra("taskType", "1006").putExtra("optionTitle", "资产分配"));
			}
			break;
		case R.id.text_scrap:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				startActivity(new Intent(this,AssetsCreateFormActivity.class).putExtra("assetsid", assetsid).putExtra("taskType", "1007").putExtra("optionTitle", "资产报废"));
			}
			break;
		// Unlike the other actions, delete sends a request directly instead of opening a form.
		case R.id.text_delete:
			if(StringUtils.isEmpty(assetsid)){
				ToastUtil.getInstance(this).show("请选择资产！");
			}else{
				delAsset();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * All four selections are cleared before one is set, so exactly one tab is highlighted. A
	 * value outside 1–4 leaves none selected, and changeFragment then only hides.
	 */
	private void changeTabStatus(int tab) {
		tab_my_asset.setSelected(false);
		tab_ledger.setSelected(false);
		tab_asset.setSelected(false);
		tab_asset_task.setSelected(false);
		if (tab == 4) {
			tab_my_asset.setSelected(true);
		} else if (tab == 1) {
			tab_ledger.setSelected(true);
		} else if (tab == 2) {
			tab_asset.setSelected(true);
		}else if (tab == 3) {
			tab_asset_task.setSelected(true);
		} 
		changeFragment(tab);
	}
	/**
	 * Hides everything first in its own committed transaction. Then it adds the chosen fragment to
	 * frame_fragment on first use, or shows the existing instance. Example: ledger, then
	 * statistics, then ledger again: the ledger is added; the ledger is hidden and statistics
	 * added; statistics is hidden and the old ledger shown with its state.
	 */
	private void changeFragment(int tab) {
		hideFragment();
		if (tab == 4) {// 我的资产
			FragmentTransaction trans = fm.beginTransaction();
			if (myassetFragment == null) {
				myassetFragment = new MyAssetsFragment();
				trans.add(R.id.frame_fragment, myassetFragment);
			} else {
				trans.show(myassetFragment);
			}
			trans.commit();
		} else if (tab == 1) {// 资产台账
			FragmentTransaction trans = fm.beginTransaction();
			if (ledgerAssetFragment == null) {
				ledgerAssetFragment = new AssetsLedgerFragment();
				trans.add(R.id.frame_fragment, ledgerAssetFragment);
			} else {
				trans.show(ledgerAssetFragment);
			}
			trans.commit();
		} else if (tab == 2) {// 资产统计
			FragmentTransaction trans = fm.beginTransaction();
			if (assetsStatisticsFragment == null) {
				assetsStatisticsFragment = new AssetsStatisticsFragment();
				trans.add(R.id.frame_fragment, assetsStatisticsFragment);
			} else {
				trans.show(assetsStatisticsFragment);
			}
			trans.commit();
		}else if (tab == 3) {// 资产任务
			FragmentTransaction trans = fm.beginTransaction();
			if (assetsMessageListFragment == null) {
				assetsMessageListFragment = new AssetsMessageListFragment();
				trans.add(R.id.frame_fragment, assetsMessageListFragment);
			} else {
				trans.show(assetsMessageListFragment);
			}
			trans.commit();
		}
	}

	/**
	 * Null checks skip fragments never added. The transaction is committed even when it hides
	 * nothing.
	 */
	private void hideFragment() {
		FragmentTransaction trans = fm.beginTransaction();
		if (myassetFragment != null) {
			trans.hide(myassetFragment);
		}
		if (ledgerAssetFragment != null) {
			trans.hide(ledgerAssetFragment);
		}
		if (assetsStatisticsFragment != null) {
			trans.hide(assetsStatisticsFragment);
		}
		if (assetsMessageListFragment != null) {
			trans.hide(assetsMessageListFragment);
		}
		trans.commit();
	}
	/**
	 * assetIds is sent as the single selected id. A valid reply only shows '删除成功' (deleted), and
	 * no list is refreshed here. A null reply shows '删除失败' (delete failed), and a network error
	 * shows '网络连接失败'.
	 */
	private void delAsset(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
    	InstantMessageApplication.getInstance().getorganid(params);
    	params.put("assetIds",assetsid);
		new Request<AssetFixCompleteFormResponse>().loadDataGet(
				HttpConfig.ASSET_DEL, AssetFixCompleteFormResponse.class,
				params, new OnNetWorkListener<AssetFixCompleteFormResponse>() {

					@Override
					public void onSuccess(AssetFixCompleteFormResponse object) {
						if(object!=null){
							if(object.isVaild()){
								ToastUtil.getInstance(AssetManagementActivity.this).show("删除成功");
							}else{
								ToastUtil.getInstance(AssetManagementActivity.this).show(object.getMsg());		
							}
						}else{
							ToastUtil.getInstance(AssetManagementActivity.this).show("删除失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(AssetManagementActivity.this).show("网络连接失败");
					}
				});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from delivering events to this destroyed activity and from
		// holding a reference to it.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * EventBus calls this on the main thread, so views can be changed directly. Every event, of
	 * any type, overwrites assetsid with its message, so a close event can also change the
	 * selection. The two if-chains are checked independently.
	 */
	public void onEventMainThread(EventBusObject event) {
		assetsid = event.getMessage();
		if("assetmanagementactivity_myasset_open".equals(event.getType())){//打开个人资产底部操作
			linear_asset.setVisibility(View.VISIBLE);
			linear_tab.setVisibility(View.GONE);
			linear_ledger.setVisibility(View.GONE);
		}else if("assetmanagementactivity_myasset_close".equals(event.getType())){//关闭个人资产底部操作
			linear_asset.setVisibility(View.GONE);
			linear_ledger.setVisibility(View.GONE);
			linear_tab.setVisibility(View.VISIBLE);
		}
		if("assetmanagementactivity_ledgerasset_open".equals(event.getType())){//打开资产台账操作
			linear_asset.setVisibility(View.GONE);
			linear_tab.setVisibility(View.GONE);
			linear_ledger.setVisibility(View.VISIBLE);
		}else if("assetmanagementactivity_ledgerasset_close".equals(event.getType())){//关闭资产台账操作
			linear_ledger.setVisibility(View.GONE);
			linear_asset.setVisibility(View.GONE);
			linear_tab.setVisibility(View.VISIBLE);
		}
	}
}
