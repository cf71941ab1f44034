/*
 * Lets the user tick members of a chat group and remove them both from the Easemob group and from
 * the app's own server. On create it reads the group id from the intent, takes the Easemob group
 * from the local manager, and posts to the groupInfo endpoint. The members it returns become
 * checkbox rows whose state lives in the adapter's isCheckedArray. The confirm text calls save,
 * which reads the checked rows twice: Easemob ids are removed on a background thread, and local
 * member ids are sent to groupQuit. The page closes when the Easemob removals finish, while the
 * server reply only shows a toast.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GroupInfoResponse;
import com.cytalin.easemob.chatuidemo.adapter.ContactAdapter;
import com.cytalin.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 从群聊中删除成员
 */
public class GroupDeleteActivity extends BaseActivity {
	/**
	 * When true, the checkbox listener keeps at most one row checked by clearing every other entry
	 * of isCheckedArray.
	 */
	private boolean isSignleChecked;
	protected boolean isCreatingNewGroup;
	private ListView listView;
	private PickContactAdapter contactAdapter;
	/**
	 * Easemob group for groupId; its owner id keeps the owner out of both the local id list and
	 * the Easemob removal loop.
	 */
	private EMGroup group;
	
	//传过来的groupid
	private String groupId;
	
	/**
	 * Filled from getParams_2, and each request puts groupId into it again before posting.
	 */
	private Map<String, String> params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gourp_delete_member);
		setImmergeState();
		setActionBarTitle("删除成员");
		setLeftIcon(R.drawable.back, onclickListener);
		setRightText("确定", true, onclickListener);
		
		//传过来的groupid
		groupId = getIntent().getStringExtra("groupId");
		// Later owner checks call getOwner on this object directly, so the group must already be
		// known to the local EMGroupManager.
		group = EMGroupManager.getInstance().getGroup(groupId);
		listView = (ListView)findViewById(R.id.listview);
		//接口获取群成员
		infoResponse();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Toggling the checkbox fires the adapter's OnCheckedChangeListener, so a row tap
				// updates isCheckedArray the same way a direct checkbox tap does.
				CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
                    checkBox.toggle();
			}
		});

	}

	
	/**
	 * 群成员列表
	 */
	private void infoResponse(){
		params =InstantMessageApplication.getInstance().getParams_2();
		params.put("groupId", groupId);
		// Success and error both go to infoSuccess, with null standing for a network error.
		new Request<GroupInfoResponse>().loadDataPost("/api/group/groupInfo.json", GroupInfoResponse.class, params,
			new Request.OnNetWorkListener<GroupInfoResponse>() {

				@Override
				public void onSuccess(GroupInfoResponse object) {
					infoSuccess(object);

				}
				@Override
				public void onError() {
					infoSuccess(null);
				}
			});

	}
		
	/**
	 * 群成员列表
	 * @param object
	 */
	private void infoSuccess(GroupInfoResponse object) {
		// On a null or invalid response no adapter is set, so contactAdapter stays null and save
		// returns at once.
		if(object != null){
			if(object.isVaild()){
				List<User> alluserList = new ArrayList<User>();
				// Each member becomes a User holding the real name, the Easemob id in voipid and
				// the local member id in keyid; the two selection getters read those two ids back
				// by row index.
				for(int j=0; j<object.getGroupInfo().getMemberList().size(); j++){
					User user = new User();
					user.setUsername(object.getGroupInfo().getMemberList().get(j).getRealName());
					//环信的id
					user.setVoipid(object.getGroupInfo().getMemberList().get(j).getHuanxinId());
					//本地系统的成员id
					user.setKeyid(object.getGroupInfo().getMemberList().get(j).getMemberId());
					alluserList.add(user);
				}

				// A new adapter builds a new all-false isCheckedArray, so every reload clears the
				// previous ticks.
				contactAdapter = new PickContactAdapter(GroupDeleteActivity.this, R.layout.row_contact_with_checkbox, alluserList);
				listView.setAdapter(contactAdapter);
			}
		}
		

	}
	
	private void save() {
		if (contactAdapter == null) {
			return;
		}
		// The local ids leave out the group owner, while the Easemob list keeps every checked id
		// and the owner is skipped later inside deleteMembersFromGroup.
		String[] delmembers = getToBeAddMembers().toArray(new String[]{});
		//环信的id
		String[] delhuanxinid = getToBeAddHuanxinid().toArray(new String[]{});
		// Easemob removal starts first on its own thread; groupQuit is sent only when at least one
		// non-owner is checked, so ticking only the owner sends no server request but still closes
		// the page.
		deleteMembersFromGroup(delhuanxinid);
		if(delmembers.length > 0){
			//移除本地群
			quitResponse(delmembers);
		}
	}
	

	/**
	 * 移除群中成员，本地同步删除
	 * @param delmembers
	 */
	private void quitResponse(String[] delmembers) {
		params =InstantMessageApplication.getInstance().getParams_2();
		params.put("groupId", groupId);
		//多个成员id用逗号隔开
		StringBuffer sb = new StringBuffer();
		// Joins the ids with commas and no trailing comma: "12", "15", "20" becomes "12,15,20",
		// and a single id is sent as it is.
		for(int i=0; i<delmembers.length; i++){
			if(i == delmembers.length - 1){
				sb.append(delmembers[i]);
			}else{
				sb.append(delmembers[i] + ",");
			}
		}
		params.put("memberId", String.valueOf(sb));
		// Both callbacks go to Success, with null standing for a network error.
		new Request<BaseResponse>().loadDataPost("/api/group/groupQuit.json", BaseResponse.class, params,
			new Request.OnNetWorkListener<BaseResponse>() {

				@Override
				public void onSuccess(BaseResponse object) {
					Success(object);

				}
				@Override
				public void onError() {
					Success(null);
				}
			});

		
	}

	/**
	 * 移除群中成员，本地同步删除
	 * @param object
	 */
	private void Success(BaseResponse object) {
		// A valid response shows success and any other outcome shows an error; the page may
		// already have closed through deleteMembersFromGroup.
		if(object != null){
			if(object.isVaild()){
				ToastUtil.getInstance(this).show("成功");
				return;
				
			}
		}
		Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
		
	}
	
	
	/**
	 * 从群中移除成员
	 * @param username
	 */
	private void deleteMembersFromGroup(final String[] username) {
		final ProgressDialog deleteDialog = new ProgressDialog(GroupDeleteActivity.this);
		deleteDialog.setMessage("正在移除...");
		// Touching outside the dialog does not dismiss it while the removals run.
		deleteDialog.setCanceledOnTouchOutside(false);
		deleteDialog.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					
					// An exception from any removal leaves the loop, so ids already removed stay
					// removed and later ids are not tried.
					for(int i=0; i<username.length; i++){
						//判断是否是群主
						if(!group.getOwner().equals(username[i])){
							//不是群主，remove成员
							EMGroupManager.getInstance().removeUserFromGroup(groupId, username[i]);
						}
					}
					
					// Dismissing and finishing happen on the UI thread only after every id in the
					// array was handled.
					runOnUiThread(new Runnable() {
						public void run() {
							deleteDialog.dismiss();
							finish();
							
						}
					});
				} catch (final Exception e) {
					deleteDialog.dismiss();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "删除失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
					

				}

			}
		}).start();

	}
	
	
    /**
     * 获取选中的contactlist
     */
    private List<String> getToBeAddMembers() {
        List<String> members = new ArrayList<String>();
        // The array length equals the member count when the adapter was built, and the same index
        // reads the matching User through getItem.
        int length = contactAdapter.isCheckedArray.length;
        for (int i = 0; i < length; i++) {
        	String memberId = contactAdapter.getItem(i).getKeyid();
            // The owner is recognised by comparing the row's Easemob id (voipid) with
            // group.getOwner().
            if (contactAdapter.isCheckedArray[i] && !group.getOwner().equals(contactAdapter.getItem(i).getVoipid())) {
            	//群成员时把群主也过滤掉
                    members.add(memberId);
                
            }
        }
        return members;
    }
	
    /**
     * 获取选中的contactlist环信的
     */
    private List<String> getToBeAddHuanxinid() {
        List<String> members = new ArrayList<String>();
        int length = contactAdapter.isCheckedArray.length;
        for (int i = 0; i < length; i++) {
        	//环信的id
        	String username = contactAdapter.getItem(i).getVoipid();
            // Every checked row is kept here, the owner included.
            if (contactAdapter.isCheckedArray[i]) {
                members.add(username);

                
            }
        }
        return members;
    }
	
    /**
     * ContactAdapter with one boolean per row; position indexes both the user list and
     * isCheckedArray.
     */
    private class PickContactAdapter extends ContactAdapter {
        private boolean[] isCheckedArray;
        List<User> users;
        public PickContactAdapter(Context context, int resource, List<User> objects) {
            super(context, resource, objects);
            isCheckedArray = new boolean[objects.size()];
            this.users = objects;
        }
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            User user = getItem(position);
            String username = getItem(position).getVoipid();
            final CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
            ImageView iv_view  = (ImageView) view.findViewById(R.id.avatar);
            TextView view1 = (TextView) view.findViewById(R.id.name);
            // The avatar loads from the user's photo path with the app's shared display options.
            ImageLoader.getInstance().displayImage(user.getPhotopath(), iv_view, InstantMessageApplication.userLogoDisplayImgOption);
            if (checkBox != null) {
                // The old listener is removed first because setChecked on a recycled view would
                // otherwise fire the listener bound to a previous position and overwrite that
                // row's flag.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(isCheckedArray[position]);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    	isCheckedArray[position] = isChecked;
                        // In single-select mode a new tick clears every other flag and redraws the
                        // list so the other checkboxes show the change.
                        if (isSignleChecked) {
                            if (isChecked) {
                                for (int i = 0; i < isCheckedArray.length; i++) {
                                    if (i != position) {
                                        isCheckedArray[i] = false;
                                    }
                                }
                                contactAdapter.notifyDataSetChanged();
                            }
                        }

                    }


                });
            }
            return view;
        }
    }


	/**
	 * 监听
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The left icon closes the page; the right text runs save.
			switch (view.getId()) {
			case R.id.left_icon:// 返回
				finish();
				break;
			case R.id.right_text:// 确定

				//删除选中的成员
				save();
				
				break;

			default:
				break;
			}
		}
	};

}
