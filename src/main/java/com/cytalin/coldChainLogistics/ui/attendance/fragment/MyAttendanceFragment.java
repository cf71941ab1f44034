/*
 * Shows one member's month of statistics, fetched by getMyMonth, which sends the month plus
 * whichever of memberId, type and keyid hold text. onViewCreated binds the list, starts on the
 * current month and fetches; the month dialog and the loading view's retry fetch again. Both
 * network outcomes go to onsuccess, where null means failure; it sets the loading state and then
 * either fills the list or shows a toast. Rows are only displayed, and no tap handler is set on
 * them.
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
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.loading.UniversalLoadingView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.StatisticsAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.StatisticUserResponse;

import java.util.Map;

/**
 * A member's month (个人按月): a line per kind of record (出勤天数, 迟到, 缺卡, ...) with its count.
 * Without a member it is the current user's own month; MemberAttendanceActivity passes the member,
 * the kind of record it was opened from and the group.
 */
public class MyAttendanceFragment extends BaseKaoQinFragment {
    private View rootView;
    private UniversalLoadingView mLoadingView;
    private TextView tv_select_month;
    private StatisticsAdapter adapter;
    /**
     * Member whose month is shown; it is null with the one-argument and no-argument constructors,
     * and then no memberId is sent.
     */
    private String memberId;
    /**
     * Sent as attendanceType when set; only the four-argument constructor fills it.
     */
    private String type;
    private String selectMonth;

    public MyAttendanceFragment() {
    }

    /**
     * Leaves memberId and type null, so getMyMonth sends neither.
     */
    public MyAttendanceFragment(String title) {
        super(title);
    }

    /**
     * Passes attendGroupId to BaseKaoQinFragment as its second argument and keeps the member and
     * type for every fetch.
     */
    public MyAttendanceFragment(String title, String memberId, String type, String attendGroupId) {
        super(title, attendGroupId);
        this.memberId = memberId;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and returns the same view on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_attendance_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new view starts on the current month, in yyyy-MM form.
        selectMonth = CalendarUtil.getCurrentDate("yyyy-MM");
        mLoadingView = (UniversalLoadingView) view.findViewById(R.id.loadingView);
        tv_select_month = (TextView) view.findViewById(R.id.tv_select_month);
        ListView listview = (ListView) view.findViewById(R.id.listview_my_attendance);
        adapter = new StatisticsAdapter(getActivity());
        listview.setAdapter(adapter);
        tv_select_month.setText(selectMonth);
        tv_select_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(getActivity(), "选择月份");
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // Stores the picked month before fetching, so the request and the label
                        // show the same month.
                        selectMonth = result.toString();
                        tv_select_month.setText(selectMonth);
                        getMyMonth();
                    }
                });
            }
        });
        // Retries the month on screen after a failure.
        mLoadingView.setOnReloadListener(new UniversalLoadingView.ReloadListner() {
            @Override
            public void reload() {
                getMyMonth();
            }
        });
        getMyMonth();
    }

    private void getMyMonth() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("strMonth", selectMonth);
        // Each optional key is added only when StringUtils.isEmpty reports text, so an unset value
        // is left out of the request.
        if (!StringUtils.isEmpty(memberId)) {
            params.put("memberId", memberId);
        }
        if (!StringUtils.isEmpty(type)) {
            params.put("attendanceType", type);
        }
        if (!StringUtils.isEmpty(keyid)) {
            // keyid comes from BaseKaoQinFragment and is sent under the key attendgroupId.
            params.put("attendgroupId", keyid);
        }
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        // Posts to MYMONTHCOUNT and parses into StatisticUserResponse; an error is passed on as
        // null.
        new Request<StatisticUserResponse>().loadDataPost(HttpConfig.MYMONTHCOUNT, StatisticUserResponse.class, params, new Request.OnNetWorkListener<StatisticUserResponse>() {
            @Override
            public void onSuccess(StatisticUserResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                onsuccess(null);
            }
        });
    }

    /**
     * Null shows 数据加载错误 and sets LOADING_FALIED so the retry can run. An invalid answer hides the
     * loading view and toasts its message, keeping the previous rows. A valid answer replaces the
     * rows with memberList.
     */
    private void onsuccess(StatisticUserResponse object) {
        if (object != null) {
            mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
            if (object.isVaild()) {
                // Clears first, so rows of the previous month do not stay.
                adapter.clear();
                adapter.addData(object.memberList);
            } else {
                ToastUtil.showToast(getActivity(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getActivity(), "数据加载错误");
            mLoadingView.postLoadState(UniversalLoadingView.State.LOADING_FALIED);
        }
    }
}
