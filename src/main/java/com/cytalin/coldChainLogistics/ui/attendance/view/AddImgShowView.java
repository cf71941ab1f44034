/*
 * Shows a grid of photos held by CommonImageAddAdapter and uploads newly chosen ones. When the
 * adapter's add button calls addFile, TakePicture starts either the image picker or the watermark
 * camera on the hosting Activity under REQUESTCODE_FROM_IMAGE_LIST. The Activity has to pass the
 * result Intent back to selectImageCallBack, which starts one NetWorkUploadFile task per returned
 * path. Each valid upload is appended to the adapter and reported through UiShowCallBack. The
 * upload address is uploadBaseUrl plus actionUrl, read when each task is built, so setBaseUrl and
 * the other setters need to come before selectImageCallBack.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.WaterCameraActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.CommonImageAddAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;

import java.util.List;
import java.util.Map;

/*
* 考勤 图片显示器 除有点击事件外  用于存放数据
* 如果需要图片列表 可以用imgShowView
* */
public class AddImgShowView extends FrameLayout implements CommonImageAddAdapter.PhotoAddListener {

    /**
     * Holds the image list. addData feeds it, getAllData reads it, and it calls back into addFile
     * and delFile through PhotoAddListener.
     */
    private CommonImageAddAdapter commonImageAddAdapter;

    /**
     * Shared by the grid's column setting and the adapter; only the XML attribute changes it.
     */
    private int columnCount = 5;

    /**
     * Null until setBaseUrl is called. It is joined with actionUrl, with no separator added, when
     * an upload task is constructed.
     */
    private String uploadBaseUrl;
    private String actionUrl = "/api/upload/upload";//文件上传地址
    private String fileNameKey = "filename";//后台接口相应的名称
    private String fileKey = "file";//后台接口相应的名称

    /**
     * Both the picker and the watermark camera start with this code, so results from either arrive
     * under it in the hosting Activity.
     */
    public static final int REQUESTCODE_FROM_IMAGE_LIST = 1111;//照片标记码
    /**
     * Read only on the watermark camera path and passed to WaterCameraActivity as extras.
     */
    private String systemTime, locationName;
    private boolean waterCamera = false;

