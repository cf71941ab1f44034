/*
 * Shows the user's chat conversations in a pull-to-refresh list, with pinned conversations first
 * and the rest ordered by newest last message. Conversations are read from the chat SDK's local
 * store by loadConversationsWithRecentChat. Pinned usernames are kept as a list under the
 * "conversation" key of shareInfo. initData, refresh, setTop and unSetTop each fill adapterList
 * with setTopList followed by conversationList. A tap routes to the task, reminder or chat screen
 * based on the username or the last message's "type" attribute, and a long press opens a dialog to
 * delete, pin or unpin. The search box filters through the adapter, and pulling down posts a
 * chat-list request whose reply only ends the refresh animation.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkRemindMessageActivity;
import com.cytalin.coldChainLogistics.ui.systemchat.activity.WorkTaskMessageActivity;
import com.cytalin.easemob.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.cytalin.easemob.chatuidemo.db.InviteMessgeDao;
import com.cytalin.easemob.chatuidemo.response.ChatlistResponse;
import com.cytalin.easemob.chatuidemo.utils.NewEMConversation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 所有会话
 */
public class ChatAllHistoryFragment extends BaseFragment {

    /**
     * Pull-down list widget. The item listeners below subtract one from the reported position
     * before indexing, so the first row is not treated as part of the data.
     */
    private PullToRefreshListView listView;
    private ChatAllHistoryAdapter adapter;
    /**
     * Unpinned conversations, newest last message first. Reloaded from the SDK on every rebuild,
     * with pinned entries moved out.
     */
    private List<NewEMConversation> conversationList = new ArrayList<>();
    /**
     * Pinned conversations, in the same order as the stored username list. The rebuild methods
     * replace it with a new list rather than clearing it.
     */
    private List<NewEMConversation> setTopList = new ArrayList<>();
    /**
     * The list the adapter was built with; it holds the pinned block and then the unpinned block.
     * It is cleared and refilled in place so that notifyDataSetChanged shows the new contents.
     */
    private List<NewEMConversation> adapterList = new ArrayList<>();
    private ImageView image_view;
    private InputMethodManager inputMethodManager;
    private EditText query;
    private ImageButton clearSearch;
    /**
     * Under the key "conversation" it stores a List<String> of pinned usernames; setTop inserts
     * new pins at index 0, so the latest pin is listed first.
     */
    private ShareInfo shareInfo = ShareInfo.newInstance(getActivity());

