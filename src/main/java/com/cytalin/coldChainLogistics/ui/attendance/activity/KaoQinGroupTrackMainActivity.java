/*
 * Team sign-in screen for one day. It defaults to today in yyyy-MM-dd form, and a date dialog can
 * replace that day. Each date change goes to both list views and refetches the team's records. The
 * response fills a signed list and an unsigned list, each in its own FrameLayout, plus their two
 * counts. Tapping a count header switches which list is visible and highlights that header. Other
 * controls open the member's own track for the same month or the map view for the same day.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.response.TrackByTeamModel;
import com.cytalin.coldChainLogistics.ui.attendance.util.SimpleMapHelper;
import com.cytalin.coldChainLogistics.ui.attendance.view.TrackListNewSignView;
import com.cytalin.coldChainLogistics.ui.attendance.view.TrackListNoSignView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** 
 * 类描述：团队足迹
 */
public class KaoQinGroupTrackMainActivity extends BaseActivity implements View.OnClickListener,UniversalLoadingView.ReloadListner{
	private UniversalLoadingView mLoadingView;
	/**
	 * latestnum and nosignnum resolve the same view ids as latestNum and noSignNum below, so the
	 * counts and the highlight colour land on the same TextViews.
	 */
	private TextView tv_select_time,latestnum,nosignnum;
	/**
	 * Shared by the dialog callback, the request and both navigation intents, so all of them use
	 * the same day.
	 */
	private String markDate;
	private TrackListNewSignView trackListNewSignView;//已签
	private TrackListNoSignView trackListNoSignView;//未签
	private FrameLayout mViewPager1,mViewPager2;
	private SimpleMapHelper mapHelper;
	private TextView noSignNum,noSignText,latestNum,latestText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaoqin_group);
		setImmergeState();
		
		setActionBarTitle("团队足迹");
		setLeftIcon(R.drawable.back,  this);
		setRightText("我的", true, this);
		initView();
		initNavigationHSV();
		setListener();
		
		// Set after initView, so the setText inside initView runs while markDate is still null and
		// the real text is set here.
		markDate = CalendarUtil.getCurrentDate("yyyy-MM-dd");
		tv_select_time.setText(markDate);
		trackListNewSignView.setdate(markDate);
		trackListNoSignView.setdate(markDate);
		getTeamFootmark();
	}

	private void initView() {
		TextureMapView mMapView=(TextureMapView) findViewById(R.id.bmapView);
		mMapView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,(int)((float)DisplayUtil.heightPixels * 0.4)));
		mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
		
		mViewPager1 = (FrameLayout) findViewById(R.id.mViewPager1);
		mViewPager2 = (FrameLayout) findViewById(R.id.mViewPager2);
		
		tv_select_time = (TextView) findViewById(R.id.tv_select_time);
		latestnum = (TextView) findViewById(R.id.latestnum);
		nosignnum = (TextView) findViewById(R.id.nosignnum);
		tv_select_time.setText(markDate);
		
		TextView tv_track = (TextView) findViewById(R.id.tv_track);
		tv_track.setOnClickListener(this);
		
		initTitleLatestView();
		initTitleNoSignView();
		// All four header texts are reset to black, then the signed header is highlighted to match
		// changeView(0) in initNavigationHSV.
		clearTitleStatus();
		latestNum.setTextColor(getResources().getColor(R.color.titlecolor));
		latestText.setTextColor(getResources().getColor(R.color.titlecolor));
		mapHelper = new SimpleMapHelper(true,mMapView, this);
	}
	
	private void initTitleLatestView() {
		latestText = (TextView) findViewById(R.id.latesttext);
		latestNum = (TextView) findViewById(R.id.latestnum);
		findViewById(R.id.latest_ll).setOnClickListener(this);
	}
	
	private void initTitleNoSignView() {
		noSignNum = (TextView) findViewById(R.id.nosignnum);
		noSignText = (TextView) findViewById(R.id.nosigntext);
		findViewById(R.id.nosign_ll).setOnClickListener(this);
	}
	
	private void clearTitleStatus() {
		noSignNum.setTextColor(getResources().getColor(R.color.black));
		noSignText.setTextColor(getResources().getColor(R.color.black));
		latestNum.setTextColor(getResources().getColor(R.color.black));
		latestText.setTextColor(getResources().getColor(R.color.black));
	}
	
	
	/**
	 * Must run after initView, which found both FrameLayouts, and before any date change, which
	 * calls setdate on these views.
	 */
	private void initNavigationHSV() {
		trackListNewSignView = TrackListNewSignView.newInstance(this);
		// The containers are emptied first so each holds only its list view's root.
		mViewPager1.removeAllViews();
		mViewPager1.addView(trackListNewSignView.getRootView());

		trackListNoSignView = TrackListNoSignView.newInstance(this);
		mViewPager2.removeAllViews();
		mViewPager2.addView(trackListNoSignView.getRootView());
		changeView(0);
	}

	/**
	 * Index 0 shows the signed panel and any other value shows the unsigned panel; exactly one is
	 * visible at a time.
	 */
	private void changeView(int index) {
		if (index == 0) {
			mViewPager1.setVisibility(View.VISIBLE);
			mViewPager2.setVisibility(View.GONE);
		} else {
			mViewPager2.setVisibility(View.VISIBLE);
			mViewPager1.setVisibility(View.GONE);
		}
	}
	
	private void setListener(){
		mLoadingView.setOnReloadListener(this);
		tv_select_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final NewSelectDateDialog dateDialog = new NewSelectDateDialog(KaoQinGroupTrackMainActivity.this,
						StringUtils.getStringById(KaoQinGroupTrackMainActivity.this, R.string.select_time));
				dateDialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
						// The dialog result is cast straight to String and used as the new day for
						// the header, both lists and the next request.
						markDate = (String) result;
						tv_select_time.setText(markDate);
						trackListNewSignView.setdate(markDate);
						trackListNoSignView.setdate(markDate);
						getTeamFootmark();
					}
				});
			}
		});
	}
	
	/**
	 * 功能描述：团队足迹
	 */
	private void getTeamFootmark(){
		// The loading view covers the screen until either callback replaces its state.
		mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// getorganid adds the organisation id to the same parameter map before the date is put in.
		InstantMessageApplication.getInstance().getorganid(params);
		params.put("strDate",markDate);
		new Request<TrackByTeamModel>().loadDataPost(HttpConfig.SIGN_FOOT_MARK_LIST_BY_TEAM, TrackByTeamModel.class, params, new Request.OnNetWorkListener<TrackByTeamModel>() {
			
			@Override
			public void onSuccess(TrackByTeamModel object) {
				mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
				teamFootMarkSuccess(object);
			}
			
			@Override
			public void onError() {
				mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
				// Passing null leaves the lists and counts from the previous date on screen
				// beneath the failed state.
				teamFootMarkSuccess(null);
			}
		});
	}
	
	private void teamFootMarkSuccess(TrackByTeamModel model) {
		if (model != null) {
			if (model.isVaild()) {
				// Both lists are fed from the same response, so the signed and unsigned panels
				// always describe one date.
				trackListNewSignView.addDatas(model.signinList);
				trackListNoSignView.addDatas(model.signinNoList);
				// The counts come from the model's own count getters, not from the list sizes, and
				// are turned into text by concatenating with "".
				latestnum.setText(""+model.getSigninCount());
				nosignnum.setText(""+model.getSigninNoListCount());
			} else {
				ToastUtil.getInstance(this).show(model.getMsg());
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text://跳转至个人足迹
			// The month stays empty if stringToDate returns null; otherwise markDate in yyyy-MM-dd
			// form is reformatted to its yyyy-MM part.
			String date="";
			Date d= CalendarUtil.stringToDate(markDate);
			if (d!= null) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
				date = sdf.format(d);
			}
			Intent it = new Intent(this,PersonTrackDetailActivity.class);
			// Member id, name and photo come from the logged-in user's stored ShareInfo values, so
			// this opens the user's own track.
			it.putExtra("memberId",  ShareInfo.newInstance(this).getString("userId"));
			it.putExtra("markMonth", date);
			it.putExtra("currentDay", markDate);
			it.putExtra("memberName", ShareInfo.newInstance(this).getString("realName"));
			it.putExtra("memberPhoto", ShareInfo.newInstance(this).getString("photo"));
			it.putExtra("title", "我的");
			startActivity(it);
			break;
		case R.id.tv_track:
       	   Intent kaoQinGroupTrackIn=new Intent(this, KaoQinGroupTrackLocationMapActivity.class);
       	   // KaoQinGroupTrackLocationMapActivity reads this extra in onCreate and sends it as
       	   // strDate.
       	   kaoQinGroupTrackIn.putExtra("markDate", markDate);
       	   startActivity(kaoQinGroupTrackIn);
			break;
		case R.id.latest_ll:
			// Each tab switch resets all four header texts to black, swaps the visible panel and
			// then highlights only the chosen header.
			clearTitleStatus();
			changeView(0);
			latestNum.setTextColor(getResources().getColor(R.color.titlecolor));
			latestText.setTextColor(getResources().getColor(R.color.titlecolor));
			break;
		case R.id.nosign_ll:
			clearTitleStatus();
			changeView(1);
			noSignNum.setTextColor(getResources().getColor(R.color.titlecolor));
			noSignText.setTextColor(getResources().getColor(R.color.titlecolor));
			break;
		default:
			break;
		}
	}
	@Override
	public void reload() {
		// Repeats the request for the current markDate.
		getTeamFootmark();
	}
	
	@Override
	public void onDestroy() {
		// The map helper is released before the activity's own teardown.
		mapHelper.onDestroy();
		super.onDestroy();
	}
}
