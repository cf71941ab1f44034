/*
 * Lists one folder at a time from external storage into the shared files list, which the adapter
 * and the click listener both index. open replaces that list and records current, and
 * onBackPressed climbs through current's parents until root. Tapping a file ends the activity with
 * RESULT_OK and its absolute path under "data"; folders are never returned.
 */
package com.cytalin.coldChainLogistics.ui.attachment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择文件：browses the device's storage from its root, folders first; tapping a folder opens it,
 * tapping a file returns its path as the result's "data" string. Back goes up one folder.
 */
public class FilePickActivity extends BaseActivity {

	/**
	 * Back navigation stops here.
	 */
	private File root;
	private File current;
	private final List<File> files = new ArrayList<File>();
	private FileAdapter adapter;
	private TextView tv_path;
	private TextView tv_empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_pick_activity);
		setActionBarTitle("选择文件");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon goes through onBackPressed, so it also climbs a folder before
				// leaving.
				onBackPressed();
			}
		});
		tv_path = (TextView) findViewById(R.id.tv_path);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		ListView listView = (ListView) findViewById(R.id.lv_files);
		adapter = new FileAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions match files directly since the adapter adds no extra rows.
				File f = files.get(position);
				if (f.isDirectory()) {
					open(f);
				} else {
					Intent intent = new Intent();
					intent.putExtra("data", f.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		root = Environment.getExternalStorageDirectory();
		open(root);
	}

	private void open(File dir) {
		current = dir;
		files.clear();
		// listFiles gives null for a folder that cannot be read, which leaves the list empty and
		// shows tv_empty.
		File[] list = dir.listFiles();
		if (list != null) {
			Arrays.sort(list, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					// Folders first, then case-insensitive names: folders b and a with file A.txt
					// order as a/, b/, A.txt.
					if (a.isDirectory() != b.isDirectory()) {
						return a.isDirectory() ? -1 : 1;
					}
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			for (File f : list) {
				// Hidden entries are dropped after sorting, so they do not change the order of the
				// rest.
				if (!f.isHidden()) {
					files.add(f);
				}
			}
		}
		tv_path.setText(dir.getAbsolutePath());
		tv_empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Example: from root/Download, back opens root; back again at root closes the activity. A
		// null parent closes it too.
		if (current != null && !current.equals(root) && current.getParentFile() != null) {
			open(current.getParentFile());
		} else {
			super.onBackPressed();
		}
	}

	private class FileAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.file_pick_item, parent, false);
			}
			TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
			TextView tv_size = ViewHolder.get(convertView, R.id.tv_size);
			File f = files.get(position);
			tv_name.setText(f.isDirectory() ? f.getName() + "/" : f.getName());
			// Integer division: 1500 bytes shows as 1KB, and anything under 1024 bytes as 0KB.
			tv_size.setText(f.isDirectory() ? "" : (f.length() / 1024 + "KB"));
			return convertView;
		}
	}
}
