/*
 * Loads and shows a list of attendance-linked boards. Creating the screen sets up the layout and
 * list, then posts one request built from the application's shared parameters plus an organ id.
 * Both the success and the error callbacks go through boardlistSuccess. A missing response or a
 * response marked not valid ends in a toast; a valid response replaces the list contents.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.ApprovalBoardListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalBoardList;
import com.cytalin.coldChainLogistics.ui.attendance.response.ApprovalBoardResponse;

import java.util.Map;

/**
 * 考勤关联看板
 */

public class ApprovalBoardListActivity extends BaseActivity {
    private ApprovalBoardListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approvalboardlist_activity);
        setImmergeState();
        // initview must run before getboardlist, because boardlistSuccess writes into the adapter
        // that initview creates.
        initview();
        getboardlist();
    }

    private void initview() {
        setActionBarTitle("考勤关联看板");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApprovalBoardListActivity.this.finish();
            }
        });



        adapter = new ApprovalBoardListAdapter(context);
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalBoardList item = (ApprovalBoardList) parent.getAdapter().getItem(position);

            }
        });

    }

    private void getboardlist(){
        // The shared parameter map is filled further by getorganid before it is posted.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        Request<ApprovalBoardResponse> request = new Request<ApprovalBoardResponse>();
        request.loadDataPost(HttpConfig.APPROVALBOARDLIST, ApprovalBoardResponse.class, params, new Request.OnNetWorkListener<ApprovalBoardResponse>() {
            @Override
            public void onSuccess(ApprovalBoardResponse object) {
            boardlistSuccess(object);
            }

            @Override
            public void onError() {
                // A failed request is passed on as null, so boardlistSuccess shows the generic
                // failure toast for it.
                boardlistSuccess(null);
            }
        });
    }

    private void boardlistSuccess(ApprovalBoardResponse object) {
        if(object == null){
            ToastUtil.getInstance(this).show("获取看板列表失败");
            return;
        }
        // When the response is not valid, the server's message is shown and the current list is
        // left as it was.
        if(object.isVaild()){
            // Clearing first makes each successful load replace the rows rather than add to them.
            adapter.clear();
            adapter.addData(object.getBoardList());
        }else{
            ToastUtil.getInstance(this).show(object.getMsg());
        }
    }
}
