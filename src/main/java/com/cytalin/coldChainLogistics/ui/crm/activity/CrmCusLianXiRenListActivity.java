/*
 * Shows the user's contacts in tabs on a ViewPager that cannot be swiped. The first tab is a fixed
 * "全部联系人" tab with key "1", and after it comes one tab per contact category loaded from the
 * server. The toolbar switches between a normal mode and an edit mode. Select-all, filter and
 * side-bar letter changes are sent to the fragments as EventBus events keyed by strings, while
 * entering or leaving edit mode is passed directly to the fragment of the current tab. Creating,
 * editing and deleting a category all finish by calling getContactCategoryList again, which
 * rebuilds the tab list from baseFragments plus the response. onCreate runs initView before
 * setListener and the first fetch, because both of those use the views and the adapter it creates.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.SideBar;
import com.cytalin.coldChainLogistics.ui.crm.adapter.LinXinRenManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.contact.dialog.CrmLianXiRenShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CreateCrmLianXiRenDialog;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusLianXiRenGridViewFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusShaixuanBarAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleLinearLayout;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemCloseClickListener;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemLongClickListener;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactClassList;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusClassifyResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutDelete;
import com.qihoo360.replugin.loader.a.PluginFragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description： 联系人管理
 */

public class CrmCusLianXiRenListActivity extends PluginFragmentActivity implements View.OnClickListener, MyItemLongClickListener, MyItemCloseClickListener {
    //编辑状态
    private TextView cancel;
    private TextView tv_select_all;
    private ImageView plpl;
    //普通状态
    private ImageView rel_add_option;
    private ImageView back;
    private CrmTitleLinearLayout titleLinearLayout;
    private NoScrollViewPager viewpager;
    private RecyclerTabLayoutDelete mRecyclerTabLayout;
    private LinXinRenManagementPageAdapter adapter;
    private List<BaseCustomManagerFragment> baseFragments = new ArrayList<>();
    private CrmCusShaixuanBarAdapter shaixuanBarAdapter;
    private LinearLayout shaixuanBarLL;
    private CrmLianXiRenShaixuanPopView shaixuanPopView;
    private SideBar sideBar;

