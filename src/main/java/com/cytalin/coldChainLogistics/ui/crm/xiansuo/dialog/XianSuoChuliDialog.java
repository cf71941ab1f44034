/*
 * Bottom-anchored action sheet for a lead with four buttons: cancel, zhuanhua, wuxiao and shanchu.
 * The layout is inflated in onCreate. show() stretches the window to the screen width captured at
 * construction. Each action button forwards to a CrmMoreListener set by the caller.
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

public class XianSuoChuliDialog extends Dialog implements View.OnClickListener {
    /**
     * Measured once in the constructor, so the dialog keeps that width even if the display size
     * changes later.
     */
    private int screenWidth;
    private Context mContext;
    private CrmMoreListener crmMoreListener;

    public XianSuoChuliDialog(Context context) {
        super(context);
        this.mContext = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Both constructors set screenWidth; only this one sets the window flags used by show().
     */
    public XianSuoChuliDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // requestFeature must be called before setContentView, which onCreate runs later.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(mContext, R.layout.dialog_crm_xiansuo_chuli, null);

        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        TextView zhuanhua = (TextView) v.findViewById(R.id.zhuanhua);
        zhuanhua.setOnClickListener(this);

        TextView wuxiao = (TextView) v.findViewById(R.id.wuxiao);
        wuxiao.setOnClickListener(this);

        TextView shanchu = (TextView) v.findViewById(R.id.shanchu);
        shanchu.setOnClickListener(this);

        setContentView(v);
    }


    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), when the window is already showing. A
        // dimAmount of 0.6 darkens the content behind the sheet.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = screenWidth;
        attributes.dimAmount = 0.6f;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.zhuanhua:
                // Without a listener, the action buttons neither call anything nor dismiss the
                // sheet; only cancel always closes it.
                if (crmMoreListener != null) {
                    // The callback runs before dismiss, so the listener is called while the sheet
                    // is still showing.
                    crmMoreListener.zhuanhua();
                    this.dismiss();
                }
                break;
            case R.id.wuxiao:
                if (crmMoreListener != null) {
                    crmMoreListener.wuxiao();
                    this.dismiss();
                }
                break;
            case R.id.shanchu:
                if (crmMoreListener != null) {
                    crmMoreListener.shanchu();
                    this.dismiss();
                }
                break;

        }
    }

    public void setCrmMoreListener(CrmMoreListener crmMoreListener) {
        this.crmMoreListener = crmMoreListener;
    }

    /**
     * One callback for each action button; cancel has none.
     */
    public interface CrmMoreListener {
        void zhuanhua();

        void wuxiao();

        void shanchu();
    }
}
