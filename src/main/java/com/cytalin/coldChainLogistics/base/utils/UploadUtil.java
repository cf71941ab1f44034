/*
 * Sends one file plus string parameters to the URL fixed at construction as a UTF-8 multipart
 * POST, and returns the server's reply as a string or null. uploadFile reads any filesystem path
 * and can add the file name as its own part. uploadBitmap reads a file from the app's private
 * storage and keeps the reply only on HTTP 200. Both methods add the text parameters first and the
 * file part last, create a fresh HttpClient per call, and print and log errors instead of throwing
 * them.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 上传文件服务器的方法
 * 
 */
public class UploadUtil {
	/**
	 * Target of every POST made by this instance; it is set only in the constructor.
	 */
	private String actionUrl;

	//上传头像类别
	public static final int HEADICON = 1;
	//报事图片上传
	public static final int COMMENT = 2;

	public UploadUtil(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * 
	 * @Des上传文件
	 * @param param
	 *            参数集合
	 * @param fileNameKey
	 *            fileNameKey服务器接收文件为文件名的Key
	 * @param fileKey
	 *            服务器接收文件的key
	 * @param uploadFile
	 *            上传文件的路径
	 * @return 服务器返回的内容，失败时为null
	 */
	public String uploadFile(Map<String, String> param, String fileNameKey,
			String fileKey, String uploadFile) {

		String result = null;

		MultipartEntity requestEntity = new MultipartEntity();

		try {
			// param must not be null: a null map throws NullPointerException here, and the catch
			// below does not handle it.
			if (!param.isEmpty()) {
				for (String key : param.keySet()) {
					requestEntity.addPart(
							key,
							new StringBody(param.get(key), Charset.forName(HTTP.UTF_8)));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			// If the file cannot be opened or read, the error is only printed and the request is
			// still sent without the file part.
			RandomAccessFile randomAccessFile = new RandomAccessFile(
					uploadFile, "r");
			// Takes the text after the last '/', so a path ending in /photos/a.jpg gives a.jpg;
			// with no '/' the index is -1 and the whole string is kept.
			String fileName = uploadFile.substring(uploadFile
					.lastIndexOf("/") + 1);
			if(!StringUtils.isEmpty(fileNameKey)){
			requestEntity.addPart(
					fileNameKey,
					new StringBody(fileName));
			}
			// The whole file is loaded into memory in one buffer sized from its length.
			byte[] buffer = new byte[(int) randomAccessFile.length()];
			randomAccessFile.read(buffer, 0, (int) randomAccessFile.length());
			randomAccessFile.close();
			requestEntity.addPart(fileKey, new ByteArrayBody(buffer, fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
			LogUtils.paintE("上传文件-----actionUrl="+actionUrl, this);
			HttpPost post = new HttpPost(actionUrl);
			post.setEntity(requestEntity);
			HttpResponse response = client.execute(post);
			// The body is returned whatever the status code.
			result = EntityUtils.toString(response.getEntity());

		} catch (Exception e) {
			LogUtils.paintE("上传文件-------------------exception="+e.getMessage(), this);
			e.printStackTrace();
		}
		LogUtils.paintE("上传文件-------------------result="+result, this);
		return result;
	}

   /**
    * 上传图片
    * @param context
    * @param param 参数
    * @param fileNameKey 文件名
    * @param fileKey 服务器接收文件的key
    * @param fileName 图片名
    * @return 服务器返回的内容，失败时为null
    */
	public String uploadBitmap(Context context, Map<String, String> param,
			String fileNameKey, String fileKey, String fileName) {

		String result = null;
		MultipartEntity requestEntity = new MultipartEntity();
		try {
			if (!param.isEmpty()) {
				for (String key : param.keySet()) {
					requestEntity.addPart(
							key,
							new StringBody(param.get(key), Charset.forName(HTTP.UTF_8)));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// openFileInput resolves fileName inside the app's private files directory, so it must
			// be a bare name.
			FileInputStream fis = context.openFileInput(fileName);
			int length = fis.available();
			byte[] buf = new byte[length];
			fis.read(buf);
			fis.close();
			requestEntity.addPart(fileKey, new ByteArrayBody(buf, fileName));
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike uploadFile, a read failure ends the call with null before anything is sent.
			return null;
		}

		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP.UTF_8);
			LogUtils.paintE("上传图片文件-----actionUrl="+actionUrl, this);
			HttpPost post = new HttpPost(actionUrl);
			post.setEntity(requestEntity);
			HttpResponse response = client.execute(post);
			// Any other status leaves result null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 正常返回
				result = EntityUtils.toString(response.getEntity());
			} 
		} catch (Exception e) {
			LogUtils.paintE("上传文件-------------------exception="+e.getMessage(), this);
			e.printStackTrace();
		}
		LogUtils.paintE("上传文件-------------------result="+result, this);

		return result;
	}

}