    /***分组***/
    private List<BaseCustomManagerFragment> fragments = new ArrayList<BaseCustomManagerFragment>();
    private List<CrmContactClassList> customerCategoryList = new ArrayList<CrmContactClassList>();
    private String fromCrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Removes the entry saved under this key from the restored bundle before the layout is
        // set, so the tabs are built fresh by initView and the category request rather than being
        // taken from saved state.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "Android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        setContentView(R.layout.activity_crm_cus_lianxiren_list);
        setImmergeState();
        // When fromCrm is null or empty, entering and leaving edit mode also posts "hide" and
        // "show" events for a bottom bar outside this screen. Any non-empty value suppresses those
        // events.
        fromCrm = getIntent().getStringExtra("fromCrm");
        initView();
        setListener();
        getContactCategoryList();

    }

    private void initView() {
        shaixuanPopView = new CrmLianXiRenShaixuanPopView(this);
        shaixuanBarLL = (LinearLayout) findViewById(R.id.shaixuanBarLL);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        cancel = (TextView) findViewById(R.id.cancel);
        plpl = (ImageView) findViewById(R.id.plpl);
        back = (ImageView) findViewById(R.id.back);
        rel_add_option = (ImageView) findViewById(R.id.rel_add_option);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linear);
        shaixuanBarAdapter = new CrmCusShaixuanBarAdapter(this);
        recyclerView.setAdapter(shaixuanBarAdapter);
        titleLinearLayout = (CrmTitleLinearLayout) findViewById(R.id.tabview);
        fragments.clear();
        baseFragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // The fixed first tab sits at index 0 of baseFragments. customerTypeSuccess copies it to
        // the front of fragments, so a category tab at position p matches
        // customerCategoryList.get(p - 1).
        baseFragments.add(new CrmCusLianXiRenGridViewFragment("全部联系人", "1").setPosition(0));
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mRecyclerTabLayout = (RecyclerTabLayoutDelete) findViewById(R.id.recycler_tab_layout);
        adapter = new LinXinRenManagementPageAdapter(getSupportFragmentManager());
        viewpager.setNoScroll(true);
        viewpager.setAdapter(adapter);
        // Until the category list arrives, the adapter holds only the single all-contacts tab.
        adapter.setFragments(baseFragments);
        adapter.notifyDataSetChanged();
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

    }

    private void setListener() {
        rel_add_option.setOnClickListener(this);
        plpl.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.shaixuan).setOnClickListener(this);
        findViewById(R.id.iv_add_customer_type).setOnClickListener(this);
        mRecyclerTabLayout.setOnItemLongClickListener(this);
        mRecyclerTabLayout.setCloseClickListener(this);
        // Each letter touched on the side bar is broadcast rather than handled here, so every
        // contact list fragment listening for this key can scroll itself.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //notify all contact list to scroll to the first occurrence  of the letter header
                EventBus.getDefault().post(new EventBusObject("crm_contact_list_scroll_by_letter", s));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_all:
                // The current label decides the toggle. "全选" posts true and the label becomes
                // "取消全选"; any other label posts false and the label goes back. Leaving edit mode
                // resets the label, so each edit session starts from the select-all state.
                if ("全选".equals(tv_select_all.getText().toString()))
                {
                    EventBus.getDefault().post(new EventBusObject("update_lianxirenlist_select_status",true));
                    tv_select_all.setText("取消全选");
                } else {
                    EventBus.getDefault().post(new EventBusObject("update_lianxirenlist_select_status",false));
                    tv_select_all.setText("全选");
                }
                break;
            case R.id.plpl:
                // Entering edit mode closes the filter popup and swaps the toolbar: cancel and
                // select-all appear, while the edit, back and add buttons are hidden.
                dismissAllDilog();
                cancel.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.VISIBLE);
                plpl.setVisibility(View.INVISIBLE);
                back.setVisibility(View.GONE);
                rel_add_option.setVisibility(View.GONE);
                setEditStatus(true);
                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_lianxirenlist_crm_main_bottom", "hide"));
                }
                break;
            case R.id.cancel:
                // Leaving edit mode restores the normal toolbar and turns edit status off for the
                // tab currently shown.
                cancel.setVisibility(View.INVISIBLE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                rel_add_option.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                setEditStatus(false);

                if (StringUtils.isEmpty(fromCrm)) {
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_lianxirenlist_crm_main_bottom", "show"));
                }
                break;
            case R.id.rel_add_option:
                dismissAllDilog();
                Intent cusIntent = new Intent(this, NewContactsActivity.class);
                // The new contact screen receives the category id of the visible tab. It receives
                // "" if no category response has filled fragments yet.
                cusIntent.putExtra("contactclassid", getContactClassID());
                startActivity(cusIntent);
                break;
            case R.id.search:
                // Search here only closes an open filter popup.
                dismissAllDilog();
                break;
            case R.id.shaixuan:
                // Tapping the filter button toggles the popup: the first tap opens it as a
                // drop-down under the button, and the next tap closes it.
                if (shaixuanPopView != null && shaixuanPopView.isShow()) {
                    shaixuanPopView.dismiss();
                } else {
                    shaixuanPopView.showAsDropDown(findViewById(R.id.shaixuan), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            // A null result hides the chip bar and posts nothing. A non-empty list
                            // sets bar visibility from the isfirst flag of its last item, because
                            // each pass of the loop overwrites it. The labels go to the chip bar,
                            // and the values are joined with commas and posted; for example,
                            // values "a", "b", "c" post "a,b,c". An empty list only hides the bar.
                            List<CrmShaiXuanModel.SelctList> list = (List<CrmShaiXuanModel.SelctList>) result;
                            if (list == null) {
                                shaixuanBarLL.setVisibility(View.GONE);
                            } else if (list.size() > 0) {
                                List<String> data = new ArrayList<>();
                                data.clear();
                                for (int x = 0; x < list.size(); x++) {
                                    if (list.get(x).isfirst) {
                                        shaixuanBarLL.setVisibility(View.GONE);
                                    } else {
                                        shaixuanBarLL.setVisibility(View.VISIBLE);
                                    }
                                    data.add(list.get(x).label);
                                }
                                shaixuanBarAdapter.setDatas(data);

                                StringBuilder builder = new StringBuilder();
                                for (int y = 0; y < list.size(); y++) {
                                    if (y == 0) {
                                        builder.append(list.get(y).value);
                                    } else {
                                        builder.append("," + list.get(y).value);
                                    }
                                }

                                EventBus.getDefault().post(new EventBusObject("update_lianxirenlist_by_shaixuan", builder.toString()));
                            }else {
                                shaixuanBarLL.setVisibility(View.GONE);
                            }

                        }
                    });
                }
                break;
            case R.id.iv_add_customer_type:
                // A null category opens the dialog in create mode, and its callback reloads the
                // categories so the new tab appears.
                CreateCrmLianXiRenDialog createDialog = new CreateCrmLianXiRenDialog(this, null);
                createDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        getContactCategoryList();
                    }
                });

                break;
        }
    }

    //关闭弹出窗口
    private void dismissAllDilog() {
        if (shaixuanPopView != null && shaixuanPopView.isShow()) {
            shaixuanPopView.dismiss();
        }
    }

    /**
     * This override is empty and does not call super, so nothing is written to outState. After
     * re-creation the tabs come only from initView and the category request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * From KitKat on, the status bar is made translucent, and from Lollipop on it is also given a
     * colour. Each optional spacer bar found in the layout is shown and set to the status bar
     * height, so the content below starts under the status bar. Either spacer may be absent, which
     * is why each has a null check.
     */
    private void setImmergeState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getWindow().setStatusBarColor(getResources().getColor(R.color.alltranslucent_background));
            LinearLayout linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
            if (linear_bar != null) {
                linear_bar.setVisibility(View.VISIBLE);
                int statusHeight = DisplayUtil.getStatusHeight(this);
                LinearLayout.LayoutParams params_bar = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
                params_bar.height = statusHeight;
                linear_bar.setLayoutParams(params_bar);
            }

            LinearLayout linear_bar1 = (LinearLayout) findViewById(R.id.linear_bar1);
            if (linear_bar1 != null) {
                linear_bar1.setVisibility(View.VISIBLE);
                int statusHeight = DisplayUtil.getStatusHeight(this);
                LinearLayout.LayoutParams params_bar = (LinearLayout.LayoutParams) linear_bar1.getLayoutParams();
                params_bar.height = statusHeight;
                linear_bar1.setLayoutParams(params_bar);
            }
        }
    }

    //获取分类列表
    private void getContactCategoryList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // The result of the request goes to customerTypeSuccess in both the success and the error
        // case.
        new Request<CrmCusClassifyResponse>().loadDataPost(HttpConfig.CRM_CONTACT_FENLEI_LIST, CrmCusClassifyResponse.class, params, new Request.OnNetWorkListener<CrmCusClassifyResponse>() {
            @Override
            public void onSuccess(CrmCusClassifyResponse object) {
                customerTypeSuccess(object);
            }

            @Override
            public void onError() {

                // Errors reuse the success path with null. fragments is then left untouched and is
                // handed to the adapter only when it is not empty.
                customerTypeSuccess(null);
            }
        });
    }

    /**
     * Only a non-null response that passes isVaild rebuilds the tabs. fragments and
     * customerCategoryList are cleared, the all-contacts tab is added first, and one tab per
     * category follows. Any other response leaves the existing tabs in place.
     */
    private void customerTypeSuccess(CrmCusClassifyResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                fragments.clear();
                customerCategoryList.clear();
                fragments.addAll(baseFragments);
                // A valid response with no category list leaves just the all-contacts tab.
                if (null != object.crmContactClassList) {
                    customerCategoryList.addAll(object.crmContactClassList);
                }
                for (CrmContactClassList customerType : customerCategoryList) {
                    // setPosition receives fragments.size() before the add, so each fragment's
                    // position equals its index. For example, with two categories they get
                    // positions 1 and 2, after the all tab at 0. The tab label is the type name
                    // with "#" appended.
                    fragments.add(new CrmCusLianXiRenGridViewFragment(customerType.getTypeName() + "#", customerType.getContactClassId()).setPosition(fragments.size()));
                }
            }
        }
        // An empty list is never handed to the adapter, so the adapter keeps whatever list it
        // already had.
        if (null != adapter && !fragments.isEmpty()) {
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        }
    }

    //删除分组数据
    private void deleteCusCategory(final int position) {
        // position is the tab index and also an index into fragments. That tab's keyid is sent as
        // contactClassId.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("contactClassId", fragments.get(position).keyid);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_ADD_LIANXIREN_DELETE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                DeleteSuccess(object);
            }

            @Override
            public void onError() {

                DeleteSuccess(null);
            }
        });
    }

    /**
     * A valid response reloads the categories so the deleted tab disappears. An invalid response
     * shows the server's message, and a null response (network error) shows a fixed failure toast.
     */
    private void DeleteSuccess(BaseResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                getContactCategoryList();

            } else {
                ToastUtil.showToast(this, object.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "网络连接失败");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Tab 0 is the all-contacts tab and has no category, so a long press on it does nothing.
        // Any other tab opens the edit dialog for customerCategoryList.get(position - 1); for
        // example, tab 2 edits the second category. Saving reloads the list.
        if (position >= 1) {
            CreateCrmLianXiRenDialog createDialog = new CreateCrmLianXiRenDialog(this, customerCategoryList.get(position - 1));
            createDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    getContactCategoryList();
                }
            });
        }
    }

    @Override
    public void onItemCloseClick(View view, final int position) {
        // The delete request is sent only after the user confirms in the dialog.
        final HintDialog hintDialog = new HintDialog(this, "是否删除？", true);
        hintDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object result) {
                deleteCusCategory(position);
            }
        });
    }

    //是否编辑状态
    private void setEditStatus(boolean isEdit) {
        // Only the fragment of the visible tab is told about edit mode. Title touch is turned off
        // while editing and turned back on when editing ends.
        BaseCustomManagerFragment baseFragment = adapter.getFragment(viewpager.getCurrentItem());
        if (null != baseFragment) {
            baseFragment.setEditStatus(isEdit);
        }
        if (isEdit) {
            titleLinearLayout.setTouchStatus(false);
        } else {
            titleLinearLayout.setTouchStatus(true);
        }
    }

    /**
     * 获得所在联系人分组的ID
     */
    private String getContactClassID() {
        // Returns the keyid of the fragment at the current ViewPager index, or "" while fragments
        // is still empty before the first valid category response.
        return fragments != null && fragments.size() > 0 ? fragments.get(viewpager.getCurrentItem()).keyid : "";
    }
}
