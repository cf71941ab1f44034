/*
 * Shows one tab of a CRM customer list, where `keyid` is sent as the customer type. It loads rows
 * by POST using the current sort and filter values, and lets the user act on one row or on
 * several. A swipe menu on each row offers dial, SMS and a follow toggle. An edit mode adds
 * checkboxes and a bottom bar for bulk follow, transfer to a customer pool, move or copy to
 * another type, and group SMS. Each bulk action first refills `selectData` from the adapter's
 * checked rows, and most successful server calls end by reloading the list. EventBus messages from
 * elsewhere can also trigger a reload or change the sort, filter or selection.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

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
import com.cytalin.coldChainLogistics.base.BaseDialog;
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
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerGridViewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmMoreDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmMoveCopyDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for row taps, button clicks and swipe-menu clicks, so all three
 * paths come back into this class. `title` and `keyid` are inherited from
 * `BaseCustomManagerFragment` and set through the constructors below.
 */
public class CrmCustomerGridViewFragment extends BaseCustomManagerFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener {
	private View v;
	private SwipeMenuListView listview;
	private CustomerGridViewAdapter adapter;
	private View buttomView;
	private TextView bottomleft;
	/**
	 * Scratch list of the checked customers. `getSelectData` rebuilds it right before every bulk
	 * action, so its contents are only current just after that call.
	 */
	private List<CrmDanweiCusModel.MyCustomerMap> selectData = new ArrayList<>();
	/**
	 * Sent as `sortType` on every list request, starting from "1". The sort event replaces it with
	 * the event message before reloading.
	 */
	private String sortType = "1";//排序方式
	/**
	 * Sent as `selectValue` on every list request. The condition event replaces it with the event
	 * message before reloading.
	 */
	private String selectValue = "";//搜索数据类型
	/**
	 * Nothing in this class assigns these two time bounds, so each list request sends them as
	 * empty strings.
	 */
	private String customStartTime = "";//开始时间段
	private String customEndTime = "";//结束时间段
	/**
	 * Holds null until the pool-type request succeeds. It is handed as-is to the pool selection
	 * dialog when the user transfers customers to a pool.
	 */
	private List<CustPoolTypeEntity> poolTypeList;
	/**
	 * Request codes for `startActivityForResult`, which `onActivityResult` uses to tell a move
	 * selection from a copy selection.
	 */
	private static int MOVE= 1021;
	private static int COPY= 1022;
    /**
     * Captured from `keyid` when the user picks move. It is read back in `onActivityResult` and
     * sent as the source type of the move.
     */
    private String formCustomerTypeId = "";

	/**
	 * Passes the tab title to the base fragment; `keyid` is left to the base class.
	 */
	public CrmCustomerGridViewFragment(String title) {
		super(title);
	}