    /**
     * 下拉刷新监听
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Only starts the request; the refreshing state ends in contactSuccess after success
            // or error.
            getmychatlist();
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for hideSoftKeyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Order matters: initView finds widgets through view, setListener attaches to those
        // widgets, and initData needs listView, image_view and the adapter's list.
        setView(getView());
        initView();
        setListener();
        getmychatlist();
        initData();
    }

    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.pulltorefresh_listview);
        // Only a pull from the top triggers onRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        image_view = (ImageView) view.findViewById(R.id.image_view);
        // Sizes the empty-list image as a fraction of the screen; multiplying before dividing
        // keeps integer precision. For example, a width of 1080 gives 133*1080/216 = 665 and a
        // height of 1920 gives 150*1920/306 = 941.
        int width = (133 * DisplayUtil.widthPixels) / 216;
        int height = (150 * DisplayUtil.heightPixels) / 306;
        ViewGroup.LayoutParams para = image_view.getLayoutParams();
        para.height = height;
        para.width = width;
        image_view.setLayoutParams(para);

        //搜索框
        query = (EditText) view.findViewById(R.id.query);
        String strSearch = getResources().getString(R.string.search);
        query.setHint(strSearch);
        clearSearch = (ImageButton) view.findViewById(R.id.search_clear);
    }

    private void setListener() {
        listView.setOnRefreshListener(onRefreshListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the list position by one to get the adapter index; a null item ends the
                // tap.
                NewEMConversation conversation = adapter.getItem(position - 1);
                if (conversation == null) {
                    return;
                }

                // txt stays empty when reading the attribute throws, so only the username checks
                // or the generic chat branch can match.
                String txt = "";
                try {
                    txt = conversation.getEmconversation().getLastMessage().getStringAttribute("type");
                } catch (EaseMobException e1) {
                    e1.printStackTrace();
                }
                // 进入任务消息界面
                if ("renwuxiaoxi".equals(conversation.getEmconversation().getUserName())){
                    startActivity(new Intent(getActivity(), WorkTaskMessageActivity.class));
                    EMConversation conversations = EMChatManager.getInstance().getConversation(conversation.getEmconversation().getUserName());
                    conversations.markAllMessagesAsRead();
                }
                // 进入提醒消息界面
                else if ("tixingxiaoxi".equals(conversation.getEmconversation().getUserName())){
                    startActivity(new Intent(getActivity(), WorkRemindMessageActivity.class));
                    EMConversation conversations = EMChatManager.getInstance().getConversation(conversation.getEmconversation().getUserName());
                    conversations.markAllMessagesAsRead();
                }
                // 进入 SM20 SM21
                else if ("SM20".equals(txt)){
                    startActivity(new Intent(getActivity(), WorkRemindMessageActivity.class).putExtra("messType", txt));
                    EMConversation conversations = EMChatManager.getInstance().getConversation(conversation.getEmconversation().getUserName());
                    conversations.markAllMessagesAsRead();
                }
                else if ("SM21".equals(txt)){
                    startActivity(new Intent(getActivity(), WorkRemindMessageActivity.class).putExtra("messType", txt));
                    EMConversation conversations = EMChatManager.getInstance().getConversation(conversation.getEmconversation().getUserName());
                    conversations.markAllMessagesAsRead();
                }
                else {

                    // 其他聊天消息界面
                    String username = conversation.getEmconversation().getUserName();
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    if (conversation.getEmconversation().isGroup()) {
                        // A chat room and an ordinary group both pass their id as groupId; only
                        // chatType tells them apart. A one-to-one chat passes huanxinId
                        // instead.
                        if (conversation.getEmconversation().getType() == EMConversation.EMConversationType.ChatRoom) {
                            intent.putExtra("chatType", ChatActivity.CHATTYPE_CHATROOM);
                            intent.putExtra("groupId", username);
                        } else {
                            intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                            intent.putExtra("groupId", username);
                        }
                    } else {
                        // A one-to-one chat sets no chatType extra.
                        intent.putExtra("huanxinId", username);
                    }
                    startActivity(intent);
                }

            }
        });

        // 长按前提示删除
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads adapterList directly with the same one-row shift; the final variable is
                // captured by the dialog callback.
                final NewEMConversation tobeDeleteCons = adapterList.get(position - 1);
                MessageTopDialog dialog;
                // Pinned state is judged by position: rows before setTopList.size() count as
                // pinned and get the unpin label, later rows get the pin label. For example, with
                // two pinned rows, index 1 offers 取消置顶 and index 2 offers 置顶.
                List<String> TopList = (List<String>) shareInfo.getObject("conversation");
                if (TopList != null && TopList.size() > 0) {
                    for (int i = 0; i < TopList.size(); i++) {
                        Collection<NewEMConversation> list1 = checkList(conversationList, TopList.get(i));
                        setTopList.addAll(list1);
                    }
                }

                if (setTopList != null && setTopList.size() > 0) {
                    if (position - 1 >= setTopList.size()) {
                        dialog = new MessageTopDialog(getActivity(), "置顶");
                    } else {
                        dialog = new MessageTopDialog(getActivity(), "取消置顶");
                    }
                } else {
                    dialog = new MessageTopDialog(getActivity(), "置顶");
                }

                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // Choice "1" and choice "2" both delete the SDK conversation and differ
                        // only in the boolean flag. Both also delete stored invite messages for
                        // that username, drop the row, and notify listeners to recount. Choice "3"
                        // toggles the pin.
                        String choice = (String) result;
                        switch (choice) {
                            case "1":
                                // 删除和某个user会话，如果需要保留聊天记录，传false
                                EMChatManager.getInstance().deleteConversation(
                                        tobeDeleteCons.getEmconversation().getUserName(),
                                        tobeDeleteCons.getEmconversation().isGroup(), true);
                                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                                inviteMessgeDao.deleteMessage(tobeDeleteCons.getEmconversation().getUserName());
                                adapterList.remove(tobeDeleteCons);
                                // Subscribers on the default EventBus receive this tag so the
                                // message count shown elsewhere can be updated after the deletion.
                                EventBus.getDefault().post(new EventBusObject("update_homeactivity_message_count"));
                                adapter.notifyDataSetChanged();
                                break;
                            case "2":
                                EMChatManager.getInstance().deleteConversation(
                                        tobeDeleteCons.getEmconversation().getUserName(),
                                        tobeDeleteCons.getEmconversation().isGroup(), false);
                                InviteMessgeDao inviteMessgeDao1 = new InviteMessgeDao(getActivity());
                                inviteMessgeDao1.deleteMessage(tobeDeleteCons.getEmconversation().getUserName());
                                adapterList.remove(tobeDeleteCons);
                                EventBus.getDefault().post(new EventBusObject("update_homeactivity_message_count"));
                                adapter.notifyDataSetChanged();
                                break;
                            case "3":
                                // Repeats the test used for the dialog label, so the action
                                // matches what was offered.
                                if (setTopList != null && setTopList.size() > 0) {
                                    if (position - 1 >= setTopList.size()) {
                                        setTop(position - 1);
                                    } else {
                                        unSetTop(position - 1);
                                    }
                                } else {
                                    setTop(position - 1);
                                }
                                break;
                        }
                    }
                });


                return true;
            }
        });

        // Returning false lets the list still handle the touch for scrolling and clicks after the
        // keyboard is hidden.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });

        query.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs only while the chat SDK reports a connection, but the clear
                // button visibility still follows the text length.
                if (EMChatManager.getInstance().isConnected())
                    adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear button and reruns the filter with no constraint.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });


    }

    private void initData() {
        // For each stored username, in stored order, matching conversations move from
        // conversationList to setTopList, and the first match is flagged with setBg("true"). For
        // example, stored ["b","a"] with conversations a, b, c (newest first) produces rows b, a,
        // c.
        setTopList = new ArrayList<>();
        conversationList.addAll(loadConversationsWithRecentChat());
        List<String> TopList = (List<String>) shareInfo.getObject("conversation");
        if (TopList != null && TopList.size() > 0) {
            for (int i = 0; i < TopList.size(); i++) {
                Collection<NewEMConversation> list1 = checkList(conversationList, TopList.get(i));
                List<NewEMConversation> conver = new ArrayList<>();
                conver.addAll(list1);
                if (conver.size() > 0) {
                    conver.get(0).setBg("true");
                    setTopList.addAll(conver);
                    conversationList.removeAll(conver);
                }
            }
        }
        adapterList.addAll(setTopList);
        adapterList.addAll(conversationList);
        adapter = new ChatAllHistoryAdapter(getActivity(), 1, adapterList);
        listView.setAdapter(adapter);
        // The placeholder image shows only when there is nothing to list.
        if (adapter.getCount() == 0) {
            image_view.setVisibility(View.VISIBLE);
        } else {
            image_view.setVisibility(View.GONE);
        }
    }

    void hideSoftKeyboard() {
        // Skips the call when the window's soft input state is already hidden or nothing has
        // focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void unSetTop(int position) {
        // The username is read from adapterList before adapterList is cleared, so position still
        // refers to the row that was pressed. The shortened pin list is saved before the rebuild.
        conversationList.clear();
        setTopList = new ArrayList<>();
        conversationList.addAll(loadConversationsWithRecentChat());
        List<String> TopList = (List<String>) shareInfo.getObject("conversation");
        TopList.remove(adapterList.get(position).getEmconversation().getUserName());
        shareInfo.putObj("conversation", TopList);
        if (TopList.size() > 0) {
            for (int i = 0; i < TopList.size(); i++) {
                Collection<NewEMConversation> list1 = checkList(conversationList, TopList.get(i));
                List<NewEMConversation> conver = new ArrayList<>();
                conver.addAll(list1);
                if (conver.size() > 0) {
                    conver.get(0).setBg("true");
                    setTopList.addAll(conver);
                    conversationList.removeAll(list1);
                }
            }
        }
        adapterList.clear();
        adapterList.addAll(setTopList);
        adapterList.addAll(conversationList);
        adapter.notifyDataSetChanged();
    }

    private void setTop(int position) {
        conversationList.clear();
        conversationList.addAll(loadConversationsWithRecentChat());
        setTopList = new ArrayList<>();
        // A missing stored list starts empty. Both branches below place the new username first;
        // for example, stored ["a"] and pinning "c" gives ["c","a"], so c is listed above a.
        List<String> TopList = (List<String>) shareInfo.getObject("conversation");
        if (TopList == null) {
            TopList = new ArrayList<>();
        }
        if (TopList.size() == 0) {
            TopList.add(adapterList.get(position).getEmconversation().getUserName());
        } else {
            TopList.add(0, adapterList.get(position).getEmconversation().getUserName());
        }

        if (TopList.size() > 0) {
            for (int i = 0; i < TopList.size(); i++) {
                Collection<NewEMConversation> list1 = checkList(conversationList, TopList.get(i));
                List<NewEMConversation> conver = new ArrayList<>();
                conver.addAll(list1);
                if (conver.size() > 0) {
                    conver.get(0).setBg("true");
                    setTopList.addAll(conver);
                    conversationList.removeAll(conver);
                }
            }
        }
        // Saved only after the rebuild, so the stored order matches what is shown.
        shareInfo.putObj("conversation", TopList);
        adapterList.clear();
        adapterList.addAll(setTopList);
        adapterList.addAll(conversationList);
        adapter.notifyDataSetChanged();
    }


    public void refresh() {

        // Runs only when the search box is empty, so an active filter is not replaced by the full
        // list.
        if (StringUtils.isEmpty(query.getText().toString())) {
            conversationList.clear();
            setTopList = new ArrayList<>();
            conversationList.addAll(loadConversationsWithRecentChat());
            List<String> TopList = (List<String>) shareInfo.getObject("conversation");
            if (TopList != null && TopList.size() > 0) {
                for (int i = 0; i < TopList.size(); i++) {
                    Collection<NewEMConversation> list1 = checkList(conversationList, TopList.get(i));
                    List<NewEMConversation> conver = new ArrayList<>();
                    conver.addAll(list1);
                    if (conver.size() > 0) {
                        conver.get(0).setBg("true");
                        setTopList.addAll(conver);
                        conversationList.removeAll(conver);
                    }
                }
            }
            adapterList.clear();
            adapterList.addAll(setTopList);
            adapterList.addAll(conversationList);
            // With no adapter yet there is nothing to notify, so the placeholder is shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (adapter.getCount() == 0) {
                    image_view.setVisibility(View.VISIBLE);
                } else {
                    image_view.setVisibility(View.GONE);
                }
            } else {
                image_view.setVisibility(View.VISIBLE);
            }
        }
    }

    private List<NewEMConversation> loadConversationsWithRecentChat() {
        List<NewEMConversation> list = new ArrayList<>();
        // Returns an empty list when the application reports no chat login.
        if (InstantMessageApplication.getInstance().isHuanXinLogin()) {
            // 获取所有会话，包括陌生人
            Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
            List<Pair<Long, NewEMConversation>> sortList = new ArrayList<>();

            // Locks the SDK's Hashtable while iterating over it. Conversations with no messages
            // are skipped, and each remaining one is paired with its last message's time for
            // sorting.
            synchronized (conversations) {
                for (EMConversation conversation : conversations.values()) {
                    if (conversation.getAllMessages().size() != 0) {
                        NewEMConversation newConversation = new NewEMConversation();
                        newConversation.setEmconversation(conversation);
                        sortList.add(new Pair<>(newConversation.getEmconversation()
                                .getLastMessage().getMsgTime(), newConversation));
                    }
                }
            }

            // If sorting throws, the exception is printed and the pairs keep their table order.
            try {
                sortConversationByLastChatTime(sortList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (Pair<Long, NewEMConversation> sortItem : sortList) {
                list.add(sortItem.second);
            }
        }
        return list;
    }

    /**
     * 获取我的会话列表
     */
    private void getmychatlist() {
        // Request parameters come from the application; the response is not used beyond ending the
        // refresh.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        new Request<ChatlistResponse>()
                .loadDataPost("/api/chat/getMyChatList.json", ChatlistResponse.class, params, new Request.OnNetWorkListener<ChatlistResponse>() {
                    @Override
                    public void onSuccess(ChatlistResponse object) {
                        contactSuccess(object);
                    }

                    @Override
                    public void onError() {
                        contactSuccess(null);
                    }
                });
    }

