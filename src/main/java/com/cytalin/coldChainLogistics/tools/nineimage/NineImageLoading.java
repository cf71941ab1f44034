/*
 * Builds a nine-grid composite image from a list of image URIs. The constructor gets the cell
 * layout from BitmapUtil for the list size, prepares a square default bitmap one cell wide, and
 * asks ImageLoader for the first URI into an offscreen ImageView. Each complete, failed or
 * cancelled callback stores a bitmap for that URI, using the default when it fails, is cancelled
 * or is null. It then advances loadedCount and requests the next URI, so images load one at a time
 * in list order. After the last one, load crops each stored bitmap to its cell, combines them and
 * sets the result on the target view.
 */
package com.cytalin.coldChainLogistics.tools.nineimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 九宫格图片加载 */
public class NineImageLoading implements ImageLoadingListener
{

	private List<String> mList;
	/**
	 * Keyed by URI, so duplicate URIs share one entry and every position with that URI gets the
	 * last bitmap stored for it.
	 */
	private Map<String, Bitmap> map = new HashMap<String, Bitmap>();
	private ImageView mImageView;
	/**
	 * Both the index of the next URI to request and the number of callbacks handled so far.
	 */
	private int loadedCount = 0;
	private List<BitmapUtil.InnerBitmapEntity> myBitmapEntities;
	private Bitmap defaultBitmap;
	/**
	 * Offscreen target for ImageLoader, so single images never appear in the real ImageView while
	 * the grid is being built.
	 */
	private ImageView tempImage;

	public NineImageLoading(ImageView imageView, List<String> imageList)
	{
		this.mImageView = imageView;
		// An empty imageList makes mList.get(0) in this constructor throw.
		this.mList = imageList;
		Context mContext = imageView.getContext();
		myBitmapEntities = BitmapUtil.getBitmapEntitys(mContext, imageList.size());
		/**
		 * 每张图片单独加载后再拼接，默认图裁成与单格同宽高的正方形
		 */
		this.defaultBitmap = ThumbnailUtils.extractThumbnail(BitmapUtil.getScaleBitmap(mContext.getResources(),R.drawable.signin_local_gallry), (int) myBitmapEntities.get(0).width, (int) myBitmapEntities.get(0).width);
		tempImage = new ImageView(imageView.getContext());
		tempImage.setLayoutParams(imageView.getLayoutParams());
		// Only the first image is requested here; each callback requests the following one.
		ImageLoader.getInstance().displayImage(mList.get(0), tempImage, InstantMessageApplication.userLogoDisplayImgOption, this);
	}

	public NineImageLoading(ImageView imageview, String[] imgs)
	{
		this(imageview, Arrays.asList(imgs));
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		map.put(imageUri, defaultBitmap);
		loadedCount++;
		if (loadedCount < mList.size())
		ImageLoader.getInstance().displayImage(mList.get(loadedCount), tempImage, NineImageLoading.this);
		else load();
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		if (loadedImage == null)
			map.put(imageUri, defaultBitmap);
		else
			map.put(imageUri, loadedImage);
		loadedCount ++;
		if(loadedCount < mList.size())
			ImageLoader.getInstance().displayImage(mList.get(loadedCount), tempImage, this);
		else
			load();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		map.put(imageUri, defaultBitmap);
		loadedCount ++;
		if(loadedCount < mList.size())
			ImageLoader.getInstance().displayImage(mList.get(loadedCount), tempImage, this);
		else
			load();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
	}

	/** 所有图片加载完成后拼接显示 */
	private void load()
	{
		// Combines only when the callback count matches the number of cells; e.g. with 4 URIs, the
		// combine runs only if BitmapUtil returned 4 entities.
		if (this.loadedCount == this.myBitmapEntities.size())
		{
			Bitmap[] mBitmaps = new Bitmap[mList.size()];
			for (int i = 0; i < mBitmaps.length; i++)
			{
				// Each bitmap is center-cropped to a square as wide as its cell; e.g. a cell width
				// of 60.7 truncates to 60 px.
				mBitmaps[i] = ThumbnailUtils.extractThumbnail(map.get(mList.get(i)), (int) myBitmapEntities.get(i).width, (int) myBitmapEntities.get(i).width);
			}
			Bitmap combineBitmap = BitmapUtil.getCombineBitmaps(myBitmapEntities, mBitmaps);
			mImageView.setImageBitmap(combineBitmap);
		}
	}

}
