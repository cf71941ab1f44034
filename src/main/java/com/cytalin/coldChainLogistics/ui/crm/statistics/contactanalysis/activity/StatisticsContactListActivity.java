/*
 * Shows the contacts returned for one day, together with a total count. onCreate reads the display
 * date from the launching intent's "time" extra, builds the views and the adapter, attaches the
 * click handlers, and then sends one GET request. The response replaces the adapter's rows and
 * updates the total label. Tapping a row opens the contact detail screen with that row's contact
 * id. The date string feeds both the header label and the request, so it must be read before
 * initView and getContactByDate run.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmContactResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter.CrmStatisticsContactListAdapter;

import java.util.Map;

public class StatisticsContactListActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    /**
     * Date as shown to the user, in the yyyy年M月dd日 pattern that getContactByDate parses. When it
     * is empty, the request sends today's date instead.
     */
    private String time = "";
    private TextView tv_total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        time = getIntent().getStringExtra("time");
        initView();
        setListener();
        // Runs last because success() writes into the adapter and tv_total, and initView creates
        // both.
        getContactByDate();
    }


    private void initView() {
        setActionBarTitle("联系人列表");
        listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
        statisticsContactListAdapter = new CrmStatisticsContactListAdapter(this);
        listview_contact_genjinlist.setAdapter(statisticsContactListAdapter);
        TextView tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_select_time.setText(time);
        tv_total = (TextView) findViewById(R.id.tv_total);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter the list view reports, so that adapter decides
                // how the position maps to a row. Rows that resolve to null are ignored.
                CrmContactModel contact = (CrmContactModel) parent.getAdapter().getItem(position);
                if (contact != null) {
                    //跳转到联系人详情
                    Intent it = new Intent();
                    it.setClass(StatisticsContactListActivity.this, CrmCusLianXiRenDetailActivity.class);
                    it.putExtra("contactId", contact.getContactId());
                    startActivity(it);
                }
            }
        });
    }


    /**
     * Created in initView before the request starts, so success() can rely on it being set.
     */
    private CrmStatisticsContactListAdapter statisticsContactListAdapter;

    private void getContactByDate() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        if (!StringUtils.isEmpty(time)) {
            // The local variable shadows the field. The field holds the displayed form, which is
            // converted here into the yyyy-MM-dd form that the else branch also sends.
            String time = CalendarUtil.StringFormat(this.time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", time);
        }else {
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        new Request<CrmContactResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_CONTACT_LIST_BY_DATE,
                CrmContactResponse.class, params, new Request.OnNetWorkListener<CrmContactResponse>() {
                    @Override
                    public void onSuccess(CrmContactResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is routed into success with null. The null check there
                        // makes this a no-op, so the list and total keep whatever they showed
                        // before.
                        success(null);
                    }
                });
    }

    private void success(CrmContactResponse object) {
        // Rows are replaced only for a non-null, valid response. Clearing first keeps repeated
        // loads from appending the same contacts again.
        if (null != object && object.isVaild()) {
            statisticsContactListAdapter.clear();
            statisticsContactListAdapter.addData(object.getList());
            // Counts the adapter rows after the replace, so 12 returned contacts give 共计:12人.
            tv_total.setText("共计:" + statisticsContactListAdapter.getCount() + "人");
        }
    }
}