    private void contactSuccess(ChatlistResponse object) {
        // The response is ignored; this only stops the pull-to-refresh indicator and is also
        // called with null on error.
        listView.onRefreshComplete();
    }


    /**
     * Selects the elements whose username equals Id using a case-sensitive String.equals, and
     * returns them in a new collection. The result is empty when nothing matches, which the
     * callers skip.
     */
    private Collection<NewEMConversation> checkList(List list, final String Id) {
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                NewEMConversation p = (NewEMConversation) object;
                return p.getEmconversation().getUserName().equals(Id);
            }
        };
        return CollectionUtils.select(list, predicate);
    }


    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, NewEMConversation>> conversationList) {
        // Sorts newest first: for times 100 and 200, compare returns 1, so the pair with 200 is
        // placed ahead. Equal times return 0, and the stable sort keeps their existing order.
        Collections.sort(conversationList, new Comparator<Pair<Long, NewEMConversation>>() {
            @Override
            public int compare(final Pair<Long, NewEMConversation> con1, final Pair<Long, NewEMConversation> con2) {
                // Compares with longValue() because == on two Long objects would compare
                // references rather than values.
                return con1.first.longValue() == con2.first.longValue() ? 0 : con2.first > con1.first ? 1 : -1;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds the list each time the fragment is shown again.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds after returning from a chat or message screen, so read state and new
        // conversations show up.
        refresh();
    }
}
