/*
 * Shows the customers of the unit type, one grid fragment per customer category, in a pager that
 * cannot be swiped and is driven by a tab strip whose tabs can be deleted. On creation it builds
 * one fixed "全部客户" fragment. It then fetches the category list and rebuilds the pages as that
 * fixed fragment followed by one fragment per category. Sort, filter, select-all and edit-mode
 * changes are not applied here; they are posted as EventBus events for other code to act on.
 * Adding a category, editing one by long press and deleting one by its close button each end in a
 * successful call that fetches the category list again, so the tabs are rebuilt.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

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
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustSearchListActivity;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CreateCrmCategoryDialog;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCustomerGridViewFragment;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusShaixuanBarAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmPaiXuPopView;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.CrmShaixuanPopView;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmTitleLinearLayout;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemCloseClickListener;
import com.cytalin.coldChainLogistics.ui.crm.interfaces.MyItemLongClickListener;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CustomerTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutDelete;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 单位客户tab页
* */
public class DanWeiCusListActivity extends BaseActivity implements View.OnClickListener, CrmShaixuanPopView.ShaiXuanListener, MyItemLongClickListener, MyItemCloseClickListener{
    private RecyclerTabLayoutDelete mRecyclerTabLayout;
    private NoScrollViewPager viewpager;
    /**
     * baseFragments holds only the fixed leading page, the "全部客户" fragment at index 0. fragments
     * is baseFragments followed by one page per fetched category, and is what the adapter shows
     * after a successful fetch.
     */
    private List<BaseCustomManagerFragment> baseFragments = new ArrayList<BaseCustomManagerFragment>();
    private List<BaseCustomManagerFragment> fragments = new ArrayList<BaseCustomManagerFragment>();
    private CustomerManagementPageAdapter adapter;
    private ImageView rel_add_option,plpl,back;
    private CrmTitleLinearLayout titleLinearLayout;
    private CrmPaiXuPopView paiXuPopView;
    private CrmShaixuanPopView shaixuanPopView;
    private CrmCusShaixuanBarAdapter shaixuanBarAdapter;
    private TextView tv_select_all,cancel;
    /**
     * Filled in the same order as the category pages in fragments, so tab index pos matches
     * customerCategoryList.get(pos - 1).
     */
    private List<CustomerTypeEntity> customerCategoryList = new ArrayList<CustomerTypeEntity>();
    private LinearLayout shaixuanBarLL;//筛选条件栏
    /**
     * When this extra is empty, entering and leaving edit mode posts events that hide and then
     * show a bottom bar handled elsewhere.
     */
    private String fromCrm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "Android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }

