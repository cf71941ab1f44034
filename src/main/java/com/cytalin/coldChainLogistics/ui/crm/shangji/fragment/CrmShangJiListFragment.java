/*
 * Shows a server-loaded list of ShangJiList records for the type given by keyid, and lets the user
 * follow or unfollow them and copy or move selected ones to another type. onCreateView builds the
 * views, wires listeners and the swipe menu, then calls getshangjiList, whose response fills the
 * adapter through customerListSuccess. EventBus events, registered in onCreate and unregistered in
 * onDestroy, update the sort and filter fields and trigger a reload with them. Bulk actions read
 * the rows whose select flag is set into selectData and send their busiIds as one comma-separated
 * string. After a follow, copy or move request, the adapter row is patched or the list is
 * reloaded.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.adapter.CrmShangJiListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.ShangJiList;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiListResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for row clicks, swipe-menu clicks and the two bottom-bar buttons, so
 * every user action enters through onItemClick, onMenuItemClick or onClick.
 */
public class CrmShangJiListFragment extends BaseCustomManagerFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        SwipeMenuListView.OnMenuItemClickListener {
    /**
     * Swipe-enabled list whose single menu item is built by setListMenuView.
     */
    private SwipeMenuListView listview;
    /**
     * Root view inflated in onCreateView; initView looks up every child view from it.
     */
    private View v;
    private CrmShangJiListAdapter adapter;
    /**
     * Bottom bar holding fuzhi and guanzhu; setEditStatus shows it only while rows can be
     * selected.
     */
    private View buttomView;
    /**
     * Opens the move and copy flow for the selected rows.
     */
    private TextView fuzhi;
    /**
     * Follows all selected rows in one request.
     */
    private TextView guanzhu;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide whether the picked type means a move or a copy, so the two values must differ.
     */
    private static final int COPY = 1022;
    //分别代表移动和复制的请求码
    private static final int MOVE = 1021;
    /**
     * Sent as the sortType parameter; replaced by the message of an update_shangjilist_paixu
     * event.
     */
    private String sortType="1";
    //筛选条件
    private String selectValue="";
    /**
     * These filter values come from an update_shangjilist_shaixuan event; an empty value is still
     * sent, as an empty string.
     */
    private String startTime="";
    private String endTime="";
    private String minSaleMoney="";
    private String maxSaleMoney="";



    /**
     * Public no-argument constructor so the system can recreate the fragment; title and keyid are
     * then not set here.
     */
    public CrmShangJiListFragment(){

    }
    /**
     * keyid is sent as busiType when loading, picks the fuzhi label in initView, and is passed as
     * customerId to the type picker.
     */
    public CrmShangJiListFragment(String title, String keyid) {
        super(title, keyid);
    }

    /**
     * Returns the title passed at construction; onClick also compares it to choose the fuzhi
     * behaviour.
     */
    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops calling this fragment after it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root parameters are not applied against the
        // container.
        v = View.inflate(getActivity(), R.layout.fragment_crm_shangji_drag_layout, null);
        // initView must run first: the three calls after it use listview, fuzhi, guanzhu and
        // adapter, which it assigns.
        initView();
        onclicklistener();
        setListMenuView();
        // Loads last, so the response lands in an adapter already attached to the list.
        getshangjiList();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so views and the adapter are touched
     * directly; each check is independent, so one event only runs the branch whose type matches.
     */
    public void onEventMainThread(EventBusObject event) {
        if(event.getType().equals("update_crm_shangji_list")){
            getshangjiList();
        }
        // An event with an empty type also reloads the list.
        if("".equals(event.getType())){
            getshangjiList();
        }
        if ("update_shangjilist_select_status".equals(event.getType())) {
            // The event object must be a Boolean here; the cast unboxes it before it is passed to
            // the adapter.
            boolean isSelected = (boolean) event.getObject();
            adapter.setSelectall(isSelected);
        }

        if (event.getType().equals("update_shangjilist_paixu")){
            sortType=event.getMessage();
            getshangjiList();
        }
        if (event.getType().equals("update_shangjilist_shaixuan")){
            // Every key overwrites its field, so a key missing from the map sets that filter to
            // null instead of keeping the previous value.
            Map<String,String> shaixuanMap=(Map)event.getObject();
            selectValue=shaixuanMap.get("selectValue");
            startTime=shaixuanMap.get("startTime");
            endTime=shaixuanMap.get("endTime");
            minSaleMoney=shaixuanMap.get("minSaleMoney");
            maxSaleMoney=shaixuanMap.get("maxSaleMoney");
            getshangjiList();

        }

    }

