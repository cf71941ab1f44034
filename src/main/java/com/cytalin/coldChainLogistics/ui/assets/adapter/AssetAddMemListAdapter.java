/*
 * Shows the chosen participants as avatar cells, followed by one extra add cell at the end.
 * getCount reports one more row than the list holds, and getItem returns null for that last slot.
 * convertToView uses that null node to switch the cell to the add icon. A member cell's delete
 * icon removes the member id from the shared InstantMessageApplication.nodeStatic and then removes
 * the node from this adapter, so the two stay in step.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AssetAddMemListAdapter extends MyBaseAdapter<Node> {
    public AssetAddMemListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra row is the add cell. With an empty list the count is 1 and only the add cell
        // shows.
        return list.size() + 1;
    }

    @Override
    public Node getItem(int position) {
        // With 3 members getCount is 4, so positions 0 to 2 return nodes and position 3 returns
        // null.
        return position == getCount() -1?null:list.get(position);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final Node node = getItem(position);
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.customer_member_item, null);
        }
        RoundImageView card_member_avatar = ViewHolder.get(convertView,R.id.card_member_avatar);
        ImageView iv_del_join_mem = ViewHolder.get(convertView,R.id.iv_del_join_mem);
        ImageView iv_add_join_mem = ViewHolder.get(convertView,R.id.iv_add_join_mem);
        //已选参与人所在的相对布局
        RelativeLayout rel_customer_join_mem = ViewHolder.get(convertView,R.id.rel_customer_join_mem);
        if(node!=null){
            // Each node's data is taken to be a Memberlist; any other type fails this cast.
            final Memberlist member = (Memberlist) node.getData();
            rel_customer_join_mem.setVisibility(View.VISIBLE);
            iv_add_join_mem.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(member.getPhotoPath(),
                    card_member_avatar, InstantMessageApplication.userLogoDisplayImgOption);
            iv_del_join_mem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstantMessageApplication.nodeStatic.remove(member.getMemberId());
                    deleteObj(node);
                }
            });
        } else{
            rel_customer_join_mem.setVisibility(View.GONE);
            iv_add_join_mem.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
