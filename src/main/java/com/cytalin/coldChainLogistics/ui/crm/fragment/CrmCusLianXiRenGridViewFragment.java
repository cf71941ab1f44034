/*
 * Shows one category of contacts, chosen by keyid, in a swipe-menu list, sorted by pinyin initial
 * with a letter header row inserted before each group. Swiping a row dials, texts, or follows or
 * unfollows that contact. In edit mode rows can be checked, then texted, followed, moved or copied
 * as a batch to a category picked in CommonSelectActivity. EventBus events sent elsewhere trigger
 * reloads, select-all, sort and filter changes and jumps to a letter. The fields sortType and
 * selectValue feed each list request, selectData is rebuilt before each batch action, and
 * formCustomerTypeId carries the source category from the move choice to the picker result.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.PinyinUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmContactAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmMoveCopyDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;
import com.cytalin.coldChainLogistics.ui.crm.model.PinyinComparator2;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmContactResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The lint check flags fragments that have a constructor with arguments; this annotation turns
 * that check off.
 */
@SuppressLint("ValidFragment")
public class CrmCusLianXiRenGridViewFragment extends BaseCustomManagerFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener {
    private CrmContactAdapter adapter;
    private SwipeMenuListView listview;
    private TextView bottomleft;
    /**
     * v is the inflated root that every findViewById in this class searches; buttomView is the
     * bottom bar, shown only in edit mode.
     */
    private View v, buttomView;
    /**
     * These request codes go to startActivityForResult, and onActivityResult uses them to tell a
     * move result from a copy result.
     */
    private static final int MOVE = 1021;  //移动
    private static final int COPY = 1022;  //复制

    /**
     * The framework needs a no-argument constructor when it recreates a fragment.
     */
    public CrmCusLianXiRenGridViewFragment() {
        super();
    }

