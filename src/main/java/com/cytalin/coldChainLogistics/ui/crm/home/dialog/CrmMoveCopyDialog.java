/*
 * Shows a bottom dialog offering move, copy and cancel for a customer. The constructor reads the
 * screen width and sets the window flags, and onCreate inflates and wires the view. show then
 * stretches the window across the bottom, and onClick hands move or copy to the registered
 * CrmMoveCopyListener.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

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
 * 移动复制操作对话框
 *
 */
public class CrmMoveCopyDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private int screenWidth;
    /**
     * Set through setCrmMoveCopyListener and may stay null.
     */
    private CrmMoveCopyListener crmMoveCopyListener;

    public CrmMoveCopyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Stored once at construction, so show always applies the width measured then, even if the
        // screen changes later.
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        // Window features must be requested before content is set, so this sits in the constructor
        // ahead of the setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(mContext, R.layout.dialog_crm_cus_move_copy, null);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        v.findViewById(R.id.move).setOnClickListener(this);
        v.findViewById(R.id.copy).setOnClickListener(this);
        setContentView(v);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), once the window is up: the window takes the stored width, is
        // pinned to the bottom and dims the screen behind at 60%.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = screenWidth;
        layoutParams.dimAmount = 0.6f;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only cancel dismisses here; move and copy leave the dialog open, so the listener
            // decides whether to dismiss it.
            case R.id.cancel:
                dismiss();
                break;
            case R.id.move:
                // With no listener set, a move or copy tap does nothing at all.
                if (crmMoveCopyListener != null) {
                    crmMoveCopyListener.move();
                }
                break;
            case R.id.copy:
                if (crmMoveCopyListener != null) {
                    crmMoveCopyListener.copy();
                }
                break;
        }
    }

    public void setCrmMoveCopyListener(CrmMoveCopyListener crmMoveCopyListener) {
        this.crmMoveCopyListener = crmMoveCopyListener;
    }

    public interface CrmMoveCopyListener {
        void move();

        void copy();
    }
}
