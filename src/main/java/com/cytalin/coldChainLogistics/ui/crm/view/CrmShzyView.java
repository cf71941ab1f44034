/*
 * Shows one contact's name, relation, phone and description in four text fields inflated from one
 * layout. Each setter writes its argument straight into its field, with no check for empty values.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * 联系人信息：姓名、关系、电话、描述
 */
public class CrmShzyView extends LinearLayout {

	private TextView name;
	private TextView relation;
	private TextView phone;
	private TextView des;

	public CrmShzyView(Context context) {
		super(context);
		initView(context);
	}

	public CrmShzyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CrmShzyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Every constructor calls this, so the fields are found before any setter can use them.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.view_shzy, this);
		name = (TextView) findViewById(R.id.name);
		relation = (TextView) findViewById(R.id.relation);
		phone = (TextView) findViewById(R.id.phone);
		des = (TextView) findViewById(R.id.des);
	}

	public void setName(String name) {
		// The parameter shadows the field of the same name, so this.name is needed to reach the
		// TextView.
		this.name.setText(name);
	}

	public void setRelation(String relation) {
		this.relation.setText(relation);
	}

	public void setPhone(String phone) {
		this.phone.setText(phone);
	}

	public void setDes(String des) {
		this.des.setText(des);
	}

}
