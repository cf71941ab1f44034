/*
 * Shows the customers of one customer pool in a paged pull-to-refresh list, and lets the user
 * switch pools, sort, filter, search, add customers and act on a multi-selection. On creation it
 * fetches the pool types, picks the first pool and loads page 1. Every later reload goes through
 * getCustomerList, which posts the shared custPoolId, sortType, customerState and page index, and
 * then custPoolSuccess, which fills the adapter and advances index. A selection mode, entered
 * through the plpl icon, turns item taps into selection toggles and shows the take, allot and move
 * actions; each reloads page 1 on success. EventBus events supply the member for an allot and
 * requests to reload the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CustomerPoolListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolPaiXuPopView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCustPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolResponse;
import com.cytalin.coldChainLogistics.ui.crm.custpool.response.CustPoolTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class CustomerPoolMainActivity extends BaseActivity {

    private PullToRefreshListView listview_cust_pool;
    /**
     * Holds the rows loaded so far. custPoolSuccess clears it on page 1 and appends each later
     * page, and its getSelectedList supplies the ids for take, move and allot.
     */
    private CustomerPoolListAdapter customerPoolListAdapter;

    private LeftTxtRightIconView leftview_crm_select_pool, leftview_crm_pool_paixu, leftview_crm_pool_shaixuan;
    private CrmCustPoolPaiXuPopView poolPaiXuPopView;
    private CrmCustPoolShaixuanPopView poolShaixuanPopView;

    /**
     * Pool types from getCustPoolTypeList. It stays null until that request succeeds, and the same
     * list feeds both the pool picker and the move-destination picker.
     */
    private List<CustPoolTypeEntity> poolTypeList;
    private TextView tv_select_cancel, tv_select_all, tv_cust_pool_lingqu, tv_cust_pool_allot, tv_cust_pool_move;
    private LinearLayout linear_cust_pool_option;
    private ImageView plpl;
    /**
     * Id of the pool whose customers are listed. getCustomerList sends no request while it is
     * empty. It is also the source pool for moves and the pool id passed to the detail,
     * new-customer and search screens.
     */
    private String custPoolId;
    private ImageView iv_add_custpool_customer;
    /**
     * Sort and filter values sent with each list request. sortType starts at "1"; customerState
     * stays null until a filter is picked, and until then the parameter is left out.
     */
    private String sortType = "1", customerState;
    /**
     * Page to request next. It is reset to 1 before every full reload and incremented by
     * custPoolSuccess after each valid page, so a pull-up asks for the page after the last one
     * loaded.
     */
    private int index = 1;
    private ImageView back;
    private FrameLayout search;
    /**
     * Intent extra read once in onCreate. Entering and leaving selection mode post the bottom-bar
     * hide/show events only when it is empty.
     */
    private String fromCrm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_pool_list);
        setImmergeState();
        fromCrm=getIntent().getStringExtra("fromCrm");
        // initView must run before setListener, which dereferences the views and the two popups
        // that initView creates. The pool-type request then starts the first load.
        initView();
        setListener();
        getCustPoolTypeList();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives bus events
        // for the activity's lifetime.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        listview_cust_pool = (PullToRefreshListView) findViewById(R.id.listview_cust_pool);
        // BOTH enables pull-down reload and pull-up paging. custPoolSuccess narrows it to
        // PULL_FROM_START once the last page has arrived.
        listview_cust_pool.setMode(PullToRefreshBase.Mode.BOTH);
        customerPoolListAdapter = new CustomerPoolListAdapter(this);
        listview_cust_pool.setAdapter(customerPoolListAdapter);

        leftview_crm_select_pool = (LeftTxtRightIconView) findViewById(R.id.leftview_crm_select_pool);
        back = (ImageView) findViewById(R.id.back);


        leftview_crm_pool_paixu = (LeftTxtRightIconView) findViewById(R.id.leftview_crm_pool_paixu);
        // Both popups are built once here and reused on every click. setListener attaches their
        // touch-outside listeners, so it has to run after this method.
        poolPaiXuPopView = new CrmCustPoolPaiXuPopView(this);

        leftview_crm_pool_shaixuan = (LeftTxtRightIconView) findViewById(R.id.leftview_crm_pool_shaixuan);
        poolShaixuanPopView = new CrmCustPoolShaixuanPopView(this);

        tv_select_cancel = (TextView) findViewById(R.id.tv_select_cancel);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        plpl = (ImageView) findViewById(R.id.plpl);
        linear_cust_pool_option = (LinearLayout) findViewById(R.id.linear_cust_pool_option);
        tv_cust_pool_lingqu = (TextView) findViewById(R.id.tv_cust_pool_lingqu);
        tv_cust_pool_allot = (TextView) findViewById(R.id.tv_cust_pool_allot);
        tv_cust_pool_move = (TextView) findViewById(R.id.tv_cust_pool_move);
        iv_add_custpool_customer = (ImageView) findViewById(R.id.iv_add_custpool_customer);
        search = (FrameLayout) findViewById(R.id.search);
    }

    private void setListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            finish();
            }
        });

        leftview_crm_select_pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is marked selected while the pool dialog is open. Picking a pool
                // switches custPoolId and restarts the list at page 1, and dismissing by touching
                // outside clears the mark.
                leftview_crm_select_pool.setSelected(!leftview_crm_select_pool.isSelected());
                CrmCustPoolTypeSelectDialog selectDialog = new CrmCustPoolTypeSelectDialog(CustomerPoolMainActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        CustPoolTypeEntity poolType = (CustPoolTypeEntity) result;
                        custPoolId = poolType.getId();
                        leftview_crm_select_pool.setTextData(poolType.getPoolName());
                        index = 1;
                        getCustomerList();
                    }
                });
                selectDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        leftview_crm_select_pool.setSelected(false);
                    }
                });
            }
        });

        listview_cust_pool.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1. Pull-up below keeps index as it is, because it
                // already points past the last loaded page.
                index = 1;
                getCustomerList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCustomerList();
            }
        });

        listview_cust_pool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustPoolEntity custPoolEntity = (CustPoolEntity) parent.getAdapter().getItem(position);
                // While the action bar is visible the list is in selection mode, so a tap only
                // flips the row's selected flag. Otherwise the tap opens the detail screen with
                // the customer id and the current pool id.
                if (linear_cust_pool_option.getVisibility() == View.VISIBLE) {
                    custPoolEntity.setSelected(!custPoolEntity.isSelected());
                    customerPoolListAdapter.notifyDataSetChanged();
                } else {
                    Intent it = new Intent(CustomerPoolMainActivity.this, CrmCustPoolCustomerDetailActivity.class);
                    it.putExtra("customerId", custPoolEntity.getId());
                    it.putExtra("fromPool", custPoolId);
                    startActivity(it);
                }
            }
        });

        leftview_crm_pool_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other popup is closed first so at most one dropdown is open. The header's
                // selected state is flipped, and a second click on an open popup closes it instead
                // of reopening it.
                if (poolShaixuanPopView != null && poolShaixuanPopView.isShow()) {
                    poolShaixuanPopView.close();
                }
                leftview_crm_pool_paixu.setSelected(!leftview_crm_pool_paixu.isSelected());
                if (poolPaiXuPopView != null && poolPaiXuPopView.isShow()) {
                    poolPaiXuPopView.close();
                } else if (poolPaiXuPopView != null) {
                    poolPaiXuPopView.showAsDropDown(leftview_crm_pool_paixu, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            CrmCusPaixuModel paixuModel = (CrmCusPaixuModel) result;
                            // A new sort order makes the loaded pages stale, so the list restarts
                            // at page 1.
                            sortType = paixuModel.sortType;
                            index = 1;
                            getCustomerList();
                        }
                    });
                }
            }
        });

        leftview_crm_pool_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poolPaiXuPopView != null && poolPaiXuPopView.isShow()) {
                    poolPaiXuPopView.close();
                }
                leftview_crm_pool_shaixuan.setSelected(!leftview_crm_pool_shaixuan.isSelected());
                if (poolShaixuanPopView != null && poolShaixuanPopView.isShow()) {
                    poolShaixuanPopView.close();
                } else if (poolShaixuanPopView != null) {
                    poolShaixuanPopView.showAsDropDown(leftview_crm_pool_shaixuan, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            FilterModel filterModel = (FilterModel) result;
                            // A null filter result changes nothing. Otherwise its value becomes
                            // customerState and page 1 is reloaded.
                            if (filterModel != null) {
                                customerState = filterModel.getValue();
                                index = 1;
                                getCustomerList();
                            }
                        }
                    });
                }
            }
        });

        // A dismissal by touching outside flips the header's selected state again, undoing the
        // flip made when the popup was opened.
        poolPaiXuPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftview_crm_pool_paixu.setSelected(!leftview_crm_pool_paixu.isSelected());
            }
        });

        poolShaixuanPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftview_crm_pool_shaixuan.setSelected(!leftview_crm_pool_shaixuan.isSelected());
            }
        });

        plpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enters selection mode. Pulls are disabled, so paging cannot add rows while rows
                // are being picked. Rows show select buttons, add and back are hidden and the
                // action bar appears; the bottom-bar hide event is sent only when fromCrm is
                // empty.
                listview_cust_pool.setMode(PullToRefreshBase.Mode.DISABLED);
                customerPoolListAdapter.setShowSelectButton(true);
                tv_select_cancel.setVisibility(View.VISIBLE);
                iv_add_custpool_customer.setVisibility(View.GONE);
                plpl.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                tv_select_all.setVisibility(View.VISIBLE);
                linear_cust_pool_option.setVisibility(View.VISIBLE);
                if(StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_cust_pool_crm_main_bottom", "hide"));
                }
            }
        });

        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes every change made on entering selection mode, resets the select-all label
                // to its first caption and reloads page 1 with pulls enabled again.
                tv_select_cancel.setVisibility(View.GONE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                iv_add_custpool_customer.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                linear_cust_pool_option.setVisibility(View.GONE);
                listview_cust_pool.setMode(PullToRefreshBase.Mode.BOTH);
                customerPoolListAdapter.setShowSelectButton(false);
                index = 1;
                getCustomerList();
                if(StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_cust_pool_crm_main_bottom", "show"));
                }
            }
        });

        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text doubles as the state. While it shows the first caption every row
                // is selected and the caption switches; otherwise every row is cleared and the
                // first caption returns.
                if ("全选".equals(tv_select_all.getText().toString())) {
                    customerPoolListAdapter.selectAllData(true);
                    tv_select_all.setText("取消全选");
                } else {
                    customerPoolListAdapter.selectAllData(false);
                    tv_select_all.setText("全选");
                }
            }
        });

        // The list mode is reset to BOTH here; after a successful take, the page-1 reload in
        // custPoolSuccess sets it again from the paging state.
        tv_cust_pool_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves selection mode like the cancel button, but without its reload;
                // takeCustomer reloads page 1 only if the take succeeds.
                tv_select_cancel.setVisibility(View.GONE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                iv_add_custpool_customer.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                linear_cust_pool_option.setVisibility(View.GONE);
                if(StringUtils.isEmpty(fromCrm)) {
                EventBus.getDefault().post(new EventBusObject("update_from_crm_cust_pool_crm_main_bottom", "show"));
                }
                // takeCustomer reads the selected rows when it is called, here before
                // setShowSelectButton(false) on the lines below.
                takeCustomer();
                tv_select_all.setText("全选");
                listview_cust_pool.setMode(PullToRefreshBase.Mode.BOTH);
                customerPoolListAdapter.setShowSelectButton(false);
            }
        });

        tv_cust_pool_allot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the contacts screen with paramKey "custIds" in a bundle. The allot
                // request itself is sent by giveCustomer when a set_custpool_give_customer event
                // arrives.
                Intent it = new Intent(CustomerPoolMainActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "custIds");
                it.putExtra("bundle", bundle);
                startActivity(it);
            }
        });

        tv_cust_pool_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the pool picker to choose the destination, with the current custPoolId as
                // the source pool. Selection mode is not left here.
                CrmCustPoolTypeSelectDialog selectDialog = new CrmCustPoolTypeSelectDialog(CustomerPoolMainActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        CustPoolTypeEntity poolType = (CustPoolTypeEntity) result;
                        moveCustomer(custPoolId, poolType.getId());
                    }
                });
            }
        });

        iv_add_custpool_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new-customer and search screens both receive the current pool id, which is
                // still null if no pool type has loaded yet.
                Intent it = new Intent(CustomerPoolMainActivity.this, CustPoolNewCustomerActivity.class);
                it.putExtra("custPoolId", custPoolId);
                startActivity(it);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
       Intent  it=new    Intent(CustomerPoolMainActivity.this,CrmCustPoolSearchActivity.class);
       it.putExtra("custPoolId",custPoolId);
                startActivity(it);
            }
        });
    }

    /**
     * 获取客户池客户列表
     */
    private void getCustomerList() {
        // The map from getParams_2 is passed to getorganid before the pool, sort, filter and page
        // entries are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Without a pool no request is sent. onRefreshComplete still runs so that the refresh
        // indicator of a pull gesture ends.
        if (StringUtils.isEmpty(custPoolId)) {
            ToastUtil.getInstance(CustomerPoolMainActivity.this).show("请先选择客户池");
            listview_cust_pool.onRefreshComplete();
        } else {
            params.put("custPoolId", custPoolId);
            if (!StringUtils.isEmpty(sortType)) {
                params.put("sortType", sortType);
            }
            if (!StringUtils.isEmpty(customerState)) {
                params.put("customerState", customerState);
            }
            // index is handed to getPageNum with the params. index itself changes only in
            // custPoolSuccess or before a reload, never here.
            InstantMessageApplication.getInstance().getPageNum(params, index);
            new Request<CustPoolResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_LIST, CustPoolResponse.class, params, new Request.OnNetWorkListener<CustPoolResponse>() {
                @Override
                public void onSuccess(CustPoolResponse object) {
                    custPoolSuccess(object);
                }

                @Override
                public void onError() {
                    // Errors go through the same handler with null, which only ends the refresh
                    // indicator and leaves the rows and index untouched.
                    custPoolSuccess(null);
                }
            });
        }
    }

    private void custPoolSuccess(CustPoolResponse object) {
        listview_cust_pool.onRefreshComplete();
        // An invalid response is handled like an error. A missing page value defaults to "1", and
        // a non-numeric value would make parseInt throw NumberFormatException.
        if (object != null && object.isVaild()) {
            String page = object.getPageNum();
            if (StringUtils.isEmpty(page)) {
                page = "1";
            }
            int pageNo = Integer.parseInt(page);
            String pages = object.getPages();
            if (StringUtils.isEmpty(pages)) {
                pages = "1";
            }
            int pagesCount = Integer.parseInt(pages);
            // With pageNum "1" and pages "3", the adapter is cleared, the mode stays BOTH and
            // index becomes 2. When page "3" of "3" arrives, the mode drops to PULL_FROM_START and
            // no further pull-up is offered. A single-page result takes both branches: it is
            // cleared, then limited to pull-down.
            if (pageNo == 1) {
                listview_cust_pool.setMode(PullToRefreshBase.Mode.BOTH);
                customerPoolListAdapter.clear();
            }
            if (pageNo == pagesCount) {
                listview_cust_pool.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // index advances by one whatever page number the server reported, so the next pull-up
            // requests the following page.
            index++;
            customerPoolListAdapter.addData(object.getCustPoolList());
        }
    }

    /**
     * 获取客户池类型
     */
    private void getCustPoolTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CustPoolTypeResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_TYPE_LIST, CustPoolTypeResponse.class, params, new Request.OnNetWorkListener<CustPoolTypeResponse>() {
            @Override
            public void onSuccess(CustPoolTypeResponse object) {
                if (object != null && object.isVaild()) {
                    // The first pool type becomes the current pool and its customers are loaded.
                    // An empty or missing list leaves custPoolId unset, and errors are ignored;
                    // later list loads then only show the choose-pool prompt.
                    poolTypeList = object.getCustPoolList();
                    if (poolTypeList != null && poolTypeList.size() > 0) {
                        custPoolId = poolTypeList.get(0).getId();
                        leftview_crm_select_pool.setTextData(poolTypeList.get(0).getPoolName());
                        index = 1;
                        getCustomerList();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 领取客户
     */
    private void takeCustomer() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Ids are joined with a leading comma, which the substring then strips. For example, ids
        // 12 and 34 give ",12,34" and then "12,34". With nothing selected custIds stays empty and
        // is still sent.
        String custIds = "";
        for (CustPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            custIds += "," + poolEntity.getId();
        }
        if (!StringUtils.isEmpty(custIds)) {
            custIds = custIds.substring(custIds.indexOf(",") + 1);
        }
        params.put("custIds", custIds);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_TAKE_CUSTOMER, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // A valid response reloads page 1. Failures and invalid responses change nothing
                // on screen.
                if (object != null && object.isVaild()) {
                    index = 1;
                    getCustomerList();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 放入客户池
     */
    private void moveCustomer(String fromCustPoolId, String destCustPoolId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        String custIds = "";
        // The ids are joined the same way as in takeCustomer, from the rows selected at the moment
        // of the call.
        for (CustPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            custIds += "," + poolEntity.getId();
        }
        if (!StringUtils.isEmpty(custIds)) {
            custIds = custIds.substring(custIds.indexOf(",") + 1);
        }
        // The move request uses the key customerIds, where take and allot use custIds, and sends
        // both the source and the destination pool ids.
        params.put("customerIds", custIds);
        params.put("fromCustPoolId", fromCustPoolId);
        params.put("custPoolId", destCustPoolId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_MOVE_POOL, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // On success the list reloads from page 1 for the source pool, which is still
                // custPoolId.
                if (object != null && object.isVaild()) {
                    index = 1;
                    getCustomerList();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 分配客户
     */
    private void giveCustomer(String memberId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The ids are joined the same way as in takeCustomer. The target member id from the bus
        // event is added, and a valid response reloads page 1.
        String custIds = "";
        for (CustPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            custIds += "," + poolEntity.getId();
        }
        if (!StringUtils.isEmpty(custIds)) {
            custIds = custIds.substring(custIds.indexOf(",") + 1);
        }
        params.put("custIds", custIds);
        params.put("memberId", memberId);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_POOL_GIVE_CUSTOMER, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object != null && object.isVaild()) {
                    index = 1;
                    getCustomerList();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the
     * requests and adapter updates started here begin on the UI thread. Event types other than the
     * two below are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        /**分配客户*/
        if ("set_custpool_give_customer".equals(event.getType())) {
            // The event's message is used directly as the memberId of the allot request.
            String memberId = event.getMessage();
            giveCustomer(memberId);
        } else if ("update_custpool_customerlist".equals(event.getType())) {
            // An update_custpool_customerlist event reloads from page 1 with the current pool,
            // sort and filter.
            index = 1;
            getCustomerList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
