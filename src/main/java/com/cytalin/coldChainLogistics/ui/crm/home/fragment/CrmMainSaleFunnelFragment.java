/*
 * Shows the monthly sales funnel as a CustomViewpager page. onCreateView reuses one inflated root
 * view, registers it with the pager for its position, and requests the funnel data each time it
 * runs. A successful response's monthSaleStage map becomes one CrmFunnelCustDataModel per stage,
 * handed to CrmSaleFunnelView. Tapping anywhere on the root opens CrmSaleFunnelActivity.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmSaleFunnelActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmFunnelCustDataModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmMainSaleFunnelModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmSaleFunnelView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CrmMainSaleFunnelFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private CrmSaleFunnelView saleFunnelView;
	private CustomViewpager vp;

	public void setViewPager(CustomViewpager vp) {
		this.vp = vp;
	}

	public static CrmMainSaleFunnelFragment newInstance(CustomViewpager vp,int position) {
		CrmMainSaleFunnelFragment f = new CrmMainSaleFunnelFragment();
		f.setViewPager(vp);
		Bundle b = new Bundle();
		b.putInt("position", position);
		f.setArguments(b);
		return f;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Android allows a view only one parent, so a kept root view is removed from its previous
		// parent before being returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_crm_main_sale_funnel, container, false);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		final int position = getArguments().getInt("position", 0);
		// vp is set through newInstance or setViewPager, or taken from the container after recreation.
		if (vp == null && container instanceof CustomViewpager) {
			vp = (CustomViewpager) container;
		}
		if (vp != null) {
			vp.setObjectForPosition(rootView, position);
		}
		// The listener sits on the root itself, so a tap anywhere on the card reaches onClick.
		// onClick ignores which view was tapped and always opens the funnel activity.
		rootView.setOnClickListener(this);
		initView();
		// This runs on every onCreateView, so each recreation of the view triggers another GET.
		getBusinessFunelList();
		return rootView;
	}

	private void initView() {
		saleFunnelView = (CrmSaleFunnelView) rootView.findViewById(R.id.saleFunnel);

	}

	private void getBusinessFunelList() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		Request<CrmMainSaleFunnelModel> request = new Request<>();
		request.loadDataGet(HttpConfig.CRM_MAIN_CARD_BUSINESS_FUNNEL, CrmMainSaleFunnelModel.class, params,
				new Request.OnNetWorkListener<CrmMainSaleFunnelModel>() {
					@Override
					public void onSuccess(CrmMainSaleFunnelModel object) {
						success(object);
					}

					@Override
					public void onError() {
						success(null);
					}
				});
	}

	/**
	 * The error path and a missing monthSaleStage show the same load-failure toast. An invalid
	 * response shows its own message instead.
	 */
	private void success(CrmMainSaleFunnelModel obj) {
		if (obj!=null) {
			if (obj.isVaild()) {
				if (obj.monthSaleStage!=null) {
					List<CrmFunnelCustDataModel> dataModels = new ArrayList<>();
					dataModels.clear();
					Set<Map.Entry<String, Integer>> entries = obj.monthSaleStage.entrySet();
					// Each map entry becomes one funnel item holding the stage name and its count,
					// in the order the map's entry set yields them. Each pair is also printed to
					// standard output.
					for (Map.Entry<String,Integer> entry: entries) {
						System.out.println(entry.getKey()+":"+entry.getValue());
						dataModels.add(new CrmFunnelCustDataModel( entry.getKey(), entry.getValue()));
					}

					// An empty map still reaches the view, as an empty list.
					saleFunnelView.setDataModels(dataModels);
				}else {
					ToastUtil.showToast(getActivity(), "数据加载失败");
				}
			}else {
				ToastUtil.showToast(getActivity(), obj.getMsg());
			}
		}else {
			ToastUtil.showToast(getActivity(), "数据加载失败");
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		intent = new Intent(getActivity(), CrmSaleFunnelActivity.class);
		startActivity(intent);
	}
}
