/*
 * Shows one follow-up record: the activity reads a followupId and a from flag from its Intent,
 * fetches the record's detail and fills the header, photo grid, file list and tab labels. The
 * comment and thumb lists are not handed to the two pager fragments directly; they are posted on
 * the default EventBus after each valid load. A separate request decides whether the set-task
 * button opens its screen or shows a hint. Thumb-up taps and bus events whose type is
 * CRM_DANWEI_CUS_UPDATE_COMMENT both trigger a full reload through getDetail, so the screen always
 * redraws from server data.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.activity;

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
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusGenjinAddPhotoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinFileAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.fragment.CrmCustCusGenjinCommentFragment;
import com.cytalin.coldChainLogistics.ui.crm.cust.fragment.CrmCustCusGenjinZanFragment;
import com.cytalin.coldChainLogistics.ui.crm.custpool.dialog.CrmCusPoolCusPictureShowDialog;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields that are filled in two stages: views in initView, and response in
 * onsuccess once a valid detail arrives.
 */
public class CrmCustCusGenjinDetailActivity extends BaseActivity {

    private RadioGroup radiogroup_genjindetail_tab;// 切换的tab
    private RadioButton radiobtn_genjin_comment, radiobtn_genjin_zan;

    private LinearLayout linear_comment, linear_zan, linear_setTask;
    private GridViewForScrollView gridview;

    private ImageView iv_custpool_cus_zan_status;
    private TextView tv_genjin_name, tv_genjin_people, tv_genjin_time, tv_genjin_content, tv_custpool_cus_name
            , tv_custpool_cus_contact, tv_call_phone;

    private CrmCusGenjinAddPhotoAdapter photoadapter;
    private CrmCusGenjinFileAdapter fileadapter;

    //滑动动画
    private ViewPager viewpager;
    private ImageView imageView;// 动画图片
    /**
     * Horizontal start of the tab cursor in pixels; it must be set before MyOnPageChangeListener
     * is built, because that listener reads it once.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Index of the page the cursor was last animated to; it is the start point of the next slide.
     */
    private int currIndex = 0;// 当前页卡编号

    /**
     * Sent as the "followupId" parameter of the detail and thumb-up requests, and passed on to the
     * comment and edit screens.
     */
    private String followupId;
    private String from;
    /**
     * Stays null until the first valid detail response, and each click handler that needs record
     * data returns early while it is null.
     */
    private CrmCusGenjinDetailResponse response;

    // 是否有权限 true有权限  false没权限
    private boolean isjurisdictionl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: InitImageView sets offset before initView creates the page listener,
        // setListener needs the views from initView, and the bus is registered after the detail
        // request starts.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crm_custpool_cus_genjin_record_detail_activity);
        setImmergeState();
        followupId = getIntent().getStringExtra("followupId");
        from = getIntent().getStringExtra("from");

        InitImageView();

        initView();
        setJurisdictio();
        setListener();
        getDetail();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setActionBarTitle("跟进记录详情");

        LinearLayout linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        // Only the value "2" hides the bottom action bar; "1", any other value and a missing extra
        // all leave it visible.
        if ("2".equals(from)) {
            linear_bottom.setVisibility(View.GONE);
        } else if ("1".equals(from)) {
            linear_bottom.setVisibility(View.VISIBLE);
        } else {
            linear_bottom.setVisibility(View.VISIBLE);
        }

        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        linear_zan = (LinearLayout) findViewById(R.id.linear_zan);
        iv_custpool_cus_zan_status = (ImageView) findViewById(R.id.iv_custpool_cus_zan_status);
        linear_setTask = (LinearLayout) findViewById(R.id.linear_setTask);
        gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        ListViewForScrollView listview = (ListViewForScrollView) findViewById(R.id.listview);

        tv_genjin_name = (TextView) findViewById(R.id.tv_genjin_name);
        tv_genjin_people = (TextView) findViewById(R.id.tv_genjin_people);
        tv_genjin_time = (TextView) findViewById(R.id.tv_genjin_time);
        tv_genjin_content = (TextView) findViewById(R.id.tv_genjin_content);
        tv_custpool_cus_name = (TextView) findViewById(R.id.tv_custpool_cus_name);
        tv_custpool_cus_contact= (TextView) findViewById(R.id.tv_custpool_cus_contact);
        tv_call_phone= (TextView) findViewById(R.id.tv_call_phone);

