/*
 * Shows one lead follow-up record and lets the user comment on it, like or unlike it, edit it or
 * assign a task from it. onCreate reads followupId and from out of the intent, then getDetail
 * posts followupId to the detail endpoint and onsuccess fills the text fields, image grid, file
 * list and tab counts from the reply. Comments and likes appear in two ViewPager fragments, fed by
 * EventBus events posted after each load; radio buttons switch pages and a cursor image slides
 * under the chosen tab. Like, unlike and returning comment events all call getDetail again, so
 * each change redraws the whole screen from a fresh response.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCusPoolCusPictureShowDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoGenjinCommentFragment;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment.CrmXianSuoPoolXianSuoGenjinZanFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：线索跟进详情
 */
public class CrmXiansuoGenjinDetailActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * 线索跟进Id
     */
    private String followupId;
    /**
     * Caller tag read from the "from" extra: "2" hides the bottom bar in initView, and any other
     * value, null included, shows it.
     */
    private String from;
    private GridViewForScrollView gridview;
    private TextView tv_genjin_name;
    private TextView tv_genjin_people;
    private TextView tv_genjin_time;
    private TextView tv_genjin_content;
    private TextView tv_xiansuo_name;
    /**
     *跟进类型
     */
    private TextView tv_genjin_type;
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;
    private ViewPager viewpager;
    private TextView tv_xiansuo_genjin_location;
    private RadioButton radiobtn_genjin_comment;
    private RadioButton radiobtn_genjin_zan;
    private RadioGroup radiogroup_genjindetail_tab;
    private LinearLayout linear_comment;
    private LinearLayout linear_xiansuo_genjin_location;
    /**
     * Last valid detail reply; it stays null until the first successful load, which is why the
     * edit button and the like tap return early while it is null.
     */
    private CrmXianSuoGenjinDetailResponse response;
    private ImageView iv_xiansuopool_cus_zan_status;
    private LinearLayout linear_setTask;
    private List<UploadFile> imglist = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiansuopool_xiansuo_genjin_detail_activity);
        setImmergeState();
        followupId = getIntent().getStringExtra("followupId");
        from=getIntent().getStringExtra("from");
        // Must run before initView, because the page listener built there reads imageView and
        // offset when it is created.
        InitImageView();
        // Registered before the first load so a comment event can trigger a reload; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
        initView();
        setListener();
        getDetail();
        
    }
    
    private void initView() {
        setActionBarTitle("跟进记录详情");
        LinearLayout linear_bottom=(LinearLayout)findViewById(R.id.linear_bottom);
        // Only "2" hides the bar; the "1" branch and the default branch both make it visible.
        if ("2".equals(from)){
            linear_bottom.setVisibility(View.GONE);
        }else if ("1".equals(from)){
            linear_bottom.setVisibility(View.VISIBLE);
        }else {
            linear_bottom.setVisibility(View.VISIBLE);
        }
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        LinearLayout linear_zan = (LinearLayout) findViewById(R.id.linear_zan);
        iv_xiansuopool_cus_zan_status = (ImageView) findViewById(R.id.iv_xiansuopool_cus_zan_status);
        linear_setTask = (LinearLayout) findViewById(R.id.linear_setTask);
        gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        tv_genjin_name = (TextView) findViewById(R.id.tv_genjin_name);
        tv_genjin_people = (TextView) findViewById(R.id.tv_genjin_people);
        tv_genjin_time = (TextView) findViewById(R.id.tv_genjin_time);
        tv_genjin_content = (TextView) findViewById(R.id.tv_genjin_content);
        tv_xiansuo_name = (TextView) findViewById(R.id.tv_xiansuo_name);
        tv_genjin_type = (TextView) findViewById(R.id.tv_genjin_type);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "1");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With just two pages, a limit of one keeps both fragments alive, so neither is rebuilt on
        // swipe and both can still take list events.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Page order must match the radio switch in setListener: comments at index 0, likes at
        // index 1.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CrmXianSuoPoolXianSuoGenjinCommentFragment.newInstance());
        fragments.add(CrmXianSuoPoolXianSuoGenjinZanFragment.newInstance());
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        linear_zan.setOnClickListener(this);
        radiogroup_genjindetail_tab = (RadioGroup) findViewById(R.id.radiogroup_genjindetail_tab);
        radiobtn_genjin_comment = (RadioButton) findViewById(R.id.radiobtn_genjin_comment);
        radiobtn_genjin_zan = (RadioButton) findViewById(R.id.radiobtn_genjin_zan);
        linear_xiansuo_genjin_location = (LinearLayout) findViewById(R.id.linear_xiansuo_genjin_location);
        tv_xiansuo_genjin_location = (TextView) findViewById(R.id.tv_xiansuo_genjin_location);
        
    }
    
    private void setListener() {
        linear_comment.setOnClickListener(this);
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("编辑", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // Guards against tapping before the detail has loaded, since the clue id comes
                // from the response.
                if (response == null) {
                    return;
                }
                Intent it = new Intent(CrmXiansuoGenjinDetailActivity.this, CreateCrmXianSuoGenjinActivity.class);
                it.putExtra("clueId", response.getCrmFollowupInfo().getClueId());
                it.putExtra("followupId", followupId);
                startActivity(it);
                
            }
        });
        radiogroup_genjindetail_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Ids other than the two tabs fall through and leave the pager where it is.
                switch (checkedId) {
                    case R.id.radiobtn_genjin_comment:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.radiobtn_genjin_zan:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        /**
         * 九宫格的点击事件
         */
        gridview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        // Opens the viewer on the adapter's current image list at the tapped
                        // position, so it always shows images from the last load.
                        new CrmCusPoolCusPictureShowDialog(
                                CrmXiansuoGenjinDetailActivity.this,
                                photoadapter.getList(),
                                position)
                                .tipShow(null);
                    }
                });
        linear_setTask.setOnClickListener(this);
    }
    
    /**
     * Slides the cursor image from the old tab to the new one each time a page is selected; the
     * scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Tab step in pixels, worked out once when the listener is built from the outer offset;
         * offset is 0 here, so one is 100dp in pixels, e.g. 200 at density 2.
         */
        int one = (offset * 2 +
                DisplayUtil.dip2px(CrmXiansuoGenjinDetailActivity.this, 100));
        
        @Override
        public void onPageScrollStateChanged(int state) {
            
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
        }
        
        @Override
        public void onPageSelected(int position) {
            // X moves from one times the old index to one times the new one; going from page 0 to
            // page 1 with one = 200 runs 0 to 200 px.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            // Keeps the cursor at the end position after the animation, since the view itself is
            // never moved.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
        
    }
    
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        
        private List<Fragment> mFragments;
        
        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }
        
        @Override
        public Fragment getItem(int position) {
            
            return mFragments.get(position);
        }
        
        @Override
        public int getCount() {
            // A null list reports zero pages instead of throwing.
            return mFragments == null ? 0 : mFragments.size();
        }
    }
    
    private ImageView imageView;// 动画图片
    /**
     * Horizontal shift applied to the cursor's image matrix, and half the gap between two tabs in
     * the step one.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor sits on now; onPageSelected uses it as the start point and then sets it to
     * the new page.
     */
    private int currIndex = 0;// 当前页卡编号
    
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        
        int cswz = DisplayUtil.dip2px(context, 100);
        int bmpW = cswz;// 动画图片宽度
        int screenW = DisplayUtil.dip2px(this, 100);// 页卡宽度
        // 计算偏移量
        offset = Math.abs((bmpW - screenW) / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }
    
    private void getDetail() {
        // Base request parameters come from the application; followupId is the only key added for
        // this call.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<CrmXianSuoGenjinDetailResponse>()
                .loadDataPost(
                        HttpConfig.CRM_XIANSUO_GENJIN_DETAIL,
                        CrmXianSuoGenjinDetailResponse.class,
                        params,
                        new Request.OnNetWorkListener<CrmXianSuoGenjinDetailResponse>() {
                            @Override
                            public void onSuccess(CrmXianSuoGenjinDetailResponse object) {
                                onsuccess(object);
                            }
                            
                            @Override
                            public void onError() {
                                // Errors reuse the success path with null, which onsuccess
                                // ignores, so the screen keeps whatever it last showed.
                                onsuccess(null);
                            }
                        });
        
    }
    
    private void onsuccess(CrmXianSuoGenjinDetailResponse object) {
        // Invalid or failed replies change nothing, and response keeps its earlier value.
        if (object != null && object.isVaild()) {
            response = object;
            imglist.clear();
            // Tab labels carry the server counts, e.g. commentNum 3 gives "评论(3)".
            radiobtn_genjin_comment.setText(
                    "评论(" + object.commentNum + ")");
            radiobtn_genjin_zan.setText(
                    "赞(" + object.thumbNum + ")");
            // The location row shows only when the full address is non-empty; otherwise it is
            // removed from layout.
            if (!StringUtils.isEmpty(object.getCrmFollowupInfo().getFullAddress())) {
                linear_xiansuo_genjin_location.setVisibility(View.VISIBLE);
                tv_xiansuo_genjin_location.setText(object.getCrmFollowupInfo().getFullAddress());
            } else {
                linear_xiansuo_genjin_location.setVisibility(View.GONE);
            }
            // Only "1" shows the liked icon; any other value, null included, shows the normal one.
            if ("1".equals(object.getHasThumbUp())) {
                iv_xiansuopool_cus_zan_status.setImageResource(R.drawable.crm_cus_zan_already);
            } else {
                iv_xiansuopool_cus_zan_status.setImageResource(R.drawable.crm_cus_zan_normal);
            }
            tv_genjin_name.setText(object.getCrmFollowupInfo().getTitle());
            tv_genjin_people.setText(object.getCrmFollowupInfo().getCreateUserName());
            tv_genjin_time.setText(object.getCrmFollowupInfo().getCreateTime());
            tv_genjin_content.setText(object.getCrmFollowupInfo().getContent());
            tv_xiansuo_name.setText(object.getCrmFollowupInfo().getClueName());
            // An empty type label shows "暂无" rather than a blank field.
            tv_genjin_type.setText(StringUtils.isEmpty(object.getCrmFollowupInfo().getFollowTypeLabel()) ? "暂无" : object.getCrmFollowupInfo().getFollowTypeLabel());
//            重新填充图片数据
            List<UploadFile> imgList = new ArrayList<>();
            for (CrmXianSuoGenjinDetailResponse.ImgList list : object.getImgList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                // Image path is the image-show URL followed by the file id, which the grid and
                // picture viewer load from.
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                imgList.add(file);
            }
            // Clearing before adding makes each reload replace the grid rather than append
            // duplicates.
            photoadapter.clear();
            photoadapter.addData(imgList);
            //            重新填充文件数据
            List<UploadFile> fileList = new ArrayList<>();
            // File rows keep only id and name; path, size and time are not copied as they are for
            // images.
            for (CrmXianSuoGenjinDetailResponse.ImgList file : object.getFileList()) {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileId(file.getFileId());
                uploadFile.setFileName(file.getFileName());
                fileList.add(uploadFile);
            }
            fileadapter.clear();
            fileadapter.addData(fileList);
            // Comment and like lists go out as EventBusObject events; a subscriber must match
            // these type strings exactly to receive them.
            EventBus.getDefault().post(new EventBusObject("update_xiansuopool_xiansuo_genjin_comment_list", object.getCommentList()));
            EventBus.getDefault().post(new EventBusObject("update_xiansuopool_xiansuo_genjin_zan_list", object.getThumbList()));
        }
        
    }
    
    /**
     * A comment sent from CrmXianSuoGenjinSendCommentActivity reloads the detail; the list events
     * this activity posts itself have other types.
     */
    public void onEventMainThread(EventBusObject event) {
        // This activity is itself subscribed to EventBusObject, so without this type check the two
        // list events posted in onsuccess would reach it and start another load after every load.
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT.equals(event.getType())) {
            getDetail();
        }
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_comment:
                //                评论
                startActivity(new Intent(this, CrmXianSuoGenjinSendCommentActivity.class).putExtra("followupId", followupId));
                break;
            case R.id.linear_zan:
                //                点赞
                if (response == null) {
                    break;
                }
                // Only "0" counts as not liked; "1", null or any other value goes to the unlike
                // path.
                if ("0".equals(response.getHasThumbUp())) {
                    DianZan();
                } else {
                    QuXiaoDianZan();
                }
                
                break;
            case R.id.linear_setTask:
                //              布置任务
                startActivity(new Intent(this, CreateCrmXianSuoGenjinTaskActivity.class).putExtra("data", response));
                break;
            default:
                break;
        }
    }
    
    /**
     * 点赞
     */
    private void DianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        // Only a valid reply reloads the detail, which refreshes the like icon and the like count;
        // errors pass null and change nothing.
        new Request<BaseResponse>()
                .loadDataPost(HttpConfig.CRM_XIANSUO_THUMBUP, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        DianZanSuccess(object);
                    }
                    
                    @Override
                    public void onError() {
                        DianZanSuccess(null);
                    }
                });
    }
    
    private void DianZanSuccess(BaseResponse object) {
        if (object != null && object.isVaild()) {
            // Reloading instead of flipping the icon locally keeps the icon, counts and like list
            // in step with the server.
            getDetail();
        }
    }
    
    /**
     * 取消点赞
     */
    private void QuXiaoDianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<BaseResponse>()
                .loadDataPost(HttpConfig.CRM_XIANSUO_THUMBUP, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        QuXiaoDianZanSuccess(object);
                    }
                    
                    @Override
                    public void onError() {
                        QuXiaoDianZanSuccess(null);
                    }
                });
    }
    
    private void QuXiaoDianZanSuccess(BaseResponse object) {
        if (object != null && object.isVaild()) {
            // Same reload as after a like, so the icon returns to normal only once the server
            // reports the new state.
            getDetail();
        }
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus keeps the finished activity and
        // would still run getDetail on comment events.
        EventBus.getDefault().unregister(this);
    }
}
