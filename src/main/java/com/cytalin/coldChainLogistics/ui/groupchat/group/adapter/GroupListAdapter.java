/*
 * List adapter for chat groups that adds a footer row showing the group count. Group rows show the
 * group name, and each bind posts a group-info request. When the reply arrives it builds an avatar
 * from up to nine member photos. The ImageView is tagged with the group id before the request, and
 * the reply is applied only if the tag still matches, so a recycled row is not given another
 * group's avatar.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.nineimage.NineImageLoading;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GroupInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
   * 
  * @ClassName: GroupListAdapter
  * @Description: 群组列表
  *
 */
public class GroupListAdapter extends BaseAdapter {
	private Context mContext;

	private List<EMGroup> groups;

	public GroupListAdapter(Context context, List<EMGroup> allGroups) {
		mContext = context;
		groups = allGroups;
	}
	@Override
	public int getCount() {
		// One extra position for the footer; with a null list only the footer is shown.
		return groups == null ? 1 : groups.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// getViewTypeCount always returns 2, so this always indexes groups; only positions below
		// getSize() have an item.
		return getViewTypeCount() == 0 ? position : groups.get(position);
	}

	/**
	 * Number of groups, excluding the footer row.
	 */
	public int getSize() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer (type 0); every other position is a group row (type 1).
		return getCount() - 1 == position ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		ViewHolder viewholder = null;
		if(convertView==null){
			viewholder = new ViewHolder();
			if (viewType == 1) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_group_item, null);
				viewholder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
				viewholder.ivview = (ImageView) convertView.findViewById(R.id.iv_view);
				viewholder.ivview.setBackgroundColor(Color.parseColor("#DBDBDB"));
			} else {
				// The footer is a plain TextView built in code, 40dp high and centered, used as
				// the row itself.
				int height = mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_40DP);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
				viewholder.text = new TextView(parent.getContext());
				viewholder.text.setTextAppearance(mContext, R.style.attendance_sign);
				viewholder.text.setTextColor(Color.parseColor("#999999"));
				viewholder.text.setGravity(Gravity.CENTER);
				viewholder.text.setLayoutParams(lp);
				convertView = viewholder.text;
			}
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		if (viewType == 0) {
			// For example, five groups render as "5个群组".
			viewholder.text.setText(String.format("%1$d个群组", getSize()));
		} else {
			EMGroup group = (EMGroup) getItem(position);
			viewholder.tvname.setText(groups.get(position).getGroupName());
			// This starts a network request on every bind, including rebinds of recycled rows.
			infoResponse(group.getGroupId(),viewholder.ivview);
		}
		return convertView;
	}
	static final class ViewHolder {
		TextView tvname;
		TextView text;
		ImageView ivview;
	}
	/**
	 * 加载群头像
	 */
	private void  infoResponse(final String groupId,final ImageView v){
		// This tag is compared in onSuccess to drop replies that arrive after the view was rebound
		// to a different group.
		v.setTag(R.id.iv_view, groupId);
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
	    params.put("groupId", groupId);
	    Request<GroupInfoResponse> respose = new Request<GroupInfoResponse>();
	    respose.loadDataPost("/api/group/groupInfo.json", GroupInfoResponse.class, params,
	    		new Request.OnNetWorkListener<GroupInfoResponse>() {

					@Override
					public void onSuccess(GroupInfoResponse object) {
						if (groupId.equals(v.getTag(R.id.iv_view))) {
							infoSuccess(object,v);
						}
					}

					@Override
					public void onError() {
						// A null response makes infoSuccess do nothing, so the grey placeholder
						// background stays.
						infoSuccess(null,null);
					}
				});
	}
	/**
	 * 加载群头像成功
	 */
	private void  infoSuccess(GroupInfoResponse object,ImageView v){
		// An invalid reply changes nothing. A valid reply with no members sets the placeholder
		// drawable as the background.
		if(object!=null && object.isVaild()){
			List<String> l = new ArrayList<String>();
			List<String> mGpItemLogoUrls=null;
			if(object.getGroupInfo()!=null && object.getGroupInfo().getMemberList()!=null
					&& object.getGroupInfo().getMemberList().size()>0){
				for(int i=0;i<object.getGroupInfo().getMemberList().size();i++){
					l.add(object.getGroupInfo().getMemberList().get(i).getPhotoPath());
				}
				if(l.size() > 0){
					// Caps the avatar at nine photos: 12 members give the first 9 paths, while 4
					// members give all 4.
					int count=9;
					if(l.size() < 9){
						count = l.size();
					}
					mGpItemLogoUrls = l.subList(0, count);
					new NineImageLoading(v, mGpItemLogoUrls);
				}
			}else{
				v.setBackgroundResource(R.drawable.signin_local_gallry);
			}
		}
	}
}