    private void initView() {
        listview = (SwipeMenuListView) v.findViewById(R.id.listview);
        buttomView = v.findViewById(R.id.bottomView);
        adapter = new CrmShangJiListAdapter(getActivity());
        fuzhi = (TextView) v.findViewById(R.id.fuzhi);
        guanzhu = (TextView) v.findViewById(R.id.guanzhu);
        listview.setAdapter(adapter);
        // keyid only sets the fuzhi label and colour here; what a click does is chosen in onClick
        // by the title, not by keyid.
        if ("2".equals(keyid)) {//放弃商机：移动和复制置灰
            fuzhi.setText("移动和复制");
            fuzhi.setTextColor(getContext().getResources().getColor(R.color.common_text_gray));
        }else if ("1".equals(keyid)) {//只显示复制
            fuzhi.setText("复制");
            fuzhi.setTextColor(getContext().getResources().getColor(R.color.crm_blue));

        }else {
            fuzhi.setText("移动和复制");
            fuzhi.setTextColor(getContext().getResources().getColor(R.color.crm_blue));
        }

    }

    private void onclicklistener() {
        // Swipe-menu clicks, row clicks and both bottom buttons all route back to this fragment.
        listview.setOnMenuItemClickListener(this);
        listview.setOnItemClickListener(this);
        fuzhi.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
    }

