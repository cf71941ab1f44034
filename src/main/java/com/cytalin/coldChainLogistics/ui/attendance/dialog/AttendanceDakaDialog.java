/*
 * Confirmation dialog for a late or early check-in that shows the time, the address or Wi-Fi used,
 * a remark field and a photo slot. initView reads map and sytemTime, so setdata must run before
 * it. Confirming returns the remark text through tipCloseAndReturn. Tapping the photo slot starts
 * WaterCameraActivity for a result, and the host passes the upload back through setImageData. That
 * method writes the file id into the caller's own map under "photoId".
 */
package com.cytalin.coldChainLogistics.ui.attendance.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.attachment.activity.WaterCameraActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

//迟到、早退打卡确认弹框
public class AttendanceDakaDialog extends BaseDialog {
	/**
	 * "type_late" or "type_early" selects the question text; any other value leaves the layout's
	 * default text.
	 */
	private String dialogStr;
	private String sytemTime;
	private EditText edit_daka_remark;
	/**
	 * Copied from the map's "rangeType" in initView and passed on to the camera screen.
	 */
	private String locationType;//rangeType
	private String location;
	private Map<String,String> map;//参数集合   判断  wifi       定位打卡
	private ImageView iv_img;


	public AttendanceDakaDialog(Context context,String dialogStr) {
		super(context, R.layout.attendancedialog_leaveearly,R.style.gray_bg_style, Gravity.CENTER, false, true);
		this.dialogStr = dialogStr;
	}
	public void setdata(String sytemTime ,Map<String,String> map){
		this.sytemTime = sytemTime;
		this.map = map;
		
	}
	@Override
	public void initView(View dialog) {
		iv_img = (ImageView) dialog.findViewById(R.id.iv_img);
		TextView tv_daka_time_type = (TextView) dialog.findViewById(R.id.tv_daka_time_type);
		TextView tv_daka_time = (TextView) dialog.findViewById(R.id.tv_daka_time);
		TextView tv_daka_location_type = (TextView) dialog.findViewById(R.id.tv_daka_location_type);
		TextView tv_daka_location = (TextView) dialog.findViewById(R.id.tv_daka_location);
		TextView tv_daka_cancel = (TextView) dialog.findViewById(R.id.tv_daka_cancel);
		TextView tv_daka_ok = (TextView) dialog.findViewById(R.id.tv_daka_ok);
		
		edit_daka_remark = (EditText) dialog.findViewById(R.id.edit_daka_remark);
		
		tv_daka_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
		
		tv_daka_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipCloseAndReturn(edit_daka_remark.getText().toString());
			}
		});
		
		iv_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转至水印相机
				Intent it = new Intent(mContext,WaterCameraActivity.class);
				it.putExtra("systemTime", sytemTime);//当前时间
				// The camera receives both the full time string and its HH:mm form.
				it.putExtra("systemHHMM", CalendarUtil.StringFormat(sytemTime, "HH:mm"));//当前时分
				it.putExtra("locationType", locationType);//定位类型   WI-FIlocation   还是 地址   location
				it.putExtra("location", location);//具体位置
				((Activity)mContext).startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1066);
			}
		});
		
		// "1" shows the address from "location" and "2" shows the Wi-Fi name from "wifiName". Any
		// other value leaves the type label empty and location null.
		locationType = map.get("rangeType");
		String locationTypeStr = "";
		if("1".equals(locationType)){
			locationTypeStr = "打卡地点";
			location = map.get("location");
		}else if("2".equals(locationType)){
			locationTypeStr = "打卡Wi-Fi";
			location = map.get("wifiName");
		}
		
		tv_daka_time.setText(CalendarUtil.StringFormat(sytemTime, "HH:mm"));
		tv_daka_location.setText(location);
		tv_daka_location_type.setText(locationTypeStr);
		
		if("type_late".equals(dialogStr)){
			tv_daka_time_type.setText("确定要打迟到卡吗?");
		}else if("type_early".equals(dialogStr)){
			tv_daka_time_type.setText("确定要打早退卡吗?");
		}
	}
	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (DisplayUtil.widthPixels * 0.7);// 设定宽度
		return params;
	}
	
	//照片加载显示
	public void setImageData(UploadFile img){
		// Uses iv_img and map, so it needs initView and setdata to have run first.
		ImageLoader.getInstance().displayImage(img.filePath,iv_img, InstantMessageApplication.imgDisplayImgOption);
		map.put("photoId", img.fileId);
	}
	
}
