/*
 * Lets the user pick one SelectType and returns it with RESULT_OK under the "data" extra. The
 * options come from the "selecttype" extra when it is non-empty; otherwise a built-in list is
 * chosen by the "type" extra. The title comes from the "title" extra.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:类型选择
 */
public class SignAddPushActivity extends BaseActivity {
	private CommonAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assetaddpuch_activity);
		setImmergeState();
		String type =getIntent().getStringExtra("type");
		String title =getIntent().getStringExtra("title");
		@SuppressWarnings("unchecked")
		List<SelectType> selecttype = (List<SelectType>) getIntent().getSerializableExtra("selecttype");
		setActionBarTitle(title);
		// Must run before the options are added, because it creates the adapter.
		initview();
		if(selecttype!=null&&selecttype.size()>0){
			adapter.addData(selecttype);
		}else if(type!=null&&!("").equals(type)){
			getType(type);
		}
	}

	private void initview() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new CommonAdapter(context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The item is taken from the same adapter that was filled in onCreate.
				SelectType asset = (SelectType) adapter.getItem(position);
				Intent it = new Intent();
				it.putExtra("data", asset);
				setResult(RESULT_OK, it);
				finish();
			}
		});
	}
	/**
	 * 描述:按类型加载内置选项
	 * @param type
	 */
	private void getType(String type) {
		// Only type "1" has built-in options: two make-up clock entries with codes "1" and "2".
		// Any other type leaves the list empty.
		switch (type) {
		case "1":
			List<SelectType> bukaTypeList = new ArrayList<SelectType>();
			bukaTypeList.add(new SelectType("上班补卡","1"));
			bukaTypeList.add(new SelectType("下班补卡","2"));
			adapter.addData(bukaTypeList);
			break;

		default:
			break;
		}
	}

}
