/*
 * Confirmation dialog for removing one of the user's apps by id. Cancel just closes it. OK posts
 * the id to the delete endpoint; when the request finishes, the dialog closes and passes the
 * reply, or null on a network error, to the caller through tipCloseAndReturn. The dialog is sized
 * to 70 percent of the screen width.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.network.Request;

import java.util.Map;

public class DeleteMyAppDialog extends BaseDialog {

    private String appId;

    public DeleteMyAppDialog(Context context, String appId) {
        super(context, R.layout.delete_myapp, R.style.gray_bg_style, Gravity.CENTER, false, false);
        // appId is stored after super returns and is read only when OK is tapped.
        this.appId = appId;
    }

    @Override
    public void initView(View dialog) {

        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }

        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteMyApp();
            }

        });
    }

    private void deleteMyApp() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("id", appId);

        Request<BaseResponse> request = new Request<BaseResponse>();
        request.loadDataPost("/api/application/delMyApplication.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error is reported as null, so the caller can tell it apart from a
                // server reply, which may itself be invalid.
                success(null);
            }
        });
    }

    private void success(BaseResponse object) {
        // The dialog stays open until the request returns, then closes whether the delete
        // succeeded, was rejected or failed.
        tipCloseAndReturn(object);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a screen 1080 pixels wide gives a 756 pixel dialog, and the height follows
        // the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
