/*
 * Shows a CRM summary card as a CustomViewpager page, with four counts for the selected period:
 * day, week or month. onCreateView reuses one inflated view, registers it with the pager for its
 * position and calls initView, which wires the tabs and starts a GET request. The response is
 * stored in jianBaoModel and rendered by replaying onClick for the tab in the static
 * currentPosition, so the last chosen tab is restored. Tapping a tab swaps the four texts and the
 * highlight colours, and tapping the card opens CrmJianBaoDetailActivity.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmJianBaoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmMainJianBaoModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CustomViewpager;

import java.util.Map;

public class CrmMainJianBaoFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView addCustomer,addClue,addShangjin,addGenjin,day,month,week;
	private CrmMainJianBaoModel jianBaoModel;
	/**
	 * Static, so the chosen tab is shared by every instance of this fragment and survives its
	 * recreation. jianBaoSuccess reads it to pick which tab to render.
	 */
	private static int currentPosition=0;//0:日简报，1：周简报，2：月简报
	private CustomViewpager vp;

	public void setViewPager(CustomViewpager vp) {
		this.vp = vp;
	}

    public static CrmMainJianBaoFragment newInstance(CustomViewpager vp,int position) {
    	CrmMainJianBaoFragment f = new CrmMainJianBaoFragment();
        f.setViewPager(vp);
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is inflated once and kept. On later calls it may still sit in its old parent,
		// and Android allows a view only one parent, so it is detached before being returned.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_crm_main_jianbao, container, false);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		
		// vp is set through newInstance or setViewPager, or taken from the container after
		// recreation. The position defaults to 0 if the argument is missing.
		final int position = getArguments().getInt("position", 0);
		if (vp == null && container instanceof CustomViewpager) {
			vp = (CustomViewpager) container;
		}
		if (vp != null) {
			vp.setObjectForPosition(view, position);
		}
		// initView runs on every onCreateView, so each recreation of the view sends a fresh
		// request.
		initView();
		return view;
    }
    
    private void initView(){
		view.findViewById(R.id.root).setOnClickListener(this);
		addCustomer=(TextView) view.findViewById(R.id.add_customer);
		addClue=(TextView) view.findViewById(R.id.add_clue);
		addShangjin=(TextView) view.findViewById(R.id.add_shangjin);
		addGenjin=(TextView) view.findViewById(R.id.add_genjin);
		day=(TextView) view.findViewById(R.id.day);
		month=(TextView) view.findViewById(R.id.month);
		week=(TextView) view.findViewById(R.id.week);
		day.setOnClickListener(this);
		month.setOnClickListener(this);
		week.setOnClickListener(this);
		// Day starts highlighted whatever currentPosition holds. The stored tab is applied once
		// data arrives.
		day.setTextColor(getActivity().getResources().getColor(R.color.common_text_black));
		month.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
		week.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
		getJianBaoList();
	}
    
    private void getJianBaoList(){
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		Request<CrmMainJianBaoModel> request = new Request<CrmMainJianBaoModel>();
		request.loadDataGet(HttpConfig.CRM_MAIN_CARD_JIANBAO, CrmMainJianBaoModel.class, params,
				new Request.OnNetWorkListener<CrmMainJianBaoModel>() {
					@Override
					public void onSuccess(CrmMainJianBaoModel object) {
						// The model is stored before rendering because onClick reads jianBaoModel
						// rather than its argument. On error, any earlier model is kept.
						jianBaoModel=object;
						jianBaoSuccess(object);
					}
					
					@Override
					public void onError() {
						jianBaoSuccess(null);
					}
				});
	}

	private void jianBaoSuccess(CrmMainJianBaoModel obj) {
		// The response can arrive after the fragment is detached. Without an activity there is
		// nothing to show a toast in or read colours from, so the method stops.
		if (getActivity() == null) {
			return;
		}
		if (obj!=null) {
			if (obj.isVaild()) {
				// If any of the three reports is missing, nothing is rendered and no message is
				// shown.
				if (obj.todayBriefReport!=null
					&&obj.weekBriefReport!=null
					&&obj.monthBriefReport!=null) {
					// Rendering reuses onClick, passing the tab view that matches currentPosition,
					// so the texts and colours are set in one place.
					if (currentPosition == 0) {
			        	onClick(view.findViewById(R.id.day));
			        }else if (currentPosition==1) {
			        	onClick(view.findViewById(R.id.week));
					}else if (currentPosition==2) {
						onClick(view.findViewById(R.id.month));
					}else {
						ToastUtil.showToast(getActivity(), "数据加载失败");
					}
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
		switch (view.getId()) {
		case R.id.day:
			currentPosition=0;
			// Texts are replaced only when the matching report exists. Otherwise the previous
			// counts stay while the highlight still moves.
			if (jianBaoModel!=null&&jianBaoModel.todayBriefReport!=null) {
				addCustomer.setText(jianBaoModel.todayBriefReport.todayCustomerCount);
				addClue.setText(jianBaoModel.todayBriefReport.todayClueCount);
				addShangjin.setText(jianBaoModel.todayBriefReport.todayBusinessCount);
				addGenjin.setText(jianBaoModel.todayBriefReport.todayFollowUpCount);
			}
			day.setTextColor(getActivity().getResources().getColor(R.color.common_text_black));
			month.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			week.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			break;
		case R.id.week:
			currentPosition=1;
			if (jianBaoModel!=null&&jianBaoModel.weekBriefReport!=null) {
				addCustomer.setText(jianBaoModel.weekBriefReport.weekCustomerCount);
				addClue.setText(jianBaoModel.weekBriefReport.weekClueCount);
				addShangjin.setText(jianBaoModel.weekBriefReport.weekBusinessCount);
				addGenjin.setText(jianBaoModel.weekBriefReport.weekFollowUpCount);
			}
			day.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			month.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			week.setTextColor(getActivity().getResources().getColor(R.color.common_text_black));
			break;
		case R.id.month:
			currentPosition=2;
			if (jianBaoModel!=null&&jianBaoModel.monthBriefReport!=null) {
				addCustomer.setText(jianBaoModel.monthBriefReport.monthCustomerCount);
				addClue.setText(jianBaoModel.monthBriefReport.monthClueCount);
				addShangjin.setText(jianBaoModel.monthBriefReport.monthBusinessCount);
				addGenjin.setText(jianBaoModel.monthBriefReport.monthFollowUpCount);
			}
			day.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			month.setTextColor(getActivity().getResources().getColor(R.color.common_text_black));
			week.setTextColor(getActivity().getResources().getColor(R.color.gray_99));
			break;
		case R.id.root:
			intent = new Intent(getActivity(), CrmJianBaoDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
}
