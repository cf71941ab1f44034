/*
 * Gathers image files from the public camera and pictures folders into images, which the grid
 * adapter shows. In single mode a tap returns that one path; in multi mode taps toggle paths in
 * selected and the confirm button returns them. A camera shot goes to cameraFile, whose path
 * survives recreation through the saved state, and it is returned alone when the camera reports
 * success. Every exit with a result goes through returnImages.
 */
package com.cytalin.coldChainLogistics.ui.attachment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.base.utils.OpenFileUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 选择图片：the pictures on the device (camera and picture folders, newest first) in a grid, and a
 * button to take a new one. Extra "singleSelect" (default true): one tap returns that picture;
 * otherwise pictures are ticked and "确定" returns them. The result's "data" is an
 * ArrayList<String> of file paths.
 */
public class ImagePickerActivity extends BaseActivity {

	/**
	 * Identifies the camera result in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 2001;

	private boolean singleSelect;
	private final List<String> images = new ArrayList<String>();
	/**
	 * Ticked paths in tap order; used only when singleSelect is false.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private ImageAdapter adapter;
	private TextView tv_empty;
	/**
	 * Target of the current shot; null until takePhoto first creates it.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_picker_activity);
		// Restores the pending photo path so onActivityResult still finds it after the activity is
		// recreated.
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
			cameraFile = new File(savedInstanceState.getString("cameraFile"));
		}
		singleSelect = getIntent().getBooleanExtra("singleSelect", true);
		setActionBarTitle("选择图片");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Receives !singleSelect, tying the confirm button to multi mode; it returns what is
		// ticked, which may be an empty list.
		setRightText("确定", !singleSelect, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnImages(selected);
			}
		});
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		GridView gridView = (GridView) findViewById(R.id.grid_images);
		adapter = new ImageAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				if (singleSelect) {
					ArrayList<String> one = new ArrayList<String>();
					one.add(path);
					returnImages(one);
				} else {
					// Tapping a ticked picture unticks it; paths are matched by string equality.
					if (selected.contains(path)) {
						selected.remove(path);
					} else {
						selected.add(path);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});
		loadImages();
	}

	/** 设备上的图片：相机和图片文件夹，新的在前 */
	private void loadImages() {
		images.clear();
		List<File> files = new ArrayList<File>();
		// Both scans start at depth 0 and collect lists folders down to depth 3, so
		// DCIM/a/b/c/x.jpg is found but DCIM/a/b/c/d/y.jpg is not.
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Long.compare with b before a puts the larger lastModified first without the
				// overflow a subtraction could give.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files) {
			images.add(f.getAbsolutePath());
		}
		adapter.notifyDataSetChanged();
		tv_empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void collect(File dir, List<File> out, int depth) {
		// A missing folder, or one that cannot be listed, adds nothing.
		File[] list = dir == null ? null : dir.listFiles();
		if (list == null || depth > 3) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				collect(f, out, depth + 1);
			} else if (isImage(f.getName())) {
				out.add(f);
			}
		}
	}

	private static boolean isImage(String name) {
		// Lower-casing first lets IMG.JPG match .jpg.
		String n = name.toLowerCase(Locale.getDefault());
		return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
				|| n.endsWith(".bmp") || n.endsWith(".webp");
	}

	/** 拍照，照片存到临时文件夹 */
	private void takePhoto() {
		try {
			// On failure no camera is started and cameraFile keeps its previous value.
			cameraFile = new File(FileUtils.createSDDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full-size picture to cameraFile through this uri instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, OpenFileUtils.getUriForFile(this, cameraFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The file must exist too; a shot is returned alone as a one-item list even in multi mode,
		// without the ticked pictures.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null
				&& cameraFile.exists()) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(cameraFile.getAbsolutePath());
			returnImages(one);
		}
	}

	private void returnImages(ArrayList<String> paths) {
		Intent intent = new Intent();
		// The result holds a copy of the list passed in.
		intent.putStringArrayListExtra("data", new ArrayList<String>(paths));
		setResult(RESULT_OK, intent);
		finish();
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.image_picker_item, parent, false);
			}
			ImageView iv_image = ViewHolder.get(convertView, R.id.iv_image);
			ImageView iv_check = ViewHolder.get(convertView, R.id.iv_check);
			String path = images.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, iv_image,
					InstantMessageApplication.imgDisplayImgOption);
			// Ticks show only in multi mode.
			iv_check.setVisibility(!singleSelect && selected.contains(path) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
