/*
 * Shows short centered toasts through one static Toast that is reused, so a new message replaces
 * the text of the current toast instead of queuing another. The singleton only supplies the
 * Activity used for string lookup; showToast works with any Context.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private Activity mActvity;
    private static Toast mToast;

    private ToastUtil(Activity activity) {
        this.mActvity = activity;
    }


    private static ToastUtil instance;

    /**
     * Returns the shared instance, bound to the activity of the latest call.
     */
    public static ToastUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new ToastUtil(activity);
        } else {
            instance.mActvity = activity;
        }
        return instance;
    }


    public void show(String tishi) {
        if(mActvity==null){
            return;
        }
        showToast(mActvity,  tishi);
    }

    /**
     * Same as show: every message uses Toast.LENGTH_SHORT.
     */
    public void showShort(String tishi) {
        if(mActvity==null){
            return;
        }
        showToast(mActvity,  tishi);
    }


    public void show(int tishi) {
        if(mActvity==null){
            return;
        }
        showToast(mActvity,  mActvity.getResources().getString(tishi));
    }

    public void showShort(int tishi) {
        if(mActvity==null){
            return;
        }
        showToast(mActvity,  mActvity.getResources().getString(tishi));
    }

    public static void showToast(Context context, String text) {
        // Null or empty text, or a null context, shows nothing.
        if (TextUtils.isEmpty(text) || context==null) {
            return;
        }
        if (mToast == null) {
            // Built from the application context, so the shared toast is not tied to the calling
            // Activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void onDestroy() {
        if (mToast != null) {
            mToast.cancel();
            // Dropping the reference makes the next showToast build a fresh toast.
            mToast = null;
        }
    }

}