        photoadapter = new CrmCusGenjinAddPhotoAdapter(context, "1");
        fileadapter = new CrmCusGenjinFileAdapter(context, "1");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With exactly two pages, a limit of 1 keeps the page that is not shown attached as well.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(CrmCustCusGenjinCommentFragment.newInstance());
        fragments.add(CrmCustCusGenjinZanFragment.newInstance());
        TabFragmentPagerAdapter mPagerAdapter = new TabFragmentPagerAdapter
                (getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);

        gridview.setAdapter(photoadapter);
        listview.setAdapter(fileadapter);

        radiogroup_genjindetail_tab = (RadioGroup) findViewById(R.id.radiogroup_genjindetail_tab);
        radiobtn_genjin_comment = (RadioButton) findViewById(R.id.radiobtn_genjin_comment);
        radiobtn_genjin_zan = (RadioButton) findViewById(R.id.radiobtn_genjin_zan);

    }

    /**
     * view click listener
     */
    private void setListener() {
        linear_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 评论
                startActivity(new Intent(CrmCustCusGenjinDetailActivity.this, CrmGenjinSendCommentActivity.class)
                        .putExtra("followupId",followupId));
            }
        });
        linear_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 赞
                if (response == null) {
                    return;
                }
                // "0" means not yet thumbed up and sends DianZan; any other value, including null,
                // sends QuXiaoDianZan.
                if ("0".equals(response.getHasThumbUp())) {
                    DianZan();
                } else {
                    QuXiaoDianZan();
                }
            }
        });
        linear_setTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 设置看板
                if (response == null) {
                    return;
                }
                // isjurisdictionl starts false and is only set by the setJurisdictio callback, so
                // a tap before that reply arrives shows the hint dialog instead of the task
                // screen.
                if (isjurisdictionl) {
                    startActivity(new Intent(CrmCustCusGenjinDetailActivity.this, CreateCrmCusGenjinTaskActivity.class)
                            .putExtra("customerId", response.getCrmFollowupInfo().customerId)
                            .putExtra("customerName", response.getCrmFollowupInfo().customerName));
                }else {
                    HintDialog hintDialog = new HintDialog(context, "请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板" , false);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                        }
                    });
                }

            }
        });
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("编辑", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response == null) {
                    return;
                }
                Intent it = new Intent(CrmCustCusGenjinDetailActivity.this, CreateCrmCusGenjinActivity.class);
                it.putExtra("followupId", followupId);
                it.putExtra("customerId", response.getCrmFollowupInfo().customerId);
                startActivity(it);
            }
        });
        radiogroup_genjindetail_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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
                // The dialog receives the adapter's current list and the tapped position, so it
                // shows the photos from the latest load.
                new CrmCusPoolCusPictureShowDialog(CrmCustCusGenjinDetailActivity.this,photoadapter.getList(),position).tipShow(null);
            }
        });

    }

    /**
     * Positions the tab cursor image; the offset computed here is later used by
     * MyOnPageChangeListener.
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);

        int cswz = DisplayUtil.dip2px(context, 100);
        // offset is half the absolute difference of two 100dp conversions, one using context and
        // one using this, so it is 0 whenever both conversions return the same pixel count.
        offset = Math.abs((cswz - DisplayUtil.dip2px(this, 100)) / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // The shared parameter map from the application gets followupId added before the POST.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);

        new Request<CrmCusGenjinDetailResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUPDETAIL,
                CrmCusGenjinDetailResponse.class, params, new Request.OnNetWorkListener<CrmCusGenjinDetailResponse>() {
                    @Override
                    public void onSuccess(CrmCusGenjinDetailResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error is routed through onsuccess with null, which draws
                        // nothing, so the screen keeps whatever the last valid response showed.
                        onsuccess(null);
                    }
                });

    }

    /**
     * 显示详情
     */
    private void onsuccess(CrmCusGenjinDetailResponse object) {
        // Invalid or null responses are ignored entirely; response is replaced only here, so
        // handlers never see a half-applied result.
        if (object != null && object.isVaild()) {
            response = object;
            radiobtn_genjin_comment.setText("评论(" + object.commentNum + ")");
            radiobtn_genjin_zan.setText("赞(" + object.thumbNum + ")");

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
            // When the follow type label is empty, the fixed text "电话" is shown instead.
            tv_call_phone.setText(StringUtils.isEmpty(object.getCrmFollowupInfo().followTypeLabel)?"电话":object.getCrmFollowupInfo().followTypeLabel);

            // 图片
            List<UploadFile> imgList = new ArrayList<>();
            for (CrmCusGenjinDetailResponse.ImgList list : object.getImgList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                // Photo paths are built by appending the file id to CRM_APP_SHOWIMG; file entries
                // below keep only id and name.
                file.setFilePath(HttpConfig.CRM_APP_SHOWIMG + list.getFileId());
                file.setFileSize(list.getFileSize());
                file.setFileTime(list.getCreateTime());
                imgList.add(file);
            }
            // Clearing before adding makes each reload replace the lists rather than append
            // duplicate rows.
            photoadapter.clear();
            photoadapter.addData(imgList);
            // 文件
            List<UploadFile> fileList = new ArrayList<>();
            for (CrmCusGenjinDetailResponse.ImgList list : object.getFileList()) {
                UploadFile file = new UploadFile();
                file.setFileId(list.getFileId());
                file.setFileName(list.getFileName());
                fileList.add(file);
            }
            fileadapter.clear();
            fileadapter.addData(fileList);

            // The comment and thumb lists reach their pages only through these two bus events,
            // keyed by these type strings.
            EventBus.getDefault().post(new EventBusObject("update_cust_cus_genjin_comment_list", object.getCommentList()));
            EventBus.getDefault().post(new EventBusObject("update_cust_cus_genjin_zan_list", object.getThumbList()));

        }
    }


    /**
     * FragmentPager
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragment instances built in initView; getItem returns them as is rather than
         * creating new ones.
         */
        private List<Fragment> mFragments;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return this.mFragments == null ? 0 : this.mFragments.size();
        }
    }

    /**
     * 切换监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance the cursor moves per page, computed once when the listener is constructed: 2 *
         * offset + 100dp. For example, with offset 0 and 100dp converting to 300px, moving from
         * page 0 to page 1 animates x from 0 to 300.
         */
        int one = offset * 2 + DisplayUtil.dip2px(CrmCustCusGenjinDetailActivity.this, 100);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // The slide starts from the previous page's position, so currIndex must be updated
            // only after the animation object is built.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);// 新建一个动画对象
            currIndex = position;
            // Without fill-after, the cursor would jump back to its layout position when the 300
            // ms animation ends.
            animation.setFillAfter(true);// True:保持移动的位移
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

    }

    /**
     * EventBus 事件
     *
     * @param event
     */
    public void onEventMainThread(EventBusObject event) {
        // greenrobot EventBus calls methods named onEventMainThread on the main thread; only the
        // comment-update type triggers a reload, and every other event type is ignored.
        if (EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT.equals(event.getType())) {// 更新评论
            getDetail();
        }
    }

    /**
     * 点赞
     */
    private void DianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);

        // DianZan and QuXiaoDianZan post the same URL and parameters; they differ only in which
        // result method handles the reply, and both reload the detail on a valid reply.
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_THUMBUP,
                BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 点赞结果
     */
    private void DianZanSuccess(BaseResponse object) {
        // On success the full detail is fetched again, which updates the thumb icon, the counts
        // and the thumb list rather than changing them locally.
        if (object != null && object.isVaild()) {
            getDetail();
        }
    }

    /**
     * 取消点赞
     */
    private void QuXiaoDianZan() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("followupId", followupId);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_THUMBUP,
                BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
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
            getDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here is paired with the register call in onCreate, so the finished
        // activity stops receiving reload events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取看板权限
     */
    private void setJurisdictio() {

        // This request sends the shared parameters without followupId.
        final Map<String, String> params = InstantMessageApplication.instance.getParams_2();

            new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class,
                    params, new Request.OnNetWorkListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse object) {
                            // A null result, an invalid result and a network error all leave
                            // isjurisdictionl false and show a toast; only a valid response grants
                            // access.
                            if (object != null) {
                                if (object.isVaild()) {
                                    isjurisdictionl = true;
                                } else {
                                    isjurisdictionl = false;
                                    ToastUtil.getInstance(CrmCustCusGenjinDetailActivity.this).show(object.getMsg());
                                }
                            }else {
                                isjurisdictionl = false;
                                ToastUtil.getInstance(CrmCustCusGenjinDetailActivity.this).show("网络请求失败");
                            }
                        }

                        @Override
                        public void onError() {
                            isjurisdictionl = false;
                            ToastUtil.getInstance(CrmCustCusGenjinDetailActivity.this).show("网络请求失败");

                        }
                    });
    }
}
