/*
 * Shows search results as Node items whose data is a Memberlist: the name, the position in
 * parentheses and the avatar. Depending on paramKey it can also show a checkbox image marked when
 * the member's id is in a selection map. The map used depends on the mode. "group" uses
 * GroupChatActivity2.selectedNodeMap. Other modes use the map passed to setSelectedMap, or fall
 * back to InstantMessageApplication.nodeStatic. A checkbox tap changes that map and redraws all
 * rows. setSelectedMap should be called before rows are bound, so drawing and toggling use the
 * same map.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.groupchat.GroupChatActivity2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class OrganMemSearchAdapter extends MyBaseAdapter<Node> {
    private String paramKey;
    private Map<String, Node> selectedMap;
    private String paramValue;
    private String model;

    public void setModel(String model) {
        this.model = model;
    }

    /** The map that the screen which opened the picker reads the picked members from. */
    public void setSelectedMap(Map<String, Node> selectedMap) {
        this.selectedMap = selectedMap;
    }

    // 构造函数
    public OrganMemSearchAdapter(Context context, String paramKey, String paramValue) {
        super(context);
        this.paramKey = paramKey;
        this.paramValue = paramValue;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final Node node = getItem(position);
        ViewHolder viewHolder = null;
        // Child views are found once per inflated row and kept in the tag for recycled rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.contacts_search_list, null);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_mem_avator);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.tv_mem_name);
            viewHolder.tv_view = (TextView) convertView.findViewById(R.id.tv_mem_positionname);

            viewHolder.linear_board_mem = (LinearLayout) convertView.findViewById(R.id.linear_board_mem);
            viewHolder.tv_contact_status_normal = (TextView) convertView.findViewById(R.id.tv_contact_status_normal);
            viewHolder.tv_contact_status_selected = (TextView) convertView.findViewById(R.id.tv_contact_status_selected);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);

            // 名片夹成员相关
            viewHolder.linear_card_mem = (LinearLayout) convertView.findViewById(R.id.linear_card_mem);
            viewHolder.tv_card_member_status = (TextView) convertView.findViewById(R.id.tv_card_member_status);
            viewHolder.tv_card_member_status_del = (TextView) convertView.findViewById(R.id.tv_card_member_status_del);
            viewHolder.tv_card_member_status_add = (TextView) convertView.findViewById(R.id.tv_card_member_status_add);
            viewHolder.tv_card_member_create = (TextView) convertView.findViewById(R.id.tv_card_member_create);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Each bind resets both layouts and the checkbox to GONE. A recycled row therefore starts
        // hidden, and the checkbox returns only in the modes below.
        viewHolder.linear_board_mem.setVisibility(View.GONE);
        viewHolder.linear_card_mem.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.GONE);
        // Each node's data must be a Memberlist, or this cast throws ClassCastException.
        final Memberlist mem = (Memberlist) node.getData();
        if (!StringUtils.isEmpty(mem.getPositionName())) {
            viewHolder.tv_view.setText("(" + mem.getPositionName() + ")");
        } else {
            // 复用的视图可能残留上一个成员的职位
            viewHolder.tv_view.setText("");
        }
        viewHolder.catalog.setText(mem.getRealName());
        // The avatar always loads with the default options, including when the photo path is
        // empty.
        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.imgDisplayImgOption);
        // With an empty paramKey the checkbox stays GONE. Its click listener is still set but
        // cannot be reached.
        if (!StringUtils.isEmpty(paramKey)) {
            if ("groupSend".equals(paramKey)) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The selection lives in static maps, so it is shared with other screens and
                // survives this adapter. "groupSend" reads the selection map if one is set, else
                // nodeStatic, and "group" reads GroupChatActivity2.selectedNodeMap.
                if ((selectedMap != null ? selectedMap : InstantMessageApplication.nodeStatic).containsKey(mem.getMemberId())) {
                    viewHolder.checkBox.setSelected(true);
                } else {
                    viewHolder.checkBox.setSelected(false);
                }
            } else if ("group".equals(paramKey)) {//群聊
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if (GroupChatActivity2.selectedNodeMap.containsKey(mem.getMemberId())) {
                    viewHolder.checkBox.setSelected(true);
                } else {
                    viewHolder.checkBox.setSelected(false);
                }
            } else if (selectedMap != null) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The selected state is what switches the checkbox image between its two looks.
                viewHolder.checkBox.setSelected(selectedMap.containsKey(mem.getMemberId()));
            }

        }
        // A click toggles membership: the entry is removed if present, otherwise the node is
        // stored. Any paramKey other than "group" writes to its selection map, else nodeStatic.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maps are keyed by memberId with the node as the value, so a member reached
                // through two nodes counts as one selection.
                if ("group".equals(paramKey)) {
                    if (GroupChatActivity2.selectedNodeMap.containsKey(mem.getMemberId())) {
                        GroupChatActivity2.selectedNodeMap.remove(mem.getMemberId());
                    } else {

                        GroupChatActivity2.selectedNodeMap.put(mem.getMemberId(), node);
                    }
                } else {
                    Map<String, Node> picked = selectedMap != null ? selectedMap : InstantMessageApplication.nodeStatic;
                    if (picked.containsKey(mem.getMemberId())) {
                        picked.remove(mem.getMemberId());
                    } else {
                        picked.put(mem.getMemberId(), node);
                    }
                }
                // Redrawing all rows lets every row showing this member pick up the new selected
                // state.
                OrganMemSearchAdapter.this.notifyDataSetChanged();
            }
        });


        viewHolder.tv_card_member_status_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.tv_card_member_status_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    private final class ViewHolder {
        TextView catalog;
        TextView tv_view;
        ImageView iv_view;
        TextView tv_contact_status_normal;
        TextView tv_contact_status_selected;
        TextView tv_card_member_status_add;
        TextView tv_card_member_status;
        TextView tv_card_member_status_del;
        ImageView checkBox;
        TextView tv_card_member_create;
        // 组织构架相关
        LinearLayout linear_board_mem;
        // 名片夹成员相关
        LinearLayout linear_card_mem;

    }

}
