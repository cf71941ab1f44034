/*
 * Shows one day's attendance punch records as a vertical timeline list, one row per
 * SchedulingEntity. convertToView inflates or recycles a row and hides every optional section. It
 * then passes the row to checkin or checkout by checkType, and these re-show only the sections
 * that the record's checkStatus, recordFlag and repairStatus call for. Both helpers recolor the
 * make-up request box through a mutated GradientDrawable that convertToView fetches before the
 * call and reattaches after it. Clicks leave the adapter as EventBus posts or activity launches
 * that carry the record, and the selecttime stored through setSelectTime is read at click time.
 */
package com.cytalin.coldChainLogistics.ui.attendance.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.ui.attachment.activity.PictureShowDialog;
import com.cytalin.coldChainLogistics.ui.attachment.entity.PhotoEntity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBuKaDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBukaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.OutWorkDaKaDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewDaKaAdapter extends MyBaseAdapter<SchedulingEntity> {
	/**
	 * Day the list is showing, forwarded untouched as the "selecttime" extra when a new make-up
	 * request is started; stays null until setSelectTime is called.
	 */
	private String selecttime;



	/**
	 * Only stores the value and triggers no refresh. The request listeners read this field when
	 * tapped, not when the row was bound, so a later call changes what rows already on screen will
	 * send.
	 */
	public void setSelectTime(String selecttime){
		this.selecttime = selecttime;
	}


	/**
	 * The context goes to the base adapter, which this class then uses as mContext for colors and
	 * activity launches and whose mInflater inflates the rows.
	 */
	public NewDaKaAdapter(Context context) {
		super(context);
	}

	/**
	 * Binds the record at position to a row using the view-holder pattern. The layout is inflated
	 * and its subviews looked up only when convertView is null, and the holder kept in the tag is
	 * reused for recycled rows. Returns the same row view it filled.
	 */
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners created below can capture it; the listeners are
		// recreated on every bind, so each holds the record now shown.
		final SchedulingEntity attendanceLogList = getItem(position);
		MyViewHolder holder = null;

		// A null convertView means there is no row to recycle, so the layout is inflated with
		// attachToRoot false, leaving the parent list to attach it.
		if (convertView == null) {
			holder = new MyViewHolder();
			convertView = mInflater.inflate(R.layout.daka_daka_item, parent, false);

			holder.topLine = convertView.findViewById(R.id.topLine);
			holder.bottomline = convertView.findViewById(R.id.bottomline);

			holder.tv_check_type = (TextView) convertView.findViewById(R.id.tv_check_type);

			holder.linear_time = (LinearLayout) convertView.findViewById(R.id.linear_time);
			holder.dakaTime = (TextView) convertView.findViewById(R.id.dakaTime);
			holder.attend_time = (TextView) convertView.findViewById(R.id.attend_time);

			holder.linear_location_type = (LinearLayout) convertView.findViewById(R.id.linear_location_type);
			holder.iv_daka_location_type = (ImageView) convertView.findViewById(R.id.iv_daka_location_type); //wifi,定位
			holder.tv_daka_location_type = (TextView) convertView.findViewById(R.id.tv_daka_location_type); //XXX号wifi

			holder.linear_daka_status = (LinearLayout) convertView.findViewById(R.id.linear_daka_status);
			holder.tv_daka_status = (TextView) convertView.findViewById(R.id.tv_daka_status); //打卡状态

			holder.tv_check_out_flag = (TextView) convertView.findViewById(R.id.tv_check_out_flag); //外勤打卡

			holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);//备注信息
			holder.iv_attend_img = (ImageView) convertView.findViewById(R.id.iv_attend_img); //考勤图片

			holder.linear_update_daka = (LinearLayout) convertView.findViewById(R.id.linear_update_daka);

			holder.linear_daka_buka_apply = (LinearLayout) convertView.findViewById(R.id.linear_daka_buka_apply);
			holder.bukaLeftText=(TextView)convertView.findViewById(R.id.bukaLeftText);
			holder.bukaStausText=(TextView)convertView.findViewById(R.id.bukaStausText);


			// Keeping the holder in the tag is what lets the else branch skip every findViewById
			// on rebinds.
			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		// The background of the make-up request box must be a GradientDrawable, or this cast
		// throws. mutate() gives the row its own drawable state, so the stroke and fill colors
		// that checkin and checkout set here do not spread to other rows inflated from the same
		// background resource.
		GradientDrawable myGrad = (GradientDrawable)holder.linear_daka_buka_apply.getBackground().mutate();
		// Timeline connectors: the last row drops its lower line and the first row hides its upper
		// line. With three records, row 0 has no top line, row 2 has no bottom line, and row 1 has
		// both; a single record has neither. INVISIBLE keeps the top line's space so the first row
		// stays aligned, while GONE removes the bottom line entirely.
		if (position == getCount() - 1) {
			holder.bottomline.setVisibility(View.GONE);
		} else {
			holder.bottomline.setVisibility(View.VISIBLE);
		}

		if (position == 0) {
			holder.topLine.setVisibility(View.INVISIBLE);
		} else {
			holder.topLine.setVisibility(View.VISIBLE);
		}

		// Recycled rows still show whatever the previous record turned on, so every optional
		// section is hidden first and the helpers re-show only what this record needs. Without
		// this reset a photo or request box from another record could remain on screen.
		holder.linear_time.setVisibility(View.GONE);
		holder.linear_location_type.setVisibility(View.GONE);
		holder.linear_daka_status.setVisibility(View.GONE);
		holder.tv_remarks.setVisibility(View.GONE);
		holder.iv_attend_img.setVisibility(View.GONE);
		holder.linear_daka_buka_apply.setVisibility(View.GONE);
		holder.linear_update_daka.setVisibility(View.GONE);


		// checkType "1" is drawn as a start-of-work punch and "2" as an end-of-work punch; any
		// other value leaves only the connectors and the sections hidden above.
		if("1".equals(attendanceLogList.checkType)){
			checkin(holder,attendanceLogList,myGrad);
		}else if("2".equals(attendanceLogList.checkType)){
           checkout(holder,attendanceLogList,myGrad);
		}

		// Reattaches the drawable the helpers may have recolored, so the request box shows this
		// record's stroke and fill.
		holder.linear_daka_buka_apply.setBackgroundDrawable(myGrad);

		// The update box is visible only when currentDataUpdate is non-empty, but the listener is
		// set on every bind so it refers to this row's record. It posts an EventBusObject to the
		// default bus, with the tag chosen by checkType and the record as payload, leaving the
		// re-punch to whatever subscriber handles that tag.
		holder.linear_update_daka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if ("1".equals(attendanceLogList.checkType)) {//上班
					EventBus.getDefault().post(new EventBusObject("notify_check_in",attendanceLogList));
				}else if("2".equals(attendanceLogList.checkType)) { //下班
					EventBus.getDefault().post(new EventBusObject("notify_check_xia",attendanceLogList));
				}


			}
		});

		// The field-punch tag is shown only for recordFlag "2"; tapping it opens the detail screen
		// with the whole record under "attendCheckData".
		holder.tv_check_out_flag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(
						new Intent(mContext, OutWorkDaKaDetailActivity.class)
								.putExtra("attendCheckData", attendanceLogList)
				);
			}
		});
		return convertView;
	}


	/**
	 * Fills the row for a start-of-work record. checkStatus picks the layout: "1", "2" and "3" are
	 * completed punches, "4" is the missing-punch layout with the make-up request box, "0" is not
	 * yet punched, and anything else only hides the status row. The time row and status row are
	 * made visible up front and hidden again only in that last case.
	 */
	private void checkin(MyViewHolder holder,final SchedulingEntity attendanceLogList,GradientDrawable myGrad){
		holder.linear_time.setVisibility(View.VISIBLE);

		holder.linear_daka_status.setVisibility(View.VISIBLE);
		holder.tv_check_type.setText("上");
			String checkStatus = attendanceLogList.checkStatus;
			// Completed punch: the badge turns to the start-of-work drawable and the location row
			// is shown, then hidden again below if locationType is neither "1" nor "2".
			if ("3".equals(checkStatus) ||"2".equals(checkStatus) ||"1".equals(checkStatus) ) {//已打卡
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);

				holder.linear_location_type.setVisibility(View.VISIBLE);
				// Hidden here so that only the recordFlag check at the end of this branch can
				// bring the field-punch tag back.
				holder.tv_check_out_flag.setVisibility(View.GONE); //外勤打卡

				// Each time line is shown only when its value is non-empty, so a record without a
				// scheduled time or punch time loses that line instead of showing a bare label.
				if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime + ")");
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				} else {
					holder.dakaTime.setVisibility(View.GONE);
				}

				// locationType "1" pairs locationName with the location icon and "2" pairs it with
				// the wifi icon; the same name text is used in both cases.
				if("1".equals(attendanceLogList.locationType)){
					holder.iv_daka_location_type.setBackgroundResource(R.drawable.list_location); //定位
					holder.tv_daka_location_type.setText(attendanceLogList.locationName);
				}else if ("2".equals(attendanceLogList.locationType)) {
					holder.iv_daka_location_type.setBackgroundResource(R.drawable.wifi_kaoqin);
					holder.tv_daka_location_type.setText(attendanceLogList.locationName);
				}else{
					holder.linear_location_type.setVisibility(View.GONE);
				}



				// Status label for a completed punch: "3" shows "早退" and "2" shows "迟到" on the
				// orange background, while "1" shows "正常" on the start-of-work background.
				if ("3".equals(checkStatus)) {
					holder.tv_daka_status.setText("早退");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
				}else if ("2".equals(checkStatus)) {
					holder.tv_daka_status.setText("迟到");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
				}else if("1".equals(checkStatus)){
					holder.tv_daka_status.setText("正常");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
				} else{
					holder.linear_daka_status.setVisibility(View.GONE);
				}


				if (!StringUtils.isEmpty(attendanceLogList.remarks)) { //备注信息
					holder.tv_remarks.setVisibility(View.VISIBLE);
					holder.tv_remarks.setText(attendanceLogList.remarks);
				} else {
					holder.tv_remarks.setVisibility(View.GONE);
				}

				// Held in a final local so the thumbnail's click listener can capture it.
				final String photoId = attendanceLogList.photoId;
				if (!StringUtils.isEmpty(photoId)) {   //考勤图片
					holder.iv_attend_img.setVisibility(View.VISIBLE);
					// The image URL is ATTENDANCE_IP + "/api/upload/img/" + photoId; with photoId
					// "p1" it is ATTENDANCE_IP followed by "/api/upload/img/p1". ImageLoader loads
					// it into the thumbnail with the application-wide display options.
					ImageLoader.getInstance().displayImage(HttpConfig.ATTENDANCE_IP + "/api/upload/img/" + photoId, holder.iv_attend_img, InstantMessageApplication.imgDisplayImgOption);

					// Tapping the thumbnail opens PictureShowDialog on a one-item list built from
					// the same URL, so the enlarged view shows exactly the thumbnail's picture.
					holder.iv_attend_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<PhotoEntity> list = new ArrayList<>();
							PhotoEntity photo = new PhotoEntity();
							photo.setOldPhotoPath(HttpConfig.ATTENDANCE_IP + "/api/upload/img/" + photoId);
							list.add(photo);
							new PictureShowDialog(mContext, list, false, 0).tipShow(null);
						}
					});
				} else {
					holder.iv_attend_img.setVisibility(View.GONE);
				}

				// A non-empty currentDataUpdate reveals the update box whose listener was wired in
				// convertToView.
				if (!StringUtils.isEmpty(attendanceLogList.currentDataUpdate)) {
					holder.linear_update_daka.setVisibility(View.VISIBLE);
				}else{
					holder.linear_update_daka.setVisibility(View.GONE);
				}

				// Only recordFlag "2" re-shows the "外勤打卡" tag hidden at the top of this branch, on
				// the green background.
				String recordFlag = attendanceLogList.recordFlag;
				if (!StringUtils.isEmpty(recordFlag) && "2".equals(recordFlag)) {
					holder.tv_check_out_flag.setVisibility(View.VISIBLE);
					holder.tv_check_out_flag.setText("外勤打卡");
					holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
				}

			}else if ("4".equals(checkStatus)){
				// Missing punch: gray badge, and the make-up request box becomes visible. The time
				// lines follow the same non-empty rules as for completed punches, while location,
				// remarks and photo stay hidden from the reset.
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray); //灰色打卡背景
				holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime + ")");
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				} else {
					holder.dakaTime.setVisibility(View.GONE);
				}

				// recordFlag "1" makes the box show an existing request: white fill, no
				// field-punch tag, and a label, stroke color and status text chosen by
				// repairStatus. Tapping opens the request detail screen by repairId instead of
				// starting a new request.
				if("1".equals(attendanceLogList.recordFlag)){
					myGrad.setColor(ColorUtil.getColorById(mContext , R.color.white));
					holder.tv_check_out_flag.setVisibility(View.GONE);
					// repairStatus "1" shows "审批中" in yellow, "2" shows "审批通过" in green and
					// switches the status to "正常", and "3" shows "审批未通过" in red. Only the approved
					// case stops the row reading "缺卡". Any other value gets the blue "申请补卡" look,
					// though the tap still opens the detail screen.
					if("1".equals(attendanceLogList.repairStatus)){  //审批中
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批中");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.yellow));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.yellow));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}else if("2".equals(attendanceLogList.repairStatus)){ //审批通过
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批通过");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.green));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.green));
						holder.tv_daka_status.setText("正常");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);

					}else if("3".equals(attendanceLogList.repairStatus)){ //审批未通过
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批未通过");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.reds));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.reds));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}else{
						holder.bukaLeftText.setText("申请补卡");
						holder.bukaStausText.setText("");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.blue));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.blue));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}

					holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mContext.startActivity(new Intent(mContext , ApprovalBuKaDetailActivity.class).putExtra("keyid",attendanceLogList.repairId));
						}
					});


				}else{
					// Without recordFlag "1" the box offers a new request. The field-punch tag
					// follows recordFlag "2" as elsewhere, and the time lines are set again with
					// the same rules as just above.
					String recordFlag = attendanceLogList.recordFlag;
					if (!StringUtils.isEmpty(recordFlag)) {
						if ("2".equals(recordFlag)) {
							holder.tv_check_out_flag.setText("外勤打卡");
							holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
							holder.tv_check_out_flag.setVisibility(View.VISIBLE);
						} else {
							holder.tv_check_out_flag.setVisibility(View.GONE);
						}
					} else {
						holder.tv_check_out_flag.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
						holder.attend_time.setText("(上班时间" + attendanceLogList.attendanceTime + ")");
						holder.attend_time.setVisibility(View.VISIBLE);
					} else {
						holder.attend_time.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
						holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
						holder.dakaTime.setVisibility(View.VISIBLE);
					} else {
						holder.dakaTime.setVisibility(View.GONE);
					}

					// Label "申请补卡" in blue with an empty status text, a blue 1dp stroke and the
					// "缺卡" status.
					holder.bukaLeftText.setText("申请补卡");
					holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.blue));
					holder.bukaStausText.setText("");
					holder.tv_daka_status.setText("缺卡");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);

					myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.blue));

					holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Starts the request screen with the whole record as "workinfo" and
							// the adapter's selecttime as it stands when the user taps.
							mContext.startActivity(new Intent(mContext , ApprovalBukaActivity.class).putExtra("workinfo",attendanceLogList).putExtra("selecttime",selecttime));

						}
					});
				}
			}else if ("0".equals(checkStatus)){  //未打卡

				// Not yet punched: gray badge, gray "未打卡" status and no field-punch tag; location,
				// remarks, photo and the request box stay hidden from the reset.
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray); //灰色打卡背景

				// In this layout the scheduled time has no parentheses; for example,
				// attendanceTime "09:00" gives "上班时间09:00".
				if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("上班时间" + attendanceLogList.attendanceTime);
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				}else{
					// With no punch time the first line still shows, carrying only the "上班时间"
					// label.
					holder.dakaTime.setText("上班时间");
					holder.dakaTime.setVisibility(View.VISIBLE);
				}

				holder.tv_check_out_flag.setVisibility(View.GONE);

				holder.tv_daka_status.setText("未打卡");
				holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);


				// Any non-empty showDaka restores the start-of-work badge over the gray one set at
				// the top of this branch.
				if(!StringUtils.isEmpty(attendanceLogList.showDaka)){
					holder.tv_check_type.setBackgroundResource(R.drawable.daka_shang);
				}
			}else{
				// Unrecognised checkStatus: only the status row is hidden, and the time row made
				// visible above stays shown.
				holder.linear_daka_status.setVisibility(View.GONE);
			}
	}

	/**
	 * Mirrors checkin for end-of-work records: the badge reads "下", completed punches use the
	 * end-of-work drawable, and scheduled times are labelled "下班时间". Branch order, status codes,
	 * request handling and click targets are the same as in checkin.
	 */
	private void checkout(MyViewHolder holder,final SchedulingEntity attendanceLogList,GradientDrawable myGrad){

		holder.linear_time.setVisibility(View.VISIBLE);

		holder.linear_daka_status.setVisibility(View.VISIBLE);
		holder.tv_check_type.setText("下");
			String checkStatus = attendanceLogList.checkStatus;
			// Completed punch with the end-of-work badge; location, status, remarks, photo and
			// field-punch handling follow checkin.
			if ("3".equals(checkStatus) ||"2".equals(checkStatus) ||"1".equals(checkStatus) ) {
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_xia);

				holder.linear_location_type.setVisibility(View.VISIBLE);
				holder.tv_check_out_flag.setVisibility(View.GONE); //外勤打卡

				if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime + ")");
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				} else {
					holder.dakaTime.setVisibility(View.GONE);
				}

				if("1".equals(attendanceLogList.locationType)){
					holder.iv_daka_location_type.setBackgroundResource(R.drawable.list_location); //定位
					holder.tv_daka_location_type.setText(attendanceLogList.locationName);
				}else if ("2".equals(attendanceLogList.locationType)) {//WIFI
					holder.iv_daka_location_type.setBackgroundResource(R.drawable.wifi_kaoqin);
					holder.tv_daka_location_type.setText(attendanceLogList.locationName);
				}else{
					holder.linear_location_type.setVisibility(View.GONE);
				}


				if ("3".equals(checkStatus)) {
					holder.tv_daka_status.setText("早退");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
				}else if ("2".equals(checkStatus)) {//迟到
					holder.tv_daka_status.setText("迟到");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
				}else if("1".equals(checkStatus)){ //正常
					holder.tv_daka_status.setText("正常");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);
				} else{
					holder.linear_daka_status.setVisibility(View.GONE);
				}


				if (!StringUtils.isEmpty(attendanceLogList.remarks)) {
					holder.tv_remarks.setVisibility(View.VISIBLE);
					holder.tv_remarks.setText(attendanceLogList.remarks);
				} else {
					holder.tv_remarks.setVisibility(View.GONE);
				}

				// Final for the same reason as in checkin: the enlarge-on-tap listener captures it
				// and rebuilds the same upload URL.
				final String photoId = attendanceLogList.photoId;
				if (!StringUtils.isEmpty(photoId)) {
					holder.iv_attend_img.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(HttpConfig.ATTENDANCE_IP + "/api/upload/img/" + photoId, holder.iv_attend_img, InstantMessageApplication.imgDisplayImgOption);

					holder.iv_attend_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<PhotoEntity> list = new ArrayList<PhotoEntity>();
							PhotoEntity photo = new PhotoEntity();
							photo.setOldPhotoPath(HttpConfig.ATTENDANCE_IP + "/api/upload/img/" + photoId);
							list.add(photo);
							new PictureShowDialog(mContext, list, false, 0).tipShow(null);
						}
					});
				} else {
					holder.iv_attend_img.setVisibility(View.GONE);
				}

				// There is no else here; the reset in convertToView already hid the update box, so
				// it stays hidden when currentDataUpdate is empty.
				if (!StringUtils.isEmpty( attendanceLogList.currentDataUpdate)) {
					holder.linear_update_daka.setVisibility(View.VISIBLE);
				}

				String recordFlag = attendanceLogList.recordFlag;
				if (!StringUtils.isEmpty(recordFlag) && "2".equals(recordFlag)) {
					holder.tv_check_out_flag.setVisibility(View.VISIBLE);
					holder.tv_check_out_flag.setText("外勤打卡");
					holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
				}

			}else if ("4".equals(checkStatus)){  //缺卡

				// Missing end-of-work punch: gray badge plus the make-up request box, set up the
				// same way as the checkin case.
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray); //灰色打卡背景
				holder.linear_daka_buka_apply.setVisibility(View.VISIBLE);



				if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime + ")");
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				} else {
					holder.dakaTime.setVisibility(View.GONE);
				}
				// recordFlag "1" shows the existing request's state by repairStatus, with the same
				// labels and colors as checkin, and links to its detail by repairId.
				if("1".equals(attendanceLogList.recordFlag)){
					myGrad.setColor(ColorUtil.getColorById(mContext , R.color.white));
					holder.tv_check_out_flag.setVisibility(View.GONE);

					if("1".equals(attendanceLogList.repairStatus)){
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批中");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.yellow));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.yellow));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}else if("2".equals(attendanceLogList.repairStatus)){
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批通过");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.green));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.green));
						holder.tv_daka_status.setText("正常");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_shang);

					}else if("3".equals(attendanceLogList.repairStatus)){
						holder.bukaLeftText.setText("补卡 ·");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.black));
						holder.bukaStausText.setText("审批未通过");
						holder.bukaStausText.setTextColor(ColorUtil.getColorById(mContext , R.color.reds));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.reds));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}else{
						holder.bukaLeftText.setText("申请补卡");
						holder.bukaStausText.setText("");
						holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.blue));
						myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.blue));
						holder.tv_daka_status.setText("缺卡");
						holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);
					}


					holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mContext.startActivity(new Intent(mContext , ApprovalBuKaDetailActivity.class).putExtra("keyid",attendanceLogList.repairId));

						}
					});

				}else{
					// No existing request: the field-punch tag follows recordFlag "2", and the box
					// offers "申请补卡" and opens the request screen with the record and selecttime.
					String recordFlag = attendanceLogList.recordFlag;
					if (!StringUtils.isEmpty(recordFlag)) {
						if ("2".equals(recordFlag)) {
							holder.tv_check_out_flag.setText("外勤打卡");
							holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
							holder.tv_check_out_flag.setVisibility(View.VISIBLE);
						} else {
							holder.tv_check_out_flag.setVisibility(View.GONE);
						}
					} else {
						holder.tv_check_out_flag.setVisibility(View.GONE);
					}


					if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
						holder.attend_time.setText("(下班时间" + attendanceLogList.attendanceTime + ")");
						holder.attend_time.setVisibility(View.VISIBLE);
					} else {
						holder.attend_time.setVisibility(View.GONE);
					}

					if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
						holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
						holder.dakaTime.setVisibility(View.VISIBLE);
					} else {
						holder.dakaTime.setVisibility(View.GONE);
					}

					holder.bukaLeftText.setText("申请补卡");
					holder.bukaLeftText.setTextColor(ColorUtil.getColorById(mContext , R.color.blue));
					holder.bukaStausText.setText("");
					holder.tv_daka_status.setText("缺卡");
					holder.tv_daka_status.setBackgroundResource(R.drawable.daka_orange);

					myGrad.setStroke(DisplayUtil.getDimen(mContext,R.dimen.DIMEN_1DP), ColorUtil.getColorById(mContext , R.color.blue));

					holder.linear_daka_buka_apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							mContext.startActivity(new Intent(mContext , ApprovalBukaActivity.class).putExtra("workinfo",attendanceLogList).putExtra("selecttime",selecttime));
						}
					});
				}



			}else if ("0".equals(checkStatus)){  //未打卡

				// Not yet punched: gray badge and "未打卡"; a non-empty showDaka switches the badge
				// to the end-of-work drawable.
				holder.tv_check_type.setBackgroundResource(R.drawable.daka_gray); //灰色打卡背景

				if (!StringUtils.isEmpty(attendanceLogList.attendanceTime)) {
					holder.attend_time.setText("下班时间" + attendanceLogList.attendanceTime);
					holder.attend_time.setVisibility(View.VISIBLE);
				} else {
					holder.attend_time.setVisibility(View.GONE);
				}

				if (!StringUtils.isEmpty(attendanceLogList.checkTime)) {
					holder.dakaTime.setText("打卡时间:"+attendanceLogList.checkTime);
					holder.dakaTime.setVisibility(View.VISIBLE);
				}else{
					// With no punch time the first line shows only the "下班时间" label.
					holder.dakaTime.setText("下班时间");
					holder.dakaTime.setVisibility(View.VISIBLE);
				}

				holder.tv_check_out_flag.setVisibility(View.GONE);
				holder.tv_daka_status.setText("未打卡");

				holder.tv_daka_status.setBackgroundResource(R.drawable.daka_gray);

				if(!StringUtils.isEmpty(attendanceLogList.showDaka)){
					holder.tv_check_type.setBackgroundResource(R.drawable.daka_xia);
				}
			}else{
				// Unknown status hides only the status row.
				holder.linear_daka_status.setVisibility(View.GONE);
			}


	}

	/**
	 * Caches a row's subviews so that rebinding a recycled row needs no lookups; one instance
	 * lives in each row's tag.
	 */
	private class MyViewHolder {

		View topLine;
		View bottomline;

		TextView tv_check_type; //上 下
		LinearLayout linear_time;
		TextView dakaTime;
		TextView attend_time;

		LinearLayout linear_location_type;
		ImageView iv_daka_location_type; //wifi,定位
		TextView tv_daka_location_type; //XXX号wifi

		LinearLayout linear_daka_status;
		TextView tv_daka_status ; //打卡状态

		/**
		 * Field-punch tag, shown only for recordFlag "2"; tapping it opens the field-punch detail
		 * screen.
		 */
		TextView tv_check_out_flag;

		TextView tv_remarks; //备注信息

		ImageView iv_attend_img; //考勤图片

		LinearLayout linear_update_daka;  //更新新数据
		LinearLayout linear_daka_buka_apply;  //申请补卡


		/**
		 * The two halves of the request box label: the left one holds "申请补卡" or "补卡 ·", and the
		 * right one holds the approval state, which is empty when no request exists.
		 */
		TextView bukaLeftText ;
		TextView bukaStausText ;

	}
}
