/*
 * Hosts KaoQinDoneApprovalListFragment in frame_view and reloads it from three inputs: the search
 * box, the filter screen and each resume. The filter button opens KaoQinApprovalSearchActivity for
 * a result. When it returns, the selections are read back from two static maps on
 * AttendApplyActivity. The first category code and first status value from those maps go to the
 * fragment, and they also set the filter icon's selected state.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.KaoQinDoneApprovalListFragment;

import java.util.ArrayList;
import java.util.List;

/** 
 * 类描述：审批搜索列表
 */
public class KaoQinDoneApprovalListActivity extends BaseActivity{
	private EditText query;
	private ImageView shaixuan;
	private KaoQinDoneApprovalListFragment DonepprovalFragment;
	/**
	 * Rebuilt from AttendApplyActivity.adapter1_map on each filter result; only element 0 reaches
	 * the fragment, and a non-empty list makes onResume reuse the filter.
	 */
	private List<CategoryList> categoryList = new ArrayList<CategoryList>();
	private List<TaskStatus> taskStatusList=new ArrayList<TaskStatus>();
	/**
	 * Never reassigned in this class, so each index check below always takes the single-fragment
	 * branch.
	 */
	private int index = 0;
	/**
	 * Last search text, saved by refresh and onResume and written back into the query box by
	 * showFragment.
	 */
	private String search_wait = "";
	private String search_done = "";
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoqin_mycreated_wait_approval_main);
		setImmergeState();
		initView();
		setListener();
	}
	
	

	private void initView() {
		setActionBarTitle("我的已办列表");
		query = (EditText) findViewById(R.id.query);
		shaixuan = (ImageView) findViewById(R.id.shaixuan);
	}

	
	
	/**
	 * 功能描述：set listener
	 */
	private void setListener() {
		setLeftIcon(R.drawable.back,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(KaoQinDoneApprovalListActivity.this,KaoQinApprovalSearchActivity.class);
				// Request code 21 is the one onActivityResult matches.
				startActivityForResult(it, 21);
			}
		});
		query.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			   // Clearing the box does not reload; non-empty text saves the text and reloads the
			   // fragment with empty category and status.
			   if (!StringUtils.isEmpty(s.toString())) {
				   	refresh();
				}
			}
		});
		// Runs after the text watcher is attached, so the setText inside showFragment goes through
		// the watcher.
		showFragment();
	}

	private void showFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (index == 0) {
			// Assigned before setText below, because setText fires afterTextChanged and a
			// non-empty search_wait would call refresh on this field.
			DonepprovalFragment = KaoQinDoneApprovalListFragment.newInstance();
			ft.replace(R.id.frame_view, DonepprovalFragment);
			query.setText(search_wait);
		}
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
		if(requestCode == 21){
		categoryList.clear();
		// Copies the selections in the maps' key iteration order; only the first element of each
		// list is used below.
		for(String key : AttendApplyActivity.adapter1_map.keySet()){
			categoryList.add(AttendApplyActivity.adapter1_map.get(key));
		}
		taskStatusList.clear();
		for(String key : AttendApplyActivity.adapter2_map.keySet()){
			taskStatusList.add(AttendApplyActivity.adapter2_map.get(key));
		}
        if(index == 0){
        	DonepprovalFragment.refresh(categoryList.get(0).getCategoryCode(),taskStatusList.get(0).getValue());
        }
        // Both first values empty leaves the icon unselected; a non-empty code or a non-empty
        // value, either one, marks it selected.
        if (StringUtils.isEmpty(categoryList.get(0).getCategoryCode())&& StringUtils.isEmpty(taskStatusList.get(0).getValue())) {
		shaixuan.setSelected(false);
		}else{
		shaixuan.setSelected(true);
		}
	  }
	 }
    }
	private void refresh() {		
		if (index == 0) {
			search_wait = query.getText().toString();
			// The typed text is kept only in search_wait; the fragment call itself carries empty
			// category and status.
			DonepprovalFragment.refresh("", "");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The fragment is created in onCreate, so it exists by the first onResume. Every resume
		// reloads, keeping any category and status filter already chosen.
		if (index == 0 && !categoryList.isEmpty() && !taskStatusList.isEmpty()) {
			search_wait = query.getText().toString();
			DonepprovalFragment.refresh(categoryList.get(0).getCategoryCode(), taskStatusList.get(0).getValue());
		} else {
			refresh();
		}
	}
}
