/*
 * Drives a registration step in which the user enters a phone number, requests an SMS code, and
 * submits both for server validation before moving on to RegistConfirmActivity. Tapping the
 * send-code label checks the number, fires the send request and starts a countdown. A Timer thread
 * decrements recLen once a second and posts messages to handler, which updates or restores the
 * label on the main thread. Tapping next runs local checks in intent() and then getbyvercode,
 * whose success opens the confirm screen and closes this one. onDestroy cancels the timer and
 * drops queued messages.
 */
package com.cytalin.coldChainLogistics.ui.registrat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.PatternUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegistNextActivity extends BaseActivity {

    private TextView tv_sendcode;
    private Map<String, String> params;
    private EditText et_name_login;//电话号码
    private EditText et_pwd_login;//验证码
    /**
     * Receives countdown messages from the timer thread, so the label is only touched on the main
     * thread; what 1 shows the remaining seconds and what 2 restores the resend state.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    // recLen is read after the task has decremented it, so after the first tick
                    // the label reads "(98秒)重新获取".
                    tv_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;

                case 2:
                    resetHint();

                    break;
            }
        }
    };
    private TimerTask task;
    /**
     * Seconds left in the countdown; reGis sets it to 99 before each run and the timer task
     * decrements it.
     */
    private int recLen = 99;
    /**
     * Null while no countdown runs; reGis only creates and schedules a Timer when this is null,
     * and resetHint and onDestroy cancel it and set it back to null.
     */
    private Timer timer = null;
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_next);
        setImmergeState();
        findview();
        setActionBarTitle(R.string.regist);
        setLeftIcon(R.drawable.back, onclickListener);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes ticks already posted, so none can reach the label after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findview() {
        et_name_login = (EditText) findViewById(R.id.et_name_login);
        et_pwd_login = (EditText) findViewById(R.id.et_pwd_login);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);

        Button bt_next = (Button) findViewById(R.id.btn_next);
        bt_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent();
            }
        });
        tv_sendcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown starts only when sendcodeCheck accepted the number and has already
                // issued the send request; an invalid number leaves the label clickable and
                // unchanged.
                if (sendcodeCheck()) {
                    reGis();
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void getsendxtx(String mobile) {
        params = InstantMessageApplication.getInstance().getParams_2();
        params.put("mobile", mobile);
        params.put("vercodeType", "1");
        String url = "http://api.example:8811/api/member/sendXtx.json";
        Request<BaseResponse> request = new Request<BaseResponse>();
        request.loadDataGet(url, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object) {
                // Only a response that reports failure shows its message; a successful send is
                // silent because the countdown already signals it.
                if (object != null && !object.isVaild()) {
                    ToastUtil.getInstance(RegistNextActivity.this).show(object.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(RegistNextActivity.this).show("网络连接失败");
            }
        });
    }

    /**
     * 校验验证码
     */
    private void getbyvercode(final String mobile) {
        params = InstantMessageApplication.getInstance().getParams_2();
        params.put("mobile", mobile);
        params.put("vercodeType", "1");
        // The code is read from the field when the request is built, trimmed of surrounding
        // spaces.
        params.put("vercode", et_pwd_login.getText().toString().trim());
        String url = "http://api.example:8811/api/member/vercodeValidate.json";
        Request<BaseResponse> request = new Request<BaseResponse>();
        request.loadDataGet(url, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object) {
                if (object.isVaild()) {
                    // Hands the trimmed number and code to the confirm screen under the keys
                    // "phonenub" and "vercode", then finishes so back does not return here.
                    startActivity(new Intent(RegistNextActivity.this, RegistConfirmActivity.class)
                            .putExtra("phonenub", mobile.trim())
                            .putExtra("vercode", et_pwd_login.getText().toString().trim()));
                    finish();
                } else {
                    ToastUtil.getInstance(RegistNextActivity.this).show(object.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance(RegistNextActivity.this).show("验证码不正确");
            }
        });
    }

    private void reGis() {
        // A new task is built on each call; it runs on the Timer's background thread, so it only
        // posts a message instead of touching views.
        task = new TimerTask() {

            @Override
            public void run() {
                // Decrements before testing: starting from 99, ticks post what 1 for 98 down to 1,
                // and the 99th tick brings recLen to 0 and posts what 2. With delay 0 and period
                // 1000 ms, the first tick runs immediately.
                recLen--;
                Message message = new Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        // Disabling the label stops repeated taps from sending another code while the countdown
        // runs.
        tv_sendcode.setClickable(false);
        recLen = 99;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_sendcode.setText("(" + recLen + "秒)重新获取");
        tv_sendcode.setTextColor(Color.GRAY);
    }

    private void resetHint() {
        recLen = 120;
        tv_sendcode.setClickable(true);
        tv_sendcode.setText("重新获取验证码");
        tv_sendcode.setTextColor(Color.WHITE);
        // Both the timer and the task are cancelled and nulled, because a cancelled
        // java.util.Timer cannot schedule again and reGis only builds a new one when the field is
        // null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Returns true only after the number passes PatternUtils.isMobileNO and the send request has
     * been issued; otherwise it shows a toast and returns false.
     */
    private boolean sendcodeCheck() {

        if (!PatternUtils.isMobileNO(et_name_login.getText().toString().trim())) {
            ToastUtil.getInstance(this).show("请输入正确手机号");
            return false;
        } else {
            getsendxtx(et_name_login.getText().toString().trim());// 网络请求
        }
        return true;
    }

    private void intent() {

        // Checks run in order (empty number, malformed number, empty code); the first failure
        // shows its toast and stops, and only input that passes all three reaches server
        // validation.
        if ("".equals(et_name_login.getText().toString().trim())) {
            ToastUtil.getInstance(this).show("请输入手机号");
        } else {
            if (!PatternUtils.isMobileNO(et_name_login.getText().toString().trim())) {
                ToastUtil.getInstance(this).show("请输入正确的手机号");
            } else if ("".equals(et_pwd_login.getText().toString().trim())) {
                ToastUtil.getInstance(this).show("请输入验证码");
            } else {
                // 输入检查通过，校验验证码
                getbyvercode(et_name_login.getText().toString().trim());

            }
        }
    }
}
