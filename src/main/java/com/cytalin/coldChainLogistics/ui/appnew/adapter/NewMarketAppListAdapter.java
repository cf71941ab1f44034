/*
 * Lists market apps with name, releasing company, icon and one action button. The button hides
 * when status is "1". Otherwise it reads "添加" while addFlag is empty and "打开" once addFlag is set.
 * Tapping "添加" posts an add request and sets addFlag to "1" straight away. An error clears addFlag
 * again for that keyId, and either outcome redraws the list. Tapping "打开" branches on appType to
 * open a module screen or a web page.
 */
package com.cytalin.coldChainLogistics.ui.appnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.AppModel;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinHostActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetWebViewActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;
import com.cytalin.coldChainLogistics.ui.setting.ExpectActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class NewMarketAppListAdapter extends MyBaseAdapter<AppModel> {

    public NewMarketAppListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.newaddapp_item, parent, false);

        }

        final ImageView appIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_app_photo);

        final TextView appName = (TextView) ViewHolder.get(convertView, R.id.tv_app_name);
        final TextView app_content = (TextView) ViewHolder.get(convertView, R.id.tv_app_content);
        final TextView tv_app_install = (TextView) ViewHolder.get(convertView, R.id.tv_app_install);

        final AppModel app = getItem(position);
        appName.setText(app.getApplicationName());
        app_content.setText(app.getReleaseCompany());
        // The label is chosen from addFlag alone: null or empty shows "添加", and any other value
        // shows "打开".
        tv_app_install.setText(StringUtils.isEmpty(app.getAddFlag()) ? "添加" : "打开");
        ImageLoader.getInstance().displayImage(app.getAppIcon(), appIcon, InstantMessageApplication.appLogoDisplayImgOption);
        // Only the exact status "1" hides the button; any other value, null included, shows it.
        if ("1".equals(app.getStatus())) {
            tv_app_install.setVisibility(View.GONE);
        } else {
            tv_app_install.setVisibility(View.VISIBLE);
        }

        // Set again on every bind so a recycled row does not keep the handler of its previous
        // item.
        tv_app_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(app.getAddFlag())) {
                    // addFlag is set only after the request is sent, and the label stays "添加"
                    // until a response triggers a redraw. A second tap before then already sees
                    // "1" and takes the open branch instead of sending the request again.
                    requestAddApp(app.getKeyId());
                    app.setAddFlag("1");
                } else {
                    // An exact string match picks the target. "5" opens the attendance screen only
                    // if ATTENDANCE_IP is set, otherwise it toasts. Types such as "0"–"4", "6",
                    // "9", "11", "12" and "15" do nothing, and "8" only toasts when APPROVAL_IP is
                    // empty.
                    String appType = app.getAppType();
                    if ("0".equals(appType)) {
                    } else if ("1".equals(appType)) {
                    } else if ("2".equals(appType)) {
                    } else if ("3".equals(appType)) {
                    } else if ("4".equals(appType)) {
                    } else if ("5".equals(appType)) {//考勤
                        if (StringUtils.isEmpty(HttpConfig.ATTENDANCE_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, KaoQinHostActivity.class));
                        }
                    } else if ("6".equals(appType)) {
                    } else if ("7".equals(appType)) {
                        if (StringUtils.isEmpty(HttpConfig.APP_IP7)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        }
                    } else if ("8".equals(appType)) {
                        if (StringUtils.isEmpty(HttpConfig.APPROVAL_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        }
                    } else if ("9".equals(appType)) {
                    } else if ("10".equals(appType)) {
                        if (StringUtils.isEmpty(HttpConfig.APP_IP10)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        }
                    } else if ("11".equals(appType)) {
                    } else if ("12".equals(appType)) {
                    } else if ("13".equals(appType)) {//资产
                        if (StringUtils.isEmpty(HttpConfig.ASSET_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, AssetManagementActivity.class));
                        }
                    } else if ("14".equals(appType)) {//会议
                        if (StringUtils.isEmpty(HttpConfig.MEETING_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, MeetingMainListActivity.class));
                        }
                    } else if ("15".equals(appType)) {
                    } else if ("16".equals(appType)) {//客户管理
                        if (StringUtils.isEmpty(HttpConfig.CRM_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, NewCrmTabHostActivity.class));
                        }
                    } else {
                        // The fallback opens MeetWebViewActivity with appHost as "webUrl", or
                        // ExpectActivity when appHost is empty.
                        if (StringUtils.isEmpty(app.getAppHost())) {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, MeetWebViewActivity.class).putExtra("webUrl", app.getAppHost()));
                        }
                    }

                }
            }
        });
        return convertView;
    }

    private void requestAddApp(final String appId) {
        // Takes the common parameter map from the application and adds the app's keyId under "id".
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("id", appId);

        Request<BaseResponse> request = new Request<>();
        // Success ends in addAppSuccess, and the response body is never read. An error clears
        // addFlag again so the add can be retried.
        request.loadDataPost("/api/application/addMyApplication.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                addAppSuccess(object);
            }

            @Override
            public void onError() {
                // Items are matched by keyId, not by position, so the row that was tapped is found
                // even if the list has shifted. Every item sharing that keyId has addFlag cleared
                // back to null, which shows "添加" again after the redraw.
                for (int i = 0; i < getCount(); i++) {
                    AppModel item = getItem(i);
                    if (item != null && appId != null && appId.equals(item.getKeyId())) {
                        item.setAddFlag(null);
                    }
                }
                ToastUtil.getInstance((Activity) mContext).show("添加失败");
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The toast is followed by a redraw, so the row re-reads addFlag "1" and its button now shows
     * "打开".
     */
    private void addAppSuccess(BaseResponse response) {
        ToastUtil.getInstance((Activity) mContext).show("添加成功");
        notifyDataSetChanged();
    }

}