    /**
     * The stored keyid is sent as contactClass with each list request and also picks the bottom
     * button label. The title picks what that button does when clicked.
     */
    public CrmCusLianXiRenGridViewFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with the unregister call in onDestroy, so events are only
        // delivered between those two callbacks.
        EventBus.getDefault().register(this);
    }

    /**
     * Sort option sent with every list request. It starts at "1" and is replaced by the message of
     * a "update_lianxirenlist_by_paixu" event.
     */
    private String sortType = "1";
    /**
     * Filter value sent with every list request, empty until a "update_lianxirenlist_by_shaixuan"
     * event supplies one.
     */
    private String selectValue = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because the next two calls use listview, adapter and bottomleft.
        // getCustomerList runs last and fills the adapter asynchronously.
        v = View.inflate(getActivity(), R.layout.fragment_crm_lianxiren_drag_layout, null);
        initView();
        onclicklistener();
        setListMenuView();
        getCustomerList();
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus this method name makes delivery happen on the main thread. The
     * event type string picks the action, and types that match no branch are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if (event.getType().equals("update_crm_lianxiren_list")) {
            getCustomerList();
        } else if ("update_lianxirenlist_select_status".equals(event.getType())) {
            // For the select-all event the payload is cast to Boolean and unboxed, then applied to
            // every row by the adapter.
            boolean isSelected = ((Boolean) event.getObject()).booleanValue();
            adapter.selectAllData(isSelected);
        } else if ("update_lianxirenlist_by_paixu".equals(event.getType())) {
            sortType = event.getMessage();
            getCustomerList();
        } else if ("update_lianxirenlist_by_shaixuan".equals(event.getType())) {
            selectValue = event.getMessage();
            getCustomerList();
        } else if ("crm_contact_list_scroll_by_letter".equals(event.getType())) {
            // The letter-jump event carries the target letter as its message; only its first
            // character is used.
            onTouchingChanged(event.getMessage());
        }
    }


    /**
     * Orders contacts by the sort letters that filledData assigns.
     */
    private PinyinComparator2 pinyinComparator;

    /**
     * Builds the list and bottom bar. Class "2" gets the move-and-copy label in gray, class "1"
     * gets a copy-only label in blue, and any other class gets move-and-copy in blue.
     */
    private void initView() {
        pinyinComparator = new PinyinComparator2();
        listview = (SwipeMenuListView) v.findViewById(R.id.listview);
        bottomleft = (TextView) v.findViewById(R.id.bottomleft);
        buttomView = v.findViewById(R.id.bottomView);
        adapter = new CrmContactAdapter(getActivity());
        bottomleft = (TextView) v.findViewById(R.id.bottomleft);
        listview.setAdapter(adapter);
        if (keyid.equals("2")) {
            bottomleft.setText("移动和复制");
            bottomleft.setTextColor((getContext().getResources().getColor(R.color.common_text_gray)));
        } else if (keyid.equals("1")) {
            bottomleft.setText("复制");
            bottomleft.setTextColor((getContext().getResources().getColor(R.color.crm_blue)));
        } else {
            bottomleft.setText("移动和复制");
            bottomleft.setTextColor((getContext().getResources().getColor(R.color.crm_blue)));
        }
    }

    private void onclicklistener() {
        v.findViewById(R.id.sendmsg).setOnClickListener(this);
        listview.setOnMenuItemClickListener(this);
        listview.setOnItemClickListener(this);
        bottomleft.setOnClickListener(this);
    }

    /**
     * Installs the swipe menu. Rows of view type 0 get dial, message and follow items at indexes
     * 0, 1 and 2, the same indexes menuItemClick switches on. Rows of view type 1 end up with no
     * items.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Called per position. On view-type-0 rows it retitles item 2 from the row's
                // current isAttention, so "1" shows the unfollow title and any other value shows
                // follow. This keeps the title right after a follow call changes the flag.
                final List<CrmContactModel> myCustomerMaps = adapter.getList();
                if (myCustomerMaps != null && myCustomerMaps.size() > 0) {
                    if (menu.getViewType() == 0) {
                        if ("1".equals(myCustomerMaps.get(position).getIsAttention())) {
                            menu.getMenuItem(2).setTitle("取消关注");
                        } else {
                            menu.getMenuItem(2).setTitle("关注");
                        }
                    } else {
                        // Rows of any other view type have every menu item removed, so swiping
                        // them shows nothing.
                        List<SwipeMenuItem> list = menu.getMenuItems();
                        for (SwipeMenuItem swipeMenuItem : list) {
                            menu.removeMenuItem(swipeMenuItem);
                        }
                    }
                }
            }

            // The order of addMenuItem fixes the indexes: dial is 0, message is 1 and follow is 2.
            // Each item is 76 dp wide, converted to pixels for the current screen density.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getActivity());
                SwipeMenuItem item4 = new SwipeMenuItem(
                        getActivity());
                SwipeMenuItem item2 = new SwipeMenuItem(
                        getActivity());
                item2.setBackground(R.drawable.crm_bohao);

                item2.setTitle("拨号");
                item2.setTitleColor(Color.WHITE);
                item2.setTitleSize(16);
                item2.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(item2);


                item4.setBackground(R.drawable.crm_send_sms);

                item4.setTitle("发信息");
                item4.setTitleColor(Color.WHITE);
                item4.setTitleSize(16);
                item4.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(item4);

                item1.setBackground(R.drawable.crm_follow);

                // This follow title is only the default; getView replaces it per row.
                item1.setTitle("关注");
                item1.setTitleColor(Color.WHITE);
                item1.setTitleSize(16);
                item1.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(item1);


                // View type 1 menus get the same items and then lose all three, leaving an empty
                // menu.
                if (menu.getViewType() == 1) {
                    menu.removeMenuItem(item1);
                    menu.removeMenuItem(item4);
                    menu.removeMenuItem(item2);
                }
            }
        };
        // set creator
        listview.setMenuCreator(creator);

    }

    /**
     * Both branches read the chosen category as a serialized SelectType under "selecttype", and a
     * null skips the action. Both then join the checked contact ids with commas, so ids 7, 9 and
     * 12 become "7,9,12". A move also sends the source category saved in formCustomerTypeId, while
     * a copy sends only the target.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MOVE && resultCode == Activity.RESULT_OK) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
            if (selectType != null) {
                // selectData is rebuilt here from the adapter's checked rows, just before it is
                // read.
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        CrmContactModel map = selectData.get(x);
                        // The first id is written without a comma and every later id gets one in
                        // front, so there is never a leading or trailing separator.
                        if (x == 0) {
                            ids.append(map.getContactId());
                        } else {
                            ids.append(",");
                            ids.append(map.getContactId());
                        }
                    }
                    setCusMove(ids.toString(), formCustomerTypeId, selectType.getLabelValue());
                }
            }
        } else if (requestCode == COPY && resultCode == Activity.RESULT_OK) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
            if (selectType != null) {
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        CrmContactModel map = selectData.get(x);
                        if (x == 0) {
                            ids.append(map.getContactId());
                        } else {
                            ids.append(",");
                            ids.append(map.getContactId());
                        }
                    }
                    setCusCopy(ids.toString(), selectType.getLabelValue());
                }
            }
        }
    }

    /**
     * index is the menu item position fixed by the order in createMenu. Every branch looks the row
     * up by position again and does nothing when the adapter returns null.
     */
    private void menuItemClick(int position, int index) {
        switch (index) {
            case 0:              //拨号
                CrmContactModel myCustomerMap = adapter.getItem(position);
                if (myCustomerMap != null) {
                    // An empty phone number shows a toast instead of opening the dialer.
                    if (!TextUtils.isEmpty(myCustomerMap.getTel())) {
                        call(myCustomerMap.getTel());
                    } else {
                        ToastUtil.getInstance(getActivity()).show("用户没有设置电话号码无法拨打");
                    }
                }
                break;
            case 1:              //发信息
                CrmContactModel msgCus = adapter.getItem(position);
                if (msgCus != null) {
                    if (!TextUtils.isEmpty(msgCus.getTel())) {
                        doSendSMSTo(msgCus.getTel(), "");
                    } else {
                        ToastUtil.getInstance(getActivity()).show("用户没有设置电话号码无法发短信");
                    }

                }
                break;
            case 2:              //关注 / 取消关注

                CrmContactModel guanzhu = adapter.getItem(position);
                if (guanzhu != null) {
                    // Only an isAttention of exactly "1" counts as followed, so null or any other
                    // value leads to a follow request.
                    if ("1".equals(guanzhu.getIsAttention())) {
                        setCancelFollow(position, guanzhu.getContactId());
                    } else {
                        setFollow(position, guanzhu.getContactId());
                    }
                }

                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed. FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
     */
    private void call(String phone) {
        Intent it = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(it);
    }

    /**
     * 发送短信
     *
     * @param receiver 接收方手机号码，可为多个，以；分隔
     * @param content  短信内容
     */
    private void doSendSMSTo(String receiver, String content) {
        // Nothing happens, and no message is shown, when the receiver is empty.
        if (!TextUtils.isEmpty(receiver)) {
            // The smsto: URI carries the recipient, and the sms_body extra fills in the message
            // text, here always empty.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + receiver));
            intent.putExtra("sms_body", content);
            startActivity(intent);
        }
    }

    /**
     * Request parameters start from the application's common map, get the organization id added,
     * then contactClass, sortType and selectValue. Success and error both go to
     * customerListSuccess; error passes null to take its failure path.
     */
    private void getCustomerList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("contactClass", keyid);
        params.put("sortType", sortType);
        params.put("selectValue", selectValue);
        new Request<CrmContactResponse>().loadDataPost(HttpConfig.CRM_CONTACT_LIST, CrmContactResponse.class, params, new Request.OnNetWorkListener<CrmContactResponse>() {
            @Override
            public void onSuccess(CrmContactResponse object) {
                // isRequestSuccess is set only when a response arrives, never on error.
                isRequestSuccess = true;
                customerListSuccess(object);
            }

            @Override
            public void onError() {
                customerListSuccess(null);
            }
        });
    }

    /**
     * A valid response clears the adapter before adding rows, so each reload replaces the list
     * rather than appending to it. A valid response with a null list leaves the list empty. An
     * invalid response keeps the old rows and shows the server message.
     */
    private void customerListSuccess(CrmContactResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                adapter.clear();
                if (object.getList() != null) {
                    adapter.addData(filledData(object.getList()));
                }
            } else {
                ToastUtil.getInstance(getActivity()).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show("数据获取失败");
        }
    }

    /**
     * This jumps to the first row of the given letter by the adapter's own section lookup. A
     * result of -1, meaning no row has that letter, leaves the scroll position alone.
     */
    private void onTouchingChanged(String s) {
        if (adapter != null) {
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listview.setSelection(position);
            }
        }
    }

    /**
     * Entering edit mode shows the check buttons and the bottom bar. Leaving it also clears every
     * selection, so a later batch action cannot pick up checks left from an earlier session.
     */
    @Override
    public void setEditStatus(boolean isEdit) {
        if (isEdit) {
            adapter.isShowSelectButton = true;
            adapter.notifyDataSetChanged();
            buttomView.setVisibility(View.VISIBLE);
        } else {
            adapter.isShowSelectButton = false;
            adapter.selectAllData(false);
            adapter.notifyDataSetChanged();
            buttomView.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode a tap toggles the row's selection and redraws. Otherwise it opens the detail
     * screen for that contactId.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrmContactModel model = adapter.getItem(position);
        if (adapter.isShowSelectButton) {
            if (model.isSelect()) {
                model.setSelect(false);
            } else {
                model.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(getActivity(), CrmCusLianXiRenDetailActivity.class);
            intent.putExtra("contactId", model.getContactId());
            getActivity().startActivity(intent);
        }

    }

    /**
     * For the bottom button the title decides the action: "最近联系人" does nothing, "全部联系人" goes
     * straight to the picker for a copy, and any other title first asks for move or copy in a
     * dialog. The picker gets dataType "9" and this fragment's keyid as customerId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottomleft:
                if (title.equals("最近联系人")) {

                } else if (title.equals("全部联系人")) {
                    Intent it = new Intent(getContext(), CommonSelectActivity.class);
                    Bundle bundle = new Bundle();
                    it.putExtra("dataType", "9");
                    it.putExtra("customerId", keyid);
                    it.putExtras(bundle);
                    startActivityForResult(it, COPY);
                } else {
                    final CrmMoveCopyDialog moveCopyDialog = new CrmMoveCopyDialog(getActivity(), R.style.crmCusMore);
                    moveCopyDialog.setCrmMoveCopyListener(new CrmMoveCopyDialog.CrmMoveCopyListener() {

                        @Override
                        public void move() {
                            moveCopyDialog.dismiss();
                            Intent it = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            it.putExtra("dataType", "9");
                            it.putExtra("customerId", keyid);
                            it.putExtras(bundle);
                            // The source category is saved before the picker opens, because
                            // onActivityResult reads it when sending the move.
                            formCustomerTypeId = keyid;
                            startActivityForResult(it, MOVE);
                        }

                        @Override
                        public void copy() {
                            moveCopyDialog.dismiss();
                            Intent it = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            it.putExtra("dataType", "9");
                            it.putExtra("customerId", keyid);
                            it.putExtras(bundle);
                            startActivityForResult(it, COPY);
                        }
                    });
                    moveCopyDialog.show();
                }
                break;
            // Joins the phone numbers of the checked rows with ";", the separator the doSendSMSTo
            // comment names, and skips rows with no number. Selected numbers A, empty and B give
            // "A;B". If every selected row lacks a number, the string is empty and doSendSMSTo
            // does nothing.
            case R.id.sendmsg:
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        CrmContactModel map = selectData.get(x);
                        if (TextUtils.isEmpty(map.getTel())) {
                            continue;
                        }
                        // Checking the builder's length rather than x == 0 keeps a leading ";" out
                        // when the first selected rows were skipped.
                        if (ids.length() == 0) {
                            ids.append(map.getTel());
                        } else {
                            ids.append(";");
                            ids.append(map.getTel());
                        }
                    }
                    doSendSMSTo(ids.toString(), "");
                }
                break;
            case R.id.focus:
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder ids = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        CrmContactModel map = selectData.get(x);
                        if (x == 0) {
                            ids.append(map.getContactId());
                        } else {
                            ids.append(",");
                            ids.append(map.getContactId());
                        }
                    }
                    // The position -1 marks a batch request. If adapter.getItem returns null for
                    // it, setFollow's success branch reloads the whole list instead of updating
                    // one row.
                    setFollow(-1, ids.toString());
                }
                break;
        }
    }

    /**
     * Working list shared by the batch actions. It is filled only by getSelectData, and each
     * caller reads it right after the refill.
     */
    private List<CrmContactModel> selectData = new ArrayList<>();

    /**
     * Rebuilds the shared selectData from the contact rows currently checked; letter rows are
     * left out. Callers read selectData right after calling this.
     */
    private void getSelectData() {
        selectData.clear();
        List<CrmContactModel> myCustomerMaps = adapter.getList();
        if (myCustomerMaps != null && myCustomerMaps.size() > 0) {
            for (int x = 0; x < myCustomerMaps.size(); x++) {
                CrmContactModel myCustomerMap = myCustomerMaps.get(x);
                if (myCustomerMap.isSelect() && !myCustomerMap.isIslabel()) {
                    selectData.add(myCustomerMap);
                }
            }
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        menuItemClick(position, index);
    }

    /**
     * items may hold one contact id or a comma-joined batch. On success the row at position is
     * marked "1" and redrawn, and a null row triggers a full reload instead.
     */
    private void setFollow(final int position, String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_LIANXIREN_FOLLOW, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        CrmContactModel followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.setIsAttention("1");
                            adapter.notifyDataSetChanged();
                        } else {
                            getCustomerList();
                        }
                        ToastUtil.getInstance(getActivity()).show("关注成功");
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("网络请求失败");
            }
        });
    }

    /**
     * Unfollows the given contact id or ids. On success it marks the row at position "0". Unlike
     * setFollow, a null row brings no reload.
     */
    private void setCancelFollow(final int position, String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_LIANXIREN_CANCEL_FOLL0W, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        CrmContactModel followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.setIsAttention("0");
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtil.getInstance(getActivity()).show("取消关注成功");

                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("网络请求失败");
            }
        });
    }

    /**
     * Copies the contacts in the comma-joined itemId into the typeId category, then reloads this
     * list on success.
     */
    private void setCusCopy(String itemId, String typeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("items", itemId);
        params.put("contactClassId", typeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_ADD_LIANXIREN_COPY, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("复制成功");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("网络请求失败");
            }
        });
    }

    /**
     * Source category for a move, set when the move choice is made and sent as fromContactClassId.
     */
    private String formCustomerTypeId = "";

    /**
     * Sends source and target categories together with the comma-joined ids, then reloads this
     * list on success so moved contacts disappear from it.
     */
    private void setCusMove(String itemId, String formCustomerTypeId, String typeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("items", itemId);
        params.put("contactClassId", typeId);
        params.put("fromContactClassId", formCustomerTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_ADD_LIANXIREN_MOVE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("移动成功");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("网络请求失败");
            }
        });
    }


    /**
     * Gives each contact a sort letter from the first pinyin character, uppercased. Empty pinyin
     * or a first character outside A-Z gets "#". After sorting, one header row is inserted before
     * the first contact of each letter. Sorted letters A, A, B become header A, A, A, header B, B.
     * A null input returns null.
     */
    private List<CrmContactModel> filledData(List<CrmContactModel> date) {
        if (date == null) {
            return null;
        }
        // mSortList is the same list object as date, so sorting it also reorders date, which the
        // header loop below walks.
        List<CrmContactModel> mSortList = date;
        for (int i = 0; i < date.size(); i++) {
            CrmContactModel user = date.get(i);
            String pinyin = PinyinUtil.hanziToPinyin(user.getContactName(), "");
            String sortString = "";
            // A name with no pinyin text falls into the "#" group.
            if (pinyin.equals("")) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }


            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mSortList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                mSortList.get(i).setSortLetters("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortList, pinyinComparator);
        // Headers go into a separate copy, so inserting them does not shift the indexes of date
        // that the loop reads.
        List<CrmContactModel> lablelist = new ArrayList<CrmContactModel>();
        lablelist.addAll(mSortList);
        // m counts the headers inserted so far. Each insert shifts later rows by one, so a
        // position in date maps to n + m in lablelist.
        int m = 0;
        for (int n = 0; n < date.size(); n++) {

            // A row is a group start when the first index having its letter equals its own index.
            // With letters A, A, B, n = 0 and n = 2 qualify and n = 1 does not.
            int section = getSectionForPosition(n, date);
            int position = getPositionForSection(section, date);
            if (n == position) {
                CrmContactModel model = new CrmContactModel();
                model.setIslabel(true);
                model.setSortLetters(date.get(n).getSortLetters());
                // The header copies only the sort letter and is flagged as a label, which
                // getSelectData uses to leave it out.
                lablelist.add(n + m, model);
                m++;
            }
        }
        return lablelist;
    }


    /**
     * Scans from the start and returns the first index whose sort letter's first character,
     * uppercased, equals section as a char code, or -1 when none does. Each call is linear, so
     * filledData does quadratic work over the list.
     */
    public int getPositionForSection(int section, List<CrmContactModel> lablelist) {
        for (int i = 0; i < lablelist.size(); i++) {
            String sortStr = lablelist.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position, List<CrmContactModel> lablelist) {
        // Returns the char code of the row's sort letter, for example 66 for "B", which
        // getPositionForSection compares against.
        return lablelist.get(position).getSortLetters().charAt(0);
    }
}
