/*
 * Bottom sheet of clue actions built on BaseDialog from a layout and a style. Its two action rows
 * report to a CrmMoreListener, while the cancel row closes it, and getParams supplies full-width,
 * content-height window sizing.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

/**
 * 线索详情更多
 */
public class XianSuoMoreDialog extends BaseDialog implements
        View.OnClickListener {
    /**
     * While this is null, the action rows do nothing.
     */
    private CrmMoreListener crmMoreListener;

    public XianSuoMoreDialog(Context context) {
        super(context, R.layout.dialog_crm_xiansuo_more, R.style.crmCusMore, Gravity.BOTTOM, false, true);

    }


    @Override
    public void initView(View v) {
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView textzhuanrang = (TextView) v.findViewById(R.id.tv_xisnsuo_zhuanrang);
        textzhuanrang.setOnClickListener(this);
        TextView textpool = (TextView) v.findViewById(R.id.zhuanrancuspool);
        textpool.setOnClickListener(this);
        setContentView(v);
    }

    @Override
    public void onClick(View view) {
        // Unlike cancel, the action rows leave the dialog open, so the listener has to dismiss it
        // if needed.
        switch (view.getId()) {

            case R.id.cancel:
                dismiss();
                break;
            case R.id.zhuanrancuspool:
                if (crmMoreListener != null) {
                    crmMoreListener.transferpool();
                }
                break;
            case R.id.tv_xisnsuo_zhuanrang:
                if (crmMoreListener != null) {
                    crmMoreListener.transfercus();
                }
                break;
        }
    }


    public void setCrmMoreListener(CrmMoreListener crmMoreListener) {
        this.crmMoreListener = crmMoreListener;
    }

    /**
     * transferpool fires for the zhuanrancuspool row and transfercus for the tv_xisnsuo_zhuanrang
     * row.
     */
    public interface CrmMoreListener {
        public void transferpool();

        public void transfercus();

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // The window's own attribute object is edited in place and returned, with the width taken
        // from DisplayUtil.widthPixels so the sheet spans the display.
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