        setContentView(R.layout.activity_danwei_cus_list);
        setImmergeState();
        // Read before setListener so that onClick can test it.
        fromCrm = getIntent().getStringExtra("fromCrm");
        initView();
        setListener();
        // Must run after initView, because customerTypeSuccess relies on adapter and baseFragments
        // already being set up.
        getCustomerTypeList();
    }

    private void initView() {
        paiXuPopView = new CrmPaiXuPopView(this);
        shaixuanPopView = new CrmShaixuanPopView(this);
        shaixuanBarLL = (LinearLayout) findViewById(R.id.shaixuanBarLL);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        cancel = (TextView) findViewById(R.id.cancel);
        plpl = (ImageView) findViewById(R.id.plpl);
        back = (ImageView) findViewById(R.id.back);
        rel_add_option =  (ImageView)findViewById(R.id.rel_add_option);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shaixuanBarAdapter = new CrmCusShaixuanBarAdapter(this);
        recyclerView.setAdapter(shaixuanBarAdapter);
        titleLinearLayout = (CrmTitleLinearLayout) findViewById(R.id.tabview);
        // Both lists are emptied so a rebuild starts from just the fixed page added below.
        baseFragments.clear();
        fragments.clear();
        viewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // setPosition(0) matches this fragment's index in the pager.
        baseFragments.add(new CrmCustomerGridViewFragment("全部客户","1").setPosition(0));
        adapter = new CustomerManagementPageAdapter(getSupportFragmentManager());
        // With swiping turned off, pages change only through the tab strip linked below.
        viewpager.setNoScroll(true);
        viewpager.setAdapter(adapter);
        mRecyclerTabLayout = (RecyclerTabLayoutDelete) findViewById(R.id.recycler_tab_layout);
        mRecyclerTabLayout.setUpWithViewPager(viewpager);
        // Until the category fetch succeeds, the pager shows only the fixed "全部客户" page.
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
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_select_all:
                // The button's label doubles as its state. If it reads "全选", true is posted and
                // the label becomes "取消全选"; otherwise false is posted and the label goes back to
                // "全选".
                if("全选".equals(tv_select_all.getText().toString())){
                    EventBus.getDefault().post(new EventBusObject("update_customerlist_select_status",true));
                    tv_select_all.setText("取消全选");
                }else{
                    EventBus.getDefault().post(new EventBusObject("update_customerlist_select_status",false));
                    tv_select_all.setText("全选");
                }
                break;
            // Enters batch edit mode: closes open popups, swaps the title buttons, marks the
            // current page as editing and locks the title bar.
            case R.id.plpl:
                dismissAllDilog();
                cancel.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.VISIBLE);
                plpl.setVisibility(View.INVISIBLE);
                back.setVisibility(View.GONE);
                rel_add_option.setVisibility(View.GONE);
                setEditStatus(true);

                //未传入fromCrm时才发送事件
                if(StringUtils.isEmpty(fromCrm)){
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_customerlist_crm_main_bottom", "hide"));
                }
                break;
            // Leaves edit mode. The select-all label is reset to "全选", so the next time edit mode
            // opens, the button starts in the select-all state.
            case R.id.cancel:
                cancel.setVisibility(View.INVISIBLE);
                plpl.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                rel_add_option.setVisibility(View.VISIBLE);
                tv_select_all.setVisibility(View.GONE);
                tv_select_all.setText("全选");
                setEditStatus(false);

                //未传入fromCrm时才发送事件
                if(StringUtils.isEmpty(fromCrm)){
                    EventBus.getDefault().post(new EventBusObject("update_from_crm_customerlist_crm_main_bottom", "show"));
                }
                break;
            case R.id.rel_add_option:
                dismissAllDilog();
                // The new customer form is prefilled with the current tab's category. On the fixed
                // first tab this is the "全部客户" fragment's keyid and title.
                Intent cusIntent = new Intent(this, NewDanweiCustomerActivity.class);
                cusIntent.putExtra("customerTypeId",getCustomerTypeId());
                cusIntent.putExtra("customerTypeName",getCustomerTypeName());
                startActivity(cusIntent);
                break;
            case R.id.search:
                dismissAllDilog();
                startActivity(new Intent(this, CrmCustSearchListActivity.class));
                break;
            case R.id.shaixuan:
                // Any open sort popup is closed first, so at most one of the two popups is shown.
                // A second tap on this button closes the filter popup.
                if(paiXuPopView != null && paiXuPopView.isShow()){
                    paiXuPopView.dismiss();
                }
                if(shaixuanPopView != null && shaixuanPopView.isShow()){
                    shaixuanPopView.dismiss();
                } else {
                    shaixuanPopView.showAsDropDown(findViewById(R.id.shaixuan), null);
                    shaixuanPopView.setShaiXuanListener(this);
                }
                break;
            case R.id.iv_add_customer_type://添加
                // Built with null rather than an existing category, unlike onItemLongClick. On
                // success the categories are fetched again so a new tab appears.
                CreateCrmCategoryDialog createDialog = new CreateCrmCategoryDialog(this,null, CreateCrmCategoryDialog.DANWEI_TYPE);
                createDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        getCustomerTypeList();
                    }
                });
                break;
            case R.id.paixu:
                if(shaixuanPopView != null && shaixuanPopView.isShow()){
                    shaixuanPopView.dismiss();
                }
                if(paiXuPopView != null && paiXuPopView.isShow()){
                    paiXuPopView.dismiss();
                }else if(paiXuPopView != null){
                    // The popup callback hands back a CrmCusPaixuModel. Only its sortType is
                    // posted, for the customer lists to re-sort.
                    paiXuPopView.showAsDropDown(findViewById(R.id.paixu), new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            CrmCusPaixuModel paixuModel = (CrmCusPaixuModel)result;
                            EventBus.getDefault().post(new EventBusObject(EventBusObject.CRM_DANWEI_CUS_UPDATE_DATA_SORT,paixuModel.sortType));
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    private void dismissAllDilog(){
        if(paiXuPopView != null && paiXuPopView.isShow()){
            paiXuPopView.dismiss();
        }
        if(shaixuanPopView != null && shaixuanPopView.isShow()){
            shaixuanPopView.dismiss();
        }
    }

    /**
     * Left empty and without a call to super, so nothing, including fragment state, is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void confirm(List<CrmShaiXuanModel.SelctList> list) {
        // A null or empty selection hides the condition bar and posts nothing. Otherwise the
        // labels of entries not marked isfirst are shown in the bar, and the values of all entries
        // are posted as one comma-joined string.
        if (list == null){
            shaixuanBarLL.setVisibility(View.GONE);
        }else if(list.size() > 0){
            List<String> data = new ArrayList<>();
            data.clear();
            for(int x = 0; x < list.size(); x++){
                if(!list.get(x).isfirst){
                    data.add(list.get(x).label);
                }
            }
            // If every entry is marked isfirst, the bar is hidden, but the condition string is
            // still posted.
            if(data.size() > 0){
                shaixuanBarLL.setVisibility(View.VISIBLE);
            }else{
                shaixuanBarLL.setVisibility(View.GONE);
            }
            shaixuanBarAdapter.setDatas(data);
            StringBuilder builder = new StringBuilder();
            // The comma goes before every value except the first, so values a, b and c give
            // "a,b,c".
            for(int x = 0; x < list.size(); x++){
                if(x == 0){
                    builder.append(list.get(x).value);
                }else{
                    builder.append("," + list.get(x).value);
                }
            }
            EventBus.getDefault().post(new EventBusObject(EventBusObject.CRM_DANWEI_CUS_UPDATE_DATA_CONDITION,builder.toString()));
        }else{
            shaixuanBarLL.setVisibility(View.GONE);
        }
    }
    /**
     * 获取客户分类
     */
    private void getCustomerTypeList() {
        Map<String,String> params = InstantMessageApplication.instance.getParams_2();
        new Request<CrmDanweiCategoryListModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_LIST, CrmDanweiCategoryListModel.class, params, new Request.OnNetWorkListener<CrmDanweiCategoryListModel>() {
            @Override
            public void onSuccess(CrmDanweiCategoryListModel object) {
                customerTypeSuccess(object);
            }

            @Override
            public void onError() {
                // A failed request goes down the same path with null, which leaves the current
                // tabs as they are.
                customerTypeSuccess(null);
            }
        });
    }
    /**
     * 获取客户类型列表success
     */
    private void customerTypeSuccess(CrmDanweiCategoryListModel object) {
        // On a null or invalid response, fragments keeps its previous contents and is handed back
        // to the adapter unless it is still empty.
        if(object != null && object.isVaild()){
            fragments.clear();
            customerCategoryList.clear();
            // The fixed page is added first so that index 0 is always "全部客户" after a rebuild.
            fragments.addAll(baseFragments);
            if(object.customerTypeMap != null){
                for(CrmDanweiCategoryListModel.CusTomerTypeMap entry : object.customerTypeMap){
                    customerCategoryList.add(new CustomerTypeEntity(entry.getTypeName(),entry.getCustomerTypeId()));
                }
            }

            for(CustomerTypeEntity customerType : customerCategoryList){
                // Each page's position is the list size before it is added, so with two categories
                // the category pages get positions 1 and 2.
                fragments.add(new CrmCustomerGridViewFragment(customerType.getTypeName(),customerType.getCustomerTypeId()).setPosition(fragments.size()));
            }
        }

        // If no fetch has succeeded yet, fragments is still empty and the adapter keeps showing
        // baseFragments.
        if(adapter != null && !fragments.isEmpty()){
            adapter.setFragments(fragments);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onItemLongClick(View view, int pos) {
        // Index 0 is the fixed "全部客户" tab, which has no category to edit. Tab pos maps to category
        // pos - 1, so pos 2 opens customerCategoryList.get(1).
        if(pos >= 1) {
            CreateCrmCategoryDialog createDialog = new CreateCrmCategoryDialog(this,customerCategoryList.get(pos - 1), CreateCrmCategoryDialog.DANWEI_TYPE);
            createDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    getCustomerTypeList();
                }
            });
        }
    }

    @Override
    public void onItemCloseClick(View view, final int position) {
        // position is declared final so the dialog callback can use it. Deletion starts only after
        // the user confirms.
        HintDialog hintDialog = new HintDialog(this,"是否删除？",true);
        hintDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object result) {
                deleteCusCategory(position);
            }
        });

    }
    /**
     * 删除
     */
    private void deleteCusCategory(int position) {
        Map<String,String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // position is a tab index into fragments, so the category id and type sent come from the
        // page in that tab.
        params.put("categoryId",fragments.get(position).keyid);
        params.put("customerType",String.valueOf(fragments.get(position).type));
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUSTOMER_TYPE_DELETE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除分类success
     */
    private void DeleteSuccess(BaseResponse object) {
        // On a valid response the categories are fetched again to rebuild the tabs. An invalid
        // response shows the server's message, and null, from a network error, shows a fixed
        // failure text.
        if(object != null){
            if(object.isVaild()){
                //更新数据
               getCustomerTypeList();
            }else{
                ToastUtil.getInstance(this).show(object.getMsg());
            }
        }else{
            ToastUtil.getInstance(this).show("网络连接失败");
        }
    }
    /**
     * 设置子Fragment编辑状态
     */
    private void setEditStatus(boolean status){
        // Only the page currently shown gets the edit status; other pages are not told. The title
        // bar stops taking touches for as long as edit mode lasts.
        BaseCustomManagerFragment fragment = adapter.getFragment(viewpager.getCurrentItem());
        if(fragment != null){
            fragment.setEditStatus(status);
        }
        if(status){
            titleLinearLayout.setTouchStatus(false);
        }else{
            titleLinearLayout.setTouchStatus(true);
        }
    }

    private String getCustomerTypeId(){
        // Looks up the current pager index in fragments. It returns "" while fragments is empty,
        // meaning before the first successful category fetch.
        return (fragments != null && fragments.size() > 0) ? fragments.get(viewpager.getCurrentItem()).keyid :"";
    }
    private String getCustomerTypeName(){
        return (fragments != null && fragments.size() > 0) ? fragments.get(viewpager.getCurrentItem()).getTitle() :"";
    }
}
