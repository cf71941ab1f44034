/*
 * Uploads one local file in the background and reports the server's reply. doInBackground resolves
 * the URL, records a readable file size, then sends either the original file or an image shrunk
 * through BitmapUtil. onPostExecute parses the reply into UploadFileResponse, stamps it with the
 * recorded name and size, and passes it to onSuccess. Any other outcome calls onError with null.
 */
package com.cytalin.coldChainLogistics.network;

import android.content.Context;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.UploadUtil;
import com.cytalin.coldChainLogistics.library.task.AsyncTask;
import com.cytalin.coldChainLogistics.tools.nineimage.BitmapUtil;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 集合异步任务，用于上传文件
 */
public abstract class UpdateFileCommonTask extends AsyncTask<Void, Void, String> {

	private Context mContext;
	private Map<String, String> param;
	private String fileNameKey;
	private String fileKey;
	private String url;
	/** 要上传的文件 */
	public String uploadFile;
	/** 文件名 */
	public String fileName;
	/** 文件大小 */
	private String fileSize;

	/** 是否进行图片压缩 */
	private boolean isCompress = false;

	public UpdateFileCommonTask(Context mContext, String url,
			Map<String, String> param,String fileNameKey,String fileKey ,String uploadFile,boolean isCompress) {

		this.mContext = mContext;
		this.url = url;
		this.param = param;
		this.fileNameKey = fileNameKey;
		this.fileKey = fileKey;
		this.uploadFile = uploadFile;
		this.isCompress= isCompress;

	}

	@Override
	protected String doInBackground(Void... params) {

		String result = null;

		String fullUrl;

		// URLs that contain the fixed server address or start with http: or https: are used as
		// given. Any other is treated as a path and prefixed with the application's getIp() value.
		if (this.url.contains("http://workhelp.example:8811")) {

			fullUrl = this.url;

		} else if (this.url.startsWith("http:") || this.url.startsWith("https:")) {

			fullUrl = this.url;

		} else {

			fullUrl = InstantMessageApplication.getInstance().getIp()+ this.url;
		}


        UploadUtil picupload = new UploadUtil(fullUrl);

		File file = new File(uploadFile);

	 	if (file.exists() && file.isFile()) {

			// 文件大小
			long fileS = file.length();

			DecimalFormat df = new DecimalFormat("#.00");

			// The thresholds are 1024, 1024² and 1024³ bytes. For example, 1536 bytes gives
			// 1536/1024 = 1.5, which "#.00" formats as "1.50KB".
			if (fileS < 1024) {
				fileSize = df.format((double) fileS) + "BT";
			} else if (fileS < 1048576) {
				fileSize = df.format((double) fileS / 1024) + "KB";
			} else if (fileS < 1073741824) {
				fileSize = df.format((double) fileS / 1048576) + "MB";
			} else {
				fileSize = df.format((double) fileS / 1073741824) + "GB";
			}

		} else if (file.exists() && file.isDirectory()) {

			// A directory gets an empty size and a missing path gets "0BT"; the upload below is
			// attempted in every case.
			fileSize = "";

		} else {

			fileSize = "0BT";
		}

		if(!isCompress){  //不压缩，直接上传原文件

			// Takes the text after the last '/'. With no '/', lastIndexOf is -1 and the whole path
			// is kept.
			fileName = uploadFile.substring(uploadFile.lastIndexOf("/") + 1);

		    result = picupload.uploadFile(param,fileNameKey,fileKey,uploadFile);

		}else{

	      	try {
	      		// fileName holds the path revitionImageSize returns, and that path is what gets
	      		// uploaded. An empty result or an IOException leaves result null, which
	      		// onPostExecute reports as an error.
	      		fileName = BitmapUtil.revitionImageSize(mContext,uploadFile);

	      		if(!StringUtils.isEmpty(fileName)){

	      			result = picupload.uploadBitmap(mContext, param, fileNameKey, fileKey,fileName);
	      		}

			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Any failure while parsing or stamping, including Gson returning null for an empty
			// reply, is caught and becomes onError(null).
			if (result != null) {

				Gson gson = new Gson();
				UploadFileResponse uploadFileResponse = gson.fromJson(result,
						UploadFileResponse.class);
				uploadFileResponse.setFileName(fileName);
				uploadFileResponse.setFileSize(fileSize);
				onSuccess(uploadFileResponse);
			} else {
				onError(null);
			}
		} catch (Exception e) {
			onError(null);
		}
	}

	public abstract void onSuccess(UploadFileResponse uploadFileResponse);

	/**
	 * This class only ever passes null here.
	 */
	public abstract void onError(UploadFileResponse uploadFileResponse);
}
