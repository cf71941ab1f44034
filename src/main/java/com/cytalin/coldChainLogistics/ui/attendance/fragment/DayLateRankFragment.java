/*
 * Shows one day's ranking of members by how late they arrived, for one attendance group or for all
 * groups. The view is inflated once in onCreateView and wired in onViewCreated, which sets the
 * header, connects the date picker and starts the first fetch. Each fetch goes through
 * getLateList, whether it comes from the first view, a picked date or the loading view's reload.
 * getLateList posts the date and group and hands the reply to onsuccess. The selected date is the
 * state these paths share, and it is carried across recreation in the saved-state bundle.
 */
package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.MemberRankListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.RankListResponse;

import java.util.Map;

public class DayLateRankFragment extends BaseKaoQinFragment {

    /**
     * Kept so that later onCreateView calls return the same view tree instead of inflating a new
     * one.
     */
    private View rootView;
    private MemberRankListAdapter adapter;
    private UniversalLoadingView mLoadingView;
    private LeftTxtRightIconView select_time_rank;
    /**
     * Sent as strDate. It is set by the constructor, restored in onCreate, and replaced by
     * whatever the picker returns.
     */
    private String selectDate;


    public DayLateRankFragment(String title, String keyid,String strDate) {
        super(title, keyid);
        selectDate=strDate;
    }

    /**
     * Used by the framework when it re-creates the page after rotation or process death; onCreate
     * and BaseKaoQinFragment then take back the title, group and date kept by onSaveInstanceState.
     */
    public DayLateRankFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start, when the constructor has already supplied the date. When set, it
        // holds the value written by onSaveInstanceState below.
        if (savedInstanceState != null) {
            selectDate = savedInstanceState.getString("selectDate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectDate", selectDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        mLoadingView = (UniversalLoadingView) view.findViewById(R.id.loadingView);

        TextView tv_paixu = (TextView) view.findViewById(R.id.tv_paixu);
        tv_paixu.setText("按迟到时长排序");

        select_time_rank = (LeftTxtRightIconView) view.findViewById(R.id.select_time_rank);
        select_time_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selector's highlight while the dialog is open. The dismiss listener
                // below flips it back, so the two toggles must stay paired.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                NewSelectDateDialog dialog = new NewSelectDateDialog(getActivity(), "选择时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The picker's result becomes both the shown label and the date sent to
                        // the server.
                        selectDate = result.toString();
                        select_time_rank.setTextData(selectDate);
                        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
                        getLateList();
                    }
                });
                dialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        });
        // Shows the starting date before the first request, so the label matches what is fetched.
        select_time_rank.setTextData(selectDate);

        // Must exist before getLateList runs, because onsuccess writes into this adapter.
        adapter = new MemberRankListAdapter(getActivity(),"late","statDay");
        listview.setAdapter(adapter);

        getLateList();

        // A reload repeats the request with the current selectDate and group.
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getLateList();
            }
        });
    }

    private void getLateList(){

        // Starts from the app's shared parameter map, then adds the organisation id and the date.
        // A group id is added only for a specific group, so keyid "attend_group_all" sends no
        // attendgroupId and asks for every group.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate",selectDate);
        if(!"attend_group_all".equals(keyid)){
            params.put("attendgroupId",keyid);
        }
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // Both callbacks go to onsuccess. onError passes null, so failure is handled in one place.
        new Request<RankListResponse>().loadDataPost(HttpConfig.DAY_LATERANKLIST, RankListResponse.class, params, new Request.OnNetWorkListener<RankListResponse>() {
            @Override
            public void onError() {
                onsuccess(null);
            }

            @Override
            public void onSuccess(RankListResponse object) {
                onsuccess(object);
            }
        });
    }

    private void  onsuccess(RankListResponse object){
        // Null means the request failed, so the else branch shows a toast and puts the loading
        // view in its failed state. A reply that arrives but is not valid hides the loading view,
        // leaves the old rows and shows the server's message.
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Clears before adding, so a new date replaces the previous ranking instead of
                // appending to it.
                adapter.clear();
                adapter.addData(object.rankList);
            } else {
                ToastUtil.showToast(getActivity(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getActivity(), "数据加载错误");
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
    }
}
