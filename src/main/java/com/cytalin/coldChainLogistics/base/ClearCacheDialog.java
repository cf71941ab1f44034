/*
 * Confirmation dialog for clearing the cache: built on BaseDialog with a fixed layout, style and
 * centred gravity, it binds two buttons in initView. The confirm button hands back the string
 * "clear" through tipCloseAndReturn, the cancel button calls tipClose, and getParams sizes the
 * window.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class ClearCacheDialog extends BaseDialog {
    private TextView cancel, determine;

    public ClearCacheDialog(Context context) {
        super(context, R.layout.clearcache_dialog, R.style.gray_bg_style, Gravity.CENTER, false, true);
    }


    @Override
    public void initView(View view) {
        cancel = (TextView) view.findViewById(R.id.cancel);
        determine = (TextView) view.findViewById(R.id.determine);
        // Listeners are attached only after both views are found, since they dereference cancel
        // and determine.
        setListener();
    }

    private void setListener() {
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipCloseAndReturn("clear");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of DisplayUtil.widthPixels, e.g. 1080 gives 864; height follows the
        // content.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
