/*
 * Shows the clues in one clue pool as a paged pull-to-refresh list, with sorting, status filtering
 * and batch actions to take, assign or move the selected clues. On start it fetches the pool list,
 * picks the first pool and loads page 1 of its clues. Each later change of pool, sort order or
 * filter resets the page counter and reloads. custPoolSuccess either replaces or appends rows and
 * sets which pull directions stay enabled. The fields cluePoolId, sortType, clueStatus and index
 * are shared by every request. The bus events "set_xiansuopool_give_xiansuo" and
 * "update_xiansuopool_xiansuolist" start an assignment or a reload.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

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
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase.Mode;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.Request.OnNetWorkListener;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.XianSuoPoolListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolPaiXuPopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog.CrmXianSuoPoolTypeSelectDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response.CustPoolResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.response.CustPoolTypeResponse;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import static com.cytalin.coldChainLogistics.app.InstantMessageApplication.instance;

public class XianSuoPoolMainActivity extends BaseActivity {
    private PullToRefreshListView listview_xiansuo_pool;
    private XianSuoPoolListAdapter customerPoolListAdapter;
    private ImageView back;
    private LeftTxtRightIconView leftview_xiansuo_select_pool;//选择线索池
    /**
     * Stays null until getCustPoolTypeList succeeds, so the pool picker and the move dialog get
     * null if they are opened before that.
     */
    private List<XianSuoPoolTypeEntity> poolTypeList;//线索池列表
    private LeftTxtRightIconView leftview_xiansuo_pool_paixu;//排序
    private CrmXianSuoPoolPaiXuPopView poolPaiXuPopView;//排序弹窗
    private LeftTxtRightIconView leftview_xiansuo_pool_shaixuan;//筛选
    private CrmXianSuoPoolShaixuanPopView poolShaixuanPopView;//筛选弹窗
    private ImageView plpl;//批量
    private TextView tv_select_cancel;//取消
    private TextView tv_select_all;//全选
    private LinearLayout linear_xiansuo_pool_option;
    private TextView tv_xiansuo_pool_lingqu;
    private TextView tv_xiansuo_pool_allot;
    private TextView tv_xiansuo_pool_move;
    private ImageView iv_add_xiansuopool_xiansuo;
    private FrameLayout search;

    /**
     * Sent as the sortType parameter on every list request; starts as "1" and is replaced by the
     * sort popup's choice.
     */
    private String sortType = "1";
    /**
     * The pool whose clues are listed; getXianSuoList refuses to load while it is empty. It is
     * also the source pool for a move.
     */
    private String cluePoolId;
    /**
     * Status filter from the filter popup; while null or empty, no clueStatus parameter is sent.
     */
    private String clueStatus;
    /**
     * Next page to request. Every fresh load sets it to 1 first, and custPoolSuccess adds 1 after
     * each valid page, so a pull-up asks for the page after the last one received.
     */
    private int index = 1;//当前页码
    private String fromCrm;//是否来自crm

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiansuo_pool_list);

        setImmergeState();
        // getStringExtra returns null when the extra is missing; only the empty check in the batch
        // handlers uses this value.
        fromCrm = getIntent().getStringExtra("fromCrm");

        initView();
        setListener();
        // The type list request is asynchronous, so the first clue list load starts from its
        // success callback, not from here.
        getCustPoolTypeList();
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        listview_xiansuo_pool = (PullToRefreshListView) findViewById(R.id.listview_xiansuo_pool);
        // BOTH enables pull-down refresh and pull-up paging; custPoolSuccess narrows it on the
        // last page.
        listview_xiansuo_pool.setMode(Mode.BOTH);
        customerPoolListAdapter = new XianSuoPoolListAdapter(this);
        listview_xiansuo_pool.setAdapter(customerPoolListAdapter);

        leftview_xiansuo_select_pool = (LeftTxtRightIconView) findViewById(R.id.leftview_xiansuo_select_pool);
        back = (ImageView) findViewById(R.id.back);
        leftview_xiansuo_pool_paixu = (LeftTxtRightIconView) findViewById(R.id.leftview_xiansuo_pool_paixu);
        poolPaiXuPopView = new CrmXianSuoPoolPaiXuPopView(this);
        leftview_xiansuo_pool_shaixuan = (LeftTxtRightIconView) findViewById(R.id.leftview_xiansuo_pool_shaixuan);
        poolShaixuanPopView = new CrmXianSuoPoolShaixuanPopView(this);
        tv_select_cancel = (TextView) findViewById(R.id.tv_select_cancel);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        plpl = (ImageView) findViewById(R.id.plpl);
        linear_xiansuo_pool_option = (LinearLayout) findViewById(R.id.linear_xiansuo_pool_option);
        tv_xiansuo_pool_lingqu = (TextView) findViewById(R.id.tv_xiansuo_pool_lingqu);
        tv_xiansuo_pool_allot = (TextView) findViewById(R.id.tv_xiansuo_pool_allot);
        tv_xiansuo_pool_move = (TextView) findViewById(R.id.tv_xiansuo_pool_move);
        iv_add_xiansuopool_xiansuo = (ImageView) findViewById(R.id.iv_add_xiansuopool_xiansuo);
        search = (FrameLayout) findViewById(R.id.search);
    }

    private void setListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择线索池
        leftview_xiansuo_select_pool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the header's selected look while the picker is open; the dismiss
                // listener below sets it back to false.
                leftview_xiansuo_select_pool.setSelected(!leftview_xiansuo_select_pool.isSelected());

                CrmXianSuoPoolTypeSelectDialog selectDialog = new CrmXianSuoPoolTypeSelectDialog(XianSuoPoolMainActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        XianSuoPoolTypeEntity poolType = (XianSuoPoolTypeEntity) result;
                        // Picking a pool switches the listing to it and reloads from page 1, so
                        // rows from the old pool are cleared.
                        cluePoolId = poolType.getId();
                        leftview_xiansuo_select_pool.setTextData(poolType.getPoolName());
                        index = 1;
                        getXianSuoList();
                    }
                });

                selectDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        leftview_xiansuo_select_pool.setSelected(false);
                    }
                });
            }
        });
        //下拉刷新与上拉加载更多
        listview_xiansuo_pool.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                index = 1;
                // Pull-down resets index so custPoolSuccess treats the reply as page 1 and clears
                // the old rows.
                getXianSuoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                getXianSuoList();
            }
        });
        //点击item
        listview_xiansuo_pool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the parent's adapter, the one the clicked position belongs
                // to.
                XianSuoPoolEntity xianSuoPoolEntity = (XianSuoPoolEntity) parent.getAdapter().getItem(position);

                // The visible option bar is the only marker of batch mode: a tap then toggles the
                // row's selection instead of opening the details.
                if (linear_xiansuo_pool_option.getVisibility() == View.VISIBLE) {
                    //批量操作点击事件
                    xianSuoPoolEntity.setSelected(!xianSuoPoolEntity.isSelected());
                    customerPoolListAdapter.notifyDataSetChanged();
                } else {
                    //详情
                    Intent it = new Intent(XianSuoPoolMainActivity.this, CrmXianSuoPoolXianSuoDetailActivity.class);
                    it.putExtra("clueId", xianSuoPoolEntity.getClueId());
                    // The current pool id goes along as "fromPool" so the detail screen knows
                    // which pool the clue came from.
                    it.putExtra("fromPool", cluePoolId);
                    startActivity(it);
                }
            }
        });
        //排序
        leftview_xiansuo_pool_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the filter popup first so the two dropdowns are never open together.
                if (poolShaixuanPopView != null && poolShaixuanPopView.isShow()) {
                    poolShaixuanPopView.close();
                }

                // Flips the header's selected state on each click; the popup's dismiss listener
                // flips it again when it closes.
                leftview_xiansuo_pool_paixu.setSelected(!leftview_xiansuo_pool_paixu.isSelected());

                if (poolPaiXuPopView != null && poolPaiXuPopView.isShow()) {
                    poolPaiXuPopView.close();
                } else if (poolPaiXuPopView != null) {
                    poolPaiXuPopView.showAsDropDown(leftview_xiansuo_pool_paixu, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            CrmCusPaixuModel paixuModel = (CrmCusPaixuModel) result;
                            // A new sort order invalidates the loaded pages, so paging restarts at
                            // 1.
                            sortType = paixuModel.sortType;
                            index = 1;
                            getXianSuoList();
                        }
                    });
                }
            }
        });
        //筛选
        leftview_xiansuo_pool_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poolPaiXuPopView != null && poolPaiXuPopView.isShow()) {
                    poolPaiXuPopView.close();
                }
                leftview_xiansuo_pool_shaixuan.setSelected(!leftview_xiansuo_pool_shaixuan.isSelected());
                if (poolShaixuanPopView != null && poolShaixuanPopView.isShow()) {
                    poolShaixuanPopView.close();
                } else if (poolShaixuanPopView != null) {
                    poolShaixuanPopView.showAsDropDown(leftview_xiansuo_pool_shaixuan, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            FilterModel filterModel = (FilterModel) result;
                            // A null result leaves the current filter and the list unchanged.
                            if (filterModel != null) {
                                clueStatus = filterModel.getValue();
                                index = 1;
                                getXianSuoList();
                            }
                        }
                    });
                }
            }
        });
        //关闭排序弹窗
        poolPaiXuPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Flips rather than clears the selected state, so it relies on the click handler
                // having flipped it when the popup opened.
                leftview_xiansuo_pool_paixu.setSelected(!leftview_xiansuo_pool_paixu.isSelected());
            }
        });
        //关闭筛选弹窗
        poolShaixuanPopView.setTouchOutSide(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                leftview_xiansuo_pool_shaixuan.setSelected(!leftview_xiansuo_pool_shaixuan.isSelected());
            }
        });
        //批量操作
        plpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pulling is disabled during batch selection, so no refresh or paging replaces the
                // rows being selected.
                listview_xiansuo_pool.setMode(Mode.DISABLED);
                customerPoolListAdapter.setShowSelectButton(true);
                tv_select_cancel.setVisibility(View.VISIBLE);
                plpl.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                iv_add_xiansuopool_xiansuo.setVisibility(View.GONE);
                tv_select_all.setVisibility(View.VISIBLE);
                linear_xiansuo_pool_option.setVisibility(View.VISIBLE);

                // The bottom-bar hide event is posted only when the fromCrm extra is absent or
                // empty.
                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_xiansuo_pool_crm_main_bottom", "hide"));
                }
            }
        });
        //取消
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select_cancel.setVisibility(View.GONE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                iv_add_xiansuopool_xiansuo.setVisibility(View.VISIBLE);
                // The label is reset to "全选" before hiding, because both the select-all toggle and
                // custPoolSuccess read this text as state.
                tv_select_all.setText("全选");
                tv_select_all.setVisibility(View.GONE);
                linear_xiansuo_pool_option.setVisibility(View.GONE);
                listview_xiansuo_pool.setMode(Mode.BOTH);
                customerPoolListAdapter.setShowSelectButton(false);
                // Reloads page 1 so the list comes back without leftover selections.
                index = 1;
                getXianSuoList();

                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_xiansuo_pool_crm_main_bottom", "show"));
                }
            }
        });
        //全选
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text records the select-all state. Example: text "全选" selects
                // every row and becomes "取消全选"; a second click clears the rows and shows "全选"
                // again.
                if ("全选".equals(tv_select_all.getText().toString())) {
                    customerPoolListAdapter.selectAllData(true);
                    tv_select_all.setText("取消全选");
                } else {
                    customerPoolListAdapter.selectAllData(false);
                    tv_select_all.setText("全选");
                }
            }
        });
        //领取
        tv_xiansuo_pool_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select_cancel.setVisibility(View.GONE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                iv_add_xiansuopool_xiansuo.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                linear_xiansuo_pool_option.setVisibility(View.GONE);

                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_xiansuo_pool_crm_main_bottom", "show"));
                }

                // takeXianSuo reads the selected rows from the adapter before
                // setShowSelectButton(false) runs.
                takeXianSuo();
                listview_xiansuo_pool.setMode(Mode.BOTH);
                customerPoolListAdapter.setShowSelectButton(false);
            }
        });
        //分配
        tv_xiansuo_pool_allot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(XianSuoPoolMainActivity.this, Contacts_Activity.class);
                Bundle bundle = new Bundle();
                // Only opens the contacts picker with this key. The assignment itself runs in
                // giveXianSuo when a "set_xiansuopool_give_xiansuo" event arrives.
                bundle.putString("paramKey", "xiansuoIds");
                it.putExtra("bundle", bundle);
                startActivity(it);
            }
        });
        //转移
        tv_xiansuo_pool_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrmXianSuoPoolTypeSelectDialog selectDialog = new CrmXianSuoPoolTypeSelectDialog(XianSuoPoolMainActivity.this, poolTypeList);
                selectDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        XianSuoPoolTypeEntity poolType = (XianSuoPoolTypeEntity) result;
                        // The current pool is the source and the pool picked in the dialog is the
                        // destination; the selected rows are collected inside moveXianSuo.
                        moveXianSuo(cluePoolId, poolType.getId());
                    }
                });
            }
        });
        //新增线索
        iv_add_xiansuopool_xiansuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(XianSuoPoolMainActivity.this, XianSuoPoolNewXianSuoActivity.class);
                // Passes the current pool so the new clue and the search stay inside it; the id
                // may be null if no pool has loaded yet.
                it.putExtra("cluePoolId", cluePoolId);
                startActivity(it);
            }
        });
        //搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(XianSuoPoolMainActivity.this, CrmXianSuoPoolSearchActivity.class);
                it.putExtra("cluePoolId", cluePoolId);
                startActivity(it);
            }
        });
    }

    private void getXianSuoList() {
        // Builds the common request parameters, then adds the organization, pool, sort, filter and
        // page values before posting.
        Map<String, String> params = instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Without a pool the request is skipped. onRefreshComplete is still called so a pull that
        // started this call does not keep its indicator spinning.
        if (StringUtils.isEmpty(cluePoolId)) {
            ToastUtil.getInstance(this).show("请先选择线索池");
            listview_xiansuo_pool.onRefreshComplete();
            return;
        }
        params.put("cluePoolId", cluePoolId);
        if (!StringUtils.isEmpty(sortType)) {
            params.put("sortType", sortType);
        }
        if (!StringUtils.isEmpty(clueStatus)) {
            params.put("clueStatus", clueStatus);
        }
        // The page number comes from index. It is not changed here; custPoolSuccess moves it
        // forward only after a valid reply.
        InstantMessageApplication.getInstance().getPageNum(params, index);
        new Request<CustPoolResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_LIST, CustPoolResponse.class, params, new OnNetWorkListener<CustPoolResponse>() {
            @Override
            public void onSuccess(CustPoolResponse object) {
                custPoolSuccess(object);
            }

            @Override
            public void onError() {
                // Errors go through the same handler with null, which stops the refresh indicator
                // and leaves rows and index unchanged, so the next pull retries the same page.
                custPoolSuccess(null);
            }
        });
    }

    /**
     * Ends the refresh state on every call, then ignores null or invalid replies, so a failed page
     * never clears or advances the list.
     */
    private void custPoolSuccess(CustPoolResponse object) {
        listview_xiansuo_pool.onRefreshComplete();
        if (object == null || !object.isVaild()) {
            return;
        }

        // Empty page values count as 1. Example: pageNum "" and pages "" give pageNo 1 and
        // pagesCount 1, so the list is cleared, pulling is narrowed to pull-down only, and index
        // becomes 2.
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

        // Page 1 replaces the rows and restores both pull directions, which may have been narrowed
        // on a previous last page.
        if (pageNo == 1) {
            listview_xiansuo_pool.setMode(Mode.BOTH);
            customerPoolListAdapter.clear();
        }
        // On the last page pull-up is turned off. Example: pages "3" and pageNum "3" leave only
        // pull-down refresh.
        if (pageNo == pagesCount) {
            listview_xiansuo_pool.setMode(Mode.PULL_FROM_START);
        }
        // Moves to the next page only after a valid reply, so index always points at the page a
        // pull-up should ask for next.
        index++;
        customerPoolListAdapter.addData(object.getCluePoolList());
        // Applies the current select-all state to the rows just appended, so new rows match the
        // label while "取消全选" is shown.
        customerPoolListAdapter.selectAllData("取消全选".equals(tv_select_all.getText().toString()));
    }

    //获取线索池列表
    private void getCustPoolTypeList() {
        // Loads the available pools, stores them for the pool and move dialogs, and makes the
        // first one current.
        Map<String, String> params = instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CustPoolTypeResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_TYPE_LIST, CustPoolTypeResponse.class, params, new OnNetWorkListener<CustPoolTypeResponse>() {
            @Override
            public void onSuccess(CustPoolTypeResponse object) {
                if (object == null || !object.isVaild()) {
                    return;
                }

                poolTypeList = object.getCluePoolList();
                // With no pools, cluePoolId stays unset and no clue list is requested.
                if (poolTypeList == null || poolTypeList.size() <= 0) {
                    return;
                }
                // Defaults to the first pool in the server's order and shows its name in the
                // header.
                cluePoolId = poolTypeList.get(0).getId();
                leftview_xiansuo_select_pool.setTextData(poolTypeList.get(0).getPoolName());
                index = 1;
                getXianSuoList();
            }

            @Override
            public void onError() {

            }
        });
    }

    //线索领取
    private void takeXianSuo() {
        Map<String, String> params = instance.getParams_2();
        // Joins the selected clue ids with commas. Example: ids 12 and 34 give ",12,34", and
        // cutting through the first comma leaves "12,34". With nothing selected, an empty string
        // is sent.
        String clueIds = "";
        for (XianSuoPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            clueIds = clueIds + "," + poolEntity.getClueId();
        }
        if (!StringUtils.isEmpty(clueIds)) {
            clueIds = clueIds.substring(clueIds.indexOf(",") + 1);
        }
        params.put("clueIds", clueIds);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_TAKE_XIANSUO, BaseResponse.class, params, new OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object == null || !object.isVaild()) {
                    return;
                }

                // After a successful take, the list reloads from page 1 so the taken clues are
                // refreshed.
                index = 1;
                getXianSuoList();
            }

            @Override
            public void onError() {

            }
        });
    }

    //移入其他线索池
    private void moveXianSuo(String fromCluePoolId, String destCluePoolId) {
        // Sends the selected ids in the same comma form as takeXianSuo, along with source and
        // destination pool ids; on success it reloads page 1.
        Map<String, String> params = instance.getParams_2();
        String clueIds = "";
        for (XianSuoPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            clueIds = clueIds + "," + poolEntity.getClueId();
        }
        if (!StringUtils.isEmpty(clueIds)) {
            clueIds = clueIds.substring(clueIds.indexOf(",") + 1);
        }
        params.put("clueIds", clueIds);
        params.put("fromCluePoolId", fromCluePoolId);
        params.put("cluePoolId", destCluePoolId);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_MOVETOXIANSUOCHI, BaseResponse.class, params, new OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object == null || !object.isVaild()) {
                    return;
                }

                index = 1;
                getXianSuoList();
            }

            @Override
            public void onError() {

            }
        });
    }

    //分配线索
    private void giveXianSuo(String memberId) {
        // Assigns the selected clues to memberId, joining the ids as in takeXianSuo. On success it
        // reloads from page 1; an invalid reply or an error changes nothing.
        Map<String, String> params = instance.getParams_2();
        String clueIds = "";
        for (XianSuoPoolEntity poolEntity : customerPoolListAdapter.getSelectedList()) {
            clueIds = clueIds + "," + poolEntity.getClueId();
        }
        if (!StringUtils.isEmpty(clueIds)) {
            clueIds = clueIds.substring(clueIds.indexOf(",") + 1);
        }
        params.put("clueIds", clueIds);
        params.put("memberId", memberId);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_POOL_GIVE_XIANSUO, BaseResponse.class, params, new OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object == null || !object.isVaild()) {
                    return;
                }

                index = 1;
                getXianSuoList();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Runs on the main thread for each bus event. The assign event carries the member id as its
     * message; the update event reloads the list from page 1. Any other type is ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("set_xiansuopool_give_xiansuo".equals(event.getType())) {//分配线索
            String memberId = event.getMessage();
            giveXianSuo(memberId);
        } else if ("update_xiansuopool_xiansuolist".equals(event.getType())) {//更新列表
            index = 1;
            getXianSuoList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
