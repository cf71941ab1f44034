/*
 * Shows the customers, leads and contracts linked to one business opportunity, identified by
 * keyid, inside a scroll view. The view's top is a spacer header sized to
 * CrmShangJiDetailActivity.mHeaderHeight. Creating the view loads the data once, and a
 * "crm_kehu_cus_update_genjin" event loads it again. success() fills the three blocks and their
 * count labels. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 * Vertical scroll changes go to the scroll-tab holder together with mPosition, and a header-height
 * event resizes the spacer.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangJiAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutKeheView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutXiansuoView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAbouthetongView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CrmShangJiAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener{

	private View v;

	/**
	 * Page index read from the "position" argument; it is sent with every scroll report so the
	 * holder can tell which page moved.
	 */
	private int mPosition;

    private TextView text_hetong_count; //合同条数

    private TextView text_kehu_count; //客户条数

    private TextView text_xiansuo_count;// 线索条数

	private CrmDetailInfoScrollview scrollview; //滑动控件

    private View header_view;   //头部View;

    private LinearLayout linear_hetong_list;  // 合同列表

    private LinearLayout linear_kehu_list;       //客户列表

    private LinearLayout linear_xiansuo_list;       //线索列表
	
	public CrmShangJiAboutListFramgent() {
		super();
	}
	
	public CrmShangJiAboutListFramgent(String title,String keyid) {
		super(title,keyid);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must not be null, so the fragment has to be created with a Bundle; if the
		// "position" key is missing, getInt returns 0.
		mPosition = getArguments().getInt("position");
        // Registering in onCreate and unregistering in onDestroy keeps events arriving while the
        // view is destroyed and rebuilt, which is why the handler checks header_view for null.
        EventBus.getDefault().register(this);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		v = View.inflate(getActivity(),R.layout.shangjiabout_list_activity,null);
		initView();
        // The load runs after initView because success() writes into the views that initView looks
        // up.
        followupList();
		return v;
	}

	/**
	 *@Description:初始化控件
	 */
	private void initView(){
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
        header_view = v.findViewById(R.id.header_view);
        scrollview.setScrollViewListener(this);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The params are changed in place without setLayoutParams; the view is not yet attached,
        // so the new height is used at its first layout. Later changes in onEventMainThread call
        // setLayoutParams to ask for a new layout.
        ViewGroup.LayoutParams params = header_view.getLayoutParams();
        params.height = CrmShangJiDetailActivity.mHeaderHeight;
        linear_kehu_list = (LinearLayout) v.findViewById(R.id.linear_kehu_list);
        text_kehu_count = (TextView) v.findViewById(R.id.text_kehu_count);
        linear_xiansuo_list =(LinearLayout) v.findViewById(R.id.linear_xiansuo_list);
        linear_hetong_list =(LinearLayout) v.findViewById(R.id.linear_hetong_list);
        text_xiansuo_count =(TextView) v.findViewById(R.id.text_xiansuo_count);
        text_hetong_count =(TextView) v.findViewById(R.id.text_hetong_count);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject event){
        if("crm_cus_detail_setting_header_height".equals(event.getType())){
            try {
                // The event object is unboxed from Integer; a null or any other type throws, the
                // exception is printed, and the height stays as it was.
                int height = (int) event.getObject();
                if (header_view != null){
                    ViewGroup.LayoutParams params = header_view.getLayoutParams();
                    params.height = height;
                    header_view.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This check is separate from the one above, so a single event can only match one of them,
        // and a reload runs on its own type.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())){
            followupList();
        }

    }
    @Override
    public void adjustScroll(int scrollHeight) {
        // The argument is negated before use: a scrollHeight of -120 scrolls the view to y = 120.
        scrollview.scrollTo(0, -scrollHeight);
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    /**
     * 滑动监听
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Only the vertical offset y is forwarded; x and the old values are ignored.
        if (mScrollTabHolder != null){
            mScrollTabHolder.onScroll(scrollView,y,mPosition);
        }
    }


    /**
     *@Description:加载商机相关信息
     */
    private void followupList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("busiId", keyid);
        // A GET request with busiId as its only parameter; both callbacks go through success().
        new Request<ShangJiAboutResponse>().loadDataGet(HttpConfig.CRM_SHANGJI_DETAIL_ABOUT, ShangJiAboutResponse.class, params, new Request.OnNetWorkListener<ShangJiAboutResponse>() {
            @Override
            public void onSuccess(ShangJiAboutResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // Errors pass null, which success() ignores, so whatever was shown before stays on
                // screen.
                success(null);
            }
        });
    }

    private void success(ShangJiAboutResponse object){
        // The reply can arrive after the fragment has left its activity; without a context no rows
        // can be built, so it returns early.
        if (getActivity() == null) {
            return;
        }
        if (object != null && object.isVaild()){
            // The labels show the server's totals, while the blocks below show at most two
            // contracts and one customer and one lead.
            text_kehu_count.setText("查看更多客户信息(" + object.getCrmCustomerCount() + ")");
            AddKehu(object);

            text_xiansuo_count.setText("查看更多线索信息(" + object.getCrmClueCount() + ")");
            AddXianSuo(object);

            text_hetong_count.setText("查看更多合同信息(" + object.getCustContractListCount() + ")");
            AddHetong(object);
        }
    }


    /**
     *@Description:添加合同模块
     */
    private void AddHetong(ShangJiAboutResponse object){
        // count = min(2, size): five contracts give 2 rows, one gives 1, and none gives 0, so the
        // loop adds nothing.
        int count = 2;
        if (object.getCustContractList().size() <= 2){
            count = object.getCustContractList().size();
        }
        // Old rows are removed first so a reload replaces the list instead of appending to it.
        linear_hetong_list.removeAllViews();
        for (int i = 0; i < count; i ++){
            CrmCusAbouthetongView hetongView = new CrmCusAbouthetongView(getActivity());
            hetongView.SetText(object.getCustContractList().get(i).getContractName(),object.getCustContractList().get(i).getPrice(),object.getCustContractList().get(i).getReturnPrice());
            // A 1px gray divider goes in before every row except the first, so two contracts
            // produce row, line, row.
            if (i > 0){
                View line = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
                line.setBackgroundColor(getResources().getColor(R.color.gray1));
                line.setLayoutParams(params);
                linear_hetong_list.addView(line);
            }
            linear_hetong_list.addView(hetongView);
        }
    }

    /**
     *@Description:添加客户模块
     */
    private void AddKehu(ShangJiAboutResponse object){
        // Exactly one customer row is built from getCrmCustomer() on each load, replacing the
        // previous one.
        linear_kehu_list.removeAllViews();
        CrmCusAboutKeheView kehuView = new CrmCusAboutKeheView(getActivity());
        kehuView.SetText(object.getCrmCustomer().getCustomerName(),object.getCrmCustomer().getCustomerStateLabel(),object.getCrmCustomer().getLastFollowTime());
        linear_kehu_list.addView(kehuView);
    }

    /**
     *@Description:添加线索模块
     */
    private void AddXianSuo(ShangJiAboutResponse object){
        // Same pattern as AddKehu: one lead row built from getCrmClue(), replacing the old row.
        linear_xiansuo_list.removeAllViews();
        CrmCusAboutXiansuoView xiansuoView = new CrmCusAboutXiansuoView(getActivity());
        xiansuoView.SetText(object.getCrmClue().getCustomerName(),object.getCrmClue().getRealName(),object.getCrmClue().getStatusLabel());
        linear_xiansuo_list.addView(xiansuoView);
    }



}
