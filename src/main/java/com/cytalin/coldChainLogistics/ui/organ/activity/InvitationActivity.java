/*
 * Shows the company invitations for the current user and lets each one be accepted or declined.
 * The list is fetched in onCreate and fetched again after any accept or decline whose response is
 * valid, so the adapter is refilled from the server rather than edited locally. The adapter calls
 * back into agree and cancel through AgreeOnClickListener. Accepting is a JSON POST and declining
 * is a GET, and each one carries the invitation's keyId as a query parameter.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.InvitationAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.CompanyInvitationEntity;
import com.cytalin.coldChainLogistics.ui.organ.response.InvitationResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InvitationActivity extends BaseActivity implements InvitationAdapter.AgreeOnClickListener {

	private ImageButton clearSearch;
	private InvitationAdapter invitationAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitation_activity);
		setImmergeState();
		initView();
		setListener();
		getInvitationList();
	}

	private void initView() {
		// The relat container is hidden. The search box below only toggles its clear button and
		// does not filter the list.
		RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.relat);
		linearLayout.setVisibility(View.GONE);
		ListView invitationListView = (ListView) findViewById(R.id.ListView);
		invitationAdapter = new InvitationAdapter(this);
		invitationAdapter.setAgreeOnclick(this);
		EditText query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		invitationListView.setAdapter(invitationAdapter);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text shows the clear button; an empty box hides it with INVISIBLE,
				// which keeps its space in the layout.
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void setListener() {
		setActionBarTitle("邀请管理");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getInvitationList(){
		Map<String,String> params= InstantMessageApplication.getInstance().getParams_2();
		new Request<InvitationResponse>().loadDataGet(HttpConfig.ORGAN_COMPANYINVITELIST, InvitationResponse.class, params,
				new Request.OnNetWorkListener<InvitationResponse>() {
					@Override
					public void onSuccess(InvitationResponse object) {
						invitationListSucess(object);
					}

					@Override
					public void onError() {
						// A network error goes into the same handler with null, which leaves the
						// rows already shown untouched.
						invitationListSucess(null);
					}
		});
	}

	private void invitationListSucess(InvitationResponse object){
		if (object!=null){
			if (object.isVaild()){
				// Rows are replaced only on a valid response; an invalid one keeps the old list
				// and shows no message.
				invitationAdapter.clear();
				invitationAdapter.addData(object.getResultList());
			}
		}
	}

	@Override
	public void agree(CompanyInvitationEntity invitation) {
		setagree(invitation);
	}

	@Override
	public void cancel(CompanyInvitationEntity invitation) {
		setCancel(invitation);
	}

	private void setagree(CompanyInvitationEntity invitation){
		Map<String,String> params=InstantMessageApplication.getInstance().getParams_2();
		// Unlike setCancel, this removes token before the POST; keyId goes in the query parameters
		// and organId in the JSON body.
		params.remove("token");
		params.put("keyId",invitation.getKeyId());

		Map<String,String> map=new HashMap<>();
		map.put("organId",invitation.getOrganId());

		JSONObject jsonObject=new JSONObject(map);

		new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.ORGAN_MEMBERINVITE, params,jsonObject,
				BaseResponse.class, null, new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						// Accept and decline share agreeonsuccess, so each one reloads the list
						// only when the response is valid.
						agreeonsuccess(object);
					}

					@Override
					public void onError() {
						Toast.makeText(InvitationActivity.this, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void setCancel(CompanyInvitationEntity invitation){
		Map<String,String> params=InstantMessageApplication.getInstance().getParams_2();
		params.put("keyId",invitation.getKeyId());
		new Request<BaseResponse>().loadDataGet(HttpConfig.ORGAN_ORGANMEMBERINVITECANCLE, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				agreeonsuccess(object);
			}

			@Override
			public void onError() {
				Toast.makeText(InvitationActivity.this, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * A null or invalid response is ignored with no message; only onError in the two callers shows
	 * the failure toast.
	 */
	private void agreeonsuccess(BaseResponse object){
		if (object!=null){
			if (object.isVaild()){
				getInvitationList();
			}
		}
	}
}
