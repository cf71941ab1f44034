/*
 * Fetches the opportunity's details by POST, using the application's shared parameters plus
 * busiId. onsuccess stores each valid reply in itemModel and then calls setData, which reads only
 * itemModel, so it must run after that assignment. setData turns the opportunity fields into
 * label/value rows for baseadapter, and fills the image grid and file list from the reply. A
 * spacer header follows CrmShangJiDetailActivity.mHeaderHeight and the header-height event.
 * Vertical scroll changes go to the scroll-tab holder together with mPosition.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoBaseInfoAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Detail fields, images and files for one business item. It loads once its view is made, and again
 * on a "sahngji_detail" or "update_shangji_detail_info" event.
 */
public class CrmShangJiDetailInfoFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener{

	private View v;

	private View headerView; //头部view
	/**
	 * Page index from the "position" argument, passed with every scroll report.
	 */
	private int mPosition;

	private CrmDetailInfoScrollview scrollview; //滑动view

	private CrmXianSuoBaseInfoAdapter baseadapter;
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;

    /**
     * The last valid reply. It is replaced only when a reply passes isVaild(), so a failed load
     * leaves both this field and the screen unchanged.
     */
    private ShangJiDetailResponse itemModel;

	
	public CrmShangJiDetailInfoFramgent() {
		super();
	}
	
	public CrmShangJiDetailInfoFramgent(String title,String keyid) {
		super(title,keyid);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs a Bundle from the creator; a missing "position" key gives 0.
		mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		v = View.inflate(getActivity(),R.layout.fragment_crm_shangji_detail_info_layout,null);
		initView();
		// No separate load call is needed here; initView ends by starting the request.
		return v;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
	 *@Description:初始化控件
	 */
	private void initView(){
		headerView = v.findViewById(R.id.headerView);
		scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollView);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ListViewForScrollView listview_basicinfo = (ListViewForScrollView) v.findViewById(R.id.listview_basicinfo);
        ListViewForScrollView listview_file = (ListViewForScrollView) v.findViewById(R.id.listview_file);
        GridViewForScrollView listview_image = (GridViewForScrollView) v.findViewById(R.id.listview_image);
        baseadapter = new CrmXianSuoBaseInfoAdapter(getActivity());
        listview_basicinfo.setAdapter(baseadapter);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(getActivity(),"1");
        fileadapter = new CrmCusGenjinFileAdapter(getActivity(),"no_del");
        listview_image.setAdapter(photoadapter);
        listview_file.setAdapter(fileadapter);
        scrollview.setScrollViewListener(this);
        // The view is not yet attached, so changing the params in place sets the spacer's
        // first-layout height without calling setLayoutParams.
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = CrmShangJiDetailActivity.mHeaderHeight;
        // The request starts last because its callback fills baseadapter, photoadapter and
        // fileadapter, which must already exist.
        setCrmCusDeatail();
	}

	/**
	 * Rows are added only for non-empty fields, in a fixed order: customer, sale stage, source,
	 * description, then category. For example, an opportunity with just a customer name and a
	 * description and no categories gives three rows: 所属客户, 商机详细说明, and 商机分类 = 全部分类. If
	 * getCrmBusiOpportunity() is null, no rows are added, but images and files are still filled.
	 */
	private void setData(){
		List<CrmLianXiRenBaseinfo> baseinfolist = new ArrayList<CrmLianXiRenBaseinfo>();
        // The adapter is cleared first so a reload replaces the rows instead of adding to them.
        baseadapter.clear();
        if (itemModel.getCrmBusiOpportunity() != null){
            if (!StringUtils.isEmpty(itemModel.getCrmBusiOpportunity().getCustomerName())){
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "所属客户";
                baseinfo.value = itemModel.getCrmBusiOpportunity().getCustomerName();
                baseinfolist.add(baseinfo);
            }
            // The check uses the raw stage value, while the row shows getSaleStageLabel(), so a
            // stage with an empty label still gets a row.
            if (!StringUtils.isEmpty(itemModel.getCrmBusiOpportunity().getSaleStage())){
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "销售阶段";
                baseinfo.value = itemModel.getCrmBusiOpportunity().getSaleStageLabel();
                baseinfolist.add(baseinfo);
            }
            if (!StringUtils.isEmpty(itemModel.getCrmBusiOpportunity().getBusiSrcLabel())){
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "商机来源";
                baseinfo.value = itemModel.getCrmBusiOpportunity().getBusiSrcLabel();
                baseinfolist.add(baseinfo);
            }if (!StringUtils.isEmpty(itemModel.getCrmBusiOpportunity().getContent())){
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "商机详细说明";
                baseinfo.value = itemModel.getCrmBusiOpportunity().getContent();
                baseinfolist.add(baseinfo);
            }
            // The category row is always present whenever an opportunity exists. Only the first
            // category's name is shown, and a null or empty list falls back to 全部分类.
            if (itemModel.getCrmBusiTypeBusi() != null && itemModel.getCrmBusiTypeBusi().size() > 0){
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "商机分类";
                baseinfo.value = itemModel.getCrmBusiTypeBusi().get(0).getBusiTypeName();
                baseinfolist.add(baseinfo);
            }else{
                CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
                baseinfo.title = "商机分类";
                baseinfo.value = "全部分类";
                baseinfolist.add(baseinfo);
            }
        }

        baseadapter.addData(baseinfolist);

        // Both attachment adapters are cleared and refilled from the reply on every successful
        // load.
        photoadapter.clear();
        fileadapter.clear();
        photoadapter.addData(itemModel.getAppUploadImg());
        fileadapter.addData(itemModel.getAppUploadFile());
	}


    @Override
    public void adjustScroll(int scrollHeight) {
        // The argument is negated: a scrollHeight of -80 scrolls to y = 80.
        scrollview.scrollTo(0, -scrollHeight);
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (mScrollTabHolder != null){
            mScrollTabHolder.onScroll(scrollView,y,mPosition);
        }
    }


    /**
     * Because this is an else-if, a header-height event never triggers a reload; only the two
     * detail event types start setCrmCusDeatail().
     */
    public void onEventMainThread(EventBusObject event){
        if("crm_cus_detail_setting_header_height".equals(event.getType())){
            try {
                // A null or non-Integer object throws on unboxing; the exception is printed and
                // the header keeps its height.
                int height = (int) event.getObject();
                if (headerView != null){
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = height;
                    headerView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("sahngji_detail".equals(event.getType()) || "update_shangji_detail_info".equals(event.getType())){
            setCrmCusDeatail();
        }
    }

    /**
     *@Description:加载商机详情
     */
    private void setCrmCusDeatail(){
        // The base parameters come from the application's getParams_2(), and busiId is added to
        // that map before the POST.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("busiId",keyid);
        new Request<ShangJiDetailResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_DETAIL, ShangJiDetailResponse.class, params, new Request.OnNetWorkListener<ShangJiDetailResponse>() {
            @Override
            public void onSuccess(ShangJiDetailResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                onsuccess(null);
            }
        });
    }

    /**
     * Both callbacks end here; null (from onError) and replies that fail isVaild() are ignored.
     */
    private void onsuccess(ShangJiDetailResponse object){
        if (object != null && object.isVaild()){
            itemModel = object;
            setData();
        }
    }

}
