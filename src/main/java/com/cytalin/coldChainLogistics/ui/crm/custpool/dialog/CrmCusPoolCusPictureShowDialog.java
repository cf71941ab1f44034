/*
 * Full-screen pager over the pictures of a list of uploaded files. The constructor stores the list
 * and the zero-based start position. initView builds the pager with the inner adapter, hides the
 * delete button, shows the title and jumps to the start page. A page listener keeps currentPage
 * and the title in step, so the save button acts on the page shown. The inner adapter builds one
 * zoomable PhotoView per page, loads it by file path through Universal Image Loader and closes the
 * dialog on tap, and getParams sizes the window.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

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
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.cytalin.easemob.chatuidemo.widget.photoview.PhotoView;
import com.cytalin.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows the pictures of a follow-up record one per page, starting at the tapped one, with "n/total"
 * as title and a save button; tapping a picture closes it. Pictures of a record cannot be deleted
 * here.
 */
public class CrmCusPoolCusPictureShowDialog extends BaseDialog {

    private List<UploadFile> list;
    private int currentPage;
    private TextView textview_title;

    public CrmCusPoolCusPictureShowDialog(Context context, List<UploadFile> list, int position) {
        super(context, R.layout.show_picture_dialog, R.style.photoShowDialog, Gravity.CENTER, false, false);
        this.list = list;
        // Zero-based: a position of 2 in a list of 5 opens on the third picture with the title
        // "3/5".
        this.currentPage = position;
    }

    @Override
    public void initView(View v) {
        XPagerView mViewPager = (XPagerView) v.findViewById(R.id.mViewPager_photo);
        TextView tv_img_save = (TextView) v.findViewById(R.id.tv_img_save);
        // The shared picture layout has a delete button, and it is hidden for this dialog.
        v.findViewById(R.id.tv_img_del).setVisibility(View.GONE);
        textview_title = (TextView) v.findViewById(R.id.textview_title);
        mViewPager.setAdapter(new PicturePagerAdapter());
        textview_title.setText((currentPage + 1) + "/" + list.size());
        // The adapter is set above this, so the pager already has pages to move to.
        mViewPager.setCurrentItem(currentPage);
        tv_img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPage is kept up to date by the listener below, so this saves the picture
                // on screen, not the one first tapped.
                MImageLoader.mdownloadBitmap(list.get(currentPage).getFilePath());
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the save button and the title on the page the user swiped to.
                currentPage = position;
                textview_title.setText((currentPage + 1) + "/" + list.size());
            }
        });
    }

    private class PicturePagerAdapter extends AbsPagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page and removed again in destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(list.get(position).getFilePath(),
                    photoView, InstantMessageApplication.cardImgDisplayImgOption);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Both tap listeners call tipClose, so a tap reported through either of them closes
            // the dialog.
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
            // Removes the PhotoView that instantiateItem added; the view serves as its own page
            // key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Holds because instantiateItem returns the view itself as the page object.
            return view == object;
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width comes from DisplayUtil.widthPixels and the height is MATCH_PARENT, so the
        // window spans the screen width and the full height.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }
}
