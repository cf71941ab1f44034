/*
 * Static helpers for picking a disk cache directory and for adjusting how a TextView displays;
 * they share no state and can be called in any order.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public class Utils {
    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used only when external storage is mounted; otherwise the app's
        // internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // For uniqueName "bitmap" this gives <cache>/bitmap; the directory is not created here.
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取外部缓存目录地址
     */
    public static File getExternalCacheDir(Context context) {
        // The path is built by hand from the package name, so package com.x gives <external
        // storage>/Android/data/com.x/cache/.
        String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    /**
     * 根据传入的状态判断text是否可编辑
     */
    public static void setEditEnable(TextView textView, boolean isEdit){
        // Views that are not EditText are left unchanged.
        if (textView instanceof EditText) {
            if (isEdit) {
                textView.setCursorVisible(true);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
            } else {
                textView.setCursorVisible(false);
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 在textview文字末尾添加图片
     */
    public static void stringAppendImg(TextView textView, String str, int imgDrawable) {
        Bitmap bp = BitmapFactory.decodeResource(textView.getResources(), imgDrawable);
        ImageSpan span = new ImageSpan(textView.getContext(), bp);
        // The added space is the character the image span replaces: for "abc" the text is "abc ",
        // length 4, and the span covers index 3 to 4.
        String text = str+" ";
        int length = text.length();
        SpannableString sp = new SpannableString(text);
        sp.setSpan(span, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp.subSequence(0, length));
    }
}
