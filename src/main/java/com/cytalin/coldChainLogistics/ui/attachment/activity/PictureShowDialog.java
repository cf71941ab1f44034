/*
 * Shows a list of photos in a full-width dialog as a swipeable pager that opens at a given index,
 * with an "index/total" title, a save action and a delete button. initView binds the views and
 * then runs setData, isDel and setListener in that order. The shared field currentPage is set by
 * the pager's scroll callbacks. The title, the delete button's visibility and the save action all
 * read it, so each of them acts on the page last reported. Tapping a photo or the area around it
 * calls tipClose.
 */
package com.cytalin.coldChainLogistics.ui.attachment.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.AbsPagerAdapter;
import com.cytalin.coldChainLogistics.library.customview.XPagerView;
import com.cytalin.coldChainLogistics.tools.MImageLoader;
import com.cytalin.coldChainLogistics.ui.attachment.entity.PhotoEntity;
import com.cytalin.easemob.chatuidemo.widget.photoview.PhotoView;
import com.cytalin.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 照片展示dialog
 * 
 */
public class PictureShowDialog extends BaseDialog {

	/**
	 * Held by reference, so the pager count, the title total and every index read this same list.
	 */
	private List<PhotoEntity> list;
	private TextView tv_img_del;
	private TextView tv_img_save;
	/**
	 * Edit permission alone is not enough: isDel also requires the current user to be the photo's
	 * creator.
	 */
	private boolean isEditFlag;
	private TextView textview_title;
	/**
	 * Zero-based index of the shown page; the title adds one, so index 2 of 5 photos reads "3/5".
	 */
	private int currentPage;
	private XPagerView mViewPager;
	/**
	 * Builds one zoomable PhotoView per page on demand and removes it again when the pager
	 * discards that page.
	 */
	private class SamplePagerAdapter extends AbsPagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image loads asynchronously from the entity's path with the application-wide
			// display options, so the page may appear before its bitmap.
			ImageLoader.getInstance().displayImage(list.get(position).getPath(),
					photoView, InstantMessageApplication.cardImgDisplayImgOption);
			// The page view is added to the container and also returned as the page's key object,
			// which is what lets isViewFromObject use plain identity.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Do exit
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					tipClose();
				}
			});
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					tipClose();
				}
			});
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key object is the PhotoView itself, so the cast is safe and removing it detaches
			// the page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	public PictureShowDialog(Context context, List<PhotoEntity> list, boolean editEnable,
			int position) {
		// The list must be non-empty and position must lie within it: setData and isDel index the
		// list with position directly.
		super(context, R.layout.show_picture_dialog, R.style.photoShowDialog, Gravity.CENTER,false,false);
		isEditFlag = editEnable;
		currentPage = position;
		this.list = list;
	}

	public void initView(View v) {
		mViewPager = (XPagerView) v.findViewById(R.id.mViewPager_photo);
		tv_img_save = (TextView) v.findViewById(R.id.tv_img_save);
		tv_img_del = (TextView) v.findViewById(R.id.tv_img_del);
		textview_title = (TextView) v.findViewById(R.id.textview_title);
		// The page-change listener is registered only after setData's setCurrentItem, so that
		// initial jump does not run the scroll callbacks.
		setData();
		isDel();
		setListener();

	}

	private void setData() {
		SamplePagerAdapter photoListAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(photoListAdapter);
		textview_title.setText((currentPage + 1) + "/" + list.size());
		// The jump comes after setAdapter because the pager needs an adapter before it can select
		// an item.
		mViewPager.setCurrentItem(currentPage);

	}

	/**
	 * The delete button is shown only when the logged-in user id equals the photo's creator id and
	 * editing is enabled; a null creator id makes equals return false, which hides it.
	 */
	private void isDel (){
		PhotoEntity photo = list.get(currentPage);
		if(InstantMessageApplication.getInstance().getUserId_2()
				.equals(photo.getCreateId())){
			if (isEditFlag) {
				tv_img_del.setVisibility(View.VISIBLE);
			} else {
				tv_img_del.setVisibility(View.GONE);
			}
		} else {
			tv_img_del.setVisibility(View.GONE);
		}
	}
	
	private void setListener() {
		tv_img_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves whichever page currentPage points at when tapped, by handing its path to
				// MImageLoader.
				MImageLoader.mdownloadBitmap(list.get(currentPage).getPath());
			}
		});

		tv_img_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// During a drag this reports the leftmost visible page, so currentPage follows the
				// finger and holds the new index once the scroll settles.
				currentPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Each scroll-state change re-renders the title and the delete visibility from the
				// latest currentPage, covering the end of every swipe.
				textview_title.setText((currentPage + 1) + "/" + list.size());
				isDel();
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		// Starts from the window's current attributes and overrides only the size: the width is
		// the screen width from DisplayUtil and the height fills the parent.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DisplayUtil.widthPixels;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		return params;
	}
}
