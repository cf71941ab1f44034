/*
 * Marks one clue, given by the "clueId" launch extra, as invalid with a typed reason. Two image
 * views act as one switch: tapping the visible one hides it and shows the other. Whether the
 * "open" image is visible decides the sync flag sent to the server. The confirm button sends the
 * request. A valid response posts a "xiansuo_detail" event and closes the screen; any other
 * outcome shows a toast and the screen stays open.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import de.greenrobot.event.EventBus;

import java.util.Map;

/***
 * 线索转无效
 */
public class CrmXianSuoSetInvalidActivity extends BaseActivity {
    /**
     * Read once in onCreate and sent unchanged as the clueId parameter.
     */
    private String clueId;
    private EditText edit_invalid_content;
    private ImageView iv_crm_xiansuo_syn_followup_open, iv_crm_xiansuo_syn_followup_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_xiansuo_setinvalid_layout);
        setImmergeState();
        clueId = getIntent().getStringExtra("clueId");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("转为无效");
        edit_invalid_content = (EditText) findViewById(R.id.edit_invalid_content);
        iv_crm_xiansuo_syn_followup_open = (ImageView) findViewById(R.id.iv_crm_xiansuo_syn_followup_open);
        iv_crm_xiansuo_syn_followup_close = (ImageView) findViewById(R.id.iv_crm_xiansuo_syn_followup_close);
    }

    private void setListener() {

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("确定", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wuxiaoXianSuo();
            }
        });
        // A tap acts only when this image is visible. It swaps which image is shown, and the
        // visible image is the switch state read later by wuxiaoXianSuo.
        iv_crm_xiansuo_syn_followup_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_crm_xiansuo_syn_followup_open.getVisibility() == View.VISIBLE) {
                    iv_crm_xiansuo_syn_followup_open.setVisibility(View.GONE);
                    iv_crm_xiansuo_syn_followup_close.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_crm_xiansuo_syn_followup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_crm_xiansuo_syn_followup_close.getVisibility() == View.VISIBLE) {
                    iv_crm_xiansuo_syn_followup_close.setVisibility(View.GONE);
                    iv_crm_xiansuo_syn_followup_open.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /***
     * 设置线索无效
     */
    private void wuxiaoXianSuo() {
        // Builds the request from the app's shared base parameters plus the organization id, clue
        // id, sync flag and reason text. The reason may be an empty string, because no input check
        // is made.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        params.put("clueId", clueId);
        // The flag is "1" when the open image is showing and "0" when the close image is showing.
        params.put("syncFlag", iv_crm_xiansuo_syn_followup_open.getVisibility() == View.VISIBLE ? "1" : "0");
        params.put("content", edit_invalid_content.getText().toString());
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_WUXIAO, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // A null response is treated the same as onError and shows the same
                // network-failure toast. A response that is not valid shows the server's message
                // instead.
                if (null != object) {
                    if (object.isVaild()) {
                        // Posts the "xiansuo_detail" event before closing so that screens
                        // subscribed to it can refresh the clue.
                        EventBus.getDefault().post(new EventBusObject("xiansuo_detail"));
                        finish();
                    } else {
                        ToastUtil.getInstance(CrmXianSuoSetInvalidActivity.this).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance(CrmXianSuoSetInvalidActivity.this).show("网络请求失败");
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(CrmXianSuoSetInvalidActivity.this).show("网络请求失败");
            }
        });
    }
}
