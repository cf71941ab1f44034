/*
 * Shows a bottom sheet of extra customer actions: follow-up, transfer customer and transfer to
 * pool. The follow-up row appears only when the constructor flag asks for it. initView wires the
 * rows, and onClick forwards a tap to the registered CrmMoreListener and then closes the sheet,
 * while getParams sizes the window.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

/**
 * 更多现实弹窗
 *
 */
public class CrmMoreDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Optional receiver of the three actions; while it is null, a tap only closes the dialog.
     */
    private CrmMoreListener crmMoreListener;
    /**
     * Read in initView to decide whether the follow-up row is visible and clickable.
     */
    private boolean showFollowView;

    @SuppressWarnings("deprecation")
    public CrmMoreDialog(Context context, boolean showFollowView) {
        super(context, R.layout.dialog_crm_cus_more, R.style.dialog_bottom_in, Gravity.BOTTOM, true, true);
        this.showFollowView = showFollowView;
    }

    @Override
    public void initView(View v) {
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // When the row is hidden it gets no click listener, so follow() can never fire.
        if (showFollowView) {
            v.findViewById(R.id.linear_cus_follow).setVisibility(View.VISIBLE);
            v.findViewById(R.id.linear_cus_follow).setOnClickListener(this);
        } else {
            v.findViewById(R.id.linear_cus_follow).setVisibility(View.GONE);
        }
        v.findViewById(R.id.zhuanrangcus).setOnClickListener(this);
        v.findViewById(R.id.zhuanrancuspool).setOnClickListener(this);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Spans the full screen width taken from DisplayUtil, grows only as tall as its content,
        // and dims the screen behind at 60%.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        return params;
    }

    @Override
    public void onClick(View view) {
        // Cancel has no case of its own: it falls past the switch and reaches the close below like
        // every other tap.
        switch (view.getId()) {
            case R.id.linear_cus_follow:
                if (crmMoreListener != null) {
                    crmMoreListener.follow();
                }
                break;
            case R.id.zhuanrangcus:
                if (crmMoreListener != null) {
                    crmMoreListener.transfercus();
                }
                break;
            case R.id.zhuanrancuspool:
                if (crmMoreListener != null) {
                    crmMoreListener.transferpool();
                }
                break;
        }

        // Runs after the listener call, so each action tap closes the dialog once its callback has
        // returned.
        tipClose();
    }

    public void setCrmMoreListener(CrmMoreListener crmMoreListener) {
        this.crmMoreListener = crmMoreListener;
    }

    /**
     * 更多回调
     */
    public interface CrmMoreListener {
        void follow();

        void transfercus();

        void transferpool();
    }
}
