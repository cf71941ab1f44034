/*
 * Works as a picker screen: it shows a list of SelectType options and returns the tapped one to
 * the caller with RESULT_OK. Options are loaded only when the Intent's "dataType" is "1", which
 * fetches leave types from the server, converts them and sets the title. Any other dataType leaves
 * the list empty and the title unset.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.entity.LeaveTypeEntity;
import com.cytalin.coldChainLogistics.ui.attendance.response.LeaveTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考勤通用选择页
 */
public class KaoQinCommonSelectActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Static, so the value from the most recently opened instance stays visible to other classes
     * after this screen closes.
     */
    public static SelectType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type);
        setImmergeState();

        String dataType = getIntent().getStringExtra("dataType");
        // Assigned on each open from the "selecttype" extra, or null if the extra is absent.
        type = (SelectType) getIntent().getSerializableExtra("selecttype");

        initView();
        setListener();

        // "1" is the only dataType handled.
        if ("1".equals(dataType)) {//1：请假类型
            setActionBarTitle("请假类型");
            getLeaveTypeList();
        }
    }

    private void initView() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter(this);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This local variable shadows the static `type`, so a pick does not change the
                // static field.
                SelectType type = (SelectType) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The pick goes back under the same "selecttype" key it came in with, together
                // with RESULT_OK.
                bundle.putSerializable("selecttype", type);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取请假类型列表
     */
    private void getLeaveTypeList() {
        // Sends only the base parameters from getParams_2, and uses POST where the other
        // attendance screens here use GET.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<LeaveTypeResponse>().loadDataPost(HttpConfig.LEAVE_TYPE_LIST, LeaveTypeResponse.class, params, new Request.OnNetWorkListener<LeaveTypeResponse>() {
            @Override
            public void onSuccess(LeaveTypeResponse object) {
                leaveTypeSuccess(object);
            }

            @Override
            public void onError() {
                leaveTypeSuccess(null);
            }
        });
    }

    /**
     * 请假类型申请成功
     */
    private void leaveTypeSuccess(LeaveTypeResponse object) {
        // A null or invalid response leaves the list as it was and shows nothing to the user.
        if (object != null) {
            if (object.isVaild()) {
                List<LeaveTypeEntity> list = object.getLeaveTypeList();
                leaveTypeData(list);
            }
        }
    }

    /**
     * 请假类型申请成功渲染页面
     */
    private void leaveTypeData(List<LeaveTypeEntity> list) {
        // Each entity becomes a SelectType of (label, value) in server order. A null list would
        // throw in the loop.
        List<SelectType> resultList = new ArrayList<SelectType>();
        for (LeaveTypeEntity leaveType : list) {
            SelectType selectType = new SelectType(leaveType.getLabel(), leaveType.getValue());
            resultList.add(selectType);
        }
        // Clearing before adding replaces the previous options instead of appending to them.
        adapter.clear();
        adapter.addData(resultList);
    }

    @Override
    public void onClick(View view) {
        // Only a click from the view with id `back` finishes the screen. Clicks from any other id
        // are ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
