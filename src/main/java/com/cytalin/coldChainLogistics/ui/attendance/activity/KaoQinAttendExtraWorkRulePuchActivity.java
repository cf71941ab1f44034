/*
 * Lets the user pick one overtime rule from a list fetched from the server and hands it back
 * through EventBus. GetRule appends the fetched rules to the adapter. A tap marks a single row as
 * chosen and records it in `list` and `index`. Saving posts the chosen rule under the tag
 * "finish_add_attendgroup_adjiaban" and closes the screen. Saving before any tap does nothing.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.ApprovalPuchAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalJiabanRuleResponse;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 加班规则选择
 */
public class KaoQinAttendExtraWorkRulePuchActivity extends BaseActivity {
    private ApprovalPuchAdapter adapter;
    /**
     * Null until the first tap, then the adapter's own list. The save handler relies on that null
     * to detect that nothing has been picked.
     */
    private List<ApprovalJiabanRuleResponse.JiaBanRuleList> list;
    /**
     * Position of the tapped row, used only once `list` is set.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_puch_activity);
        setImmergeState();

        setActionBarTitle("加班规则");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing selected yet
                if (list == null) {
                    return;
                }
                // The receiver is matched by the string tag. The payload is the rule at the tapped
                // position in the list taken at tap time.
                EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_adjiaban", list.get(index)));
                finish();
            }
        });


        ListView listview = findViewById(R.id.listview);
        adapter = new ApprovalPuchAdapter(this);
        listview.setAdapter(adapter);

        /*
        * 点击选中
        * */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads the adapter's list on each tap, so rows appended by a later load are
                // included.
                list = adapter.getList();
                index = position;
                int listsize = list.size();
                for (int i = 0; i < listsize; i++) {
                    // Sets setlect true on the tapped row and false on every other row, so at most
                    // one row is selected. The redraw below shows the change.
                    list.get(i).setlect = (i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });

        GetRule();
    }

    private void GetRule() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Requests by GET with the base parameters and getorganid's additions. No page number is
        // sent.
        new Request<ApprovalJiabanRuleResponse>().loadDataGet(HttpConfig.ATTENDANCE_JIABAN, ApprovalJiabanRuleResponse.class, params, new Request.OnNetWorkListener<ApprovalJiabanRuleResponse>() {
            @Override
            public void onSuccess(ApprovalJiabanRuleResponse object) {
                if (null != object) {
                    if (object.isVaild()) {
                        // Rules are appended, not replaced, so a second load would show
                        // duplicates.
                        adapter.addData(object.list);
                    } else {
                        // An invalid response only shows a toast and adds no rows.
                        ToastUtil.getInstance(KaoQinAttendExtraWorkRulePuchActivity.this).show("成功");
                    }
                } else {
                    // A null response and a network error both show the same connection-failure
                    // toast.
                    ToastUtil.getInstance(KaoQinAttendExtraWorkRulePuchActivity.this).show("网络连接失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(KaoQinAttendExtraWorkRulePuchActivity.this).show("网络连接失败");
            }
        });
    }
}
