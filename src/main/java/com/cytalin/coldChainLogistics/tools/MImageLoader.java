/*
 * Downloads an image through Universal Image Loader. Once it has loaded, it saves the bitmap under
 * FileUtils.SDPATH_TEMP with a name built from the current time and ".png", then toasts the saved
 * path or a failure message.
 */
package com.cytalin.coldChainLogistics.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 保存网络图片到本地临时文件夹
 */
public class MImageLoader {

	public static void mdownloadBitmap(final String url) {
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				String name = System.currentTimeMillis() + ".png";
				String path = FileUtils.savephoto(FileUtils.SDPATH_TEMP + "/", name, loadedImage);
				// Uses the application context, so the toast can show even after the screen that
				// asked has closed. A null path from savephoto is taken to mean the save failed.
				Toast.makeText(InstantMessageApplication.getInstance(),
						path != null ? "图片已保存到" + path : "保存失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
