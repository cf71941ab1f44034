/*
 * Shows a competitor's name, strengths and weaknesses in three text fields inflated from one
 * layout. Each setter passes its text straight to the matching field.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 竞争对手：名称、优势、劣势
 */
public class CrmTyjzView extends LinearLayout {

	private TextView name;
	private TextView youshi;
	private TextView lieshi;

	public CrmTyjzView(Context context) {
		super(context);
		initView(context);
	}

	public CrmTyjzView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CrmTyjzView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Each constructor runs this first. If an id is missing from view_tyjz, its field stays null.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.view_tyjz, this);
		name = (TextView) findViewById(R.id.name);
		youshi = (TextView) findViewById(R.id.youshi);
		lieshi = (TextView) findViewById(R.id.lieshi);
	}

	public void setYoushi(String text) {
		this.youshi.setText(text);
	}

	public void setLieshi(String text) {
		this.lieshi.setText(text);
	}

	public void setName(String text) {
		this.name.setText(text);
	}
}
