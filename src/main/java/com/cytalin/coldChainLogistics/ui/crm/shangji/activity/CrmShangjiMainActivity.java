/*
 * Runs the business-opportunity screen: a pager of opportunity-list fragments with one fixed
 * "全部商机" tab at position 0, followed by one tab per category fetched from the server. onCreate
 * builds the views, wires the listeners and then requests the category list. shangjiTypeSuccess
 * rebuilds the whole tab list each time that list is reloaded, which happens after a category is
 * created, edited or deleted. Filter, sort and select-all choices are not handed to a fragment
 * directly; they are posted on EventBus as EventBusObject instances keyed by strings. Because tab
 * 0 is the fixed tab, tab position p always corresponds to customerCategoryList index p - 1.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusShaixuanBarAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleLinearLayout;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemCloseClickListener;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemLongClickListener;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;
import com.cytalin.coldChainLogistics.ui.crm.shangji.dialog.CreateShangjiCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.shangji.dialog.CrmShangJiPaiXuPopView;
import com.cytalin.coldChainLogistics.ui.crm.shangji.dialog.CrmShangJiShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiListFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiTypeList;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangjiTypeListResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutDelete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the toolbar clicks, for long clicks on a tab and for the close
 * button on a tab.
 */
public class CrmShangjiMainActivity extends BaseActivity implements View.OnClickListener, MyItemLongClickListener, MyItemCloseClickListener {
    private RecyclerTabLayoutDelete mRecyclerTabLayout;
    private CustomerManagementPageAdapter adapter;
    private com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager viewpager;
    /**
     * Holds only the fixed "全部商机" fragment and is the seed that every rebuild of the tab list
     * starts from.
     */
    private List<BaseCustomManagerFragment> baseFragments = new ArrayList<>();
    /**
     * Full list handed to the adapter: the baseFragments entries followed by one fragment per
     * category, rebuilt by shangjiTypeSuccess.
     */
    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();
    private CrmShangJiShaixuanPopView shaixuanPopView;
    private CrmShangJiPaiXuPopView paiXuPopView;

