/*
 * Shows one notice in full. The notice key arrives as the "noticeid" extra and is posted as
 * NoticeId to the detail endpoint. The reply fills the title, publish time and body views, with
 * HTML tags stripped from the body.
 */
package com.cytalin.coldChainLogistics.ui.announcement;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.announcement.response.NoticeDetailResponse;

import java.util.Map;

/**
 * 通知与公告详情
 */
public class AnnouncementDetailActivity extends BaseActivity {

    private ImageView image_View;
    private TextView text_title, text_content, text_name;
    private String NoticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        setImmergeState();

        // NoticeListView sets this extra when a list row is tapped. It is null if the activity is
        // started without it.
        NoticeId = getIntent().getStringExtra("noticeid");
        initview();
        // The views are looked up before the request so that the reply handler has them to fill.
        getNoticeDetail();
    }

    private void initview() {
        setActionBarTitle("公告详情");
        image_View = (ImageView) findViewById(R.id.image_View);
        text_title = (TextView) findViewById(R.id.text_title);
        text_name = (TextView) findViewById(R.id.text_name);

        text_content = (TextView) findViewById(R.id.text_content);

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getNoticeDetail() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("NoticeId", NoticeId);
        Request<NoticeDetailResponse> request = new Request<NoticeDetailResponse>();
        request.loadDataPost(HttpConfig.SYSTEM_GONGGAO, NoticeDetailResponse.class, params, new Request.OnNetWorkListener<NoticeDetailResponse>() {
            @Override
            public void onSuccess(NoticeDetailResponse object) {
                onsucess(object);
            }

            @Override
            public void onError() {
                // Errors go through the same handler as null, which leaves the views unchanged.
                onsucess(null);
            }
        });
    }

    private void onsucess(NoticeDetailResponse object) {
        // Each check guards the getter calls below. A missing, invalid or notice-less reply leaves
        // the layout's default text.
        if (object != null && object.isVaild() && object.getNotice() != null) {
            text_title.setText(object.getNotice().getTitle());
            // text_name shows the publish time, not a name.
            text_name.setText(object.getNotice().getPublishTime());
            text_content.setText(StringUtils.delHTMLTag(object.getNotice().getContent()));
        }
    }
}
