/*
 * Lets a user search organizations by name and apply to join one, and shows the user's own
 * application history when the search box is empty. Two ListViews share one area with an
 * empty-state image: the search list shows whenever the box has text, and otherwise the history
 * list or the image shows, depending on whether the history adapter has rows. onCreate loads the
 * history once, and each keystroke that leaves text issues a name search. The activity registers
 * itself as the search adapter's apply listener, so a tap there reaches agree, which sends a join
 * request. The returned approval code then either opens HomeActivity or reloads the history.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.InvitationApplyAdapter;
import com.cytalin.coldChainLogistics.ui.organ.adapter.NewInvitationAddAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.NewCompanyInvitationEntity2;
import com.cytalin.coldChainLogistics.ui.organ.response.AddInvitationResponse;
import com.cytalin.coldChainLogistics.ui.organ.response.InvitationListResponse;
import com.cytalin.coldChainLogistics.ui.organ.response.NewInvitationAddResponse;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 申请加入组织
 */
public class NewInvitationAddActivity extends BaseActivity implements
		NewInvitationAddAdapter.ApplyOnClickListener {
	private ListView invitationListView, search_ListView;
	private InvitationApplyAdapter InvitationApplyAdapter;
	private NewInvitationAddAdapter invitationAdapter;
	private ImageView image_view;
	/**
	 * Holds the latest search text and is written before each search request is sent. onSuccess
	 * compares against it so that only the response for the newest query updates the list.
	 */
	private String searchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_activity);
		setImmergeState();
		initView();
		setListener();
		getapplay();
	}

	private void initView() {
		invitationListView = (ListView) findViewById(R.id.ListView);
		search_ListView = (ListView) findViewById(R.id.search_ListView);
		EditText search = (EditText) findViewById(R.id.query);
		image_view = (ImageView) findViewById(R.id.image_view);
		invitationAdapter = new NewInvitationAddAdapter(this);
		InvitationApplyAdapter = new InvitationApplyAdapter(this);
		invitationAdapter.setAgreeOnclick(this);
		search_ListView.setAdapter(invitationAdapter);
		invitationListView.setAdapter(InvitationApplyAdapter);
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change that leaves text fires a new search, so typing "abc" sends three
				// requests. The searchText check in getInvitationList keeps only the result for
				// "abc".
				if (s.length() > 0) {
					getInvitationList(s.toString());
					search_ListView.setVisibility(View.VISIBLE);
					image_view.setVisibility(View.GONE);
					invitationListView.setVisibility(View.GONE);

				} else {
					search_ListView.setVisibility(View.GONE);
					// Once the box is emptied, the history adapter's row count decides between the
					// history list and the empty image. The history itself is not reloaded here.
					if (InvitationApplyAdapter.getCount() == 0) {
						image_view.setVisibility(View.VISIBLE);
						invitationListView.setVisibility(View.GONE);
					} else {
						image_view.setVisibility(View.GONE);
						invitationListView.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void setListener() {
		setActionBarTitle("申请组织");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void getInvitationList(final String organName) {
		searchText = organName;
		Map<String, String> params = new LinkedMap();
		params.put("organName", organName);
		new Request<NewInvitationAddResponse>().loadDataByPathGet(HttpConfig.ORGAN_BYORGANNAME,
				NewInvitationAddResponse.class, params, null, null,
				new Request.OnNetWorkListener<NewInvitationAddResponse>() {

					@Override
					public void onError() {
						invitationListSucess(null);
					}

					@Override
					public void onSuccess(NewInvitationAddResponse object) {
						// Drops replies that arrive out of order: if the user kept typing after
						// this request, searchText has moved on and this result is ignored.
						// onError passes null, which invitationListSucess treats as no change.
						if (organName.equals(searchText)) {
							invitationListSucess(object);
						}

					}
				});
	}

	/**
	 * Replaces the search adapter's rows only on a valid response. A null or invalid one leaves
	 * the previous results showing, with no message.
	 */
	private void invitationListSucess(NewInvitationAddResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				invitationAdapter.clear();
				invitationAdapter.addData(object.getOrganInfoList());
			}
		}
	}

	// 获取申请记录
	private void getapplay() {
		// Uses the application's common parameters unchanged, and both success and failure go
		// through applayListSucess.
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		new Request<InvitationListResponse>().loadDataByPathGet(HttpConfig.APPLAYLIST,
				InvitationListResponse.class, params, null, null,
				new Request.OnNetWorkListener<InvitationListResponse>() {

					@Override
					public void onError() {
						applayListSucess(null);
					}

					@Override
					public void onSuccess(InvitationListResponse object) {
						applayListSucess(object);
					}
				});
	}

	private void applayListSucess(InvitationListResponse object) {
		// Both lists are hidden first, and then exactly one of the history list and the image is
		// shown. After every history load the search list is therefore hidden, even if the box
		// still holds text.
		search_ListView.setVisibility(View.GONE);
		invitationListView.setVisibility(View.GONE);
		if (object != null) {
			if (object.isVaild()) {
				InvitationApplyAdapter.clear();
				InvitationApplyAdapter.addData(object.getResultList());
				// A valid but empty result shows the no-data image with no message, while invalid
				// or failed loads also show a toast.
				if (object.getResultList().size() == 0) {
					image_view.setVisibility(View.VISIBLE);
				} else {
					image_view.setVisibility(View.GONE);
					invitationListView.setVisibility(View.VISIBLE);
				}
			} else {
				image_view.setVisibility(View.VISIBLE);
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		} else {
			image_view.setVisibility(View.VISIBLE);
			ToastUtil.getInstance(this).show("网络连接失败");
		}
	}

	@Override
	public void agree(NewCompanyInvitationEntity2 invitation) {
		setagree(invitation);
	}

	private void setagree(NewCompanyInvitationEntity2 invitation) {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// Removes the "token" entry from the parameter map taken from the application, then adds
		// the chosen organization's keyId as organId.
		params.remove("token");
		params.put("organId", invitation.getKeyId());
		new Request<AddInvitationResponse>().loadDataByPathGet(HttpConfig.ORGAN_MANGER,
				AddInvitationResponse.class, params, null, null,
				new Request.OnNetWorkListener<AddInvitationResponse>() {

					// A network error here shows a toast and does not reload.
					@Override
					public void onError() {
						ToastUtil.getInstance(NewInvitationAddActivity.this).show("网络连接失败");
					}

					@Override
					public void onSuccess(AddInvitationResponse object) {
						agreeonsuccess(object);

					}
				});
	}

	private void agreeonsuccess(AddInvitationResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// Only code "0" leaves this screen, by opening HomeActivity and finishing. "999",
				// "1", "888" and "777" each show their own message and reload the history, and any
				// other code reloads it silently.
				switch (object.getIsApprove()) {
				case "999":
					ToastUtil.getInstance(this).show("已经在此组织中");
					getapplay();
					break;
				case "0":
					ToastUtil.getInstance(this).show("加入成功");
					startActivity(new Intent(this,HomeActivity.class));
					finish();
					break;
				case "1":
					ToastUtil.getInstance(this).show("等待审核");
					getapplay();
					break;
				case "888":
					ToastUtil.getInstance(this).show("审核中");
					getapplay();
					break;
				case "777":
					ToastUtil.getInstance(this).show("配管理员拒绝");
					getapplay();
					break;
				default:
					getapplay();
					break;
				}

			} else {
				// A false valid flag shows the server's msg and leaves the lists as they are. A
				// null response shows a generic failure toast.
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		} else {
			ToastUtil.getInstance(this).show("失败");
		}

	}

}
