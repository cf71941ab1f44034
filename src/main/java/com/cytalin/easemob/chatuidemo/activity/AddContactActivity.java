/*
 * Lets the user search members by keyword and send friend requests. When the input is empty, the
 * address-book and scan entries are shown. Otherwise they are hidden and the keyword is posted to
 * the member search endpoint. A reply fills SearchAdapter only if it still matches the newest
 * keyword held in currentKeyWord. The adapter calls back through setonclicklistener into
 * addContact, which rejects the user's own name, a pending invitation from the target and existing
 * contacts, then sends the request on a worker thread behind a progress dialog.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ActivityAddFriends;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SearchList;
import com.cytalin.coldChainLogistics.ui.addressbook.response.SearchListResponse;
import com.cytalin.coldChainLogistics.zbar.client.CaptureActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.cytalin.easemob.chatuidemo.adapter.SearchAdapter;
import com.cytalin.easemob.chatuidemo.db.InviteMessgeDao;
import com.cytalin.easemob.chatuidemo.domain.InviteMessage;

import java.util.Collection;
import java.util.Map;

/**
 * 添加好友页面
 *
 */
public class AddContactActivity extends BaseActivity implements
        SearchAdapter.searchlistlistener {
    /**
     * A new dialog is created for each request sent in addContact, and it is dismissed from the UI
     * thread once the worker finishes.
     */
    private ProgressDialog progressDialog;
    private ListView listview;
    private SearchAdapter adapter;
    private LinearLayout addressbook, scan;
    /**
     * Keyword of the newest search, or null while the input is empty; replies for any other
     * keyword are dropped so they cannot overwrite newer results.
     */
    private String currentKeyWord;
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.left_icon:
                    finish();
                    break;
                case R.id.addressbook:
                    startActivity(new Intent(AddContactActivity.this,
                            ActivityAddFriends.class));

                    break;
                case R.id.scan:
                    Intent intent = new Intent();
                    intent.setClass(AddContactActivity.this, CaptureActivity.class);
                    startActivity(intent);

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        setImmergeState();
        // 点击添加通信录
        addressbook = (LinearLayout) findViewById(R.id.addressbook);
        addressbook.setOnClickListener(myOnClickListener);
        // 扫一扫
        scan = (LinearLayout) findViewById(R.id.scan);
        scan.setOnClickListener(myOnClickListener);
        EditText editText = (EditText) findViewById(R.id.edit_note);
        String strAdd = getResources().getString(R.string.add_friend);
        setActionBarTitle(strAdd);

        String strUserName = getResources().getString(R.string.user_name);
        ((EditText) findViewById(R.id.edit_note)).setHint(strUserName);

        // 获得搜索结果
        listview = (ListView) findViewById(R.id.listview);

        // The activity registers itself as the adapter's listener, so a tap on a result row
        // reaches setonclicklistener and then addContact.
        adapter = new SearchAdapter(AddContactActivity.this);
        listview.setAdapter(adapter);
        adapter.SetListener(this);
        // 根据输入框输入值的改变来过滤搜索
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the keyword makes any reply still in flight fail the equals check in
                // getresponse, since keyWord.equals(null) is false; the list hides and the
                // shortcut entries reappear.
                if (s.length() == 0) {
                    currentKeyWord = null;
                    listview.setVisibility(View.GONE);
                    addressbook.setVisibility(View.VISIBLE);
                    scan.setVisibility(View.VISIBLE);

                } else {
                    addressbook.setVisibility(View.GONE);
                    scan.setVisibility(View.GONE);
                    // Every keystroke sends a request: typing "a" then "ab" sends two, and only
                    // the "ab" reply is shown.
                    getresponse(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setLeftIcon(R.drawable.back, myOnClickListener);

    }

    //得到数据
    private void getresponse(String str) {
        // The keyword is captured per request so each callback can compare it with currentKeyWord
        // when its reply arrives.
        final String keyWord = str;
        currentKeyWord = str;
        Map<String, String> map = InstantMessageApplication
                .getInstance().getParams_2();
        map.put("keyWord", str);

        new Request<SearchListResponse>()
                .loadDataPost(
                        "/api/member/memberSearch.json",
                        SearchListResponse.class, map,
                        new Request.OnNetWorkListener<SearchListResponse>() {

                            @Override
                            public void onSuccess(SearchListResponse object) {
                                // A slow reply for "a" that arrives after the user has typed "ab"
                                // fails this check and is ignored.
                                if (keyWord.equals(currentKeyWord)) {
                                    onsuccess(object);
                                }
                            }

                            @Override
                            public void onError() {
                                if (keyWord.equals(currentKeyWord)) {
                                    // An error for the current keyword is handled like an empty
                                    // reply, which hides the list.
                                    onsuccess(null);
                                }
                            }
                        });
    }

    //获得数据后的数据处理
    private void onsuccess(SearchListResponse object) {
        // A null reply from an error and a reply that fails isVaild both hide the list; only a
        // valid reply shows it and replaces all adapter rows.
        if (object != null) {
            if (object.isVaild()) {
                listview.setVisibility(View.VISIBLE);
                // The search list is passed to ObjectUtils.checkList with the field name "mobile"
                // and the current user's Huanxin ID, and the returned collection becomes the whole
                // new row set.
                Collection<SearchList> filterresult = ObjectUtils.checkList(
                        true,
                        object.getSearchList(),
                        "mobile",
                        InstantMessageApplication.getInstance().getHuanxinID());
                adapter.clear();
                adapter.addData(filterresult);
            } else {
                listview.setVisibility(View.GONE);
            }
        } else {
            listview.setVisibility(View.GONE);
        }
    }

    /**
     * 申请好友
     *
     * @param string
     */
    private void addContact(final String string) {
        // The checks run in this order: the user's own name, a pending invitation from the target,
        // then existing contacts. Each one shows a hint dialog and returns before any request is
        // sent.
        if (InstantMessageApplication.getInstance().getUserName().equals(string)) {
            String str = getString(R.string.not_add_myself);
            HintDialog dialog = new HintDialog(this, str, false);
            dialog.tipShow(null);
            return;
        }

        InviteMessgeDao dao = new InviteMessgeDao(this);
        // Any stored invite message matched on "from" against the target means that user has
        // already sent a request, so no new one is sent.
        Collection<InviteMessage> resultlist = ObjectUtils.checkList(dao.getMessagesList(), "from", string);
        if (resultlist.size() > 0) {
            HintDialog dialog = new HintDialog(this, "对方已经向您发送了好友请求！", false);
            dialog.tipShow(null);
            return;
        }

        // A user already in the contact list gets one of two hints, depending on whether they are
        // blacklisted, and both cases return early.
        if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
                .containsKey(string)) {
            // 提示已在好友列表中(在黑名单列表里)，无需添加
            if (EMContactManager.getInstance().getBlackListUsernames()
                    .contains(string)) {
                HintDialog dialog = new HintDialog(this, "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可", false);
                dialog.tipShow(null);
                return;
            }
            String strin = getString(R.string.This_user_is_already_your_friend);
            HintDialog dialog = new HintDialog(this, strin, false);
            dialog.tipShow(null);

            return;
        }

        // The dialog cannot be dismissed by touching outside it, so it stays until the worker
        // posts either success or failure.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The SDK call runs on a separate thread, and both outcomes are posted back with
        // runOnUiThread because the dialog and the Toast must be handled on the UI thread.
        new Thread(new Runnable() {
            public void run() {

                try {
                    // reason 使用固定文案
                    String s = getResources().getString(R.string.Add_a_friend);
                    EMContactManager.getInstance().addContact(string, s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String sentText = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), sentText, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String failText = getResources().getString(R.string.Request_add_buddy_failure);
                            // The exception message is appended to the failure text so the cause
                            // is shown to the user.
                            Toast.makeText(getApplicationContext(), failText + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Adapter callback carrying the string of the tapped row, passed straight into the checks in
     * addContact.
     */
    @Override
    public void setonclicklistener(String str) {
        addContact(str);
    }
}
