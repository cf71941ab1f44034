/*
 * Runs a watermark camera: a live back-camera preview sits under an overlay of app name, time,
 * date, user name and location. The status field switches the screen between "take_picture" (live
 * preview) and "show_picture" (the rotated still in iv_img), and updateBtnTxt redraws the buttons
 * for each state. Choosing "use photo" renders the rel_img_data layout to a PNG in the temp
 * directory and returns its path in a "data" ArrayList as the result. The camera is opened in
 * onStart or surfaceCreated, previewed from surfaceChanged, and released in surfaceDestroyed or
 * onDestroy. isTaking blocks a second capture and autofocus while a picture is pending.
 */
package com.cytalin.coldChainLogistics.ui.attachment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 水印相机
 */

public class WaterCameraActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.AutoFocusCallback {

	private TextView tv_take_picture_cancel;// 取消
	private TextView tv_take_picture;// 拍照
	private TextView tv_take_picture_reset;// 重拍
	private TextView tv_take_change;// 前后置摄像头切换
	private SurfaceView mSurfaceView;// 显示摄像头
	private Camera mCamera;
	private ImageView iv_img;// 已拍摄的照片
	private SurfaceHolder mSurfaceHolder;
	private int mCameraId;
	/**
	 * Either "take_picture" (live preview) or "show_picture" (captured still shown); click
	 * handling and button labels branch on these two strings.
	 */
	private String status = "take_picture";
	/**
	 * Set before takePicture and cleared at the start of the picture callback, so taps in between
	 * cannot start a second capture or an autofocus.
	 */
	private boolean isTaking = false;
	/**
	 * Filled in by Camera.getCameraInfo for the camera in use.
	 */
	private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	private String systemTime;
	private String location;
	/**
	 * "1" selects the location icon and "2" the Wi-Fi icon; any other value leaves the layout's
	 * default image.
	 */
	private String locationType;
	private RelativeLayout rel_img_data;
	private String systemHHMM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.watercamera_activity);
		// The extras are read before initViews because that method writes them straight into the
		// watermark text views.
		systemTime = getIntent().getStringExtra("systemTime");
		systemHHMM = getIntent().getStringExtra("systemHHMM");
		location = getIntent().getStringExtra("location");
		locationType = getIntent().getStringExtra("locationType");
		initViews();
		initData();
		initListener();
	}

	private void initViews() {
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_take_picture_cancel = (TextView) findViewById(R.id.tv_take_picture_cancel);
		tv_take_picture = (TextView) findViewById(R.id.tv_take_picture);
		tv_take_picture_reset = (TextView) findViewById(R.id.tv_take_picture_reset);
		tv_take_change = (TextView) findViewById(R.id.tv_take_change);
		mSurfaceView = (SurfaceView) findViewById(R.id.sfv_camera);
		rel_img_data = (RelativeLayout) findViewById(R.id.rel_img_data);

		TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
		tv_app_name.setText(InstantMessageApplication.getInstance()
				.getApplicationName());

		TextView tv_cur_time = (TextView) findViewById(R.id.tv_cur_time);
		tv_cur_time.setText(systemHHMM);

		TextView tv_cur_date = (TextView) findViewById(R.id.tv_cur_date);
		// Reformats the passed time as year.month.day followed by a short weekday name.
		tv_cur_date.setText(CalendarUtil.StringFormat(systemTime,
				"yyyy.MM.dd EE"));

		TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_name.setText(InstantMessageApplication.getInstance()
				.getRealName());

		TextView tv_cur_location = (TextView) findViewById(R.id.tv_cur_location);
		ImageView iv_location_type = (ImageView) findViewById(R.id.iv_location_type);
		if ("1".equals(locationType)) {
			iv_location_type
					.setImageResource(R.drawable.water_camera_location);
		} else if ("2".equals(locationType)) {
			iv_location_type.setImageResource(R.drawable.water_camera_wifi);
		}
		tv_cur_location.setText(location);

		// Applies the initial "take_picture" layout: live preview visible, retake button and still
		// image hidden.
		updateBtnTxt();
	}

	private void initData() {
		mSurfaceView.setFocusable(true);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Push buffers are required for camera preview surfaces on older API levels.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.setKeepScreenOn(true);
		// 透明格式
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// Registers this activity so the surface lifecycle drives opening, previewing and
		// releasing the camera.
		mSurfaceHolder.addCallback(this);
		// The back-facing constant is used directly as the camera index passed to Camera.open(int)
		// and getCameraInfo.
		mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;// 后置摄像头
	}

	/**
	 * 控件事件
	 */
	private void initListener() {
		tv_take_picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("take_picture".equals(status) && !isTaking) {
					isTaking = true;
					// Capture is asynchronous: the JPEG arrives later in PicCallBacKImpl, which
					// switches status to "show_picture".
					mCamera.takePicture(null, null, new PicCallBacKImpl());
					updateBtnTxt();
				} else if ("show_picture".equals(status)) {
					// Captures the watermark layout as drawn on screen, so the saved PNG contains
					// what the user sees in that area.
					Bitmap bm = getScreenPhoto(rel_img_data);
					String picName = System.currentTimeMillis() + ".png";
					String path = FileUtils.savephoto(
							FileUtils.SDPATH_TEMP + "/", picName, bm);
					Intent intent = new Intent();
					ArrayList<String> list = new ArrayList<String>();
					list.add(path);
					// The path goes back in a one-element ArrayList under "data", which a caller
					// reads as a serializable extra.
					intent.putExtra("data", list);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		tv_take_picture_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_take_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		tv_take_picture_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching back to "take_picture" restores the preview layout so the next tap
				// captures again.
				status = "take_picture";
				updateBtnTxt();
			}
		});
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// A touch requests autofocus unless a capture is pending. Returning false leaves the touch unconsumed.
				if (!isTaking) {
					mCamera.autoFocus(WaterCameraActivity.this);
				}
				return false;
			}
		});

	}

	/**
	 * In "show_picture" it relabels the capture button to "use photo", shows the retake button and
	 * hides the camera switch; the still and surface visibility are set by the picture callback.
	 */
	private void updateBtnTxt() {
		if ("take_picture".equals(status)) {
			tv_take_picture.setText("拍照");
			mSurfaceView.setVisibility(View.VISIBLE);
			tv_take_picture_reset.setVisibility(View.GONE);
			iv_img.setVisibility(View.GONE);
		} else if ("show_picture".equals(status)) {
			tv_take_picture.setText("使用照片");
			tv_take_change.setVisibility(View.GONE);
			tv_take_picture_reset.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onStart() {
		// Opens the camera only when the hardware exists, none is held and the live preview is
		// shown. onStart runs before the surface is created.
		if (checkCameraHardware(this) && (mCamera == null) && "take_picture".equals(status)) {
			openCamera();
		}

		super.onStart();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Opens by index; an exception is only logged, which leaves mCamera as it was.
			mCamera = Camera.open(mCameraId);
			Camera.getCameraInfo(mCameraId, cameraInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			// A toast appears only on a successful focus; failures pass silently.
			ToastUtil.getInstance(this).show("对焦成功");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The preview starts here because the surface exists and has its size, and
		// setPreviewDisplay needs a ready surface.
		startPreview(mCamera, mSurfaceHolder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing and nulling the camera lets onStart open it again when the screen returns.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 检测相机硬件
	 */
	private boolean checkCameraHardware(Context context) {
		// Asks the package manager whether the device declares a camera feature.
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 打开第一个后置相机
	 */
	private void openCamera() {
		// Refreshes cameraInfo for mCameraId, then opens only when that id is the back-facing one.
		// Camera.open() with no argument takes the first back camera, and a failure shows a toast
		// and closes the screen.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, cameraInfo);
		this.cameraInfo = cameraInfo;
		if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
			try {
				mCamera = Camera.open();
				mCamera.startPreview();
			} catch (Exception e) {
				ToastUtil.getInstance(WaterCameraActivity.this).show("无法打开相机");
				finish();
			}
		}

	}

	/**
	 * 开启预览
	 */
	private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
		// Rotating the preview by 90 degrees makes the landscape sensor image upright in portrait.
		camera.setDisplayOrientation(90);
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	/**
	 * 停止预览
	 */
	private void stopPreview() {
		if (mCamera != null) {
			mCamera.release();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the camera if the surface callback has not already done so, so the device is
		// not left locked.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		super.onDestroy();
	}

	private class PicCallBacKImpl implements Camera.PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Cleared first, so a decode failure below still re-enables capture.
			isTaking = false;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (data != null) {
					// Scales by JPEG size in KB: 400 KB decodes at half width and height
					// (inSampleSize 2), and 500 KB at one third (3). Below 350 KB the image is
					// decoded at full size.
					if (data.length / 1024 > 350 && data.length / 1024 < 450) {
						options.inSampleSize = 2;
					} else if (data.length / 1024 > 450) {
						options.inSampleSize = 3;
					}
				}
				options.inPurgeable = true;
				options.inInputShareable = true;
				Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, options);

				// 旋转90度
				Matrix m = new Matrix();
				// Same 90 degrees as the preview orientation, so the still matches what was
				// framed.
				m.postRotate(90);
				// The 90-degree rotation yields a new bitmap, so the decoded original can be
				// recycled once rotated is displayed.
				Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0,
						mBitmap.getWidth(), mBitmap.getHeight(), m, true);
				// rotated 仍由 iv_img 显示，不能回收
				iv_img.setImageBitmap(rotated);
				mBitmap.recycle();
				iv_img.setVisibility(View.VISIBLE);
				mSurfaceView.setVisibility(View.GONE);
				status = "show_picture";

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when decoding failed, so the buttons always reflect the current status.
			updateBtnTxt();
		}

	}

	private Bitmap getScreenPhoto(View view) {
		// Renders the view into its drawing cache, copies the cache cropped to the view's width
		// and height, then destroys the cache and recycles the cache bitmap, keeping only the
		// copy.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		int height = view.getHeight();
		int width = view.getWidth();

		Bitmap temBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
		view.destroyDrawingCache();
		if (bitmap != null) {
			bitmap.recycle();
		}

		return temBitmap;
	}

}
