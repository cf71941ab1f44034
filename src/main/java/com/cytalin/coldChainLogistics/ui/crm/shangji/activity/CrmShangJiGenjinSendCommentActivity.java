/*
 * Lets the user write a comment on the follow-up named by the "followupId" extra and send it. As
 * text is typed, the send button switches between an active and an inactive look. Sending issues a
 * GET with the id and the trimmed text. A valid response posts an EventBus event so that
 * subscribers to that code can refresh, then closes the screen. A failed or invalid response
 * leaves the screen open with the text intact.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmShangJiGenjinSendCommentActivity extends BaseActivity {
    private TextView text_send;
    private EditText edit_text;

    private String followupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crmgenjincomment_activity);
        setImmergeState(R.color.bg);


        // Read once at creation and sent with the request exactly as received, even if the extra
        // is absent.
        followupId = getIntent().getStringExtra("followupId");

        initview();
    }

    private void initview() {
        TextView text_quxiao = (TextView) findViewById(R.id.text_quxiao);
        text_send = (TextView) findViewById(R.id.text_send);

        edit_text = (EditText) findViewById(R.id.edit_text);

        text_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's look follows the text length; the click listener set above
                // stays active either way.
                if (s.length() > 0){
                    text_send.setBackgroundResource(R.drawable.drawable_bule_text_bg_3dp_wigth);
                    text_send.setTextColor(ColorUtil.getColorById(context, R.color.white));
                } else {
                    text_send.setBackgroundResource(R.drawable.drawable_gray_xian_write_bg);
                    text_send.setTextColor(ColorUtil.getColorById(context, R.color.black_84));
                }
            }
        });
    }

    private void sendComment(){
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();

        params.put("followupId", followupId);
        // Trimming drops leading and trailing whitespace, so text made only of spaces is sent as
        // an empty string.
        params.put("content", edit_text.getText().toString().trim());

        new Request<BaseResponse>().loadDataGet(HttpConfig.CRM_SAHNGJI_ADDCOMMENT, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                onsuccess(object);
            }

            @Override
            public void onError() {
                // A network error goes through the same handler with null, which fails the
                // validity check, so the screen stays open.
                onsuccess(null);
            }
        });
    }

    private void onsuccess(BaseResponse object){
        if (object != null && object.isVaild()){
            // The event is posted before finish so subscribers learn of the new comment while this
            // screen closes.
            EventBus.getDefault().post(new EventBusObject(EventBusObject.CRM_DANWEI_CUS_UPDATE_COMMENT));
            finish();
        }
    }

}
