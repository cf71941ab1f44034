/*
 * Lists the members registered on the server whose numbers are in the phone's address book, and
 * sends a friend request to one of them on tap. onCreate binds a SearchAdapter and then calls
 * getAddressList. getAddressList reads the numbers with ContactListActivity.readPhoneContacts and
 * posts them to HttpConfig.ADDRESSLIST. Both the success and the error callback end in onsuccess,
 * so one method decides between the list and the empty image. A row action on the adapter calls
 * back setonclicklistener with a huanxin id, which sends the request through EMContactManager on a
 * worker thread and reports the outcome in a toast.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.response.SearchListResponse;
import com.cytalin.easemob.chatuidemo.adapter.SearchAdapter;
import com.easemob.chat.EMContactManager;

import java.util.List;
import java.util.Map;

/**
 * 通讯录好友：把手机通讯录里的号码交给服务器，列出其中已注册的成员；
 * 不是好友的可以发好友请求。
 */
public class ActivityAddFriends extends BaseActivity implements SearchAdapter.searchlistlistener {
    private ListView listview;
    private ImageView no_data;
    /**
     * Holds the server's result rows. It is cleared only when a valid response arrives.
     */
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        setImmergeState();
        setActionBarTitle("通讯录好友");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        no_data = (ImageView) findViewById(R.id.no_data);
        adapter = new SearchAdapter(this);
        // Registers this activity as the adapter's searchlistlistener, so the adapter's row action
        // reaches setonclicklistener below.
        adapter.SetListener(this);
        listview.setAdapter(adapter);
        // Runs once per onCreate, after the adapter is attached, so the response has a list to
        // fill.
        getAddressList();
    }

    /**
     * 号码以逗号连接后作为 mobiles 提交
     */
    private void getAddressList() {
        // Gives one bean per phone row, already stripped of spaces and dashes. An empty list (no
        // contacts or no permission) still sends a request, with mobiles as "".
        List<GroupMemberBean> contacts = ContactListActivity.readPhoneContacts(getContentResolver());
        StringBuilder mobiles = new StringBuilder();
        for (GroupMemberBean bean : contacts) {
            // The comma goes only before the second and later numbers, so the numbers 111 and 222
            // give "111,222" with no leading or trailing comma.
            if (mobiles.length() > 0) {
                mobiles.append(",");
            }
            mobiles.append(bean.getMobile());
        }
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("mobiles", mobiles.toString());
        // Posts the map and parses the reply body as a SearchListResponse.
        new Request<SearchListResponse>().loadDataPost(HttpConfig.ADDRESSLIST, SearchListResponse.class, params,
                new Request.OnNetWorkListener<SearchListResponse>() {
                    @Override
                    public void onSuccess(SearchListResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is treated like a missing response: the rows stay as
                        // they were and only the empty-state view is updated.
                        onsuccess(null);
                    }
                });
    }

    /**
     * Only a non-null response with isVaild() true replaces the rows. A valid reply whose
     * searchList is null clears the list, and the empty image then shows.
     */
    private void onsuccess(SearchListResponse object) {
        if (object != null && object.isVaild()) {
            adapter.clear();
            if (object.getSearchList() != null) {
                adapter.addData(object.getSearchList());
            }
        }
        // Exactly one of the list and the no_data image is visible after every response. On a
        // first load that fails, the adapter is still empty, so the image shows.
        if (adapter.getCount() == 0) {
            no_data.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发好友请求
     */
    @Override
    public void setonclicklistener(final String huanxinid) {
        // The request runs on a new thread. Each toast goes back through runOnUiThread because a
        // toast cannot be shown from this worker thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // R.string.Add_a_friend is sent along as the request's message. Any exception
                    // thrown here lands in the catch below.
                    EMContactManager.getInstance().addContact(huanxinid, getResources().getString(R.string.Add_a_friend));
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_successful), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The exception's message is appended to the failure text.
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_add_buddy_failure) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