    /**
     * Passes both the tab title and the customer type key that every list request sends as
     * `customerType`.
     */
    public CrmCustomerGridViewFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment from saved state.
     */
    public CrmCustomerGridViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens in `onCreate` and is undone in `onDestroy`, so events are received
        // for the whole fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With greenrobot EventBus, a method named `onEventMainThread` is invoked on the UI thread, so
     * it can touch the adapter directly. Three of the four event types end in `getCustomerList`;
     * the sort and condition types first store the event message as the new parameter.
     */
    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_DATA.equals(event.getType())) {
            getCustomerList();
        } else if (EventBusObject.TYPE_UPDATE_CUSTOMERLIST_SELECT_STATUS.equals(event.getType())) {
            // Expects the event object to be a `Boolean`, which is unboxed to check or uncheck
            // every row. This branch uses the adapter created in `onCreateView`.
            adapter.selectAllData(((Boolean) event.getObject()).booleanValue());
        } else if (EventBusObject.CRM_DANWEI_CUS_UPDATE_DATA_SORT.equals(event.getType())) {
            sortType = event.getMessage();
            getCustomerList();
        } else if (EventBusObject.CRM_DANWEI_CUS_UPDATE_DATA_CONDITION.equals(event.getType())) {
            selectValue = event.getMessage();
            getCustomerList();
        }
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the returned view is stored in `v` so the helper methods below
		// can look up children.
		v = View.inflate(getActivity(), R.layout.fragment_crm_drag_layout, null);
		// Order matters: `initView` creates `listview`, `bottomleft` and the adapter that the
		// listener and menu setup use. Both network requests then start without waiting for each
		// other, so the list can appear before the pool types arrive.
		initView();
		onclicklistener();
        setListMenuView();
        getCustPoolTypeList();//获取客户池列表
		getCustomerList();
		return v;
	}

	private void initView() {
		listview = (SwipeMenuListView) v.findViewById(R.id.listview);
		bottomleft = (TextView)v.findViewById(R.id.bottomleft);
        buttomView = v.findViewById(R.id.bottomView);
		// The adapter owns the row data and the selection flags; the fragment reads rows back
		// through `getItem`, `getList` and `getSelectedList`.
		adapter = new CustomerGridViewAdapter(getActivity());
		bottomleft = (TextView)v.findViewById(R.id.bottomleft);
		listview.setAdapter(adapter);

        // `keyid` chooses the bottom button's label and color. "2" gets a gray label, "1" gets a
        // blue one-action label, and any other value gets a blue label. `keyid` must be non-null
        // here because `equals` is called on it.
        if (keyid.equals("2")){
            bottomleft.setText("\u79fb\u52a8\u548c\u590d\u5236");
            bottomleft.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
        }else if (keyid.equals("1")){
            bottomleft.setText("\u590d\u5236");
            bottomleft.setTextColor(getContext().getResources().getColor(R.color.crm_blue));
        }else {
            bottomleft.setText("\u79fb\u52a8\u548c\u590d\u5236");
            bottomleft.setTextColor(getContext().getResources().getColor(R.color.crm_blue));
        }
	}

	private void onclicklistener() {
		// Wires the send-SMS and more buttons, the row and swipe-menu callbacks, and the
		// bottom-left button to this fragment's `onClick` and item handlers.
		v.findViewById(R.id.sendmsg).setOnClickListener(this);
		v.findViewById(R.id.more).setOnClickListener(this);
		listview.setOnMenuItemClickListener(this);
		listview.setOnItemClickListener(this);
		bottomleft.setOnClickListener(this);
	}



    /**
     * 初始化列表menu监听
     */
    private void setListMenuView()
    {

        // `create` builds the same three items for every row, in the order dial (0), SMS (1),
        // follow (2); `menuItemClick` depends on that index order. `getView` then retitles item 2
        // for the row being shown.
        SwipeMenuCreator creator = new SwipeMenuCreator()
        {

            @Override
            public void create(SwipeMenu menu)
            {
                createMenu(menu);
            }

            @Override
            public void getView(int index,SwipeMenu menu) {
                // Skips retitling when the adapter has no rows; otherwise `index` is used as a row
                // position in the adapter's list.
                List<CrmDanweiCusModel.MyCustomerMap> myCustomerMaps = adapter.getList();
                if(myCustomerMaps != null && myCustomerMaps.size() > 0) {
                    CrmDanweiCusModel.MyCustomerMap map = myCustomerMaps.get(index);
                    // "1" in `isAttention` marks a followed customer, so item 2 shows the unfollow
                    // label; any other value, including null, shows the follow label.
                    if ("1".equals(map.getIsAttention())) {
                        menu.getMenuItem(2).setTitle("\u53d6\u6d88\u5173\u6ce8");
                    }else {
                        menu.getMenuItem(2).setTitle("\u5173\u6ce8");
                    }
                }
            }

            private void createMenu(SwipeMenu menu)
            {
                // Each item gets a drawable background, a white 16 title and a fixed 76 dp width
                // converted to pixels for the current screen.
                SwipeMenuItem callItem = new SwipeMenuItem(getActivity());

                callItem.setBackground(R.drawable.crm_bohao);

                callItem.setTitle("\u62e8\u53f7");
                callItem.setTitleColor(Color.WHITE);
                callItem.setTitleSize(16);
                callItem.setWidth(DisplayUtil.dip2px(getActivity(), 76));// 设置侧滑菜单子项宽度
                menu.addMenuItem(callItem);

                SwipeMenuItem messageItem = new SwipeMenuItem(getActivity());

                messageItem.setBackground(R.drawable.crm_send_sms);
                messageItem.setTitle("\u53d1\u4fe1\u606f");
                messageItem.setTitleColor(Color.WHITE);
                messageItem.setTitleSize(16);
                messageItem.setWidth(DisplayUtil.dip2px(getActivity(), 76));// 设置侧滑菜单子项宽度
                menu.addMenuItem(messageItem);

                SwipeMenuItem guanzhuItem = new SwipeMenuItem(getActivity());
                guanzhuItem.setBackground(R.drawable.crm_follow);
                guanzhuItem.setTitle("\u5173\u6ce8");
                guanzhuItem.setTitleColor(Color.WHITE);
                guanzhuItem.setTitleSize(16);
                guanzhuItem.setWidth(DisplayUtil.dip2px(getActivity(), 76));// 设置侧滑菜单子项宽度
                menu.addMenuItem(guanzhuItem);
            }

        };
        listview.setMenuCreator(creator);

    }

    /**
     * 弹出菜单按钮点击事件监听
     *
     * @param position 列表位置
     * @param index 菜单项序号
     */
    private void menuItemClick(int position, int index)
    {
        // `index` is the position of the tapped item in the order `createMenu` added them, and
        // `position` is the row in the adapter.
        switch (index)
        {
            case 0://拨号
                CrmDanweiCusModel.MyCustomerMap customerMap = adapter.getItem(position);
                if (customerMap != null)
                {
                    // A customer without a contact number gets a toast instead of a dial screen.
                    if (!TextUtils.isEmpty(customerMap.contactTel))
                    {
                        call(customerMap.contactTel);
                    } else
                    {
                        ToastUtil.getInstance(getActivity()).show("\u7528\u6237\u6ca1\u6709\u8bbe\u7f6e\u7535\u8bdd\u53f7\u7801\u65e0\u6cd5\u62e8\u6253");
                    }
                }
                break;
            case 1://短信
                CrmDanweiCusModel.MyCustomerMap msgCus = adapter.getItem(position);
                if (msgCus != null)
                {
                    // Same number check as dialing; with a number, the SMS app opens with an empty
                    // body.
                    if (!TextUtils.isEmpty(msgCus.contactTel))
                    {
                        doSendSMSTo(msgCus.contactTel,"");
                    } else
                    {
                        ToastUtil.getInstance(getActivity()).show("\u7528\u6237\u6ca1\u6709\u8bbe\u7f6e\u7535\u8bdd\u53f7\u7801\u65e0\u6cd5\u53d1\u77ed\u4fe1");
                    }
                }
                break;
            case 2://关注
                CrmDanweiCusModel.MyCustomerMap guanzhu = adapter.getItem(position);
                if (guanzhu != null)
                {
                    // Toggles by the row's current flag: "1" sends an unfollow request, any other
                    // value sends a follow request. The row position is passed so the callback can
                    // patch that one row.
                    if("1".equals(guanzhu.isAttention)){
                        setCancelFollow(position,guanzhu.id);
                    }else {
                        setFollow(position,guanzhu.id);
                    }
                }
                break;
        }
    }

    /**
     * `ACTION_DIAL` opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed. `FLAG_ACTIVITY_NEW_TASK` starts the dialer in its own task.
     */
    private void call(String phone)
    {
        // 跳转到拨号界面
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * An empty or null number makes this a no-op. Otherwise the `smsto:` URI carries the
     * recipients and `sms_body` carries the prefilled text.
     */
    private void doSendSMSTo(String phoneNumber,String message) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }

    /**
     * 单位客户列表
     */
    private void getCustomerList() {
        // The base parameter map comes from the application object and is passed to `getorganid`
        // before the list filters are added. `keyid` is sent as `customerType` along with the
        // sort, search and time fields.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerType", keyid);
        params.put("sortType", sortType);
        params.put("selectValue", selectValue);
        params.put("customStartTime", customStartTime);
        params.put("customEndTime", customEndTime);
        // Both outcomes go through `customerListSuccess`; the error path passes null so that
        // method shows the failure toast. Only success sets the inherited `isRequestSuccess` flag.
        new Request<CrmDanweiCusModel>()
                .loadDataPost(HttpConfig.CRM_DANWEI_CUS_LIST_BY_TAB, CrmDanweiCusModel.class, params, new Request.OnNetWorkListener<CrmDanweiCusModel>() {
                    @Override
                    public void onSuccess(CrmDanweiCusModel object) {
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
     * 处理客户列表请求结果
     *
     * @param object 请求结果，失败时为null
     */
    private void customerListSuccess(CrmDanweiCusModel object) {
        // Three outcomes. Null shows a fixed failure toast and keeps the rows. An invalid response
        // shows the server message and keeps the rows. A valid response clears the adapter and
        // then adds the new rows, so a valid response with no `myCustomerMap` leaves the list
        // empty.
        if (object != null) {
            if (object.isVaild()) {
                adapter.clear();
                if (object.myCustomerMap != null) {
                    adapter.addData(object.myCustomerMap);
                }
            } else {
                ToastUtil.getInstance(getActivity()).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show("\u6570\u636e\u83b7\u53d6\u5931\u8d25");
        }
    }

    /**
     * 获取客户池列表信息
     *
     */
    private void getCustPoolTypeList()
    {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CustPoolTypeResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_TYPE_LIST, CustPoolTypeResponse.class, params, new Request.OnNetWorkListener<CustPoolTypeResponse>()
        {

            @Override
            public void onSuccess(CustPoolTypeResponse object)
            {
                // Only a valid response replaces `poolTypeList`. An invalid one is ignored
                // silently, and a network error only shows a toast.
                if(object != null && object.isVaild())
                {
                    poolTypeList = object.getCustPoolList();
                }
            }

            @Override
            public void onError()
            {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    @Override
    public void setEditStatus(boolean status) {
        // Entering edit mode shows the row checkboxes and the bottom action bar. Leaving it also
        // unchecks every row, so the next edit session starts with nothing selected.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In edit mode a tap flips the row's selected flag and redraws. Otherwise the tap opens
        // the customer detail screen with the row's id as `customerId`.
        CrmDanweiCusModel.MyCustomerMap model = adapter.getItem(position);
        if(adapter.isShowSelectButton){
            if(model.isSelect()){
                model.setSelect(false);
            }else{
                model.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        }else{
            Intent in = new Intent(getActivity(), CrmCusDetailActivity.class);
            in.putExtra("customerId",model.getId());
            getActivity().startActivity(in);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more:
                // The more dialog offers the bulk actions; each listener method below acts on
                // whatever rows are checked when it runs.
                CrmMoreDialog dialog = new CrmMoreDialog(getActivity(), true);
                dialog.setCrmMoreListener(new CrmMoreDialog.CrmMoreListener() {


                    @Override
                    public void follow() {
                        // Builds a comma-separated id list such as "12,15,20" from the checked
                        // rows. It passes -1 as the position, and `setFollow` falls back to a full
                        // reload when `getItem` yields no row. Nothing is sent when no row is
                        // checked.
                        getSelectData();
                        if(selectData != null && selectData.size() > 0){
                            StringBuilder builder = new StringBuilder();
                            for(int x = 0; x < selectData.size(); x++){
                                CrmDanweiCusModel.MyCustomerMap map = selectData.get(x);
                                if(x == 0){
                                    builder.append(map.id);
                                }else{
                                    builder.append(",");
                                    builder.append(map.id);
                                }
                            }
                            setFollow(-1,builder.toString());
                        }

                    }

                    @Override
                    public void transfercus() {
                        // Opens the contacts screen with a bundle nested under the key "bundle",
                        // where `paramKey` marks the purpose. No result from that screen is
                        // handled here.
                        Intent it = new Intent(getActivity(), Contacts_Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("paramKey", "custTransferCus");
                        it.putExtra("bundle", bundle);
                        startActivity(it);
                    }

                    @Override
                    public void transferpool() {
                        // The dialog lists `poolTypeList` as loaded at view creation. Its callback
                        // result is cast to `CustPoolTypeEntity`, and that pool's id becomes the
                        // destination for the checked customers' comma-joined ids.
                        final CrmCustPoolTypeSelectDialog selectDialog = new CrmCustPoolTypeSelectDialog(getActivity(),poolTypeList);
                        selectDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                CustPoolTypeEntity entity = (CustPoolTypeEntity) result;
                                getSelectData();
                                if(selectData != null && selectData.size() > 0){
                                    StringBuilder builder = new StringBuilder();
                                    for(int x = 0; x < selectData.size(); x++){
                                        CrmDanweiCusModel.MyCustomerMap map = selectData.get(x);
                                        if(x == 0){
                                            builder.append(map.id);
                                        }else{
                                            builder.append(",");
                                            builder.append(map.id);
                                        }
                                    }
                                    setTransferCusPool(builder.toString(),entity.getId());
                                }
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.bottomleft:
                // The action depends on the tab title. One title does nothing. A second opens the
                // type selector straight into copy. Any other title first asks, through the
                // move-or-copy dialog, which of the two to do.
                if (title.equals("\u6700\u8fd1\u5ba2\u6237")){
                }else if (title.equals("\u5168\u90e8\u5ba2\u6237")){
                    // The selector is opened with `dataType` "21" and the current `keyid`. The
                    // bundle passed to `putExtras` is empty, so it adds no extras.
                    Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                    Bundle bundle = new Bundle();
                    selectIntent.putExtra("dataType", "21");
                    selectIntent.putExtra("customerId", keyid);
                    selectIntent.putExtras(bundle);
                    startActivityForResult(selectIntent, COPY);
                }else {
                    final CrmMoveCopyDialog moveCopyDialog = new CrmMoveCopyDialog(getActivity(),R.style.crmCusMore);
                    moveCopyDialog.setCrmMoveCopyListener(new CrmMoveCopyDialog.CrmMoveCopyListener() {
                        @Override
                        public void move() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "21");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            // Remembers the current tab's type as the move source before the
                            // selector opens, because the result arrives later in
                            // `onActivityResult`.
                            formCustomerTypeId = keyid;
                            startActivityForResult(selectIntent, MOVE);
                        }

                        @Override
                        public void copy() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "21");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            startActivityForResult(selectIntent, COPY);
                        }
                    });
                    moveCopyDialog.show();
                }
                break;
            case R.id.sendmsg:
                // Phone numbers are joined with ';' for a multi-recipient smsto URI, e.g.
                // "123;456". A customer with no number is left out.
                getSelectData();
                if(selectData != null && selectData.size() > 0){
                    StringBuilder builder = new StringBuilder();
                    for(int x = 0; x < selectData.size(); x++){
                        CrmDanweiCusModel.MyCustomerMap map = selectData.get(x);
                        if(StringUtils.isEmpty(map.contactTel)){
                            continue;
                        }
                        if(builder.length() == 0){
                            builder.append(map.contactTel);
                        }else{
                            builder.append(";");
                            builder.append(map.contactTel);
                        }
                    }
                    // When every checked customer lacks a number, the builder stays empty and
                    // `doSendSMSTo` does nothing.
                    doSendSMSTo(builder.toString(),"");
                }
                break;
        }
    }

    /**
     * 获取批量选择内容
     */
    private void getSelectData(){
        // Clearing first keeps an earlier action's rows out of this one. The current checked set
        // is then copied from the adapter.
        selectData.clear();
        Collection<CrmDanweiCusModel.MyCustomerMap> resultList = adapter.getSelectedList();
        selectData.addAll(resultList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need `RESULT_OK` and a non-null `selecttype` extra, and both re-read the
        // checked rows at this moment. The target type sent is the selection's `getLabelValue`.
        // Move also sends the source type saved in `formCustomerTypeId`; copy sends no source.
        if(requestCode == MOVE && resultCode == Activity.RESULT_OK) {
            SelectType selectType = (SelectType)data.getSerializableExtra("selecttype");
            if(selectType != null) {
                getSelectData();
                if(selectData != null && selectData.size() > 0){
                    StringBuilder builder = new StringBuilder();
                    for(int x = 0; x < selectData.size(); x++){
                        CrmDanweiCusModel.MyCustomerMap map = selectData.get(x);
                        if(x == 0){
                            builder.append(map.id);
                        }else{
                            builder.append(",");
                            builder.append(map.id);
                        }
                    }
                    setCusMove(builder.toString(),formCustomerTypeId,selectType.getLabelValue());

                }
            }
        }else if(requestCode == COPY && resultCode == Activity.RESULT_OK){
            SelectType selectType = (SelectType)data.getSerializableExtra("selecttype");
            if(selectType != null) {
                getSelectData();
                if(selectData != null && selectData.size() > 0){
                    StringBuilder builder = new StringBuilder();
                    for(int x = 0; x < selectData.size(); x++){
                        CrmDanweiCusModel.MyCustomerMap map = selectData.get(x);
                        if(x == 0){
                            builder.append(map.id);
                        }else{
                            builder.append(",");
                            builder.append(map.id);
                        }
                    }
                    setCusCopy(builder.toString(),selectType.getLabelValue());
                }
            }
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        menuItemClick(position,index);
    }

    /**
     * 关注
     */
    private void setFollow(final int position, final String id) {
        // `item` holds either one id from the swipe menu or a comma-joined list from the bulk
        // path. On success, a row found at `position` is marked "1" and redrawn in place; with no
        // row found, the whole list is reloaded.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("item", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_FOLLOW, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        CrmDanweiCusModel.MyCustomerMap followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.isAttention = "1";
                            adapter.notifyDataSetChanged();
                        } else {
                            getCustomerList();
                        }
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 取消关注
     */
    private void setCancelFollow(final int position, final String id) {
        // On success, the row at `position` is marked "0" and redrawn. Unlike `setFollow`, no
        // reload happens when no row is found.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("item", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CANCEL_FOLL0W, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        CrmDanweiCusModel.MyCustomerMap followCus = adapter.getItem(position);
                        if (followCus != null) {
                            followCus.isAttention = "0";
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 转到客户池
     */
    private void setTransferCusPool(String id,String destCustPoolId) {
        // Sends the comma-joined customer ids, an empty source pool and the pool id chosen in the
        // dialog. Success shows a confirmation and reloads the list, since the moved customers may
        // no longer belong on this tab.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("customerIds", id);
        params.put("fromCustPoolId", "");
        params.put("custPoolId", destCustPoolId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_MOVE_POOL, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("\u5df2\u8f6c\u5230\u5ba2\u6237\u6c60");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }


    /**
     * 复制客户
     */
    private void setCusCopy(String itemId, String typeId) {
        // `typeId` is the label value returned by the selector, and `category` is always sent as
        // "2". Success shows a confirmation toast and reloads the list.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerIds", itemId);
        params.put("customerTypeId", typeId);
        params.put("category", "2");
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_COPY, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("\u590d\u5236\u6210\u529f");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 移动客户
     */
    private void setCusMove(String itemId, String formCustomerTypeId, String typeId) {
        // Sends the checked ids with both the destination type and the source type. Success shows
        // a confirmation and reloads the list so moved customers drop out of this tab.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerIds", itemId);
        params.put("customerTypeId", typeId);
        params.put("formCustomerTypeId", formCustomerTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_MOVE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("\u79fb\u52a8\u6210\u529f");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }

    /**
     * 客户转让给他人
     */
    private void customerMoveToDefine(String itemId, String targetUserId) {
        // Sends the comma-joined customer ids and the receiving user's id as `receiveId`. It
        // shares the same toast handling and reloads the list on success.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("customerIds", itemId);
        params.put("receiveId", targetUserId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_MOVE_TODEFINE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null) {
                    if (object.isVaild()) {
                        ToastUtil.getInstance(getActivity()).show("\u8f6c\u8ba9\u6210\u529f");
                        getCustomerList();
                    } else {
                        ToastUtil.getInstance(getActivity()).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(getActivity()).show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
            }
        });
    }
}
