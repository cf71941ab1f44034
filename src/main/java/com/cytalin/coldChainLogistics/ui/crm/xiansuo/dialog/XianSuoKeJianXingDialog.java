/*
 * Bottom-anchored dialog offering two visibility options plus a cancel row, forwarding the chosen
 * option to a CrmMoreListener set through setCrmMoreListener. Construction records the screen
 * width. onCreate inflates the layout and wires the three rows to onClick. show() then sizes and
 * positions the window.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 线索可见性（公开/私有）选择弹框
 */
public class XianSuoKeJianXingDialog extends Dialog implements
        View.OnClickListener {
    private Context mContext;
    private int screenWidth;
    /**
     * Optional receiver of the choice; while it is null the two option rows do nothing.
     */
    private CrmMoreListener crmMoreListener;

    public XianSuoKeJianXingDialog(Context context) {
        super(context);
        this.mContext = context;
        // The width is captured once here and reused by every later show(), so it reflects the
        // display at construction time.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public XianSuoKeJianXingDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        Window window = getWindow();
        // Window features must be requested before any content is set, so this happens in the
        // constructor, ahead of the setContentView in onCreate.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(mContext, R.layout.dialog_crm_xiansuo_kejianxing, null);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView text_gongkai = (TextView) v.findViewById(R.id.text_gongkai);
        TextView text_siyou = (TextView) v.findViewById(R.id.text_siyou);
        text_gongkai.setOnClickListener(this);
        text_siyou.setOnClickListener(this);

        setContentView(v);

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The attributes are rewritten after super.show(): full width from the constructor's
        // measurement, pinned to the bottom, with a dim amount of 0.6.
        layoutParams.width = screenWidth;
        layoutParams.dimAmount = 0.6f;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Cancel always closes. An option row notifies the listener and closes only when a
        // listener is set; otherwise the dialog stays open.
        switch (view.getId()) {

            case R.id.cancel:
                dismiss();
                break;
            case R.id.text_siyou:
                if (crmMoreListener != null) {
                    crmMoreListener.transsiyou();
                    dismiss();
                }
                break;
            case R.id.text_gongkai:
                if (crmMoreListener != null) {
                    crmMoreListener.transgongkai();
                    dismiss();
                }
                break;
        }
    }

    public void setCrmMoreListener(CrmMoreListener crmMoreListener) {
        this.crmMoreListener = crmMoreListener;
    }

    /**
     * Callback for the option rows: transgongkai fires for text_gongkai and transsiyou for
     * text_siyou.
     */
    public interface CrmMoreListener {
        public void transgongkai();

        public void transsiyou();


    }
}
