/*
 * Loads and shows the attendance statistics of one chosen day. onViewCreated sets selectDate to
 * today, wires the views and fetches once. Picking a date in the dialog, or reloading after a
 * failure, calls getDayStatistics again, and both its success and error results end in onsuccess.
 * selectDate goes into every screen opened from here, so those screens open on the date shown. The
 * title constructor fixes keyid to "attend_group_all".
 */
package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinRankActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.StatisticsAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.DayStatisticResponse;

import java.util.Map;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.ui.attendance.activity.DayStaticMoreActvity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.PeopleAttendanceListActivity;

/**
 * 考勤组按日: the day's statistics of the groups the user may see. It shows how many take part and
 * how many clocked in, a line per kind of record (a line opens its members), the day's details
 * (DayStaticMoreActvity) and the day's ranks (KaoQinRankActivity).
 */
public class DayFragment extends BaseKaoQinFragment implements View.OnClickListener {
    /**
     * Cached so onCreateView inflates the layout only on its first call for this fragment
     * instance.
     */
    private View rootView;
    private UniversalLoadingView mLoadingView;
    private TextView tv_select_day;
    private TextView tv_attend_count;
    private TextView tv_checkin_count;
    private StatisticsAdapter adapter;
    /**
     * Date in "yyyy-MM-dd" form. It is written by onViewCreated and by the date dialog, and read
     * by the request and by every Intent built here.
     */
    private String selectDate;

    public DayFragment() {
    }

    /**
     * With this constructor, keyid is always "attend_group_all", so this page covers all groups.
     */
    public DayFragment(String title) {
        super(title, "attend_group_all");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kaoqin_day_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the date resets to today and any date picked earlier is
        // dropped.
        selectDate = CalendarUtil.getCurrentDate("yyyy-MM-dd");
        mLoadingView = (UniversalLoadingView) view.findViewById(R.id.loadingView);
        tv_select_day = (TextView) view.findViewById(R.id.tv_select_day);
        tv_attend_count = (TextView) view.findViewById(R.id.tv_attend_count);
        tv_checkin_count = (TextView) view.findViewById(R.id.tv_checkin_count);
        ListView listview = (ListView) view.findViewById(R.id.listview_day);
        adapter = new StatisticsAdapter(getActivity());
        listview.setAdapter(adapter);
        tv_select_day.setText(selectDate);
        tv_select_day.setOnClickListener(this);
        view.findViewById(R.id.tv_day_more).setOnClickListener(this);
        view.findViewById(R.id.tv_rank_early).setOnClickListener(this);
        view.findViewById(R.id.tv_rank_diligent).setOnClickListener(this);
        view.findViewById(R.id.tv_rank_late).setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter's items are CheckTypeEntity lines. The tapped line's name, type and
                // count go to the member list together with the current date and group.
                CheckTypeEntity item = (CheckTypeEntity) parent.getAdapter().getItem(position);
                startActivity(new Intent(getActivity(), PeopleAttendanceListActivity.class).putExtra("title", item.name)
                        .putExtra("type", item.type).putExtra("date", selectDate).putExtra("count", item.count)
                        .putExtra("attendGroupId", keyid));
            }
        });
        // A reload repeats the same request with the current selectDate.
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getDayStatistics();
            }
        });
        // First load, for today.
        getDayStatistics();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_day:
                NewSelectDateDialog dialog = new NewSelectDateDialog(getActivity(), "选择时间");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog result's toString() is used as the date as given; it is shown
                        // and sent without reformatting.
                        selectDate = result.toString();
                        tv_select_day.setText(selectDate);
                        getDayStatistics();
                    }
                });
                break;
            case R.id.tv_day_more:
                // Only the date is passed to the details screen.
                startActivity(new Intent(getActivity(), DayStaticMoreActvity.class).putExtra("date", selectDate));
                break;
            case R.id.tv_rank_early:
                // tv_rank_early opens tab 0, tv_rank_diligent tab 1 and tv_rank_late tab 2.
                openRank(0);
                break;
            case R.id.tv_rank_diligent:
                openRank(1);
                break;
            case R.id.tv_rank_late:
                openRank(2);
                break;
            default:
                break;
        }
    }

    private void openRank(int tab) {
        // Passes the day, the group, the tab index and the fixed "from" value "statDay" to the
        // rank screen.
        startActivity(new Intent(getActivity(), KaoQinRankActivity.class).putExtra("selectDate", selectDate)
                .putExtra("from", "statDay").putExtra("currentTab", tab).putExtra("attendGroupId", keyid));
    }

    public void getDayStatistics() {
        // getorganid works on the same map before strDate is put, so strDate wins if both use the
        // same key.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strDate", selectDate);
        // The loading state shows first; onsuccess then hides it or switches to the failed state.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        new Request<DayStatisticResponse>().loadDataPost(HttpConfig.DAYCOUNTHOSELIST, DayStatisticResponse.class, params, new Request.OnNetWorkListener<DayStatisticResponse>() {
            @Override
            public void onSuccess(DayStatisticResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // A network error is passed to onsuccess as null, which leads to the failure toast
                // and the retry state.
                onsuccess(null);
            }
        });
    }

    /**
     * Handles both outcomes. Null means the request failed. A response that isVaild refills the
     * list and counts. An invalid response only shows its message and leaves the old list and
     * counts in place.
     */
    private void onsuccess(DayStatisticResponse object) {
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Cleared before addData so lines from the previous date do not stay.
                adapter.clear();
                adapter.addData(object.statisticsList);
                // If statistics is absent, the two count labels keep their previous text.
                if (object.statistics != null) {
                    // With totalCount 12 and checkinCount 9, the labels read "考勤人数12人" and
                    // "已打卡9人".
                    tv_attend_count.setText("考勤人数" + object.statistics.totalCount + "人");
                    tv_checkin_count.setText("已打卡" + object.statistics.checkinCount + "人");
                }
            } else {
                ToastUtil.showToast(getActivity(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getActivity(), "数据加载错误");
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
    }
}
