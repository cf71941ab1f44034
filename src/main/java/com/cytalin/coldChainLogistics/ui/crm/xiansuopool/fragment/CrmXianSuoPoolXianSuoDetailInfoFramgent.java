/*
 * Fragment tab that shows a clue's full details: basic fields, addresses, contact methods, images,
 * attachments and a remark. On view creation it builds one adapter per section and then posts a
 * detail request with the clue id. A valid reply is stored in itemModel and spread across the
 * adapters by setData. Like the related-items tab, it sizes its header spacer from the host
 * activity and the height event. It also forwards its scroll offset with its position to
 * mScrollTabHolder.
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
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoAddressInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoBaseInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoContactInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXiansuoFileListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXiansuoImgListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @说明: 线索池 线索详情  信息界面
 */

public class CrmXianSuoPoolXianSuoDetailInfoFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {
	
	@SuppressLint("ValidFragment")
	public CrmXianSuoPoolXianSuoDetailInfoFramgent() {
		
	}

	@Override
	public String getTitle() {
		return  title;
	}

	public CrmXianSuoPoolXianSuoDetailInfoFramgent(String title, String keyid) {
		super(title, keyid);
	}

	private View v;
	private CrmDetailInfoScrollview scrollview;
	private CrmXianSuoPoolXianSuoAddressInfoAdapter addressadapter;
	private CrmXianSuoPoolXianSuoContactInfoAdapter lianxirenadapter;
	private CrmXianSuoPoolXianSuoBaseInfoAdapter baseadapter;
	/**
	 * Scratch list reused by setData to collect the label/value rows for the basic-info adapter;
	 * it is cleared at the start of each fill.
	 */
	private List<CrmLianXiRenBaseinfo> baseinfolist = new ArrayList<CrmLianXiRenBaseinfo>();
	private View headerView;
	private int mPosition;
	private CrmXianSuoPoolXiansuoImgListAdapter imgListAdapter;
	private CrmXianSuoPoolXiansuoFileListAdapter fileListAdapter;
	/**
	 * Holds the last valid detail response; it stays null until the first successful reply, and
	 * setData reads it, so setData runs only after this is set.
	 */
	private XianSuoDetailResponse itemModel;
	private LinearLayout linear_xiansuo_remark;
	private TextView tv_xiansuopool_xiansuo_remark;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments bundle, as in the related-items tab; a missing "position" key
		// reads as 0.
		mPosition = getArguments().getInt("position");
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		v = View.inflate(getActivity(), R.layout.fragment_crm_xiansuopool_xiansuo_detail_info_layout, null);
		// initView also starts the detail request at its end, after every adapter exists, since
		// the reply handler fills them.
		initView();
		return v;
	}

	private void initView() {
		headerView = v.findViewById(R.id.headerView);
		scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollView);
		scrollview.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

		ListViewForScrollView listview_basicinfo = (ListViewForScrollView) v.findViewById(R.id.listview_basicinfo);
		ListViewForScrollView listview_addressinfo = (ListViewForScrollView) v.findViewById(R.id.listview_addressinfo);
		ListViewForScrollView listview_lianxireninfo = (ListViewForScrollView) v.findViewById(R.id.listview_lianxireninfo);
		addressadapter = new CrmXianSuoPoolXianSuoAddressInfoAdapter(getActivity());
		lianxirenadapter = new CrmXianSuoPoolXianSuoContactInfoAdapter(getActivity());
		baseadapter = new CrmXianSuoPoolXianSuoBaseInfoAdapter(getActivity());
		listview_addressinfo.setAdapter(addressadapter);
		listview_lianxireninfo.setAdapter(lianxirenadapter);
		listview_basicinfo.setAdapter(baseadapter);
		scrollview.setScrollViewListener(this);
		ViewGroup.LayoutParams params = headerView.getLayoutParams();
		// Initial spacer height comes from the host activity; the height event adjusts it later.
		params.height = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight;
		GridViewForScrollView listview_img = (GridViewForScrollView) v.findViewById(R.id.listview_img);
		imgListAdapter = new CrmXianSuoPoolXiansuoImgListAdapter(getActivity());
		listview_img.setAdapter(imgListAdapter);
		ListViewForScrollView listview_file = (ListViewForScrollView) v.findViewById(R.id.listview_file);
		fileListAdapter = new CrmXianSuoPoolXiansuoFileListAdapter(getActivity());
		listview_file.setAdapter(fileListAdapter);
		linear_xiansuo_remark = (LinearLayout) v.findViewById(R.id.linear_xiansuo_remark);
		tv_xiansuopool_xiansuo_remark = (TextView) v.findViewById(R.id.tv_xiansuopool_xiansuo_remark);
		setCrmCusDeatail();

	}

	private void setData() {
		// 设置基本资料
		baseinfolist.clear();
		baseadapter.clear();
		addressadapter.clear();
		lianxirenadapter.clear();
		// 地址信息
		addressadapter.addData(itemModel.getCrmClueAddress());
		// 联系人信息
		lianxirenadapter.addData(itemModel.getCrmClueContactType());

		// Each basic field becomes a row only when non-empty, in a fixed order. For example, a
		// clue with only a contact name and a department yields two rows, 线索名 then 所属部门.
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getContactName())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "线索名";
			model.value = itemModel.getCrmClue().getContactName();
			baseinfolist.add(model);
		}

		if (!StringUtils.isEmpty(itemModel.getCrmClue().getContactAlias())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "称呼";
			model.value = itemModel.getCrmClue().getContactAlias();
			baseinfolist.add(model);
		}

		if (!StringUtils.isEmpty(itemModel.getCrmClue().getSrcLabel())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "线索来源";
			model.value = itemModel.getCrmClue().getSrcLabel();
			baseinfolist.add(model);
		}
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getStatusLabel())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "线索类型";
			model.value = itemModel.getCrmClue().getStatusLabel();
			baseinfolist.add(model);
		}
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getCustomerName())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "单位";
			model.value = itemModel.getCrmClue().getCustomerName();
			baseinfolist.add(model);
		}
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getDept())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "所属部门";
			model.value = itemModel.getCrmClue().getDept();
			baseinfolist.add(model);
		}
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getTitle())) {
			CrmLianXiRenBaseinfo model = new CrmLianXiRenBaseinfo();
			model.title = "工作头衔";
			model.value = itemModel.getCrmClue().getTitle();
			baseinfolist.add(model);
		}
		// Handed to the adapter only after all optional rows are collected, so the rows keep the
		// order built above.
		baseadapter.addData(baseinfolist);
		// 图片
		imgListAdapter.addData(itemModel.getAppUploadImg());
		// 附件
		fileListAdapter.addData(itemModel.getAppUploadFile());

		// The remark block is shown only when there is remark text; otherwise it is removed from
		// the layout entirely with GONE.
		if (!StringUtils.isEmpty(itemModel.getCrmClue().getRemark())) {
			linear_xiansuo_remark.setVisibility(View.VISIBLE);
			tv_xiansuopool_xiansuo_remark.setText(itemModel.getCrmClue().getRemark());
		} else {
			linear_xiansuo_remark.setVisibility(View.GONE);
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Negates the host's value as in the related-items tab: -80 scrolls this view to y = 80.
		scrollview.scrollTo(0, -scrollHeight);
	}

	@Override
	public void onScroll(View view, int scrollY, int pagePosition) {
	}

	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Reports the new y offset with this tab's index; nothing is sent while no holder is
		// attached.
		if (mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(scrollView, y, mPosition);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusObject event) {
		// Only the header-height event is handled here. A non-Integer payload is caught by the try
		// block and the spacer keeps its height.
		if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
			try {
				int height = (Integer) event.getObject();
				if (headerView != null) {
					ViewGroup.LayoutParams params = headerView.getLayoutParams();
					params.height = height;
					headerView.setLayoutParams(params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @说明 线索详情
	 */
	@SuppressWarnings("unchecked")
	private void setCrmCusDeatail() {
		// clueId is added to the base parameter map supplied by the application before posting.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("clueId", keyid);

		// Errors call the same handler with null, so a failed request simply leaves the screen as
		// it was.
		new Request<XianSuoDetailResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_DETAIL, XianSuoDetailResponse.class, params,
				new Request.OnNetWorkListener<XianSuoDetailResponse>() {

					@Override
					public void onSuccess(XianSuoDetailResponse object) {
						onsuccess(object);

					}

					@Override
					public void onError() {
						onsuccess(null);
					}
				});
	}

	/**
	 * @说明 线索详情 请求返回
	 */
	private void onsuccess(XianSuoDetailResponse object) {
		// Null or invalid replies are ignored and any earlier itemModel and display remain; only a
		// valid reply is stored and rendered.
		if (object != null && object.isVaild()) {
			itemModel = object;

			setData();

		}
	}
}
