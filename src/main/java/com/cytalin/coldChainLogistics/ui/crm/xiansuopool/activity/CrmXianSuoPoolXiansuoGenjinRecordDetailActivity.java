/*
 * Shows a single lead follow-up record. onCreate reads the record id from the intent, builds a
 * two-page pager for comments and likes with a sliding cursor under the tabs, and posts the id to
 * the detail endpoint. The response fills the header text views, the photo grid and the attachment
 * list. Its comment and like lists reach the pager fragments only as EventBus events, not by
 * direct calls. The activity stays registered on EventBus from onCreate to onDestroy, and a
 * comment-update event triggers a new detail request that rebuilds the whole screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity;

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

public class CrmXianSuoPoolXiansuoGenjinRecordDetailActivity extends BaseActivity {

    /**
     * 跟进记录id
     */
    private String followupId;
    private ImageView imageView;// 动画图片
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private RadioGroup radiogroup_genjindetail_tab;
    private ViewPager viewpager;
    private RadioButton radiobtn_genjin_comment;
    private RadioButton radiobtn_genjin_zan;
    private LinearLayout linear_xiansuo_genjin_location;
    private TextView tv_xiansuo_genjin_location, tv_genjin_name, tv_genjin_people, tv_genjin_time, tv_genjin_content, tv_xiansuo_name, tv_genjin_type;
    // 图片列表
    private GridViewForScrollView gridview;
    /**
     * Backs the photo grid; its list is also what the picture dialog pages through when a
     * thumbnail is tapped.
     */
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    /**
     * Backs the attachment list, whose rows get only a file id and a name.
     */
    private CrmCusGenjinFileAdapter fileadapter;
    private List<UploadFile> imglist = new ArrayList<UploadFile>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiansuopool_xiansuo_genjin_detail_activity);
        setImmergeState();
        // 获取基本数据
        followupId = getIntent().getStringExtra("followupId");
        // 初始化动画效果
        InitImageView();
        // Without this registration the comment-update events handled by onEventMainThread never
        // arrive; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Must run after InitImageView, because the MyOnPageChangeListener created here reads
        // offset once, when it is constructed. It must also run before setListener, which uses the
        // views looked up here.
        initView();
        setListener();
        // Called last, because onsuccess writes into views and adapters that initView creates.
        getDetail();
    }

    private void initView() {
        setActionBarTitle("跟进记录详情");
        gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        tv_genjin_name = (TextView) findViewById(R.id.tv_genjin_name);//主题
        tv_genjin_people = (TextView) findViewById(R.id.tv_genjin_people);//负责人
        tv_genjin_time = (TextView) findViewById(R.id.tv_genjin_time);//时间
        tv_genjin_content = (TextView) findViewById(R.id.tv_genjin_content);//内容
        tv_xiansuo_name = (TextView) findViewById(R.id.tv_xiansuo_name);//线索名称
        tv_genjin_type = (TextView) findViewById(R.id.tv_genjin_type);//跟进方式

        // Both adapters start empty and are refilled in onsuccess by clear() then addData(), so
        // each refresh replaces their rows rather than appending.
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "1");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        // 页面适配
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With only two pages, a limit of one keeps both fragments alive together, so each can
        // receive the list event posted after a load even while the other tab is showing.
        viewpager.setOffscreenPageLimit(1);// 非相邻的view被销毁
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The order of this list fixes the page numbers used elsewhere: 0 is comments and 1 is
        // likes, matching the radio-button switch and the cursor steps.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(CrmXianSuoPoolXianSuoGenjinCommentFragment.newInstance());
        fragments.add(CrmXianSuoPoolXianSuoGenjinZanFragment.newInstance());
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);

        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        radiogroup_genjindetail_tab = (RadioGroup) findViewById(R.id.radiogroup_genjindetail_tab);
        radiobtn_genjin_comment = (RadioButton) findViewById(R.id.radiobtn_genjin_comment);
        radiobtn_genjin_zan = (RadioButton) findViewById(R.id.radiobtn_genjin_zan);
        //所在位置地图定位
        linear_xiansuo_genjin_location = (LinearLayout) findViewById(R.id.linear_xiansuo_genjin_location);
        tv_xiansuo_genjin_location = (TextView) findViewById(R.id.tv_xiansuo_genjin_location);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radiogroup_genjindetail_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Checking a tab button scrolls the pager to its page, which then fires
                // onPageSelected and moves the cursor.
                switch (checkedId) {
                    case R.id.radiobtn_genjin_comment:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.radiobtn_genjin_zan:
                        viewpager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picture viewer on the adapter's whole current photo list, starting at
                // the tapped position, so grid and dialog share the same indexes.
                new CrmCusPoolCusPictureShowDialog(CrmXianSuoPoolXiansuoGenjinRecordDetailActivity.this, photoadapter.getList(), position).tipShow(null);
            }
        });
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        int cswz = DisplayUtil.dip2px(context, 100);
        // offset is half the absolute gap between two 100dp conversions, one made through context
        // and one through this. The matrix then shifts the cursor right by that many pixels as its
        // starting place.
        offset = Math.abs((cswz - DisplayUtil.dip2px(this, 100)) / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 每一页滑动时的动画效果
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is created, from the offset current at that moment. One
         * page step is the 100dp cursor width plus offset on each side. For example, with offset 0
         * and 100dp converting to 200 px, one is 200.
         */
        int one = offset * 2
                + DisplayUtil.dip2px(CrmXianSuoPoolXiansuoGenjinRecordDetailActivity.this, 100);// 页卡间的偏移量
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Animates from the cursor's previous page to the new one. With one = 200, going from
            // page 0 to page 1 moves X from 0 to 200, and going back moves it from 200 to 0.
            // currIndex must be read here before the next line overwrites it.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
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
            // Reports zero pages when no list was given, instead of failing on a null list.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    //===================================================接口请求========================================================================

    /**
     * 获取跟进记录详情
     */
    private void getDetail() {
        // The base request parameters come from the application object; followupId is added to
        // them, and it is null if the intent carried no such extra.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        Request<CrmXianSuoGenjinDetailResponse> mRequest = new Request<CrmXianSuoGenjinDetailResponse>();
        mRequest.loadDataPost(HttpConfig.CRM_XIANSUO_GENJIN_DETAIL, CrmXianSuoGenjinDetailResponse.class, params, new Request.OnNetWorkListener<CrmXianSuoGenjinDetailResponse>() {
            @Override
            public void onSuccess(CrmXianSuoGenjinDetailResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // Failures go to the same handler with null, which the validity check turns into a
                // no-op, so the screen keeps whatever it last showed.
                onsuccess(null);
            }
        });
    }


    //===============================================接口回调===================================================================
    private void onsuccess(CrmXianSuoGenjinDetailResponse object) {
        // Only a non-null response that reports itself valid changes the screen. The code below
        // calls getCrmFollowupInfo, getImgList and getFileList on it without further null checks.
        if (object != null && object.isVaild()) {
            imglist.clear();
            //评论条数
            radiobtn_genjin_comment.setText("评论(" + object.commentNum + ")");
            radiobtn_genjin_zan.setText("赞(" + object.thumbNum + ")");
            //所在位置
            if (!StringUtils.isEmpty(object.getCrmFollowupInfo().getFullAddress())){
                linear_xiansuo_genjin_location.setVisibility(View.VISIBLE);
                tv_xiansuo_genjin_location.setText(object.getCrmFollowupInfo().getFullAddress());
            }else{
                linear_xiansuo_genjin_location.setVisibility(View.GONE);
            }
            tv_genjin_name.setText(object.getCrmFollowupInfo().getTitle());//主题
            tv_genjin_people.setText(object.getCrmFollowupInfo().getCreateUserName());//负责人
            tv_genjin_time.setText(object.getCrmFollowupInfo().getCreateTime());//时间
            tv_genjin_content.setText(object.getCrmFollowupInfo().getContent());//内容
            tv_xiansuo_name.setText(object.getCrmFollowupInfo().getClueName());//线索名称
            // An empty follow-up type label is shown as "暂无" instead of a blank field.
            tv_genjin_type.setText(StringUtils.isEmpty(object.getCrmFollowupInfo().getFollowTypeLabel())?"暂无":object.getCrmFollowupInfo().getFollowTypeLabel());
            List<UploadFile> imgList = new ArrayList<>();
            for (CrmXianSuoGenjinDetailResponse.ImgList list : object.getImgList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                // Each image path is built by appending the file id to the CRM_APP_SHOWIMG base,
                // so pictures are loaded by id rather than from a path in the response.
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                imgList.add(file);
            }
            photoadapter.clear();
            photoadapter.addData(imgList);

            List<UploadFile> fileList = new ArrayList<>();
            // Attachments use the same ImgList item type as the images, but only the id and name
            // are copied, and no path is built for them.
            for (CrmXianSuoGenjinDetailResponse.ImgList file : object.getFileList()) {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileId(file.getFileId());
                uploadFile.setFileName(file.getFileName());
                fileList.add(uploadFile);
            }
            fileadapter.clear();
            fileadapter.addData(fileList);
            //刷新内页
            //评论
            EventBus.getDefault().post(new EventBusObject("update_xiansuopool_xiansuo_genjin_comment_list", object.getCommentList()));
            //赞
            EventBus.getDefault().post(new EventBusObject("update_xiansuopool_xiansuo_genjin_zan_list", object.getThumbList()));
        }
    }

    //===================================================EventBus====================================================
    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT.equals(event.getType())) {
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so the bus keeps no reference to the destroyed
        // activity and sends it no further events.
        EventBus.getDefault().unregister(this);
    }
}
