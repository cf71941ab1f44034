/*
 * Lets the user add up to nine images in a grid: addPic checks the limit and opens a multi-select
 * image picker, the host activity passes the result to selectImageCallBack, and each chosen path
 * is uploaded before it appears in the grid. The column count is read from XML attributes at
 * construction and shared by the grid and the adapter. The view's measured width goes to the
 * adapter on each layout pass. setBaseUrl must be called before any upload, since both the upload
 * address and each stored image path are built from it.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCommonImageAddAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CrmAddImgShowView extends FrameLayout implements CrmCommonImageAddAdapter.PhotoAddListener{

    private CrmCommonImageAddAdapter commonImageAddAdapter;
    /**
     * Kept as the count when the view is built without attributes, since initView skips the
     * attribute lookup when attr is null.
     */
    private int columnCount=5;
    private String uploadBaseUrl;
    /**
     * Request code for the picker. The host activity must route results with this code to
     * selectImageCallBack, which does not check the code itself.
     */
    public static final int REQUESTCODE_FROM_IMAGE_LIST = 1111;


    public CrmAddImgShowView(Context context) {
        super(context);
        initView(context,null);
    }
    public CrmAddImgShowView(Context context,AttributeSet attr) {
        super(context,attr);
        initView(context,attr);
    }

    private void initView(Context context,AttributeSet attr) {
        inflate(context, R.layout.add_img_gridview_framelayout, this);
        if (attr!=null){
            TypedArray mTypedArray = context.obtainStyledAttributes(attr, R.styleable.addImgShowView);
            // 5 applies when the column count attribute is absent or the view is built in code.
            // The same count goes to both the grid and the adapter.
            columnCount=mTypedArray.getInteger(R.styleable.addImgShowView_addImgColumnCount,5);
            mTypedArray.recycle();
        }
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        gridview.setNumColumns(columnCount);
        commonImageAddAdapter = new CrmCommonImageAddAdapter(context,columnCount);
        gridview.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passed on every layout, so the adapter holds the width from the latest layout rather
        // than a fixed value.
        int thisViewWidth = getMeasuredWidth();
        commonImageAddAdapter.setFrameLayoutViewWidth(thisViewWidth);
    }

    public void addData(UploadFile file) {
        commonImageAddAdapter.addData(file);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    @Override
    public void addFile() {
        TakePicture();
    }

    private void TakePicture(){
        Intent intent =new Intent(getContext(),ImagePickerActivity.class);
        // singleSelect false asks the picker for several images at once. The context must be an
        // Activity for the cast below.
        intent.putExtra("singleSelect",false);
        ((Activity)getContext()).startActivityForResult(intent, REQUESTCODE_FROM_IMAGE_LIST);
    }

    public void selectImageCallBack(Intent data){
        if (data != null) {
            List<String> img = data.getStringArrayListExtra("data");
            // The cap is checked against the count before any of these uploads finishes. For
            // example, with 7 images shown and 4 picked, remaining starts at 2: the first two
            // paths pass (at 2, then 1), the third sees 0 and ends the loop, so two uploads start.
            int remaining = 9 - commonImageAddAdapter.getCount();
            //多张
            for(String path:img){
                if (remaining-- <= 0) break;
                // Each path gets its own upload task and is added only if that upload succeeds.
                // Failed uploads show a toast in onError.
                new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
            }
        }
    }

    private class NetWorkUploadFile extends UpdateFileCommonTask {
        private String uploadFile = "";

        public NetWorkUploadFile(Map<String, String> param,
                                 String uploadFile, boolean isCompress) {
            // Uploads go to uploadBaseUrl followed by /api/upload/upload, with compression on as
            // selectImageCallBack requests.
            super(getContext(), uploadBaseUrl+"/api/upload/upload", param,  "filename", "file", uploadFile,
                    isCompress);
            this.uploadFile = uploadFile;
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            if (response != null && response.isVaild()) {
                UploadFile file=new UploadFile();
                file.setFileId(response.getFileId());
                file.setFileName(fileName);
                // The stored path joins the base URL with the relative URL the server returns. The
                // size is the local file's size divided by 1024 with two decimals, so 2048 gives
                // "2.00kb", and a missing file gives just "kb".
                file.setFilePath(uploadBaseUrl+response.getUrl());
                String tempCurrent = "";
                File f = new File(uploadFile);
                if (f.exists()) {
                    float size = FileUtils.getFileSize(f.getPath()) / 1024.0F;
                    DecimalFormat d = new DecimalFormat("0.00");
                    tempCurrent = d.format(size);
                }
                file.setFileSize(tempCurrent+"kb");
                addData(file);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            ToastUtil.getInstance((Activity)getContext()).show("图片上传失败");
        }
    }

    public void setBaseUrl(String url){
        uploadBaseUrl=url;
    }

    public void addPic() {
        // Nine is the same cap selectImageCallBack uses; at or above it, only a limit toast is
        // shown and the picker stays closed.
        if(commonImageAddAdapter.getCount()>=9){
            ToastUtil.getInstance((Activity)getContext()).show("最多只能添加9张图片");
        }else{
            addFile();
        }
    }
}
