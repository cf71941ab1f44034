/*
 * Lets subclasses share one static map of Node entries keyed by string. Each onCreate resets the
 * map.
 */
package com.cytalin.coldChainLogistics.ui.crm.newtask.activity;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;

import java.util.HashMap;
import java.util.Map;

public class BaseTaskGenjinTaskActivity extends BaseActivity {

	/**
	 * The map is static, so it outlives any activity. It is created on first use, then cleared by
	 * each later onCreate of this class or any subclass.
	 */
	public static Map<String,Node>newtaskgenjinCardUsersMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(newtaskgenjinCardUsersMap==null){
			newtaskgenjinCardUsersMap=new HashMap<>();
		}
		else
		{
			newtaskgenjinCardUsersMap.clear();
		}
	}
}
