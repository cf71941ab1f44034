/*
 * Shows the clue home screen as a row of tabs, each a clue-list fragment in a pager, with sort and
 * filter popups and a multi-select edit mode. The first tab (all clues) is built locally in
 * initView and kept in baseFragments. The category tabs come from a server request:
 * xiansuoTypeSuccess rebuilds fragments by copying baseFragments and then appending one fragment
 * per category. The activity never touches the lists directly; it posts string-keyed EventBus
 * events (select all, filter values, sort type) for the list fragments to act on. Creating,
 * editing or deleting a category each ends by reloading the category list, which rebuilds every
 * tab.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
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
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutDelete;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.CreateXianSuoCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.CrmXiansuoPaiXuPopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.CrmXiansuoShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoListFragment;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoTypyeEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoTypeResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 线索主页
 */
public class CrmXianSuoMainActivity extends BaseActivity implements View.OnClickListener, MyItemLongClickListener, MyItemCloseClickListener {
    /**
     * Pager adapter that holds the tab fragments; it is handed baseFragments at start and
     * fragments after each category load.
     */
    private CustomerManagementPageAdapter adapter;
    /**
     * Fixed tabs that exist whatever the server returns; initView adds only the all-clues tab.
     * They are copied to the front of fragments on every reload.
     */
    private List<BaseCustomManagerFragment> baseFragments = new ArrayList<>();
    /**
     * Full tab list after a category load. Index 0 is the all-clues tab and index i≥1 is category
     * i-1 of customerCategoryList. onItemCloseClick depends on this alignment.
     */
    private List<BaseCustomManagerFragment> fragments = new ArrayList<>();
    private ImageView back, rel_add_option;
    private TextView tv_select_all, cancel;
    private ImageView plpl;
    private NoScrollViewPager viewpager;
    private RecyclerTabLayoutDelete mRecyclerTabLayout;
    private CrmTitleLinearLayout titleLinearLayout;
    private CrmCusShaixuanBarAdapter shaixuanBarAdapter;
    private LinearLayout shaixuanBarLL;
    private CrmXiansuoShaixuanPopView shaixuanPopView;
    private CrmXiansuoPaiXuPopView paiXuPopView;
    /**
     * Categories in server order, kept so that a tab position can be mapped back to its entity by
     * position-1.
     */
    private List<XianSuoTypyeEntity> customerCategoryList = new ArrayList<>();
    /**
     * Launch extra. When it is empty, edit mode also posts events to hide or show the CRM main
     * screen's bottom bar.
     */
    private String fromCrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "Android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        setContentView(R.layout.crm_xiansuo_main_activity);
        setImmergeState();
        fromCrm = getIntent().getStringExtra("fromCrm");
        initView();
        setListener();
        // The request is asynchronous, so only the all-clues tab is shown until the category list
        // arrives.
        getXianSuoTypeList();
    }

    private void initView() {
        paiXuPopView = new CrmXiansuoPaiXuPopView(this);
        shaixuanPopView = new CrmXiansuoShaixuanPopView(this);
        shaixuanBarLL = (LinearLayout) findViewById(R.id.shaixuanBarLL);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        cancel = (TextView) findViewById(R.id.cancel);
        plpl = (ImageView) findViewById(R.id.plpl);
        back = (ImageView) findViewById(R.id.back);
        rel_add_option = (ImageView) findViewById(R.id.rel_add_option);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shaixuanBarAdapter = new CrmCusShaixuanBarAdapter(this);
        recyclerView.setAdapter(shaixuanBarAdapter);

        titleLinearLayout = (CrmTitleLinearLayout) findViewById(R.id.tabview);

        baseFragments.clear();
        fragments.clear();

        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // The all-clues tab is given position 0; category tabs get their positions in
        // xiansuoTypeSuccess.
        baseFragments.add(new CrmXianSuoListFragment("全部线索", "1").setPosition(0));
        adapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        viewpager.setNoScroll(true);
        viewpager.setAdapter(adapter);
        mRecyclerTabLayout = (RecyclerTabLayoutDelete) findViewById(R.id.recycler_tab_layout);
        // The tab strip takes its tabs from the pager's adapter, so it follows every later
        // setFragments call.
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
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.paixu).setOnClickListener(this);
        findViewById(R.id.shaixuan).setOnClickListener(this);
        findViewById(R.id.iv_add_customer_type).setOnClickListener(this);
        mRecyclerTabLayout.setOnItemLongClickListener(this);
        mRecyclerTabLayout.setCloseClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_all:
                // The button's own label is the toggle state. "全选" selects all and flips the
                // label, and any other label deselects all. cancel resets the label so each edit
                // session starts at select-all.
                if ("全选".equals(tv_select_all.getText().toString())) {
                    EventBus.getDefault().post(new EventBusObject("update_xiansuolist_select_status", true));
                    tv_select_all.setText("取消全选");
                } else {
                    EventBus.getDefault().post(new EventBusObject("update_xiansuolist_select_status", false));
                    tv_select_all.setText("全选");
                }
                break;
            case R.id.plpl:
                // Enters multi-select mode. It closes both popups, swaps the back/add buttons for
                // cancel/select-all, turns edit mode on in the current tab and locks tab touches.
                dismissAllDilog();
                cancel.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.VISIBLE);
                plpl.setVisibility(View.INVISIBLE);
                back.setVisibility(View.GONE);
                rel_add_option.setVisibility(View.GONE);
                setEditStatus(true);
                // The bottom-bar event is sent only when the screen was opened without a fromCrm
                // extra.
                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_xiansuolist_crm_main_bottom", "hide"));
                }
                break;
            // Leaves multi-select mode by undoing each visibility change from the plpl case and
            // resetting the select-all label.
            case R.id.cancel:
                cancel.setVisibility(View.INVISIBLE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                rel_add_option.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                setEditStatus(false);
                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_xiansuolist_crm_main_bottom", "show"));
                }
                break;
            case R.id.rel_add_option:
                dismissAllDilog();
                Intent cusIntent = new Intent(this, NewXianSuoActivity.class);
                startActivity(cusIntent);
                break;
            case R.id.search:
                dismissAllDilog();
                break;
            case R.id.shaixuan:
                // The filter and sort popups are kept exclusive: opening one first closes the
                // other, and tapping the same button again closes its popup.
                if (paiXuPopView != null && paiXuPopView.isShow()) {
                    paiXuPopView.dismiss();
                }
                if (shaixuanPopView != null && shaixuanPopView.isShow()) {
                    shaixuanPopView.dismiss();
                } else {
                    shaixuanPopView.showAsDropDown(findViewById(R.id.shaixuan), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            // A null or empty selection hides the chip bar. Otherwise each item's
                            // label becomes a chip and the values are joined with commas and
                            // posted; for example, values "a" and "b" are posted as "a,b".
                            int x = 0;
                            List<CrmShaiXuanModel.SelctList> list = (List<CrmShaiXuanModel.SelctList>) result;
                            if (null == list) {
                                shaixuanBarLL.setVisibility(View.GONE);
                            } else if (list.size() > 0) {
                                shaixuanBarLL.setVisibility(View.VISIBLE);
                                List<String> data = new ArrayList<String>();
                                data.clear();
                                for (x = 0; x < list.size(); x++) {
                                    data.add(list.get(x).label);
                                }
                                shaixuanBarAdapter.setDatas(data);
                                StringBuilder builder = new StringBuilder();
                                for (x = 0; x < list.size(); x++) {
                                    if (x == 0) {
                                        builder.append(list.get(x).value);
                                    } else {
                                        builder.append("," + list.get(x).value);
                                    }
                                }
                                EventBus.getDefault().post(new EventBusObject("update_xiansuolist_by_shaixuan", builder.toString()));
                            } else {
                                shaixuanBarLL.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_add_customer_type:
                // Unlike the long-press path, no existing category is passed here. The dialog's
                // callback reloads the categories so a new tab appears.
                CreateXianSuoCategoryDialog createDialog = new CreateXianSuoCategoryDialog(this, null);
                createDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        getXianSuoTypeList();
                    }
                });
                break;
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
                            public void tipCallBack(Object result) {
                                CrmCusPaixuModel paixuModel = (CrmCusPaixuModel) result;
                                // Only the chosen sortType is forwarded; the list fragments apply
                                // it when they receive the event.
                                EventBus.getDefault().post(new EventBusObject("update_xiansuolist_by_paixu", paixuModel.sortType));
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /***
     * 关闭所有弹窗
     */
    private void dismissAllDilog() {
        // Closes whichever of the two popups is showing. It is called before any action that
        // leaves or changes the screen's mode.
        if (paiXuPopView != null && paiXuPopView.isShow()) {
            paiXuPopView.dismiss();
        }
        if (shaixuanPopView != null && shaixuanPopView.isShow()) {
            shaixuanPopView.dismiss();
        }
    }

    /**
     * Does not call super, so no activity or fragment state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Both outcomes go to xiansuoTypeSuccess. An error passes null, so the tabs fall back to only
     * the fixed baseFragments.
     */
    private void getXianSuoTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<XianSuoTypeResponse>().loadDataPost(HttpConfig.CRM_CLUE_TYPE_LIST, XianSuoTypeResponse.class, params, new Request.OnNetWorkListener<XianSuoTypeResponse>() {
            @Override
            public void onSuccess(XianSuoTypeResponse object) {
                xiansuoTypeSuccess(object);
            }

            @Override
            public void onError() {
                xiansuoTypeSuccess(null);
            }
        });
    }

    private void xiansuoTypeSuccess(XianSuoTypeResponse object) {
        // Both lists are cleared first so that repeated reloads do not duplicate tabs. Each
        // category fragment's position is the list size before it is added; with two categories,
        // all clues is 0, the first category is 1 and the second is 2.
        fragments.clear();
        customerCategoryList.clear();
        fragments.addAll(baseFragments);
        if (null != object && object.isVaild()) {
            customerCategoryList.addAll(object.getCrmClueTypeList());
            for (XianSuoTypyeEntity xiansuoType : object.getCrmClueTypeList()) {
                fragments.add(new CrmXianSuoListFragment(xiansuoType.getTypeName(), xiansuoType.getClueTypeId()).setPosition(fragments.size()));
            }
        }

        // Guards against a response arriving before initView has created the adapter.
        if (null != adapter) {
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Position 0 is the all-clues tab, which has no category to edit. Position p maps to
        // customerCategoryList.get(p-1); for example, position 2 edits the second category.
        if (position >= 1) {
            CreateXianSuoCategoryDialog createDialog = new CreateXianSuoCategoryDialog(this, customerCategoryList.get(position - 1));
            createDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    getXianSuoTypeList();
                }
            });
        }

    }

    @Override
    public void onItemCloseClick(View view, int position) {
        // Asks for confirmation first. The id to delete is read from the fragment at the same tab
        // position once the user confirms.
        HintDialog delCategoryDialog = new HintDialog(this, "确定删除分类吗?", true);
        delCategoryDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object result) {
                delCategory(fragments.get(position).keyid);
            }
        });
    }

    /***
     * 是否开启多选模式
     *
     * @param status
     */
    private void setEditStatus(boolean status) {
        // Only the fragment on the current page is switched. Other tabs keep their existing edit
        // state.
        BaseCustomManagerFragment fragment = adapter.getFragment(viewpager.getCurrentItem());
        if (null != fragment) {
            fragment.setEditStatus(status);
        }
        // Tab touches are disabled while editing and enabled again when editing ends.
        if (status) {
            titleLinearLayout.setTouchStatus(false);
        } else {
            titleLinearLayout.setTouchStatus(true);
        }
    }

    /***
     * 删除分类
     *
     * @param clueTypeId
     */
    private void delCategory(String clueTypeId) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The category id is added to the shared base parameters. On success the tabs are
        // reloaded; on error nothing is reloaded and the tabs stay as they were.
        params.put("clueTypeId", clueTypeId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CLUE_TYPE_DEL, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                getXianSuoTypeList();
            }

            @Override
            public void onError() {

            }
        });
    }

}
