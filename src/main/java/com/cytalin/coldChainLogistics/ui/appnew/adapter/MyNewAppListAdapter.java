/*
 * Shows the user's own apps as cells, where an item with keyId "-1" becomes an add cell that only
 * reports taps to AddAppListener. Every other cell shows an icon, a name and a delete badge. The
 * badge follows the single show flag, which a long press or setVisible changes before the whole
 * list is redrawn. A tap on an app cell branches on its appType string to open a module screen.
 * Types that need a server first check that the address in HttpConfig is set, and some run an init
 * call before starting the activity.
 */
package com.cytalin.coldChainLogistics.ui.appnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.AppModel;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.KaoQinHostActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.NewCrmTabHostActivity;
import com.cytalin.coldChainLogistics.ui.meeting.activity.MeetingMainListActivity;
import com.cytalin.coldChainLogistics.ui.setting.ExpectActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyNewAppListAdapter extends MyBaseAdapter<AppModel> {

    /**
     * One flag for the whole adapter, so delete mode is on or off for every cell at once. A long
     * press can only turn it on; turning it off is left to setVisible.
     */
    private boolean show;//控制删除图片的显示与隐藏
    /**
     * Both listeners are optional; while one is null, the tap or press it would handle does
     * nothing else.
     */
    private AddAppListener addAppListener;
    private DelAppListener delAppListener;

    public MyNewAppListAdapter(Context context) {
        super(context);
    }

    public void setAddAppListener(AddAppListener addAppListener) {
        this.addAppListener = addAppListener;
    }

    public void setDelAppListener(DelAppListener delAppListener) {
        this.delAppListener = delAppListener;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.myapp_item, parent, false);

        }
        ImageView imageViewadd = (ImageView) ViewHolder.get(convertView, R.id.im_add);
        RelativeLayout rel_app_root = (RelativeLayout) ViewHolder.get(convertView, R.id.rel_app_root);
        RelativeLayout layout = (RelativeLayout) ViewHolder.get(convertView, R.id.relat_app);
        // Final so that the click handlers below capture this position's item and not a later one.
        final AppModel app = getItem(position);

        // The "-1" keyId marks the add cell, which hides the app content and shows only the add
        // image.
        if ("-1".equals(app.getKeyId())) {
            imageViewadd.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the app area's space, so the add cell stays the
            // same size as the others.
            rel_app_root.setVisibility(View.INVISIBLE);
            // Listeners are set again on every bind because a recycled view would otherwise keep
            // the handler of the item it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addAppListener != null) {
                        addAppListener.addApp();
                    }
                }
            });
        } else {
            imageViewadd.setVisibility(View.GONE);
            rel_app_root.setVisibility(View.VISIBLE);
            final ImageView appIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_app_icon);
            final ImageView iv_app_icon_del = (ImageView) ViewHolder.get(convertView, R.id.iv_app_icon_del);

            final TextView appName = (TextView) ViewHolder.get(convertView, R.id.tv_app_name);
            appName.setText(app.getApplicationName());

            // The badge reads the shared show flag, so a redraw after the flag changes shows or
            // hides every badge at once.
            if (!show) {
                iv_app_icon_del.setVisibility(View.GONE);
            } else {
                iv_app_icon_del.setVisibility(View.VISIBLE);
            }

            // The icon is loaded from the app's icon address with the display options shared
            // through InstantMessageApplication.
            ImageLoader.getInstance().displayImage(app.getAppIcon(), appIcon, InstantMessageApplication.approvalTypeLogoDisplayImgOption);
            // 按应用类型打开对应模块
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The branch is chosen by exact string match on appType. For example, "13"
                    // toasts if ASSET_IP is empty; otherwise it calls HttpConfig.initzichan and
                    // opens AssetManagementActivity. "6" and "9" do nothing, and a null or
                    // unlisted type falls through to the final else.
                    String appType = app.getAppType();
                    if ("0".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("1".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("2".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("3".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("4".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("5".equals(appType)) {
                        // The attendance module opens only when its server address is set.
                        // initkaoqin runs before startActivity, so whatever it sets up is in place
                        // when the screen starts.
                        if (StringUtils.isEmpty(HttpConfig.ATTENDANCE_IP)) {
                            // The cast means mContext must be an Activity for this toast to work.
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            HttpConfig.initkaoqin();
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
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        }
                    } else if ("9".equals(appType)) {
                    } else if ("10".equals(appType)) {
                        if (StringUtils.isEmpty(HttpConfig.APP_IP10)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        }
                    } else if ("11".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("12".equals(appType)) {
                        if (StringUtils.isEmpty(HttpConfig.APP_IP12)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        }
                    } else if ("13".equals(appType)) {//资产
                        // For assets, initzichan runs before the screen starts, in the same order
                        // as the attendance and meeting branches.
                        if (StringUtils.isEmpty(HttpConfig.ASSET_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            HttpConfig.initzichan();
                            mContext.startActivity(new Intent(mContext, AssetManagementActivity.class));
                        }
                    } else if ("14".equals(appType)) {//会议
                        if (StringUtils.isEmpty(HttpConfig.MEETING_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            // For meetings, MeetingHttpConfig.initMeetHttp is called rather than a
                            // method on HttpConfig; it still runs before MeetingMainListActivity
                            // starts.
                            MeetingHttpConfig.initMeetHttp();
                            mContext.startActivity(new Intent(mContext, MeetingMainListActivity.class));
                        }
                    } else if ("15".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("22".equals(appType)) {
                        mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                    } else if ("16".equals(appType)) {//客户管理
                        if (StringUtils.isEmpty(HttpConfig.CRM_IP)) {
                            ToastUtil.getInstance((Activity) mContext).show("服务还没有准备好");
                        } else {
                            // For the customer module, initCrmHttp runs before
                            // NewCrmTabHostActivity starts, matching the order of the other init
                            // branches.
                            HttpConfig.initCrmHttp();
                            mContext.startActivity(new Intent(mContext, NewCrmTabHostActivity.class));
                        }
                    } else {
                        // For any other type, appHost decides the intent. If it is empty,
                        // ExpectActivity opens plain; otherwise the address is passed as the
                        // "webUrl" extra.
                        if (StringUtils.isEmpty(app.getAppHost())) {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ExpectActivity.class).putExtra("webUrl", app.getAppHost()));
                        }
                    }
                }
            });
            // The badge hands the bound AppModel to the listener; this adapter does not remove it
            // from its own list.
            iv_app_icon_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delAppListener != null) {
                        delAppListener.delApp(app);
                    }
                }
            });
            // Returning true consumes the long press, so no click is sent after it. The check
            // keeps repeated long presses from redrawing the list and calling changeUi again once
            // delete mode is on.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

// 点击事件长按，设置删除图片可见
                    if (!show) {
                        show = true;
                        // The whole list is redrawn so that every cell, not only the pressed one,
                        // picks up the new flag and shows its badge.
                        notifyDataSetChanged();
                        if (delAppListener != null) {
                            delAppListener.changeUi();
                        }
                    }

                    return true;
                }
            });
        }

        return convertView;
    }

    // 控制删除图片的显示与隐藏
    public void setVisible(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    /**
     * Receives badge taps with the app to delete, and changeUi when a long press turns delete mode
     * on.
     */
    public interface DelAppListener {
        void delApp(AppModel app);

        void changeUi();
    }

    /**
     * Receives taps on the "-1" add cell.
     */
    public interface AddAppListener {
        void addApp();
    }

}
