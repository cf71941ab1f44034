/*
 * Lists the user's EMGroup entries followed by one extra footer row that shows how many groups
 * there are. The adapter reports one more row than its base count and types the last position as
 * the footer, so getItem, getItemViewType and convertToView agree on where the footer is. For each
 * group row it posts a member request and draws up to nine member photos into the avatar through
 * NineImageLoading. It tags the ImageView with the group id so that a response arriving after the
 * view was rebound to another group is dropped.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.nineimage.NineImageLoading;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GrouplistResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends MyBaseAdapter<EMGroup> {

    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra row is the footer; for example a base count of 3 gives 4 rows, with the footer
        // at position 3.
        return super.getCount() + 1;
    }

    /**
     * Counts only the groups, without the footer, by reading the list directly; a null list counts
     * as 0.
     */
    public int getSize() {
        return list == null ? 0 : list.size();
    }

    @Override
    public EMGroup getItem(int position) {
        // The footer has no group behind it, so null is returned for it instead of indexing past
        // the end of the list.
        return getItemViewType(position) == 1 ? null : list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, group row and footer, let the list view recycle each kind separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with 4 rows, position 3 gives 1 and positions 0 to
        // 2 give 0.
        return (getCount() - 1 == position) ? 1 : 0;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            // Both row types inflate the same layout and differ only in which children are
            // visible.
            convertView = mInflater.inflate(R.layout.group_list_item, null);
        }
        View line = ViewHolder.get(convertView, R.id.line);
        ImageView iv_group_avatar = (ImageView) ViewHolder.get(convertView, R.id.iv_group_avatar);

        TextView tv_group_name = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
        TextView tv_group_count = (TextView) ViewHolder.get(convertView, R.id.tv_group_count);
        LinearLayout linear_group = (LinearLayout) ViewHolder.get(convertView, R.id.linear_group);
        // Each branch sets the visibility of every toggled child, since a recycled view may last
        // have shown the other type.
        if (viewType == 0) {
            line.setVisibility(View.VISIBLE);
            linear_group.setVisibility(View.VISIBLE);
            tv_group_count.setVisibility(View.GONE);
            EMGroup group = getItem(position);
            tv_group_name.setText(group.getGroupName());
            // Starts a network request on every bind, including each rebind while scrolling.
            getGroupmember(group.getGroupId(), iv_group_avatar);
        } else {
            linear_group.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_group_count.setVisibility(View.VISIBLE);
            // Shows the group count without the footer; a getSize() of 5 gives "5个群组".
            tv_group_count.setText(String.format("%1$d个群组", getSize()));
        }
        return convertView;
    }

    /**
     * Posts the group id along with the app's parameters and routes either the response or the
     * failure into infoSuccess.
     */
    private void getGroupmember(final String groupId, final ImageView v) {
        // Remember which group this avatar view now shows, so a late response for another group is ignored.
        v.setTag(R.id.iv_group_avatar, groupId);
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("groupId", groupId);
        new Request<GrouplistResponse>().loadDataPost("/api/group/groupMember.json", GrouplistResponse.class, params,
                new Request.OnNetWorkListener<GrouplistResponse>() {
                    @Override
                    public void onSuccess(GrouplistResponse object) {
                      // Compares against the tag set above; if the view has since been bound to
                      // another group, the result is stale and skipped.
                      if (!groupId.equals(v.getTag(R.id.iv_group_avatar))) {
                          return;
                      }
                      infoSuccess(object,v);
                    }

                    @Override
                    public void onError() {
                        if (!groupId.equals(v.getTag(R.id.iv_group_avatar))) {
                            return;
                        }
                        // A failed request is treated like an empty response, so the avatar falls
                        // back to the default drawable.
                        infoSuccess(null,v);
                    }
                });
    }

    /**
     * Collects each member's photo path and hands at most the first nine to NineImageLoading; 12
     * members give the first 9, and 4 members give all 4. A null response, an invalid one, or a
     * null or empty result list sets the default background drawable instead.
     */
    private void infoSuccess(GrouplistResponse object,ImageView v) {
        if (object != null) {
            if (object.isVaild()) {
                List<String> l=new ArrayList<>();
                if(object.getResultList()!=null&&object.getResultList().size()>0){
                    for (int i=0;i<object.getResultList().size();i++){
                        l.add(object.getResultList().get(i).getPhotoPath());
                    }
                    if(l.size()>0){
                        int i=9;
                        if(l.size()<9){
                            i=l.size();
                        }
                        new NineImageLoading(v,l.subList(0,i));
                    }

                }else{
                    v.setBackgroundResource(R.drawable.signin_local_gallry);
                }
            } else {
                v.setBackgroundResource(R.drawable.signin_local_gallry);
            }
        } else {
            v.setBackgroundResource(R.drawable.signin_local_gallry);
        }
    }
}
