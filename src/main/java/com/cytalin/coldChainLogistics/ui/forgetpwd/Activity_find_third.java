/*
 * Last step of password recovery: it takes the number and verification code passed from the second
 * step, checks that both password fields are filled and match, and submits them to the server. On
 * a valid reply it posts finish_change_password_ui through EventBus, which closes the earlier
 * steps that are still registered, and then closes itself.
 */
package com.cytalin.coldChainLogistics.ui.forgetpwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class Activity_find_third extends BaseActivity {
    private EditText et_pwd_login1;
    private EditText et_pwd_login2;
    /**
     * mobile and vercode come only from the intent extras set by the second step and are sent
     * unchanged with the new password.
     */
    private String mobile;
    private String vercode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword_third);
        setImmergeState();
        setActionBarTitle("找回密码");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_pwd_login1 = (EditText) findViewById(R.id.et_pwd_login1);
        et_pwd_login2 = (EditText) findViewById(R.id.et_pwd_login2);
        Button btn_lg_login = (Button) findViewById(R.id.btn_lg_login);
        mobile = getIntent().getStringExtra("mobile");
        vercode = getIntent().getStringExtra("vercode");

        btn_lg_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fogetpasword();
            }
        });
    }

    private void fogetpasword() {
        // If either field is empty, the method stops here; the match check below compares trimmed
        // text, so "abc " and "abc" count as equal.
        if (et_pwd_login1.getText() == null || et_pwd_login1.getText().length() == 0
                || (et_pwd_login2.getText() == null || et_pwd_login2.getText().length() == 0)) {
            ToastUtil.getInstance(this).show("请填写密码！");
        } else if (!et_pwd_login1.getText().toString().trim().equals(et_pwd_login2.getText().toString().trim())) {
            ToastUtil.getInstance(this).show("两次密码不一致");
        } else {
            // A new map is built here instead of the shared parameters used by the earlier steps;
            // the same trimmed password goes into both loginPass and reLoginPass, since the two
            // were just checked to be equal.
            Map<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("vercode", vercode);
            params.put("reLoginPass", et_pwd_login2.getText().toString().trim());
            params.put("loginPass", et_pwd_login1.getText().toString().trim());
            new Request<BaseResponse>().loadDataGet("http://api.example:8811/api/member/forgetPassword.json", BaseResponse.class, params,
                    new Request.OnNetWorkListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse object) {
                            Success(object);
                        }

                        @Override
                        public void onError() {
                            // A network error is passed to Success as null, so it shows the same
                            // toast as an empty reply.
                            Success(null);
                        }
                    });
        }
    }

    private void Success(BaseResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Posting before finish lets the first and second steps, which are still
                // registered, close themselves too, so the user does not land back on the earlier
                // screens.
                EventBus.getDefault().post(new EventBusObject("finish_change_password_ui"));
                finish();
            } else {
                ToastUtil.getInstance(this).show(object.getMsg());
            }
        } else {
            ToastUtil.getInstance(this).show("发送验证码失败");
        }
    }


}
