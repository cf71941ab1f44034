/*
 * Hosts the plain contact list fragment and passes paramKey and paramValue as its arguments only
 * when paramKey is non-empty. The fragment is added only on first creation. After a recreation the
 * fragment manager restores the existing fragment, and the savedInstanceState check keeps a second
 * copy from being added on top.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.easemob.chatuidemo.activity.ContactListFragment;

/**
 * 联系人
 */
public class ContactsActivity extends BaseActivity {

	private String paramKey;
	private String paramValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook);
		setImmergeState();
		paramKey = getIntent().getStringExtra("paramKey");
		paramValue = getIntent().getStringExtra("paramValue");
		if (savedInstanceState == null) {
			findView();
		}
	}

	private void findView() {
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		ContactListFragment contactListFragment = new ContactListFragment();
		if (!StringUtils.isEmpty(paramKey)) {
			Bundle param = new Bundle();
			param.putString("paramKey", paramKey);
			param.putString("paramValue", paramValue);
			contactListFragment.setArguments(param);
		}

		trx.add(R.id.fragment_contact, contactListFragment);
		trx.commit();
	}




	public static void refresh() {

	}

}
