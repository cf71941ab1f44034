/*
 * Shows the late ranking of one month, for one group or for all. selectDate and keyid come from
 * the three-argument constructor. They survive re-creation through onSaveInstanceState and
 * onCreate, with keyid handled by BaseKaoQinFragment. onViewCreated builds the list and fetches.
 * Choosing a month in the dialog, or reloading, fetches again through getLateList, whose success
 * and error paths both end in onsuccess.
 */
package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.SelectYearMonthDateDialog;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.MemberRankListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.RankListResponse;

import java.util.Map;

/**
 * 迟到榜 of a month: members by how often they were late in the month (strMonth "yyyy-MM").
 */
public class LateFragment extends BaseKaoQinFragment {
    /**
     * Cached so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private MemberRankListAdapter adapter;
    private UniversalLoadingView mLoadingView;
    private TextView select_time_rank;
    /**
     * Month text sent as strMonth. Unlike the day page, it is not reset in onViewCreated, so a
     * chosen month survives the view being rebuilt.
     */
    private String selectDate;

    public LateFragment(String title, String keyid, String selectDate) {
        // The month is taken as given, with no default. A null selectDate shows as empty text and
        // is put into the request map as null.
        super(title, keyid);
        this.selectDate = selectDate;
    }

    /**
     * Used by the framework when it re-creates the page after rotation or process death; onCreate
     * and BaseKaoQinFragment then take back the title, group and date kept by onSaveInstanceState.
     */
    public LateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored only on re-creation; otherwise the month from the constructor stays.
        if (savedInstanceState != null) {
            selectDate = savedInstanceState.getString("selectDate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super first stores title and keyid; this adds the month under its own key.
        outState.putString("selectDate", selectDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.late_rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        TextView tv_paixu = (TextView) view.findViewById(R.id.tv_paixu);
        mLoadingView = (UniversalLoadingView) view.findViewById(R.id.loadingView);
        // The adapter is built with the key string "late".
        adapter = new MemberRankListAdapter(getActivity(), "late");
        listview.setAdapter(adapter);
        tv_paixu.setText("按迟到次数排序");
        select_time_rank = (TextView) view.findViewById(R.id.select_time_rank);
        // Shows the current month, which after re-creation is the restored one.
        select_time_rank.setText(selectDate);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(getActivity(), "选择月份");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The month from the dialog replaces selectDate and is shown and fetched
                        // at once.
                        selectDate = result.toString();
                        select_time_rank.setText(selectDate);
                        getLateList();
                    }
                });
            }
        });
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getLateList();
            }
        });
        getLateList();
    }

    private void getLateList() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strMonth", selectDate);
        // For "attend_group_all" no attendgroupId is added, so the request carries no group
        // filter. Any other keyid is sent and limits the list to that group.
        if (!"attend_group_all".equals(keyid)) {
            params.put("attendgroupId", keyid);
        }
        // The loading state shows before the call; onsuccess ends it.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<RankListResponse>().loadDataPost(HttpConfig.LATERANKLIST, RankListResponse.class, params, new Request.OnNetWorkListener<RankListResponse>() {
            @Override
            public void onSuccess(RankListResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // An error is passed on as null, leading to the toast and the retry state.
                onsuccess(null);
            }
        });
    }

    /**
     * Null means failure and shows the retry state. A valid response replaces the rows. An invalid
     * one only shows its message.
     */
    private void onsuccess(RankListResponse object) {
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Cleared first so rows from an earlier month are not kept.
                adapter.clear();
                adapter.addData(object.rankList);
            } else {
                // The old rows stay in place when the response is not valid.
                ToastUtil.showToast(getActivity(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getActivity(), "数据加载错误");
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
    }
}
