/*
 * Shows one follow-up record of a business opportunity, chosen by the "followupId" intent extra,
 * with its images, files and a two-page pager of comment and like lists. onCreate sets up the
 * views and then calls getBusiFollowDetail, which posts the id and hands the reply to onsuccess.
 * onsuccess fills the text views, rebuilds the image and file lists for the two adapters, and
 * posts the comment and like lists over EventBus under two type strings. A like toggle or a
 * comment-update event reloads the whole detail rather than editing the screen in place. The last
 * valid reply is kept in response, and the edit and like actions do nothing until it is set.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinCommentFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.fragment.CrmShangJiGenjinZanFragment;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.CrmShangJiGenjinDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrmShangJiGenjinDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView text1, text2, text_customer, tv_genjin_name, tv_genjin_people, tv_genjin_time, tv_genjin_content, tv_call_phone;
    private ImageView imageView, iv_zan_status;
    /**
     * 动画图片偏移量
     */
    private int offset = 0;
    /**
     * 当前页卡编号
     */
    private int currIndex = 0;
    /**
     * 动画图片宽度
     */
    private int bmpW;
    private ViewPager viewpager;
    private LinearLayout linear_comment;
    /**
     * Both come from intent extras; from only decides whether the bottom bar shows.
     */
    private String followupId, from;
    private GridViewForScrollView gridview;
    private ListViewForScrollView listview;
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;
    private List<UploadFile> imglist = new ArrayList<>();
    private List<UploadFile> filelist = new ArrayList<>();
    /**
     * Last valid detail reply; stays null until the first successful load and is never reset by a
     * failed one.
     */
    private CrmShangJiGenjinDetailResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangji_genjin_detail_activity);
        setImmergeState();
        followupId = getIntent().getStringExtra("followupId");
        from = getIntent().getStringExtra("from");
        // Must run before initView, because MyOnPageChangeListener reads offset and bmpW once,
        // when initView constructs it.
        InitImageView();
        // Registered before the first load; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        setListener();
        getBusiFollowDetail();
    }

    private void initView() {
        setActionBarTitle("跟进记录详情");
        LinearLayout linear_bottom = ((LinearLayout) findViewById(R.id.linear_bottom));
        // Only "2" hides the bottom bar; "1", null or any other value shows it.
        if ("2".equals(from)) {
            linear_bottom.setVisibility(View.GONE);
        } else if ("1".equals(from)) {
            linear_bottom.setVisibility(View.VISIBLE);
        } else {
            linear_bottom.setVisibility(View.VISIBLE);
        }
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        iv_zan_status = (ImageView) findViewById(R.id.iv_zan_status);
        gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        listview = (ListViewForScrollView) findViewById(R.id.listview);
        LinearLayout linear_zan = (LinearLayout) findViewById(R.id.linear_zan);
        tv_genjin_name = (TextView) findViewById(R.id.tv_genjin_name);
        tv_genjin_people = (TextView) findViewById(R.id.tv_genjin_people);
        tv_genjin_time = (TextView) findViewById(R.id.tv_genjin_time);
        tv_genjin_content = (TextView) findViewById(R.id.tv_genjin_content);
        text_customer = (TextView) findViewById(R.id.text_school);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "1");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        text1 = (TextView) this.findViewById(R.id.text1);
        text2 = (TextView) this.findViewById(R.id.text2);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With only two pages, a limit of one keeps both fragments alive while swiping.
        viewpager.setOffscreenPageLimit(1);
        // The listener is built here, after InitImageView has set offset and bmpW, so its step
        // width is fixed at this point.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CrmShangJiGenjinCommentFragment.newInstance());
        fragments.add(CrmShangJiGenjinZanFragment.newInstance());
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);
        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        // Tapping a header only moves the pager; the cursor animation then comes from
        // onPageSelected.
        text1.setOnClickListener(new MyOnClickListener(0));
        text2.setOnClickListener(new MyOnClickListener(1));
        linear_zan.setOnClickListener(this);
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
            // A null list counts as zero pages instead of throwing.
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    /**
     * 头标点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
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
            public void onClick(View v) {
                // Ignored until a detail has loaded, since busiId is read from the stored reply.
                if (response == null) {
                    return;
                }
                Intent it = new Intent(CrmShangJiGenjinDetailActivity.this, CreateCrmShangJiGenjinActivity.class);
                it.putExtra("followupId", followupId);
                it.putExtra("busiId", response.getCrmBusiFollowup().getBusiId());
                startActivity(it);
            }
        });
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance the cursor moves per page: two margins plus the cursor width. Example: if 100dp
         * is 300px and the cursor image is 60px wide, offset is 120 and one is 120*2+60 = 300, so
         * moving from page 0 to page 1 slides the cursor from 0 to 300px.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Starts from the old page's position, so currIndex has to be updated after the
            // animation is built, not before.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

    }

    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        // The drawable is decoded only to read its pixel width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_down).getWidth();// 获取图片宽度

        // cswz is 100dp in pixels; offset is half the space left beside the cursor, which centres
        // it in that span. Integer division drops an odd pixel, and abs keeps the shift positive
        // if the image is wider than cswz.
        int cswz = DisplayUtil.dip2px(context, 100);
        offset = Math.abs((cswz - bmpW) / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // Sets the cursor's starting position; later moves are done only by the translate
        // animations.
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void getBusiFollowDetail() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The shared base parameters gain the record id, which is the only key the detail request
        // sends.
        params.put("followupId", followupId);
        new Request<CrmShangJiGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_NEW_GENJIN_DETAIL, CrmShangJiGenjinDetailResponse.class, params

                , new Request.OnNetWorkListener<CrmShangJiGenjinDetailResponse>() {
            @Override
            public void onSuccess(CrmShangJiGenjinDetailResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // A network error goes through the same path with null, which changes nothing, so
                // the screen keeps whatever it showed before.
                onsuccess(null);
            }
        });

    }

    private void onsuccess(CrmShangJiGenjinDetailResponse object) {
        if (object != null && object.isVaild()) {
            response = object;
            // Cleared first because this runs on every reload; without it each refresh would
            // append duplicates.
            imglist.clear();
            filelist.clear();
            text1.setText("评论 " + object.commentNum);
            text2.setText("赞 " + object.thumbNum);
            // Only "1" shows the liked icon; any other value shows the normal one.
            if ("1".equals(object.getHasThumbUp())) {
                iv_zan_status.setImageResource(R.drawable.crm_cus_zan_already);
            } else {
                iv_zan_status.setImageResource(R.drawable.crm_cus_zan_normal);
            }

            tv_genjin_name.setText(object.getCrmBusiFollowup().getTitle());
            tv_genjin_people.setText(object.getCrmBusiFollowup().getCreateUserName());
            tv_genjin_time.setText(object.getCrmBusiFollowup().getCreateTime());
            tv_genjin_content.setText(object.getCrmBusiFollowup().getContent());
            text_customer.setText(object.getCrmBusiFollowup().getBusiName());
            // An empty follow-type label shows "暂无" instead of a blank field.
            tv_call_phone.setText(StringUtils.isEmpty(object.getCrmBusiFollowup().getFollowTypeLabel()) ? "暂无" : object.getCrmBusiFollowup().getFollowTypeLabel());
            for (CrmShangJiGenjinDetailResponse.ImgList list : object.getImgList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                // Both images and files get a path built from the same base URL plus the file id.
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                imglist.add(file);
            }
            for (CrmShangJiGenjinDetailResponse.ImgList list : object.getFileList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                filelist.add(file);
            }

            // Adapters are cleared even when the new lists are empty, so removed attachments
            // disappear after a reload.
            photoadapter.clear();
            if (imglist.size() > 0) {
                photoadapter.addData(imglist);
            }
            fileadapter.clear();
            if (filelist.size() > 0) {
                fileadapter.addData(filelist);
            }
            // The comment and like lists are handed on only through these events; the pager
            // fragments are not called directly.
            EventBus.getDefault().post(new EventBusObject("update_shangji_genjin_comment_list", object.getCommentList()));
            EventBus.getDefault().post(new EventBusObject("update_shangji_genjin_zan_list", object.getThumbList()));
        }
    }

    /**
     * EventBus delivers this on the main thread; only the comment-update type triggers a reload,
     * and every other type is ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT.equals(event.getType())) {
            getBusiFollowDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_comment:
                // Passes only the record id; the detail refreshes when a comment-update event
                // arrives later.
                startActivity(new Intent(this, CrmShangJiGenjinSendCommentActivity.class).putExtra("followupId", followupId));
                break;
            case R.id.linear_zan:
                if (response == null) {
                    break;
                }
                // "0" means not yet liked and sends a like; any other value, including null, sends
                // an unlike.
                if ("0".equals(response.getHasThumbUp())) {
                    DianZan();
                } else {
                    QuXiaoDianZan();
                }
                break;
            // Reads the customer id from response without the null check the like case has.
            case R.id.linear_setTask:
                // Passes the whole last loaded detail response as the "data" extra, and its customer.
                startActivity(new Intent(this, CreateCrmCusGenjinTaskActivity.class).putExtra("data", response)
                        .putExtra("customerId", response.getCrmFollowupInfo().customerId));
                break;

            default:
                break;
        }
    }

    //点赞
    private void DianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_DIANZAN, BaseResponse.class, params
                , new Request.OnNetWorkListener<BaseResponse>() {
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
        // Null means the request failed; it returns without a toast and without reloading.
        if (object == null) {
            return;
        }
        if (object.isVaild()) {
            ToastUtil.showToast(context, "点赞成功");
            // Reloads the detail so the like count, icon and like list all come from the server.
            getBusiFollowDetail();
        } else {
            // An invalid reply shows the server's message and leaves the screen unchanged.
            ToastUtil.showToast(context, object.getMsg());
        }
    }

    //取消点赞
    private void QuXiaoDianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_DIANZAN, BaseResponse.class, params
                , new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * Handles the reply the same way DianZanSuccess does, differing only in the success toast.
     */
    private void QuXiaoDianZanSuccess(BaseResponse object) {
        if (object == null) {
            return;
        }
        if (object.isVaild()) {
            ToastUtil.showToast(context, "取消点赞成功");
            getBusiFollowDetail();
        } else {
            ToastUtil.showToast(context, object.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
