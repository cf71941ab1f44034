/*
 * Lists the members of a group and returns the tapped one to the caller as a mention. The group id
 * is read from the "groupId" extra and posted by getGroupmember to the group member endpoint.
 * contactSuccess loads a valid reply into AtAdapter. A tap on a row sets RESULT_OK with the
 * KEY_CID and KEY_NAME extras, then finishes.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GrouplistResponse;
import com.cytalin.easemob.chatuidemo.adapter.AtAdapter;

import java.util.Map;

/**
 * @类描述：选择@的人
 *
 */
public class AtActivity extends BaseActivity {
    /**
     * Keys of the extras placed on the result Intent when a member is chosen.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_CID = "cid";
    public static final String KEY_SELECTED = "selected";
    private AtAdapter adapter;
    private String groupid;
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at);
        setImmergeState();
        setActionBarTitle("选择提醒的人");
        setLeftIcon(R.drawable.back, onclickListener);
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new AtAdapter(this);
        listview.setAdapter(adapter);
        // The id is read here, before getGroupmember runs at the end of onCreate, so the request
        // carries it.
        groupid = getIntent().getStringExtra("groupId");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row object comes from the adapter filled by contactSuccess, so it is cast to
                // GroupMemberList.
                GroupMemberList list = (GroupMemberList) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                // Both values end with a space: for a member whose real name is Li, the name extra
                // is "@Li ", and the cid is the Huanxin ID followed by a space.
                intent.putExtra(KEY_CID, list.getHuanxinId() + " ");
                intent.putExtra(KEY_NAME, "@" + list.getRealName() + " ");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getGroupmember();
    }

    /**
     * 得到讨论组成员
     */
    private void getGroupmember() {
        Map<String, String> map = InstantMessageApplication
                .getInstance().getParams_2();
        map.put("groupId", groupid);
        new Request<GrouplistResponse>()
                .loadDataPost(
                        "/api/group/groupMember.json",
                        GrouplistResponse.class, map,
                        new Request.OnNetWorkListener<GrouplistResponse>() {

                            @Override
                            public void onSuccess(GrouplistResponse object) {
                                contactSuccess(object);
                            }

                            @Override
                            public void onError() {
                                // Errors are passed on as null, so both outcomes go through
                                // contactSuccess.
                                contactSuccess(null);
                            }
                        });
    }

    //处理成员
    private void contactSuccess(GrouplistResponse object) {
        // A null or invalid reply leaves the current rows unchanged; only a valid reply clears the
        // adapter and then adds the result list, so rows from two replies never mix.
        if (object != null) {
            if (object.isVaild()) {
                adapter.clear();
                adapter.addData(object.getResultList());
            }
        }
    }
}
