/*
 * Shows a server-loaded list of XianSuoEntity rows in a swipe-menu list and runs per-row and bulk
 * actions on them. onCreateView inflates the layout, wires the views and listeners, installs the
 * swipe menu and posts the list request, whose answer replaces the adapter contents in
 * customerListSuccess. EventBus events posted elsewhere change sortType or selectValue and
 * re-request the list, or select and deselect every row. In edit mode, taps toggle a flag on each
 * entity, and the bottom actions (SMS, pool transfer, move, copy) gather the flagged rows into
 * selectData. Move and copy first open CommonSelectActivity and finish in onActivityResult, using
 * the formCustomerTypeId stored when the move began; a successful move or copy reloads the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment;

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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmMoveCopyDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.XianSuoMoreDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own row-tap, view-click and swipe-menu listener, so all user input lands
 * here; title and keyid come from BaseCustomManagerFragment and choose which list is requested and
 * what the bottom button does.
 */
public class CrmXianSuoListFragment extends BaseCustomManagerFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Root view inflated in onCreateView; initView and setListener find their children through it,
     * so they can only run after inflation.
     */
    private View v;
    private SwipeMenuListView listview;
    private CrmXianSuoListAdapter adapter;
    //全选，移动
    private View buttomView;

    /**
     * Request codes for CommonSelectActivity: onActivityResult compares requestCode with MOVE and
     * COPY to decide which request to send, so the two values must stay different.
     */
    private static int MOVE = 1021;
    private static int COPY = 1022;
    /**
     * Its text and colour are set in initView from keyid; its click is handled in onClick, where
     * title decides the action.
     */
    private TextView bottomleft;

    //当前排序类型 默认
    private String sortType = "1";
    /**
     * Sent as "selectValue" with every list request alongside sortType; it starts empty and is
     * replaced by "update_xiansuolist_by_shaixuan" events.
     */
    private String selectValue = "";

    //移动
    private String formCustomerTypeId = "";

    //选中数据
    private List<XianSuoEntity> selectData = new ArrayList<>();


    /**
     * Android re-creates fragments through a public no-argument constructor; with this one, title
     * and keyid are whatever the base class's no-argument constructor leaves them.
     */
    public CrmXianSuoListFragment() {
        super();
    }


    /**
     * keyid becomes the clueType of the list request and the customerId passed to
     * CommonSelectActivity; the values "1" and "2" also change the bottom label in initView.
     */
    public CrmXianSuoListFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; onEventMainThread uses adapter, which only
        // exists once onCreateView has run initView.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView creates listview, bottomleft and adapter, which setListener and
        // setListMenuView use, and getXianSuoList fills adapter asynchronously, so moving any call
        // earlier would dereference null fields.
        v = View.inflate(getActivity(), R.layout.fragment_crm_xiansuo_drag_layout, null);
        initView();
        setListener();
        setListMenuView();
        // The request runs on every view creation, so each time the view is rebuilt it shows fresh
        // data with the current sortType and selectValue.
        getXianSuoList();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * greenrobot EventBus calls this on the main thread for each posted EventBusObject; types
     * other than the four below are ignored. For example, type "update_xiansuolist_by_paixu" with
     * message "2" sets sortType to "2" and re-requests with sortType=2 while keeping the current
     * selectValue.
     */
    public void onEventMainThread(EventBusObject event) {
        if (event.getType().equals("update_crm_xiansuo_list")) {
            getXianSuoList();
        } else if ("update_xiansuolist_select_status".equals(event.getType())) {
            // The payload must be a Boolean here, because it is unboxed by the cast before
            // selectAllData marks every row.
            boolean isSelected = (boolean) event.getObject();
            adapter.selectAllData(isSelected);
        } else if ("update_xiansuolist_by_paixu".equals(event.getType())) {
            sortType = event.getMessage();
            getXianSuoList();
        } else if ("update_xiansuolist_by_shaixuan".equals(event.getType())) {
            selectValue = event.getMessage();
            getXianSuoList();
        }
    }

    private void initView() {
        listview = (SwipeMenuListView) v.findViewById(R.id.listview);
        bottomleft = (TextView) v.findViewById(R.id.bottomleft);
        buttomView = v.findViewById(R.id.bottomView);
        adapter = new CrmXianSuoListAdapter(getActivity());
        bottomleft = (TextView) v.findViewById(R.id.bottomleft);
        listview.setAdapter(adapter);
        // Only the label changes: "2" gets the move-and-copy text in gray, "1" gets copy only in
        // blue, and any other keyid gets move-and-copy in blue.
        if ("2".equals(keyid)) {
            bottomleft.setText("移动和复制");
            bottomleft.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
        } else {
            if ("1".equals(keyid)) {
                bottomleft.setText("复制");
            } else {
                bottomleft.setText("移动和复制");
            }
            bottomleft.setTextColor(getContext().getResources().getColor(R.color.crm_blue));
        }

    }

    /**
     * Clicks on sendmsg, more and bottomleft all go to onClick, which switches on the view id.
     */
    private void setListener() {
        v.findViewById(R.id.sendmsg).setOnClickListener(this);
        v.findViewById(R.id.more).setOnClickListener(this);
        listview.setOnMenuItemClickListener(this);
        listview.setOnItemClickListener(this);
        bottomleft.setOnClickListener(this);


    }

    /**
     * Items are added in a fixed order, dial at index 0, SMS at 1 and follow at 2; menuItemClick's
     * switch and getView's getMenuItem(2) both rely on that order.
     */
    private void setListMenuView() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Retitles item 2 for each row: isAttention "1" shows the unfollow title, any
                // other value shows follow; with a null or empty list nothing changes.
                List<XianSuoEntity> myCustomerMaps = adapter.getList();
                if (myCustomerMaps != null && myCustomerMaps.size() > 0) {
                    if ("1".equals(myCustomerMaps.get(position).getIsAttention())) {
                        menu.getMenuItem(2).setTitle("取消关注");
                    } else {
                        menu.getMenuItem(2).setTitle("关注");
                    }
                }

            }

            // Three items of equal style: white 16-size titles and a width of 76dp converted to
            // pixels through DisplayUtil.dip2px for the current screen density.
            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem menuItemCall = new SwipeMenuItem(
                        getActivity());
                menuItemCall.setBackground(R.drawable.crm_bohao);
                menuItemCall.setTitle("拨号");
                menuItemCall.setTitleColor(Color.WHITE);
                menuItemCall.setTitleSize(16);
                menuItemCall.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(menuItemCall);

                SwipeMenuItem menuItemSendMsg = new SwipeMenuItem(
                        getActivity());
                menuItemSendMsg.setBackground(R.drawable.crm_send_sms);
                menuItemSendMsg.setTitle("发信息");
                menuItemSendMsg.setTitleColor(Color.WHITE);
                menuItemSendMsg.setTitleSize(16);
                menuItemSendMsg.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(menuItemSendMsg);

                SwipeMenuItem menuItemFollow = new SwipeMenuItem(
                        getActivity());
                menuItemFollow.setBackground(R.drawable.crm_follow);
                menuItemFollow.setTitle("关注");
                menuItemFollow.setTitleColor(Color.WHITE);
                menuItemFollow.setTitleSize(16);
                menuItemFollow.setWidth(DisplayUtil.dip2px(getActivity(), 76));
                menu.addMenuItem(menuItemFollow);
            }
        };
        listview.setMenuCreator(menuCreator);
    }

    /**
     * 侧滑菜单点击：0=拨号，1=发短信，2=关注/取消关注
     *
     * @param position
     * @param index
     */
    private void menuItemClick(int position, int index) {
        // A null item is ignored; dial and SMS also need a non-empty tel, otherwise a toast
        // explains why nothing happens.
        switch (index) {
            case 0: {
                //拨号
                XianSuoEntity myCustomerMap = adapter.getItem(position);
                if (myCustomerMap != null) {
                    if (!TextUtils.isEmpty(myCustomerMap.getTel())) {
                        call(myCustomerMap.getTel());
                    } else {
                        ToastUtil.getInstance(getActivity()).show("用户没有设置电话号码无法拨打");
                    }
                }
            }
            break;
            case 1: {
                //发短信
                XianSuoEntity msgCus = adapter.getItem(position);
                if (msgCus != null) {
                    if (!TextUtils.isEmpty(msgCus.getTel())) {
                        doSendSMSTo(msgCus.getTel(), "");
                    } else {
                        ToastUtil.getInstance(getActivity()).show("用户没有设置电话号码无法发短信");
                    }
                }
            }
            break;
            case 2: {
                //关注  取消关注
                XianSuoEntity guanzhu = adapter.getItem(position);
                if (guanzhu != null) {
                    if ("1".equals(guanzhu.getIsAttention())) {
                        // The row position is passed on so the request callback can flip
                        // isAttention on that adapter row and avoid a full reload.
                        setCancelFollow(position, guanzhu.getClueId());
                    } else {
                        setFollow(position, guanzhu.getClueId());
                    }
                }

            }
            break;

        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call;
     * FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
     */
    private void call(String phone) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The smsto: URI addresses the messaging app and sms_body fills in the text; an empty number
     * sends no intent at all, which the bulk SMS path relies on when no selected row has a tel.
     */
    private void doSendSMSTo(String phoneNumber, String message) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }


    /**
     * The parameter map starts from getParams_2, getorganid adds the organisation data, and then
     * clueType, sortType and selectValue are set from keyid and the current fields before the POST
     * to CRM_CLUE_LIST.
     */
    private void getXianSuoList() {

        /**
         * 参数
         * clueType（线索类型），
         * sortType（排序类型，默认为1），
         * selectValue（搜索内容）
         */
        Map<String, String> parmString = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(parmString);
        parmString.put("clueType", keyid);
        parmString.put("sortType", sortType);
        parmString.put("selectValue", selectValue);
        new Request<XianSuoResponse>().loadDataPost(HttpConfig.CRM_CLUE_LIST, XianSuoResponse.class, parmString, new Request.OnNetWorkListener<XianSuoResponse>() {
            @Override
            public void onSuccess(XianSuoResponse object) {
                customerListSuccess(object);
            }

            @Override
            public void onError() {
                // A network error is passed on as null so customerListSuccess shows the same
                // failure toast as a null response.
                customerListSuccess(null);
            }
        });
    }


    /**
     * A valid response clears the adapter before adding, so each load replaces the rows rather
     * than appending; a valid response with a null clueList leaves the list empty. An invalid
     * response shows the server message and a null one a generic toast, and in both cases the old
     * rows stay.
     */
    private void customerListSuccess(XianSuoResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                adapter.clear();
                if (object.getClueList() != null) {
                    adapter.addData(object.getClueList());
                }
            } else {
                ToastUtil.getInstance(getActivity()).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show("数据获取失败");
        }
    }


    @Override
    public void setEditStatus(boolean status) {
        if (status) {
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XianSuoEntity model = adapter.getItem(position);
        if (adapter.isShowSelectButton) {
            //点击可以选择
            if (model.isSelect()) {
                model.setSelect(false);
            } else {
                model.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            //跳转详情
            Intent in = new Intent(getActivity(), CrmXianSuoDetailActivity.class);
            in.putExtra("clueId", model.getClueId());
            getActivity().startActivity(in);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                XianSuoMoreDialog dialog = new XianSuoMoreDialog(getActivity());
                dialog.setCrmMoreListener(new XianSuoMoreDialog.CrmMoreListener() {
                    @Override
                    public void transferpool() {
                        // Selected ids are joined with commas, e.g. ids a, b and c give "a,b,c";
                        // with nothing selected no request is sent.
                        getSelectData();
                        if (selectData != null && selectData.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (int x = 0; x < selectData.size(); x++) {
                                XianSuoEntity map = selectData.get(x);
                                if (x == 0) {
                                    builder.append(map.getClueId());
                                } else {
                                    builder.append(",");
                                    builder.append(map.getClueId());
                                }
                            }
                            setTransferCusPool(builder.toString());
                        }
                    }

                    //没有该操作
                    @Override
                    public void transfercus() {

                    }
                });
                dialog.show();
                break;
            case R.id.bottomleft:
                // Title decides the action: "最近线索" does nothing, "全部线索" goes straight to the copy
                // picker, and any other title offers move or copy. The selection is not read here
                // but when the picker returns.
                if (!title.equals("最近线索") && !title.equals("全部线索")) {
                    final CrmMoveCopyDialog moveCopyDialog = new CrmMoveCopyDialog(getActivity(), R.style.crmCusMore);
                    moveCopyDialog.setCrmMoveCopyListener(new CrmMoveCopyDialog.CrmMoveCopyListener() {
                        @Override
                        public void move() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "22");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            // The current keyid is stored as the source type so that
                            // onActivityResult can send it as fromClueTypeId once the target type
                            // is chosen.
                            formCustomerTypeId = keyid;
                            startActivityForResult(selectIntent, MOVE);
                        }

                        @Override
                        public void copy() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "22");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            startActivityForResult(selectIntent, COPY);
                        }
                    });
                    moveCopyDialog.show();
                } else if (title.equals("全部线索")) {
                    Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                    Bundle bundle = new Bundle();
                    selectIntent.putExtra("dataType", "22");
                    selectIntent.putExtra("customerId", keyid);
                    selectIntent.putExtras(bundle);
                    startActivityForResult(selectIntent, COPY);
                }

                break;
            case R.id.sendmsg:
                // Rows whose tel is empty are skipped, and ';' is added only once the builder
                // holds a number: tels "111", "" and "222" give "111;222". If every tel is empty,
                // doSendSMSTo receives an empty string and opens nothing.
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        XianSuoEntity map = selectData.get(x);
                        if (TextUtils.isEmpty(map.getTel())) {
                            continue;
                        }
                        if (builder.length() == 0) {
                            builder.append(map.getTel());
                        } else {
                            builder.append(";");
                            builder.append(map.getTel());
                        }
                    }
                    doSendSMSTo(builder.toString(), "");
                }
                break;
        }
    }

    /**
     * Refills the shared selectData from the adapter's current flags; every caller reads
     * selectData right after this call.
     */
    private void getSelectData() {
        selectData.clear();
        Collection<XianSuoEntity> resultList = adapter.getSelectedList();
        selectData.addAll(resultList);
    }


    //选择线索类型后移动或复制
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the picker returned RESULT_OK with a SelectType under
        // "selecttype" and at least one row is selected. The comma-joined ids then go to
        // setCusMove with the stored source type, or to setCusCopy, both using the chosen type's
        // label value as the target.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MOVE) {
            if (resultCode == Activity.RESULT_OK) {
                //移动
                SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
                if (selectType != null) {
                    getSelectData();
                    if (selectData != null && selectData.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int x = 0; x < selectData.size(); x++) {
                            XianSuoEntity map = selectData.get(x);
                            if (x == 0) {
                                builder.append(map.getClueId());
                            } else {
                                builder.append(",");
                                builder.append(map.getClueId());
                            }
                        }
                        setCusMove(builder.toString(), formCustomerTypeId, selectType.getLabelValue());

                    }
                }

            }

        } else if (requestCode == COPY) {
            if (resultCode == Activity.RESULT_OK) {
                SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
                if (selectType != null) {
                    getSelectData();
                    if (selectData != null && selectData.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int x = 0; x < selectData.size(); x++) {
                            XianSuoEntity map = selectData.get(x);
                            if (x == 0) {
                                builder.append(map.getClueId());
                            } else {
                                builder.append(",");
                                builder.append(map.getClueId());
                            }
                        }
                        setCusCopy(builder.toString(), selectType.getLabelValue());
                    }

                }

            }
        }
    }


    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Passes the swipe-menu item index straight to menuItemClick, whose cases follow the order
        // set in createMenu.
        menuItemClick(position, index);
    }

    /**
     * 关注，请求参数：items（线索id）
     *
     * @param id
     */
    private void setFollow(final int position, String id) {
        // Sends one id under "items"; on a valid response the row is marked followed in place, and
        // if no row exists at that position the whole list is reloaded instead.
        Map<String, String> parmes = InstantMessageApplication.instance.getParams_2();
        parmes.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_FOLLOW, BaseResponse.class, parmes, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        XianSuoEntity followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.setIsAttention("1");
                            adapter.notifyDataSetChanged();
                        } else {
                            getXianSuoList();
                        }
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
     * 取消关注，请求参数：items（线索id）
     *
     * @param id
     */
    private void setCancelFollow(final int position, String id) {
        // Mirrors setFollow but sets isAttention to "0"; when the row at the position is missing,
        // nothing is refreshed.
        Map<String, String> parmes = InstantMessageApplication.instance.getParams_2();
        parmes.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_CANCEL_FOLLOW, BaseResponse.class, parmes, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        XianSuoEntity followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.setIsAttention("0");
                            adapter.notifyDataSetChanged();
                        }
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
     * 转到客户池，请求参数：item（线索id，逗号分隔）
     *
     * @param id
     */
    private void setTransferCusPool(String id) {
        // This endpoint takes the comma-joined ids under the singular key "item"; success only
        // shows a toast and the list is not reloaded.
        Map<String, String> parmes = InstantMessageApplication.instance.getParams_2();
        parmes.put("item", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_MOVE_POOL, BaseResponse.class, parmes, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("已转到客户池");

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
     * 复制，参数：items（线索id，逗号分隔）
     * clueTypeId(线索类型id)
     *
     * @param itemId
     */
    private void setCusCopy(String itemId, String typeId) {
        // Sent with loadDataGet rather than POST and without getorganid; on success the list is
        // reloaded so the copied rows appear.
        Map<String, String> parmes = InstantMessageApplication.instance.getParams_2();
        parmes.put("items", itemId);
        parmes.put("clueTypeId", typeId);
        new Request<BaseResponse>().loadDataGet(HttpConfig.CRM_XIANSUO_COPY, BaseResponse.class, parmes, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("复制成功");
                        getXianSuoList();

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
     * 移动，参数：items（线索id，逗号分隔）
     * clueTypeId(线索类型id),fromClueTypeId(移动前所属类型)
     *
     * @param itemId
     */
    private void setCusMove(String itemId, String formCustomerTypeId, String typeId) {
        // Unlike copy, this adds the organisation data and fromClueTypeId (the keyid stored when
        // the move started) besides the target clueTypeId, and sends them by POST; on success the
        // list is reloaded.
        Map<String, String> parmes = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(parmes);
        parmes.put("items", itemId);
        parmes.put("clueTypeId", typeId);
        parmes.put("fromClueTypeId", formCustomerTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_MOVE, BaseResponse.class, parmes, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("移动成功");
                        getXianSuoList();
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


}
