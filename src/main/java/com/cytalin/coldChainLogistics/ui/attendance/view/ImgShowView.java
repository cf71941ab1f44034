/*
 * Displays a read-only list of UploadFile images in a RecyclerView backed by CommonImgShowAdapter.
 * XML attributes choose the column count and one of five layout modes, and setUiStyle turns these
 * into a layout manager once, during construction. addData replaces the shown images, and each
 * layout pass passes the view's width on to the adapter.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.RecycleViewForScrollView;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.CommonImgShowAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;

import java.util.List;

/*
* 考勤 图片显示器 除有点击事件外  用于存放数据
* 用于显示    不用图片上传列表*/
public class ImgShowView extends FrameLayout {

    private CommonImgShowAdapter commonImageAddAdapter;

    /**
     * Set to 5 in initView and overridden only by the XML attribute; it also serves as the span
     * count for the grid and staggered modes.
     */
    private int columnCount;
    private RecycleViewForScrollView gridview;
    /**
     * Overwritten by the attribute read, which gives null when the attribute is absent; setUiStyle
     * treats null like "gridview".
     */
    private String uiMode = "gridview";//默认样式

    public ImgShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public ImgShowView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }


    private void initView(final Context context, AttributeSet attr) {
        inflate(context, R.layout.img_show_recyclerview_layout, this);
        columnCount = 5;
        if (attr != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attr,
                    R.styleable.imgShowView);
            columnCount = mTypedArray.getInteger(R.styleable.imgShowView_imgShowColumnCount, 5);
            uiMode = mTypedArray.getString(R.styleable.imgShowView_imgShowUiMode);
            mTypedArray.recycle();
        }


        gridview = (RecycleViewForScrollView) findViewById(R.id.gridview);
        commonImageAddAdapter = new CommonImgShowAdapter(context, columnCount);
        gridview.setAdapter(commonImageAddAdapter);
        // Has to run after columnCount and uiMode are read, because the layout manager is built
        // from both.
        setUiStyle();
    }


    private void setUiStyle() {
        // Null or empty uiMode falls to a grid; any string not matched below sets no layout
        // manager in this method.
        if ("gridview".equals(uiMode) || StringUtils.isEmpty(uiMode)) {
            gridview.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        } else if ("staggerVer".equals(uiMode)) {
            // The span count becomes columns when vertical and rows when horizontal, so
            // "staggerHor" with 5 lays images out in 5 rows.
            gridview.setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL));
        } else if ("staggerHor".equals(uiMode)) {
            gridview.setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.HORIZONTAL));
        } else if ("listviewHor".equals(uiMode)) {
            // Both list modes ignore columnCount.
            LinearLayoutManager horLinearMan = new LinearLayoutManager(getContext());
            horLinearMan.setOrientation(LinearLayoutManager.HORIZONTAL);
            gridview.setLayoutManager(horLinearMan);
        } else if ("listviewVer".equals(uiMode)) {
            LinearLayoutManager horLinearMan = new LinearLayoutManager(getContext());
            horLinearMan.setOrientation(LinearLayoutManager.VERTICAL);
            gridview.setLayoutManager(horLinearMan);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passed to the adapter on every layout pass.
        int thisViewWidth = getMeasuredWidth();//本view的总长度
        commonImageAddAdapter.setFrameLayoutViewWidth(thisViewWidth);
    }


    /**
     * Clears before adding, so each call replaces the previous images.
     */
    public void addData(List<UploadFile> imgList) {
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(imgList);
    }


}
