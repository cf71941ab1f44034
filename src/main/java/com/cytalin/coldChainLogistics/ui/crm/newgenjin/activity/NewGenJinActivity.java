/*
 * Screen with four tappable entries, all wired in setListener, plus a back icon that closes the
 * activity. onCreate sets the layout first, then initview looks up the entries and sets the title,
 * then setListener attaches the handlers.
 */
package com.cytalin.coldChainLogistics.ui.crm.newgenjin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;

public class NewGenJinActivity  extends BaseActivity {
	private TextView tv_new_customer_follow,tv_new_contact_follow,tv_new_xiansuo_follow,tv_new_shangji_follow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgenjin_activity);
		setImmergeState();
		// initview must run after setContentView, because findViewById returns null before the
		// layout is set.
		initview();
		// This must come after initview. Otherwise the four TextView fields are still null and
		// setOnClickListener would throw.
		setListener();
	}
	private void initview() {
		setActionBarTitle("新增跟进");
		tv_new_customer_follow=(TextView)findViewById(R.id.tv_new_customer_follow);
		tv_new_contact_follow=(TextView)findViewById(R.id.tv_new_contact_follow); 
		tv_new_xiansuo_follow=(TextView)findViewById(R.id.tv_new_xiansuo_follow);
		tv_new_shangji_follow=(TextView)findViewById(R.id.tv_new_shangji_follow);
	}
	private void setListener(){
		// The left icon only finishes this activity and passes no result back.
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewGenJinActivity.this.finish();
			}
		});
		tv_new_customer_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		tv_new_contact_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		tv_new_xiansuo_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		tv_new_shangji_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}
	
}
