/*
 * Fragment tab that loads and shows the business opportunity and customer linked to one clue,
 * fetching them by GET with the clue's keyid. It registers with EventBus in onCreate and
 * unregisters in onDestroy. Events in between either resize the header spacer or trigger a reload
 * after a follow-up update. Each scroll of its scroll view is passed to mScrollTabHolder together
 * with this tab's position, so the host can keep a shared header in step across tabs.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutKeheView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutShangJiView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CrmXianSuoPoolXianSuoAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {
	
	@SuppressLint("ValidFragment")
	public CrmXianSuoPoolXianSuoAboutListFramgent() {
		
	}

	@Override
	public String getTitle() {
		return  title;
	}

	/**
	 * keyid is kept by the base class and later sent to the server as clueId.
	 */
	public CrmXianSuoPoolXianSuoAboutListFramgent(String title, String keyid) {
		super(title, keyid);
	}

	private View v;
	private LinearLayout linear_shangji_list;
	private LinearLayout linear_kehu_list;
	private CrmDetailInfoScrollview scrollview;
	private View header_view;
	private int mPosition;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle; without one getArguments()
		// returns null and this line throws. A missing "position" key reads as 0.
		mPosition = getArguments().getInt("position");
		// Paired with the unregister in onDestroy so the bus does not keep a reference to a
		// destroyed fragment.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		v = View.inflate(getActivity(), R.layout.crm_xiansuopool_xiansuoabout_list_activity, null);
		// Views must be looked up before the request starts, because success writes into them.
		initView();
		followupList();
		return v;
	}

	
	private TextView text_shangji_count,text_kehu_count;
	private LinearLayout linear_shangji,linear_kehu;
	
	private void initView() {
		text_shangji_count = (TextView) v.findViewById(R.id.text_shangji_count);
		text_kehu_count = (TextView) v.findViewById(R.id.text_kehu_count);
		
		scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
		header_view = v.findViewById(R.id.header_view);
		linear_shangji = (LinearLayout) v.findViewById(R.id.linear_shangji);
		linear_kehu = (LinearLayout) v.findViewById(R.id.linear_kehu);
		
		linear_shangji_list = (LinearLayout) v.findViewById(R.id.linear_shangji_list);
		linear_kehu_list = (LinearLayout) v.findViewById(R.id.linear_kehu_list);
		
		scrollview.setScrollViewListener(this);
		scrollview.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		ViewGroup.LayoutParams params = header_view.getLayoutParams();
		// Starts the spacer at the host activity's current header height; later changes arrive
		// through the height event.
		params.height = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusObject event) {
		// The payload is expected to be an Integer pixel height. A payload of another type fails
		// the cast and is caught and printed, leaving the height as it was.
		if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
			try {
				int height = (Integer) event.getObject();
				if (header_view != null) {
					ViewGroup.LayoutParams params = header_view.getLayoutParams();
					params.height = height;
					header_view.setLayoutParams(params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reloads the related data whenever a follow-up record is reported as updated.
		if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
			followupList();
		}

	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// The value is negated: a scrollHeight of -120 scrolls this view to y = 120.
		scrollview.scrollTo(0, -scrollHeight);
	}

	@Override
	public void onScroll(View view, int scrollY, int pagePosition) {
		

	}

	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (mScrollTabHolder != null) {
			// Only the new y offset and this tab's index are forwarded; the holder may be null
			// before a host attaches one.
			mScrollTabHolder.onScroll(scrollView, y, mPosition);
		}
		
	
	}

	/**
	 * @说明 请求线索相关的商机和客户
	 */

	private void followupList() {
		Map<String, String> params = new HashMap<>();
		params.put("clueId", keyid);
		// A network error is routed into the same handler as a null response, so failures leave
		// the current display unchanged.
		new Request<XianSuoAboutResponse>().loadDataGet(HttpConfig.CRM_CLUERELATION, XianSuoAboutResponse.class, params, new Request.OnNetWorkListener<XianSuoAboutResponse>() {

			@Override
			public void onSuccess(XianSuoAboutResponse object) {
				success(object);
			}

			@Override
			public void onError() {
				success(null);
			}

		});
	}

	private void success(XianSuoAboutResponse object) {
		// A reply can arrive after the fragment has left its activity; returning here avoids
		// building row views with no context.
		if (getActivity() == null) {
			return;
		}
		if (object!=null&&object.isVaild()) {
			// A business count of 5 gives the text 查看更多商机信息(5).
			text_shangji_count.setText("查看更多商机信息("+object.getCrmBusiCount()+")");
			text_kehu_count.setText("查看更多客户信息("+object.getCrmCustomerCount()+")");
			AddShangji(object);
			AddKehu(object);
		}
	}

	private void AddShangji(XianSuoAboutResponse object) {
		// Old rows are removed first so a reload after a follow-up event does not stack
		// duplicates. At most one opportunity row is shown, and only when its title is non-empty.
		linear_shangji_list.removeAllViews();
		if (!StringUtils.isEmpty(object.getCrmBusi().getTitle())) {
			CrmCusAboutShangJiView shangJiView=new CrmCusAboutShangJiView(getActivity());
			
			shangJiView.SetText(object.getCrmBusi().getCustomerName(),object.getCrmBusi().getTitle(),object.getCrmBusi().getSaleStageLabel(),object.getCrmBusi().getSignDate(),object.getCrmBusi().getPrice());
			linear_shangji_list.addView(shangJiView);
		}

	}
	
	
	private void AddKehu(XianSuoAboutResponse object) {
		// Same replace-then-add pattern as AddShangji: one customer row at most, added only when
		// the customer name is non-empty.
		linear_kehu_list.removeAllViews();
		if (!StringUtils.isEmpty(object.getCrmCustomer().getCustomerName())) {
			CrmCusAboutKeheView kehuView=new CrmCusAboutKeheView(getActivity());
			kehuView.SetText(object.getCrmCustomer().getCustomerName(),object.getCrmCustomer().getDealState(),object.getCrmCustomer().getLastFollowTime());
			linear_kehu_list.addView(kehuView);
		}

	}
	
	
	

}