    private TextView cancel, tv_select_all;
    private ImageView plpl, back, rel_add_option;
    private CrmTitleLinearLayout titleLinearLayout;
    private LinearLayout shaixuanBarLL;
    /**
     * Feeds the horizontal strip of chips that lists the active filter labels.
     */
    private CrmCusShaixuanBarAdapter shaixuanBarAdapter;
    /**
     * Kept in the same order as the category tabs, offset by one, so tab position p maps to index
     * p - 1.
     */
    private List<BusiTypeList> customerCategoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation, drops the entry stored under this key from the restored bundle before
        // super state is used by the layout below.
        if (savedInstanceState != null) {
            //清空下面这个字符串的数据
            String FRAGMENTS_TAG = "Android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);

        }
        setContentView(R.layout.crm_shangji_main_activity);
        this.setImmergeState();
        initView();
        setListener();
        // Called last, because its response handler uses adapter and baseFragments, which initView
        // sets up.
        getShangJiTypeList();
    }

    /**
     * Builds the pager with one fixed first tab ("全部商机", id "1"); the category tabs are added
     * later by shangjiTypeSuccess.
     */
    private void initView() {
        shaixuanPopView = new CrmShangJiShaixuanPopView(this);
        paiXuPopView = new CrmShangJiPaiXuPopView(this);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        cancel = (TextView) findViewById(R.id.cancel);
        plpl = (ImageView) findViewById(R.id.plpl);
        back = (ImageView) findViewById(R.id.back);
        rel_add_option = (ImageView) findViewById(R.id.rel_add_option);
        shaixuanBarLL = (LinearLayout) findViewById(R.id.shaixuanBarLL);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shaixuanBarAdapter = new CrmCusShaixuanBarAdapter(this);
        recyclerView.setAdapter(shaixuanBarAdapter);


        titleLinearLayout = (CrmTitleLinearLayout) findViewById(R.id.tabview);
        // Both lists are cleared so that building the views again cannot stack a second fixed tab.
        baseFragments.clear();
        fragments.clear();
        viewpager = (com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager) findViewById(R.id.viewpager);
        // The fixed tab is created with the id "1" and position 0; category tabs take positions
        // starting at 1.
        baseFragments.add(new CrmShangJiListFragment("全部商机", "1").setPosition(0));
        adapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        viewpager.setNoScroll(true);
        viewpager.setAdapter(adapter);
        mRecyclerTabLayout = (RecyclerTabLayoutDelete) findViewById(R.id.recycler_tab_layout);
        // The tab strip is bound to the pager first, and only the fixed fragment is shown until
        // the category request answers.
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        adapter.setFragments(baseFragments);
        adapter.notifyDataSetChanged();
    }

    private void setListener() {
        rel_add_option.setOnClickListener(this);
        plpl.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        back.setOnClickListener(this);
        this.findViewById(R.id.search).setOnClickListener(this);
        this.findViewById(R.id.paixu).setOnClickListener(this);
        this.findViewById(R.id.shaixuan).setOnClickListener(this);
        this.findViewById(R.id.iv_add_customer_type).setOnClickListener(this);
        mRecyclerTabLayout.setOnItemLongClickListener(this);
        mRecyclerTabLayout.setCloseClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_all:
                // The label text is the only record of the select-all state: "全选" means the next
                // tap selects everything and posts true, any other label posts false and restores
                // "全选".
                if ("全选".equals(tv_select_all.getText().toString())){
                    tv_select_all.setText("取消全选");
                    EventBus.getDefault().post(new EventBusObject("update_shangjilist_select_status",true));
                }else{
                    tv_select_all.setText("全选");
                    EventBus.getDefault().post(new EventBusObject("update_shangjilist_select_status",false));
                }
                break;
            // Enters batch-edit mode: closes any open popup, swaps back/add for cancel/select-all,
            // and puts the current page into edit mode.
            case R.id.plpl:
                dismissAllDilog();
                cancel.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.VISIBLE);
                plpl.setVisibility(View.INVISIBLE);
                back.setVisibility(View.GONE);
                rel_add_option.setVisibility(View.GONE);
                setEditStatus(true);
                break;
            // Leaves batch-edit mode and resets the label to "全选", so the next time edit mode is
            // entered, the first tap on it selects all.
            case R.id.cancel:
                cancel.setVisibility(View.INVISIBLE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                rel_add_option.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                setEditStatus(false);
                break;
            case R.id.rel_add_option:
                dismissAllDilog();
                Intent cusIntent = new Intent(this, NewShangJiActivity.class);
                startActivity(cusIntent);
                break;
            // Search only closes the open popups here.
            case R.id.search:
                dismissAllDilog();
                break;
            case R.id.shaixuan:
                // The sort popup is closed first so that only one of the two dropdowns is open at
                // a time; tapping filter again while it is open just closes it.
                if (paiXuPopView != null && paiXuPopView.isShow()) {
                    paiXuPopView.dismiss();
                }
                if (shaixuanPopView != null && shaixuanPopView.isShow()) {
                    shaixuanPopView.dismiss();
                } else {
                    shaixuanPopView.showAsDropDown(findViewById(R.id.shaixuan), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object object) {
                            List<CrmShaiXuanModel.SelctList> result = (List<CrmShaiXuanModel.SelctList>) object;
                            // A null result hides the chip bar and posts nothing, and so does an
                            // empty list (the final else); only a non-empty result rebuilds the
                            // chips and posts the filter map.
                            if (result == null) {
                                shaixuanBarLL.setVisibility(View.GONE);
                            } else if (result.size() > 0) {
                                shaixuanBarLL.setVisibility(View.VISIBLE);
                                List<String> data = new ArrayList<>();
                                data.clear();
                                Map<String, String> shaixuanMap = new HashMap<>();
                                for (int x = 0; x < result.size(); x++) {
                                    // Items flagged isfirst get no chip, but their value still
                                    // goes into selectValue below.
                                    if (!result.get(x).isfirst) {
                                        // For the amount item, customValue carries the range ends:
                                        // labelName "100" and labelValue "500" give the chip
                                        // "100至500" plus minSaleMoney=100 and maxSaleMoney=500.
                                        if ("b0".equals(result.get(x).value)) {//金额
                                            data.add(result.get(x).customValue.getLabelName() + "至" + result.get(x).customValue.getLabelValue());
                                            shaixuanMap.put("minSaleMoney", result.get(x).customValue.getLabelName());
                                            shaixuanMap.put("maxSaleMoney", result.get(x).customValue.getLabelValue());
                                        } else if ("a4".equals(result.get(x).value)) {//时间
                                            data.add(result.get(x).customValue.getLabelName() + "至" + result.get(x).customValue.getLabelValue());
                                            shaixuanMap.put("startTime", result.get(x).customValue.getLabelName());
                                            shaixuanMap.put("endTime", result.get(x).customValue.getLabelValue());
                                        } else {
                                            data.add(result.get(x).label);
                                        }
                                    }
                                }
                                // Visibility is decided again from the chips actually built: if
                                // every item was isfirst, the bar is hidden, but the map is still
                                // posted.
                                if (data.size() > 0) {
                                    shaixuanBarLL.setVisibility(View.VISIBLE);
                                } else {
                                    shaixuanBarLL.setVisibility(View.GONE);
                                }
                                shaixuanBarAdapter.setDatas(data);
                                StringBuilder builder = new StringBuilder();
                                // Joins the values of all items, isfirst included, with commas:
                                // values "a1", "b0", "a4" give selectValue "a1,b0,a4".
                                for (int x = 0; x < result.size(); x++) {
                                    if (x == 0) {
                                        builder.append(result.get(x).value);
                                    } else {
                                        builder.append("," + result.get(x).value);
                                    }
                                }
                                shaixuanMap.put("selectValue", builder.toString());
                                EventBus.getDefault().post(new EventBusObject("update_shangjilist_shaixuan", shaixuanMap));
                            } else {
                                shaixuanBarLL.setVisibility(View.GONE);
                            }
                        }
                    });


                }
                break;
            case R.id.iv_add_customer_type:
                // The dialog is opened with null rather than an existing category, as
                // onItemLongClick does; after its callback the tabs are reloaded from the server.
                CreateShangjiCategoryDialog createDialog = new CreateShangjiCategoryDialog(this, null);
                createDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        getShangJiTypeList();
                    }
                });
                break;
            // Mirrors the filter toggle: the filter popup is closed first, and tapping sort again
            // while it is open just closes it.
            case R.id.paixu:
                if (shaixuanPopView != null && shaixuanPopView.isShow()) {
                    shaixuanPopView.dismiss();
                }
                if (paiXuPopView != null && paiXuPopView.isShow()) {
                    paiXuPopView.dismiss();
                } else {
                    if (paiXuPopView != null) {
                        paiXuPopView.showAsDropDown(findViewById(R.id.paixu), new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                                CrmCusPaixuModel paixuModel = (CrmCusPaixuModel) object;
                                // Only the chosen sortType is posted; the list fragments get no
                                // other data from the sort popup.
                                EventBus.getDefault().post(new EventBusObject("update_shangjilist_paixu", paixuModel.sortType));
                            }
                        });
                    }

                }
                break;
        }
    }

    /**
     * Closes whichever dropdown is showing; used before actions that leave or change the screen
     * mode.
     */
    private void dismissAllDilog() {
        if (paiXuPopView != null && paiXuPopView.isShow()) {
            paiXuPopView.dismiss();
        }
        if (shaixuanPopView != null && shaixuanPopView.isShow()) {
            shaixuanPopView.dismiss();
        }
    }


    // Instance state is intentionally not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Both success and failure end in shangjiTypeSuccess, so the tab list is rebuilt after every
     * request.
     */
    private void getShangJiTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<ShangjiTypeListResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_LIST,
                ShangjiTypeListResponse.class,
                params,
                new Request.OnNetWorkListener<ShangjiTypeListResponse>() {

                    @Override
                    public void onSuccess(ShangjiTypeListResponse object) {
                        shangjiTypeSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is treated like an empty answer: the tabs fall back to
                        // only the fixed "全部商机" tab and the category list is emptied.
                        shangjiTypeSuccess(null);
                    }
                });
    }

    /**
     * Rebuilds from scratch each time: new fragment instances are made for every category, and the
     * previous category tabs and customerCategoryList entries are discarded.
     */
    private void shangjiTypeSuccess(ShangjiTypeListResponse object) {
        fragments.clear();
        customerCategoryList.clear();
        fragments.addAll(baseFragments);
        // The categories are taken only if the response is present and isVaild reports true;
        // otherwise only the fixed tab remains.
        if (object != null && object.isVaild()) {
            customerCategoryList.addAll(object.getBusiTypeList());
            for (BusiTypeList shangjiType : object.getBusiTypeList()) {
                // The position is read before the fragment is added, so with two categories they
                // get positions 1 and 2, for three tabs in total.
                fragments.add(new CrmShangJiListFragment(shangjiType.getTypeName(), shangjiType.getBusiTypeId()).setPosition(fragments.size()));
            }
        }
        // Guards against an answer that arrives before initView has created the adapter.
        if (adapter != null) {
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Position 0 is the fixed tab and cannot be edited; position 2, for example, opens the
        // dialog on customerCategoryList.get(1).
        if (position >= 1) {
            CreateShangjiCategoryDialog createDialog = new CreateShangjiCategoryDialog(this, customerCategoryList.get(position - 1));
            createDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    getShangJiTypeList();
                }
            });
        }

    }

    @Override
    public void onItemCloseClick(View view, final int position) {
        // The category is looked up by the same one-based offset, and it is captured before the
        // confirmation, so the id that is deleted is the one that was tapped.
        final BusiTypeList category = customerCategoryList.get(position - 1);
        HintDialog delCategoryDialog = new HintDialog(this, "确定删除分类吗?", true);
        delCategoryDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                delCategory(category.getBusiTypeId());
            }
        });
    }

    private void setEditStatus(boolean status) {
        // Edit mode is applied only to the page currently shown; other pages keep their state.
        BaseCustomManagerFragment fragment = adapter.getFragment(viewpager.getCurrentItem());
        if (fragment != null) {
            fragment.setEditStatus(status);
        }
        // While editing, the title area is set not to take touches, and leaving edit mode turns
        // that back on.
        if (status) {
            titleLinearLayout.setTouchStatus(false);
        } else {
            titleLinearLayout.setTouchStatus(true);
        }
    }

    /**
     * The category id is added to the shared parameter map; after a successful delete the whole
     * tab list is reloaded, and on failure nothing on screen changes.
     */
    private void delCategory(String busiTypeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("busiTypeId", busiTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_DELETE,
                BaseResponse.class,
                params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        getShangJiTypeList();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

}