    public AddImgShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public AddImgShowView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context, attr);
    }

    private void initView(final Context context, AttributeSet attr) {
        inflate(context, R.layout.add_img_gridview_framelayout, this);
        if (attr != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attr,
                    R.styleable.addImgShowView);
            // The column count falls back to 5, the same as the field default. It is read before
            // the adapter is built, so the grid and the adapter get the same column count.
            columnCount = mTypedArray.getInteger(R.styleable.addImgShowView_addImgColumnCount, 5);
            mTypedArray.recycle();
        }
        GridViewForScrollView gridview = (GridViewForScrollView) findViewById(R.id.gridview);
        gridview.setNumColumns(columnCount);
        commonImageAddAdapter = new CommonImageAddAdapter(context, columnCount);
        gridview.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        // Registering this view makes the adapter's add and delete actions land in addFile and
        // delFile.
        commonImageAddAdapter.setPhotoAddListener(this);
    }

    public void setEditImg(boolean isEditImg) {
        commonImageAddAdapter.setEditImg(isEditImg);
    }

    public void setShowAddBtn(boolean showAddBtn) {
        commonImageAddAdapter.setShowAddBtn(showAddBtn);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Handed to the adapter on every layout pass, so a width change is passed on the next time
        // the view is laid out.
        int thisViewWidth = getMeasuredWidth();//本view的总长度
        commonImageAddAdapter.setFrameLayoutViewWidth(thisViewWidth);
    }

    /**
     * Appends one file and keeps the current ones; the upload success path uses this overload.
     */
    public void addData(UploadFile file) {
        commonImageAddAdapter.addData(file);
    }

    /**
     * Replaces the whole list: the adapter is cleared first, then the new list is added.
     */
    public void addData(List<UploadFile> list) {
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(list);
    }


    /**
     * Returns the adapter's list, which includes files added by successful uploads.
     */
    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    @Override
    public void addFile() {
        TakePicture();
    }

    /**
     * getContext() is cast to Activity on both paths, so the view must sit directly in an
     * Activity.
     */
    public void TakePicture() {
        if (!waterCamera) {
            Intent intent = new Intent(getContext(),
                    ImagePickerActivity.class);
            // false lets the picker return several images, and each one becomes its own upload.
            intent.putExtra("singleSelect", false);
            ((Activity) getContext()).startActivityForResult(intent,
                    REQUESTCODE_FROM_IMAGE_LIST);
        } else {
            Intent it = new Intent(getContext(), WaterCameraActivity.class);
            it.putExtra("systemTime", systemTime);
            // Adds a second copy of systemTime reformatted to the "HH:mm" pattern by CalendarUtil.
            it.putExtra("systemHHMM", CalendarUtil.StringFormat(systemTime, "HH:mm"));
            it.putExtra("locationType", "1");
            it.putExtra("location", locationName);
            ((Activity) getContext()).startActivityForResult(it, REQUESTCODE_FROM_IMAGE_LIST);
        }
    }

    @Override
    public void delFile(int position) {
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    public void selectImageCallBack(Intent data) {
        // Returns at once when no result Intent is given, so nothing is uploaded.
        if (data == null) {
            return;
        }
        List<String> img = data
                .getStringArrayListExtra("data");
        // One task per path with the compress flag set to true, so for three paths three separate
        // uploads run, each adding its own file when it succeeds.
        for (String path : img) {
            new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), path, true).execute();
        }
    }


    /**
     * Reads the outer URL and key fields in its constructor, so setter calls made after a task is
     * created do not affect that task.
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {
        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            super(AddImgShowView.this.getContext(), AddImgShowView.this.uploadBaseUrl + AddImgShowView.this.actionUrl,
                    param, AddImgShowView.this.fileNameKey, AddImgShowView.this.fileKey, uploadFile, isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // Only a non-null, valid response adds the file. Invalid responses leave the list
            // unchanged and tell no one; onError shows a toast.
            if (response != null) {
                if (response.isVaild()) {
                    UploadFile file = new UploadFile();
                    file.setFileId(response.getFileId());
                    // fileName and uploadFile are not declared in this view; they come from
                    // UpdateFileCommonTask.
                    file.setFileName(fileName);
                    file.setFilePath(response.getFilePath());
                    //将图片大小转换为字符串赋值给model字段
                    file.setFileSize(FileUtils.getFileSize(uploadFile) + "");
                    // Calls the outer single-file addData, so the new image is appended after the
                    // existing ones.
                    addData(file);
                    if (uiShowCallBack != null) {
                        uiShowCallBack.uploadUiCallBack(file);
                    }
                }
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            // Casts the context to Activity for the toast, which is the same requirement
            // TakePicture has.
            ToastUtil.getInstance((Activity) getContext()).show("图片上传失败");
        }
    }

    public void setBaseUrl(String uploadBaseUrl) {
        this.uploadBaseUrl = uploadBaseUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setFileNameKey(String fileNameKey) {
        this.fileNameKey = fileNameKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Only the watermark camera path reads these, and only when setWaterCamera(true) is also set.
     */
    public void setWaterCameraInfo(String systemTime, String locationName) {
        this.systemTime = systemTime;
        this.locationName = locationName;
    }

    public void setWaterCamera(boolean waterCamera) {
        this.waterCamera = waterCamera;
    }

    //上传照片后的回调
    public interface UiShowCallBack {
        /**
         * Receives the uploaded file after a successful upload, or null after a delete.
         */
        void uploadUiCallBack(UploadFile uploadfiles);
    }


    private UiShowCallBack uiShowCallBack;

    public void setUiShowCallBack(UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }



}