    private void setListMenuView() {
        // Create the creator
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            // Called to build the menu layout; every row gets the same single item.
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            // Called for each row as it is shown, so the item title follows that row's current
            // isAttention value.
            @Override
            public void getView(int position, SwipeMenu menu) {
                List<ShangJiList> myCustomerMaps = adapter.getList();
                // Skips relabelling when the adapter has no rows; position is assumed to be inside
                // the list.
                if (myCustomerMaps != null && myCustomerMaps.size() > 0) {
                    if ("1".equals(myCustomerMaps.get(position).getIsAttention())) {
                        menu.getMenuItem(0).setTitle("取消关注");
                    } else {
                        menu.getMenuItem(0).setTitle("关注");
                    }
                }
            }

            // Adds exactly one item, at index 0, which both getView and menuItemClick rely on.
            private void createMenu(SwipeMenu menu) {
                // create "follow" item
                SwipeMenuItem menuItemFollow = new SwipeMenuItem(
                        getActivity());
                menuItemFollow.setBackground(R.drawable.crm_follow);
                menuItemFollow.setTitle("关注");
                menuItemFollow.setTitleColor(Color.WHITE);
                menuItemFollow.setTitleSize(16);
                // 76 dp is converted to pixels so the button width matches across screen
                // densities.
                menuItemFollow.setWidth(DisplayUtil
                        .dip2px(getActivity(), 76));
                menu.addMenuItem(menuItemFollow);

            }

        };
        listview.setMenuCreator(menuCreator);
    }

    /**
     * Index 0 is the only menu item; it unfollows rows whose isAttention is "1" and follows all
     * others.
     */
    private void menuItemClick(int position, int index) {
        switch (index) {
            case 0://关注
                ShangJiList guanzhu = adapter.getItem(position);
                if (guanzhu != null) {
                    if ("1".equals(guanzhu.getIsAttention())) {
                        setCancelFollow(position, guanzhu.getBusiId());
                    } else {
                        setFollow(position, guanzhu.getBusiId());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends every filter key on each load, using an empty string for unset ones; for example,
     * startTime "" is sent as startTime="" rather than left out.
     */
    private void getshangjiList() {
        // Starts from the application's shared parameter map and passes it through getorganid
        // before the list keys are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("busiType", keyid);
        params.put("sortType",sortType);
        params.put("selectValue",selectValue);
        if(!StringUtils.isEmpty(startTime)){
            params.put("startTime",startTime);
        }else {
            params.put("startTime","");
        }
        if(!StringUtils.isEmpty(endTime)){
            params.put("endTime",endTime);
        }else {
            params.put("endTime","");
        }
        if(!StringUtils.isEmpty(minSaleMoney)){
            params.put("minSaleMoney",minSaleMoney);
        }else {
            params.put("minSaleMoney","");
        }
        if(!StringUtils.isEmpty(maxSaleMoney)){
            params.put("maxSaleMoney",maxSaleMoney);
        }else {
            params.put("maxSaleMoney","");
        }
        // Network errors reuse customerListSuccess with null, so the failure toast is shown from a
        // single place.
        new Request<ShangJiListResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_BUSILIST,
                ShangJiListResponse.class, params,
                new Request.OnNetWorkListener<ShangJiListResponse>() {
                    @Override
                    public void onSuccess(ShangJiListResponse object) {
                        customerListSuccess(object);
                    }

                    @Override
                    public void onError() {
                        customerListSuccess(null);
                    }
                });

    }

    /**
     * A valid response replaces all rows, and a valid one with no list leaves the adapter empty;
     * an invalid response keeps the old rows and shows the server message; null shows a fixed
     * failure toast.
     */
    private void customerListSuccess(ShangJiListResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Clearing before adding makes a reload replace the rows instead of appending
                // duplicates.
                adapter.clear();
                if (object.getList() != null) {
                    adapter.addData(object.getList());
                }
            } else {
                ToastUtil.getInstance(getActivity()).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(getActivity()).show("数据获取失败");
        }
    }

    /**
     * Toggles edit mode: select buttons and the bottom bar appear together.
     */
    @Override
    public void setEditStatus(boolean status) {
        if (status) {
            adapter.isShowSelectButton = true;
            adapter.notifyDataSetChanged();
            buttomView.setVisibility(View.VISIBLE);
        } else {
            adapter.isShowSelectButton = false;
            // Leaving edit mode also clears every row's selection, so old choices are not carried
            // into the next bulk action.
            adapter.setSelectall(false);
            adapter.notifyDataSetChanged();
            buttomView.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode a tap flips the row's select flag; otherwise it opens the detail screen with
     * the row's busiId and title.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShangJiList model = adapter.getItem(position);
        if (adapter.isShowSelectButton) {
            if (model.getSelect()) {
                model.setSelect(false);
            } else {
                model.setSelect(true);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent in = new Intent(getActivity(), CrmShangJiDetailActivity.class);
            in.putExtra("busiId", model.getBusiId());
            in.putExtra("title", model.getTitle());
            getActivity().startActivity(in);
        }
    }

    /**
     * The fuzhi branch depends on the title: "最近商机" does nothing, "全部商机" goes straight to the type
     * picker for a copy, and any other title offers both move and copy in a dialog.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.fuzhi:
                if (title.equals("最近商机")) {//最近商机不处理
                    return;
                } else if (title.equals("全部商机")) {
                    Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                    // The bundle is empty, so putExtras adds nothing; only dataType and customerId
                    // reach the picker.
                    Bundle bundle = new Bundle();
                    selectIntent.putExtra("dataType", "23");
                    selectIntent.putExtra("customerId", keyid);
                    selectIntent.putExtras(bundle);
                    startActivityForResult(selectIntent, COPY);
                } else {
                    //其它商机弹出移动和复制选择框
                    final CrmMoveCopyDialog moveCopyDialog= new CrmMoveCopyDialog(getActivity(), R.style.crmCusMore);
                    moveCopyDialog.setCrmMoveCopyListener(new CrmMoveCopyDialog.CrmMoveCopyListener() {
                        @Override
                        public void move() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "23");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            // Recorded only on the move path, because onActivityResult sends it as
                            // the source type for the move.
                            formCustomerTypeId = keyid;
                            startActivityForResult(selectIntent, MOVE);
                        }

                        @Override
                        public void copy() {
                            moveCopyDialog.dismiss();
                            Intent selectIntent = new Intent(getContext(), CommonSelectActivity.class);
                            Bundle bundle = new Bundle();
                            selectIntent.putExtra("dataType", "23");
                            selectIntent.putExtra("customerId", keyid);
                            selectIntent.putExtras(bundle);
                            startActivityForResult(selectIntent, COPY);
                        }
                    });
                    moveCopyDialog.show();

                }
                break;
            // Joins the busiIds of the selected rows, for example 5, 8 and 9 become "5,8,9", and
            // follows them in one request; -1 is passed because no single row is involved.
            case R.id.guanzhu:
                getSelectData();
                // When nothing is selected, no request is sent and nothing is shown.
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        ShangJiList map = selectData.get(x);
                        if (x == 0) {
                            builder.append(map.getBusiId());
                        } else {
                            builder.append(",");
                            builder.append(map.getBusiId());
                        }
                    }
                    setFollow(-1, builder.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilt by getSelectData before each bulk action, so it reflects the select flags at that
     * moment.
     */
    private List<ShangJiList> selectData = new ArrayList<>();//存放选取的商机数据

    /**
     * Clears first, then adds selected rows in list order; an empty or null adapter list leaves it
     * empty.
     */
    private void getSelectData() {
        selectData.clear();
        List<ShangJiList> myCustomerMaps = adapter.getList();
        if (myCustomerMaps != null && myCustomerMaps.size() > 0) {
            for (int x = 0; x < myCustomerMaps.size(); x++) {
                ShangJiList myCustomerMap = myCustomerMaps.get(x);
                if (myCustomerMap.getSelect()) {
                    selectData.add(myCustomerMap);
                }
            }
        }
    }

    /**
     * Source type for a move; set from keyid in the dialog's move callback.
     */
    private String formCustomerTypeId = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MOVE && Activity.RESULT_OK == resultCode) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
            if (selectType != null) {
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        ShangJiList map = selectData.get(x);
                        if (x == 0) {
                            builder.append(map.getBusiId());
                        } else {
                            builder.append(",");
                            builder.append(map.getBusiId());
                        }
                    }
                    // Sends the selected ids, the source type saved before the picker opened, and
                    // the picked target type.
                    setCusMove(builder.toString(), formCustomerTypeId, selectType.getLabelValue());
                }
            }
        } else if (requestCode == COPY && Activity.RESULT_OK == resultCode) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selecttype");
            if (selectType != null) {
                getSelectData();
                if (selectData != null && selectData.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int x = 0; x < selectData.size(); x++) {
                        ShangJiList map = selectData.get(x);
                        if (x == 0) {
                            builder.append(map.getBusiId());
                        } else {
                            builder.append(",");
                            builder.append(map.getBusiId());
                        }
                    }
                    // A copy needs only the ids and the target type; no source type is sent.
                    setCusCopy(builder.toString(), selectType.getLabelValue());
                }
            }
        }
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Forwards the row position and menu item index; index 0 is the follow item.
        menuItemClick(position, index);
    }

    /**
     * On success, marks the row at position as followed ("1") and redraws it; if no row comes back
     * for that position, the list is reloaded from the server instead.
     */
    private void setFollow(final int position, String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_GUANZHU,
                BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                ShangJiList followCus = adapter
                                        .getItem(position);
                                if (followCus != null) {
                                    followCus.setIsAttention("1");
                                    adapter.notifyDataSetChanged();
                                } else {
                                    getshangjiList();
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
     * On success, marks the row as not followed ("0"); unlike setFollow there is no reload when no
     * row comes back.
     */
    private void setCancelFollow(final int position, String id) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", id);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_QUXIAOGUANZHU,
                BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                ShangJiList followCus = adapter
                                        .getItem(position);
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
     * Copies the given ids to typeId with a GET request; on success it shows a toast and reloads,
     * so the list reflects the server.
     */
    private void setCusCopy(String itemId, String typeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("items", itemId);
        params.put("busiTypeId", typeId);
        new Request<BaseResponse>().loadDataGet(HttpConfig.CRM_SHANGJI_COPY, BaseResponse.class,
                params, new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                ToastUtil.getInstance(getActivity()).show("复制成功");
                                getshangjiList();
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
     * Moves the given ids from formCustomerTypeId to typeId with a POST carrying the getorganid
     * parameters; on success it shows a toast and reloads the list.
     */
    private void setCusMove(String itemId, String formCustomerTypeId, String typeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("items", itemId);
        params.put("busiTypeId", typeId);
        params.put("fromBusiTypeId", formCustomerTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_MOVE,
                BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        if (object != null) {
                            if (object.isVaild()) {
                                ToastUtil.getInstance(getActivity()).show("移动成功");
                                getshangjiList();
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
