/*
 * Lets the user turn a loaded clue into a customer: a form is prefilled from the detail object
 * passed in the intent, and the Save action sends it to the server. Two tap toggles keep the flag
 * strings followFlag and busiFlag in step with their open/closed icons, and the business toggle
 * also shows or hides the opportunity block. The date and stage pickers only fill their text views
 * and SaleStage. On save, ToCustomer builds an entity from the current view contents, Gson turns
 * it into JSON, and ZhuanHuaXianSuo posts it with the clue id, closing the screen only when the
 * response is valid.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.dialog.CrmSelectOtherTypeDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoToCustomerEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

import java.util.Map;

/**
 * @Description: 线索转化为客户
 */
public class CrmXianSuoZhuanHuanToCustomerActivity extends BaseActivity implements CrmSelectOtherTypeDialog.CategoryListener {

    /**
     * Tappable containers; each click flips the pair of icons inside them rather than acting as a
     * real switch widget.
     */
    private FrameLayout toggle_switch,toggle_switch_shangji;
    private ImageView iv_switch_open_sound,iv_switch_close_sound,iv_switch_close_shangji,iv_switch_open_shangji;
    /**
     * Sent as "0" unless the business toggle is turned on; also decides whether the opportunity
     * fields are copied into the request.
     */
    private String busiFlag="0";//0:否  1：是
    /**
     * Starts as "1", so follow-up is sent as enabled if its toggle is never tapped.
     */
    private String followFlag="1";//0:否  1：是
    private LinearLayout linear_shangji;
    private EditText edit_name,edit_sj_name,edit_price;
    private TextView edit_time;
    /**
     * SaleStage holds the code value from the stage picker, not its label, and stays null until a
     * stage is chosen.
     */
    private String clueId,SaleStage;
    private XianSuoDetailResponse cus;
    private TextView edit_jieduan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crmxiansuozhuanhan_to_customer_activity);
        setImmergeState();
        // Both extras are read before initview, because initview dereferences cus at once; a
        // missing "cus" extra makes the prefill throw.
        clueId = getIntent().getStringExtra("clueId");
        cus = (XianSuoDetailResponse) getIntent().getSerializableExtra("cus");
        initview();
        // Must run after initview, since the listeners are attached to views that initview looks
        // up.
        setlistener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initview() {
        setActionBarTitle("线索转化为客户");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuanHuaXianSuo();
            }
        });
        toggle_switch = findViewById(R.id.toggle_switch);
        toggle_switch_shangji = findViewById(R.id.toggle_switch_shangji);
        iv_switch_open_sound = findViewById(R.id.iv_switch_open_sound);
        iv_switch_close_sound = findViewById(R.id.iv_switch_close_sound);
        iv_switch_close_shangji = findViewById(R.id.iv_switch_close_shangji);
        iv_switch_open_shangji = findViewById(R.id.iv_switch_open_shangji);
        linear_shangji = findViewById(R.id.linear_shangji);
        edit_name = findViewById(R.id.edit_name);
        EditText edit_lxr_name = findViewById(R.id.edit_lxr_name);
        EditText edit_phone = findViewById(R.id.edit_phone);
        edit_sj_name = findViewById(R.id.edit_sj_name);
        edit_time = findViewById(R.id.edit_time);
        edit_price = findViewById(R.id.edit_price);
        edit_jieduan = findViewById(R.id.edit_jieduan);

        // Only name, contact and phone are prefilled from the clue; the opportunity fields start
        // empty.
        edit_name.setText(cus.getCrmClue().getCustomerName());
        edit_lxr_name.setText(cus.getCrmClue().getContactName());
        edit_phone.setText(cus.getCrmClue().getTel());

        edit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预计成交日期
                NewSelectDateDialog dateDialog = new NewSelectDateDialog(context, "预计成交日期");
                dateDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        // The picked date's toString() is what is later sent as the sign date, so
                        // its format comes from the dialog.
                        edit_time.setText(data.toString());
                    }
                });
            }
        });
        edit_jieduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for the "crm_sale_stage" category; the choice comes back
                // through categoryItemCallBack on this activity.
                CrmSelectOtherTypeDialog jieDuanDialog = new CrmSelectOtherTypeDialog(context, "crm_sale_stage", "");
                jieDuanDialog.setCategoryListener(CrmXianSuoZhuanHuanToCustomerActivity.this);
                jieDuanDialog.show();
            }
        });
    }

    private void setlistener() {
        /* 开关 */
        toggle_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跟进开关
                if (iv_switch_open_sound.getVisibility() == View.VISIBLE) {
                    iv_switch_open_sound.setVisibility(View.GONE);
                    iv_switch_close_sound.setVisibility(View.VISIBLE);
                    followFlag="0";
                } else {
                    iv_switch_open_sound.setVisibility(View.VISIBLE);
                    iv_switch_close_sound.setVisibility(View.GONE);
                    followFlag="1";
                }
            }
        });
        toggle_switch_shangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as the follow toggle, but it also hides or shows the opportunity
                // inputs so they only appear when they will be sent.
                if (iv_switch_open_shangji.getVisibility() == View.VISIBLE) {
                    iv_switch_open_shangji.setVisibility(View.GONE);
                    iv_switch_close_shangji.setVisibility(View.VISIBLE);
                    linear_shangji.setVisibility(View.GONE);
                    busiFlag="0";
                } else {
                    iv_switch_open_shangji.setVisibility(View.VISIBLE);
                    iv_switch_close_shangji.setVisibility(View.GONE);
                    linear_shangji.setVisibility(View.VISIBLE);
                    busiFlag="1";
                }
            }
        });
    }

    private void ZhuanHuaXianSuo() {
        // Gets a parameter map from the application and passes it to getorganid before the
        // request-specific keys are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("clueId",clueId);
        // The whole form goes in one "item" field as a JSON string, not as separate form fields.
        params.put("item",ToCustomer());
        Request<BaseResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_XIANSUO_TO_CUSTOMER, BaseResponse.class,
                params, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        // A null body gets the generic failure toast; a body that is not valid
                        // shows the server's own message, and only a valid one closes the screen.
                        if (object != null) {
                            if (object.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.getInstance(CrmXianSuoZhuanHuanToCustomerActivity.this)
                                        .show(object.getMsg());
                            }
                        } else {
                            ToastUtil.getInstance(CrmXianSuoZhuanHuanToCustomerActivity.this)
                                    .show("网络请求失败");
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.getInstance(CrmXianSuoZhuanHuanToCustomerActivity.this)
                                .show("网络请求失败");
                    }
                });
    }

    /**
     * Builds the request body from what is on screen at the time Save is pressed, so no edits are
     * lost between opening and saving.
     */
    private String ToCustomer() {
        XianSuoToCustomerEntity customerEntity = new XianSuoToCustomerEntity();
        customerEntity.getCrmCustomer().setCustomerName(edit_name.getText().toString());
        customerEntity.setFollowFlag(followFlag);
        customerEntity.setBusiFlag(busiFlag);
        // Opportunity fields are copied only while busiFlag is "1". For example, if the toggle is
        // turned on, a price is typed and the toggle is turned off again, busiFlag is "0" and the
        // typed price is not sent.
        if ("1".equals(busiFlag)){
            customerEntity.getCrmBusiOpportunityVO().setPrice(edit_price.getText().toString());
            customerEntity.getCrmBusiOpportunityVO().setSaleStage(SaleStage);
            // If no date was picked, this sends the text view's current text, which is empty
            // unless the layout sets one.
            customerEntity.getCrmBusiOpportunityVO().setSignDate(edit_time.getText().toString());
            customerEntity.getCrmBusiOpportunityVO().setTitle(edit_sj_name.getText().toString());
        }
        // Contact name and phone are read from the on-screen contact fields, which start with the
        // loaded clue values, so edits typed there are sent.
        customerEntity.getCrmContact().setContactName(((EditText) findViewById(R.id.edit_lxr_name)).getText().toString());
        customerEntity.getCrmContact().setTel(((EditText) findViewById(R.id.edit_phone)).getText().toString());
        return new Gson().toJson(customerEntity);
    }

    @Override
    public void categoryItemCallBack(String requestCode, String label, String value) {
        SaleStage = value;
        edit_jieduan.setText(label);

    }
}
