/*
 * Lets the user attach files: a list shows the files already added, a click in the adapter opens a
 * file picker, and the picked file is uploaded before it joins the list. The flow runs through the
 * host activity: setonclicklistener starts the picker for a result, the activity must hand that
 * result to selectFileCallBack, and the upload task adds a FileList entry only after the server
 * accepts the file. The adapter is the only store of entries.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.FilePickActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.ApprovalAddFileShowAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmAddFileShowAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FileList;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class CrmAddFileView extends FrameLayout implements ApprovalAddFileShowAdapter.onaddfileclickListener {

    private CrmAddFileShowAdapter adapter;

    private Context mContext;

    public CrmAddFileView(Context context) {
        super(context);
        initView(context);
    }

    public CrmAddFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmAddFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registering this view as the adapter's click listener is what routes the adapter's add
     * action to setonclicklistener below.
     */
    public void initView(Context context) {
        mContext = context;
        inflate(getContext(), R.layout.approval_upload_file, this);
        ListViewForScrollView gridView = (ListViewForScrollView) findViewById(R.id.gridview);
        adapter = new CrmAddFileShowAdapter(getContext());
        adapter.setonclicklistener(this);
        gridView.setAdapter(adapter);
    }

    public void addFile(FileList file) {
        adapter.addData(file);
    }

    /**
     * getList and getAllData both return whatever adapter.getList returns; neither adds nor
     * filters entries.
     */
    public List<FileList> getList() {
        return adapter.getList();
    }

    @Override
    public void setonclicklistener() {
        // The context is cast to FragmentActivity, so this view must live in one. The result goes
        // back to that activity under INTENT_REQUEST_1009, not to this view.
        Intent intent = new Intent(getContext(), FilePickActivity.class);
        ((FragmentActivity)getContext()).startActivityForResult(intent,
                IntentRequestCode.INTENT_REQUEST_1009);
    }

    public void selectFileCallBack(int requestCode, Intent data){
        // Results with another request code or no data are ignored. The picked path is read from
        // the "data" extra and uploaded with compression off.
        if (data != null && requestCode == IntentRequestCode.INTENT_REQUEST_1009) {
            String path = data.getStringExtra("data");
            new NetWorkUploadOriginal(HttpConfig.CRM_APP_UPLOAD_FILE,
                    InstantMessageApplication.getInstance().getParams_2(), path,
                    false).execute();
        }
    }
    public List<FileList> getAllData() {
        return adapter.getList();
    }


    private class NetWorkUploadOriginal extends UpdateFileCommonTask {
        private String uploadFile = "";

        private NetWorkUploadOriginal(String url, Map<String, String> param,
                                      String uploadFile, boolean isCompress) {
            super(mContext, url, param, "filename", "file", uploadFile,
                    isCompress);
            this.uploadFile = uploadFile;
            Log.e("zzzweeds", "uploadFile = "+uploadFile);
            // The loading dialog opens as soon as the task is built. Both onSuccess and onError
            // close it, so either outcome hides it.
            UIHelper.showDialogForLoading((Activity) mContext, null, false);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            UIHelper.hideDialogForLoading();
            // fileName is inherited from UpdateFileCommonTask. The size comes from the local file:
            // a value of 1536 from FileUtils.getFileSize gives 1536 / 1024 = 1.5, formatted as
            // "1.50kb". If the file no longer exists, the size is just "kb".
            if (response != null && response.isVaild()) {
                FileList list=new FileList();
                list.setFileId(response.getFileId());
                list.setFileName(fileName);
                String tempCurrent = "";
                File f = new File(uploadFile);
                if (f.exists()) {
                    float size = FileUtils.getFileSize(f.getPath()) / 1024.0F;
                    DecimalFormat d = new DecimalFormat("0.00");
                    tempCurrent = d.format(size);
                }
                list.setFileSize(tempCurrent+"kb");
                adapter.addData(list);
            }

        }

        @Override
        public void onError(UploadFileResponse response) {
            Log.e("zzzweeds", "error = ");
            UIHelper.hideDialogForLoading();
            // Nothing is added to the list on failure; the user only sees an upload-failed toast.
            ToastUtil.getInstance((Activity) mContext).show("文件上传失败");
        }
    }
}
