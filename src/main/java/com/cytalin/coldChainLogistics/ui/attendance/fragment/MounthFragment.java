/*
 * Shows a month of attendance statistics, with a line per kind of record. onViewCreated wires the
 * views and fetches the current month; picking a month in the dialog, or using the loading view's
 * retry, fetches again. getMonthStatistics sends the month as strMonth and routes both network
 * outcomes into onsuccess, where null means failure. selectMonth, in yyyy-MM form, is the state
 * that every fetch, row tap and rank button reads, so all of them follow the month shown in
 * tv_select_month. keyid is only forwarded to the screens opened from here.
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
import com.cytalin.coldChainLogistics.base.SelectYearMonthDateDialog;
import com.cytalin.coldChainLogistics.ui.attendance.activity.MonthStaticInfoActivity;

/**
 * 考勤组按月: the month's statistics of the groups the user may see, a line per kind of record with
 * how many members it concerns (a line opens its members in MonthStaticInfoActivity), and the
 * month's ranks (KaoQinRankActivity).
 */
public class MounthFragment extends BaseKaoQinFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated once and handed back whenever the
     * fragment's view is created again.
     */
    private View rootView;
    private UniversalLoadingView mLoadingView;
    private TextView tv_select_month;
    private TextView tv_attend_count;
    private StatisticsAdapter adapter;
    /**
     * Month in yyyy-MM form; it is reset to the current month each time onViewCreated runs and
     * replaced by the dialog's result.
     */
    private String selectMonth;

    /**
     * No-argument constructor; it passes nothing to BaseKaoQinFragment, so the title and keyid
     * keep whatever that class's own constructor gives them.
     */
    public MounthFragment() {
    }

    /**
     * Gives BaseKaoQinFragment the title and the fixed text "attend_group_all" as its second
     * argument.
     */
    public MounthFragment(String title) {
        super(title, "attend_group_all");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view, and onViewCreated
        // then sets its listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.kaoqin_month_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here rather than in a field initializer, so every new view starts on the current
        // month and the label, row taps and rank screens agree with it.
        selectMonth = CalendarUtil.getCurrentDate("yyyy-MM");
        mLoadingView = (UniversalLoadingView) view.findViewById(R.id.loadingView);
        tv_select_month = (TextView) view.findViewById(R.id.tv_select_month);
        tv_attend_count = (TextView) view.findViewById(R.id.tv_attend_count);
        ListView listview = (ListView) view.findViewById(R.id.listview_month);
        // The adapter's rows are the CheckTypeEntity items of statisticsList, which the item click
        // below casts back.
        adapter = new StatisticsAdapter(getActivity());
        listview.setAdapter(adapter);
        tv_select_month.setText(selectMonth);
        tv_select_month.setOnClickListener(this);
        view.findViewById(R.id.tv_rank_early).setOnClickListener(this);
        view.findViewById(R.id.tv_rank_diligent).setOnClickListener(this);
        view.findViewById(R.id.tv_rank_late).setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the row from the adapter the list reports; the cast holds because
                // onsuccess fills that adapter only with statisticsList.
                CheckTypeEntity item = (CheckTypeEntity) parent.getAdapter().getItem(position);
                // Opens that line's members for the month on screen: the name becomes the title,
                // and type, count and keyid go along as extras under the keys shown.
                startActivity(new Intent(getActivity(), MonthStaticInfoActivity.class).putExtra("title", item.name)
                        .putExtra("type", item.type).putExtra("date", selectMonth).putExtra("count", item.count)
                        .putExtra("attendGroupId", keyid));
            }
        });
        // Lets the loading view's retry fetch the same month again after a failure has put it in
        // LOADING_FALIED.
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getMonthStatistics();
            }
        });
        // First fetch, for the current month.
        getMonthStatistics();
    }

    @Override
    public void onClick(View v) {
        // The month label and the three rank buttons share this handler; any other view id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_select_month:
                SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(getActivity(), "选择月份");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // The dialog's result is taken as text through toString and stored before
                        // the label is updated and the fetch runs, so the request carries the
                        // chosen month.
                        selectMonth = result.toString();
                        tv_select_month.setText(selectMonth);
                        getMonthStatistics();
                    }
                });
                break;
            case R.id.tv_rank_early:
                // Tabs 0, 1 and 2 go with the early, diligent and late buttons, in that order.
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

    /**
     * Opens KaoQinRankActivity on the month shown, with from set to "statMonth", the tab to open
     * as currentTab, and keyid as attendGroupId.
     */
    private void openRank(int tab) {
        startActivity(new Intent(getActivity(), KaoQinRankActivity.class).putExtra("selectDate", selectMonth)
                .putExtra("from", "statMonth").putExtra("currentTab", tab).putExtra("attendGroupId", keyid));
    }

    private void getMonthStatistics() {
        // Starts from the application's parameter map and passes it to getorganid before adding
        // strMonth, the one value this screen supplies.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strMonth", selectMonth);
        // Shows the loading state before the post; onsuccess replaces it with GONE or
        // LOADING_FALIED.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // Posts to MONTHCOUNTLIST and parses the answer into DayStatisticResponse; an error
        // reaches onsuccess as null, so one method handles both outcomes.
        new Request<DayStatisticResponse>().loadDataPost(HttpConfig.MONTHCOUNTLIST, DayStatisticResponse.class, params, new Request.OnNetWorkListener<DayStatisticResponse>() {
            @Override
            public void onSuccess(DayStatisticResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                onsuccess(null);
            }
        });
    }

    /**
     * Has three outcomes. Null means the request failed, so a 数据加载错误 toast shows and the loading
     * view turns to LOADING_FALIED. An answer that fails isVaild hides the loading view, toasts
     * the server's message and leaves the old rows. A valid answer replaces the rows.
     */
    private void onsuccess(DayStatisticResponse object) {
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Clearing first keeps the rows of an earlier month from staying under the new
                // ones.
                adapter.clear();
                adapter.addData(object.statisticsList);
                // statistics may be absent, and then the header keeps its previous text; with a
                // totalCount of "12" it reads 考勤人数12人.
                if (object.statistics != null) {
                    tv_attend_count.setText("考勤人数" + object.statistics.totalCount + "人");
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
