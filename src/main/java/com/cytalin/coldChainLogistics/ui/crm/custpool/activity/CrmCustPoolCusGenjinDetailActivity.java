/*
 * Shows one customer follow-up record. onCreate reads the followupId extra, builds the views and a
 * two-page comment/thumb pager, then requests the detail from the server. When a valid reply
 * arrives, onsuccess fills the text fields, turns the image and file entries into UploadFile lists
 * for the two adapters, and posts the comment and thumb lists over EventBus. The last valid reply
 * is kept in response, and the thumb toggle reads it to choose between thumbing up and cancelling;
 * either request reloads the detail when it succeeds. The pager and the radio group mirror each
 * other, and an animated cursor image slides under the selected tab.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCusPoolCusPictureShowDialog;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolCusGenjinCommentFragment;
import com.cytalin.coldChainLogistics.ui.crm.custpool.fragment.CrmCustPoolCusGenjinZanFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *      客户跟进记录详情
 */
public class CrmCustPoolCusGenjinDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout linear_comment;
    private ImageView iv_custpool_cus_zan_status;
    private GridViewForScrollView gridview;
    private TextView tv_genjin_name;
    private TextView tv_genjin_people;       //联系人
    private TextView tv_genjin_time;         //跟进时间
    private TextView tv_genjin_content;      //跟进内容
    private TextView tv_custpool_cus_name;
    private TextView tv_custpool_cus_contact;
    private TextView tv_call_phone;
    private RadioGroup radiogroup_genjindetail_tab;
    private RadioButton radiobtn_genjin_comment;
    private RadioButton radiobtn_genjin_zan;
    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;
    private ViewPager viewpager;

    private String followupId;
    /**
     * Last valid detail reply. It stays null until the first one loads, and thumb taps are ignored
     * while it is null.
     */
    private CrmCusGenjinDetailResponse response;

    private ImageView imageView;// 动画图片
    private int offset = 0;// 动画图片偏移量
    /**
     * Starting point of the next cursor animation. onPageSelected reads it before overwriting it.
     */
    private int currIndex = 0;// 当前页卡编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_custpool_cus_genjin_record_detail_activity);
        setImmergeState();
        // Sent unchanged in the detail and thumb requests and passed on to the comment screen.
        followupId = getIntent().getStringExtra("followupId");
        // Runs before initView because the page listener created there reads offset when it is
        // constructed.
        InitImageView();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
        setListener();
        getDetail();
    }

    private void initView() {
        setActionBarTitle("跟进记录详情");
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        LinearLayout linear_zan = (LinearLayout) findViewById(R.id.linear_zan);
        iv_custpool_cus_zan_status = (ImageView) findViewById(R.id.iv_custpool_cus_zan_status);
        gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);
        tv_genjin_name = (TextView) findViewById(R.id.tv_genjin_name);
        tv_genjin_people = (TextView) findViewById(R.id.tv_genjin_people);
        tv_genjin_time = (TextView) findViewById(R.id.tv_genjin_time);
        tv_genjin_content = (TextView) findViewById(R.id.tv_genjin_content);
        tv_custpool_cus_name = (TextView) findViewById(R.id.tv_custpool_cus_name);
        tv_custpool_cus_contact = (TextView) findViewById(R.id.tv_custpool_cus_contact);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "1");
        fileadapter = new CrmCusGenjinFileAdapter(context);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With only two pages, a limit of 1 keeps the page that is not shown alive as well.
        viewpager.setOffscreenPageLimit(1);
        // The listener's one field is computed now, from the offset already set in InitImageView.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        List<Fragment> fragments = new ArrayList<>();
        // List order sets the page index: 0 is comments and 1 is thumbs. This matches the radio
        // buttons in setListener and onPageSelected.
        fragments.add(CrmCustPoolCusGenjinCommentFragment.newInstance());
        fragments.add(CrmCustPoolCusGenjinZanFragment.newInstance());
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewpager.setAdapter(mPagerAdapter);

        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);
        linear_zan.setOnClickListener(this);
        radiogroup_genjindetail_tab = (RadioGroup) findViewById(R.id.radiogroup_genjindetail_tab);
        radiobtn_genjin_comment = (RadioButton) findViewById(R.id.radiobtn_genjin_comment);
        radiobtn_genjin_zan = (RadioButton) findViewById(R.id.radiobtn_genjin_zan);
    }

    private void setListener() {
        linear_comment.setOnClickListener(this);
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radiogroup_genjindetail_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Tapping a tab moves the pager. When onPageSelected re-checks the button that is
                // already checked, RadioGroup does not call this listener again, so there is no
                // loop.
                switch (checkedId) {
                    case R.id.radiobtn_genjin_comment: {
                        viewpager.setCurrentItem(0);
                        break;
                    }
                    case R.id.radiobtn_genjin_zan: {
                        viewpager.setCurrentItem(1);
                        break;
                    }
                }
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picture dialog on the full image list at the tapped index, so viewing
                // starts from that picture.
                new CrmCusPoolCusPictureShowDialog(CrmCustPoolCusGenjinDetailActivity.this, photoadapter.getList(), position).tipShow(null);
            }
        });
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);
        int cswz = DisplayUtil.dip2px(context, 100);
        // offset is half the gap between the cursor width and the tab width, both taken as 100 dp.
        // At a density of 2 each is 200 px, giving |200 - 200| / 2 = 0.
        offset = Math.abs((cswz - DisplayUtil.dip2px(CrmCustPoolCusGenjinDetailActivity.this, 100)) / 2);

        Matrix matrix = new Matrix();
        // Shifting by offset centres the cursor under the first tab when the cursor is narrower
        // than the tab.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // Base parameters come from the application, and followupId is added to them for the
        // detail endpoint.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        // Both outcomes go to onsuccess. An error passes null, which leaves the screen as it was.
        new Request<CrmCusGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUPDETAIL, CrmCusGenjinDetailResponse.class,
                params, new Request.OnNetWorkListener<CrmCusGenjinDetailResponse>() {
                    @Override
                    public void onSuccess(CrmCusGenjinDetailResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        onsuccess(null);
                    }
                });
    }

    private void onsuccess(CrmCusGenjinDetailResponse object) {
        // A null or invalid reply changes nothing, so any earlier response and its views stay in
        // place.
        if (null != object && object.isVaild()) {
            response = object;
            radiobtn_genjin_comment.setText("评论" + "(" + object.commentNum + ")");
            radiobtn_genjin_zan.setText("赞" + "(" + object.thumbNum + ")");
            // Only the string "1" shows the thumbed icon. Any other value, null included, shows
            // the normal one.
            if ("1".equals(object.getHasThumbUp())) {
                iv_custpool_cus_zan_status.setImageResource(R.drawable.crm_cus_zan_already);
            } else {
                iv_custpool_cus_zan_status.setImageResource(R.drawable.crm_cus_zan_normal);
            }
            tv_genjin_name.setText(object.getCrmFollowupInfo().title);
            tv_genjin_people.setText(object.getCrmFollowupInfo().contactName);
            tv_genjin_time.setText(object.getCrmFollowupInfo().createTime);
            tv_genjin_content.setText(object.getCrmFollowupInfo().content);
            tv_custpool_cus_name.setText(object.getCrmFollowupInfo().customerName);
            tv_custpool_cus_contact.setText(object.getCrmFollowupInfo().contactName);
            // An empty follow-type label falls back to the literal phone label.
            tv_call_phone.setText(StringUtils.isEmpty(object.getCrmFollowupInfo().followTypeLabel) ? "电话" : object.getCrmFollowupInfo().followTypeLabel);
            List<UploadFile> imgList = new ArrayList<>();
            // Each image gets a display path built by appending its file id to the image URL
            // prefix, which the adapter and the picture dialog use to load it.
            for (CrmCusGenjinDetailResponse.ImgList list : object.getImgList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                imgList.add(file);
            }
            // Clearing before adding replaces the list, so a reload after a comment or thumb
            // change does not duplicate entries.
            photoadapter.clear();
            photoadapter.addData(imgList);

            List<UploadFile> fileList = new ArrayList<>();
            // Attachments keep only their id and name; no path is built for them here.
            for (CrmCusGenjinDetailResponse.ImgList file : object.getFileList()) {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileId(file.getFileId());
                uploadFile.setFileName(file.getFileName());
                fileList.add(uploadFile);
            }
            fileadapter.clear();
            fileadapter.addData(fileList);
            // The comment and thumb lists go out as EventBus events tagged with these type
            // strings, for whatever subscribers handle those types.
            EventBus.getDefault().post(new EventBusObject("update_custpool_cus_genjin_comment_list", object.getCommentList()));
            EventBus.getDefault().post(new EventBusObject("update_custpool_cus_genjin_zan_list", object.getThumbList()));
        }
    }

    /**
     * EventBus delivers this on the main thread because of its method name. Only the
     * comment-update type triggers a reload, and other types are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT.equals(event.getType())) {
            getDetail();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Comments are written on a separate screen that receives the same followupId.
            case R.id.linear_comment: {
                startActivity(new Intent(CrmCustPoolCusGenjinDetailActivity.this, CrmGenjinSendCommentActivity.class)
                        .putExtra("followupId", followupId));
                break;
            }
            case R.id.linear_zan: {
                // Before the first valid detail arrives there is no thumb state, so the tap does
                // nothing.
                if (response == null) {
                    break;
                }
                // Only "0" means not yet thumbed. Any other value, including "1" or null, sends
                // the cancel request.
                if ("0".equals(response.getHasThumbUp())) {
                    DianZan();
                } else {
                    QuXiaoDianZan();
                }
                break;
            }
            case R.id.linear_setTask: {
                startActivity(new Intent(CrmCustPoolCusGenjinDetailActivity.this, CreateCrmCusGenjinTaskActivity.class)
                        .putExtra("data", response).putExtra("customerId", response.getCrmFollowupInfo().customerId));
                break;
            }
        }
    }

    /**
     * 点赞
     */
    private void DianZan() {
        // Sends the thumb-up request. An error reaches DianZanSuccess as null and is ignored.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_THUMBUP, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * Shared result handler for both thumb requests. A null or invalid reply fails the check.
     */
    private void DianZanSuccess(BaseResponse object) {
        if (null != object && object.isVaild()) {
            // A successful thumb-up or its cancel reloads the detail so the count and icon come from
            // the server. On failure nothing changes on screen.
            getDetail();
        }
    }

    /**
     * Cancels the thumb for this record. On success it reloads through DianZanSuccess, as DianZan
     * does.
     */
    private void QuXiaoDianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_THUMBUP, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        DianZanSuccess(object);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Serves fragments from the given list by position. A null list yields zero pages.
     */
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
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    /**
     * Keeps the cursor and the radio group in step when the user swipes the pager.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance the cursor moves per page: twice the side offset plus the 100 dp tab width.
         * With offset 0 at density 2 that is 200 px.
         */
        int one = offset * 2 + DisplayUtil.dip2px(CrmCustPoolCusGenjinDetailActivity.this, 100);// 页卡1 -> 页卡2偏移量

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Animates from the old page's position to the new one in steps of one. For example,
            // going from page 0 to 1 with one = 200 runs from 0 to 200 px, which is why currIndex
            // is read before it is updated.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Checking the matching button keeps the tabs in sync after a swipe. The
            // checked-change listener then requests the page that is already showing.
            radiogroup_genjindetail_tab.check(position == 0 ? R.id.radiobtn_genjin_comment : R.id.radiobtn_genjin_zan);
        }
    }
}
