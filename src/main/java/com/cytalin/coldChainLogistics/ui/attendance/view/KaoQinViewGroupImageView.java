/*
 * Lays out image children in a grid of 5 square cells per row, each separated by columGap.
 * onMeasure gives every child the same exact square size and sets this view's height from the
 * number of rows, and onLayout places children by index, then notifies Listener. Three setters
 * rebuild the children from a comma-separated path string, an OutsideAttachment list or an
 * AllPathFileId list. Each image starts loading through Universal Image Loader, and tapping any
 * image opens PictureShowDialog over every image in the set.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.attachment.activity.PictureShowDialog;
import com.cytalin.coldChainLogistics.ui.attachment.entity.PhotoEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AllPathFileId;
import com.cytalin.coldChainLogistics.ui.attendance.entity.OutsideAttachment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

//图片
public class KaoQinViewGroupImageView extends ViewGroup {
    private Context mContext;      //上下文
    /**
     * 5 dp converted to pixels for this screen.
     */
    private int columGap;          //图片边间隙
    /**
     * Fixed at 5; no setter changes it, and both measure and layout depend on it.
     */
    private int colum = 5;        //列数
    private Listener listener;

    public KaoQinViewGroupImageView(Context context) {
        super(context);
        init(context);
    }

    public KaoQinViewGroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        columGap = DisplayUtil.dip2px(mContext, 5);
    }

    /**
     * 获取子控件测量规则
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called first so getMeasuredWidth below has the width allowed by the parent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量所有子控件大小
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();  //ViewGroup控件宽度
        // Five gaps are subtracted. For example, a width of 1080 px with a 15 px gap gives (1080 -
        // 75) / 5 = 201 px cells, with a row pitch of 216 px.
        int itemWidth = (width - columGap * colum) / colum;  //item的宽高
        int i;         //循环控制
        final int count = getChildCount();  //子控件总个数
        int rowY = 0;  //统计列所需要的行数
        /**测量所有子控件**/
        if (count > 0) {
            for (i = 0; i < count; i++) {
                View child = this.getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY));
            }
        }
        /**统计行数**/
        for (i = 0; i < count; i++) {
            int quyu = i % colum;
            if (quyu == 0) {
                rowY++;
            }
        }
        /**设置ViewGroup控件大小**/
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((columGap + itemWidth) * rowY, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int i;
        final int count = getChildCount();
        // Starts at -1 so that child 0 moves it to row 0.
        int rowY = -1;
        if (count > 0) {
            for (i = 0; i < count; i++) {
                View child = this.getChildAt(i);
                int left;
                int top;
                int right;
                int bottom;
                int quyu = i % colum;
                if (quyu == 0) {
                    rowY++;
                }
                // Positions are relative to this view, and l and t are not used. Child 6 is column
                // 1 in row 1, so it goes to left 216, top 216 with the example sizes.
                left = quyu * (child.getMeasuredWidth() + columGap);
                top = rowY * (child.getMeasuredHeight() + columGap);
                right = left + child.getMeasuredWidth();
                bottom = top + child.getMeasuredHeight();
                child.layout(left, top, right, bottom);
            }
            // Fires only when there is at least one child, after all children are placed.
            if (listener != null) {
                listener.onlayout();//回调方法
            }
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 设置ViewGroup数据
     *
     * @param imageDatas 以逗号分隔的图片路径
     */
    public void setImageDatas(String imageDatas) {
        // Removing first makes each call replace the previous images instead of adding to them.
        removeAllViews();//移除所有View
        //添加View
        try {
            if (!TextUtils.isEmpty(imageDatas)) {
                // A single list is shared by every tap handler and filled before any tap can
                // happen, so the dialog always receives all images.
                final List<PhotoEntity> photoList = new ArrayList<>();
                // Each comma-separated piece is treated as a path and prefixed with
                // HttpConfig.ATTENDANCE_IP to form the image URL.
                String[] strings = imageDatas.split(",");
                for (int x = 0; x < strings.length; x++) {
                    final ImageView img = new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String url = HttpConfig.ATTENDANCE_IP + strings[x];
                    // The placeholder is the background, so it shows until the loaded image covers
                    // it.
                    img.setBackgroundResource(R.drawable.kaoqin_image_defalt);
                    ImageLoader.getInstance().displayImage(url, img, InstantMessageApplication.imgDisplayImgOption);
                    final PhotoEntity photo = new PhotoEntity();
                    photo.setOldPhotoPath(url);
                    photoList.add(photo);
                    img.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PictureShowDialog(mContext, photoList, false, 0).tipShow(null);
                        }
                    });
                    addView(img);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even for an empty string, so the height is remeasured to 0.
        requestLayout();
    }

    public void setImageDatas(List<OutsideAttachment> outsideAttachmentList) {
        removeAllViews();//移除所有View
        //添加View
        if (outsideAttachmentList != null) {
            try {
                final List<PhotoEntity> photoList = new ArrayList<>();
                for (int x = 0; x < outsideAttachmentList.size(); x++) {
                    OutsideAttachment attachment = outsideAttachmentList.get(x);
                    // Entries with an empty fileId get no view, so child positions can differ from
                    // list positions.
                    if (!TextUtils.isEmpty(attachment.getFileId())) {
                        final ImageView img = new ImageView(mContext);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // This overload builds the URL from ATTENDANCE_IP, the "/api/upload/img/"
                        // path and the fileId.
                        String url = HttpConfig.ATTENDANCE_IP + "/api/upload/img/" + attachment.getFileId();
                        img.setBackgroundResource(R.drawable.kaoqin_image_defalt);
                        ImageLoader.getInstance().displayImage(url, img, InstantMessageApplication.imgDisplayImgOption);
                        final PhotoEntity photo = new PhotoEntity();
                        photo.setOldPhotoPath(url);
                        photoList.add(photo);
                        img.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new PictureShowDialog(mContext, photoList, false, 0).tipShow(null);
                            }
                        });
                        addView(img);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only reached for a non-null list; a null list just clears the views.
            requestLayout();
        }
    }

    public void setallPathFileIdsDatas(List<AllPathFileId> allPathFileIds) {
        removeAllViews();//移除所有View
        //添加View
        if (allPathFileIds != null) {
            try {
                final List<PhotoEntity> photoList = new ArrayList<>();
                for (int x = 0; x < allPathFileIds.size(); x++) {
                    AllPathFileId file = allPathFileIds.get(x);
                    if (!TextUtils.isEmpty(file.fileId)) {
                        final ImageView img = new ImageView(mContext);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        img.setBackgroundResource(R.drawable.kaoqin_image_defalt);
                        // Here fileId is used as the full image URL, with no address prefix.
                        ImageLoader.getInstance().displayImage(file.fileId, img, InstantMessageApplication.imgDisplayImgOption);
                        final PhotoEntity photo = new PhotoEntity();
                        photo.setOldPhotoPath(file.fileId);
                        photoList.add(photo);
                        img.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new PictureShowDialog(mContext, photoList, false, 0).tipShow(null);
                            }
                        });
                        addView(img);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestLayout();
        }
    }

    /**
     * Called at the end of each layout pass that placed at least one child.
     */
    public interface Listener {
        void onlayout();
    }
}
