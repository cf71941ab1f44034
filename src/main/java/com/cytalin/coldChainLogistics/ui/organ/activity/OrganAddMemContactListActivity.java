/*
 * Lists contacts that can be invited into an organization and lets the user search them by phone
 * number. On open it loads the full list. Typing exactly eleven characters sends a keyword search,
 * and the clear button empties the box and loads the full list again. Both kinds of request pass
 * their result to contactSuccess, which refills the single adapter and toggles the no-data image.
 * The organId launch extra is passed only to the adapter; neither request here uses it.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.ContactsListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.response.ContactResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从通讯录邀请成员
 */
public class OrganAddMemContactListActivity extends BaseActivity {
	// 通讯录搜索框
	protected EditText query;
	/**
	 * Shown while the search box has text and hidden when it is empty, driven by afterTextChanged.
	 */
	protected ImageButton clearSearch;// 清除搜索框
	private ContactsListAdapter adapter;
	private ImageView contact_list_no_data;
	private String organId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organ_contact_list);
		setImmergeState();
		organId = getIntent().getStringExtra("organId");
		initView();
		setListener();
		getcontact();
	}

	private void initView() {
		setActionBarTitle("邀请成员");
		contact_list_no_data = (ImageView) findViewById(R.id.contact_list_no_data);
		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new ContactsListAdapter(this);
		listView.setAdapter(adapter);
		// organId is handed to the adapter after the adapter is attached. It is null if the
		// launching intent carried no "organId" extra.
		adapter.setOrganId(organId);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The phone input type brings up a numeric keypad, which matches the eleven-character
		// search trigger below.
		query.setInputType(InputType.TYPE_CLASS_PHONE);
		// 通讯录编辑框,输入满11位时搜索
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
					// A search fires only at exactly eleven characters, such as a full 11-digit
					// mobile number. Shorter or longer input only updates the clear button, and
					// deleting back to zero does not reload the full list.
					if (s.length() == 11) {
						getcontact(query.getText().toString());
					}
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}
		});

		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged with length zero, which hides this
				// button. The full list is then reloaded here, because the watcher never does
				// that.
				query.getText().clear();
				InstantMessageApplication.getInstance().hideSoftKeyboard(query);
				getcontact();
			}
		});
	}

	private void getcontact() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		Map<String, String> map = new HashMap<>();
		// The full-list request posts an empty JSON object as its body, so only the application
		// parameters carry data.
		JSONObject jsonObject = new JSONObject(map);
		new Request<ContactResponse>().loadDataJsonByPost(HttpConfig.ORGAN_ADD_FROM_CONTACTS, params, jsonObject,
				ContactResponse.class, null, new Request.OnNetWorkListener<ContactResponse>() {

					@Override
					public void onError() {
						contactSuccess(null);
					}

					@Override
					public void onSuccess(ContactResponse object) {
						contactSuccess(object);

					}
				});
	}

	private void getcontact(String keyWord) {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// The search sends a plain POST with keyWord added to the application parameters, instead
		// of a JSON body.
		params.put("keyWord", keyWord);
		new Request<ContactResponse>().loadDataPost(HttpConfig.ORGAN_ADD_FROM_CONTACTS_SEARCH, ContactResponse.class,
				params, new Request.OnNetWorkListener<ContactResponse>() {

					@Override
					public void onError() {
						contactSuccess(null);
					}

					@Override
					public void onSuccess(ContactResponse object) {
						contactSuccess(object);

					}
				});
	}

	private void contactSuccess(ContactResponse object) {
		// A null response shows a failure toast and keeps the current rows, and an invalid one
		// changes nothing without a message. In every case the no-data image is then set from the
		// adapter's row count.
		if (object == null) {
			ToastUtil.getInstance(this).show("获取数据失败");
		} else if (object.isVaild()) {
			adapter.clear();
			// A non-null contacts list is used. Otherwise the search list is added, whichever
			// request produced the response.
			if (object.getContactsList() != null) {
				adapter.addData(object.getContactsList());
			} else {
				adapter.addData(object.getSearchList());
			}

		}
		if (adapter.getCount() == 0) {
			contact_list_no_data.setVisibility(View.VISIBLE);
		} else {
			contact_list_no_data.setVisibility(View.GONE);
		}
	}
}
