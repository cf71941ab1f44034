/*
 * Binds each tree node to a list row. A member node shows its photo, real name, bracketed position
 * and, for some keys, a selection checkbox, while an organisation node shows only its name. The
 * key passed to the constructor chooses the shared map that holds the selection, keyed by member
 * id. For "group" this is the static selectedNodeMap of GroupChatActivity2; otherwise it is the
 * map given to setSelectedMap, or the application-wide nodeStatic when none was given. A click
 * toggles the entry and calls notifyDataSetChanged, so every visible row redraws from that map.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.tree.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;
import com.cytalin.coldChainLogistics.ui.groupchat.GroupChatActivity2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SimpleTreeAdapter extends TreeListViewAdapter<Node> {
    /**
     * Compared by equals against "groupSend" and "group", so a null key matches neither and only
     * reaches the click listener's fallback branch.
     */
    private String paramKey;
    /**
     * When this is null, "groupSend" rows and any non-"group" click use
     * InstantMessageApplication.nodeStatic instead. The map is changed in place, so the caller
     * sees each add and remove.
     */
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

    /**
     * Only key and value are kept here. The tree, context, nodes, expand level and the false flag
     * are handed to TreeListViewAdapter unchanged.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,String key,String value)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, false);
        this.paramKey = key;
        this.paramValue = value;
    }

    /**
     * Builds or reuses the row for one node. A layout is inflated only when no recycled view is
     * given, and its child views are cached in a ViewHolder stored as the tag, so later binds skip
     * findViewById.
     */
    @Override
    public View getConvertView(final Node node, final int position, View convertView,
                               ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tree_list_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.positionName=(TextView)convertView
                    .findViewById(R.id.positionName);
            viewHolder.iv_view=(ImageView)convertView
                    .findViewById(R.id.tv_view);
            viewHolder.checkBox=(ImageView)convertView.findViewById(R.id.checkbox);
            /**
             * 以下配置个人和企业级联系人
             */
            viewHolder.linear_board_mem=(LinearLayout)convertView.findViewById(R.id.linear_board_mem);
            viewHolder.tv_contact_status_normal=(TextView) convertView.findViewById(R.id.tv_contact_status_normal);
            viewHolder.tv_contact_status_selected=(TextView) convertView.findViewById(R.id.tv_contact_status_selected);

            viewHolder.linear_card_mem=(LinearLayout)convertView.findViewById(R.id.linear_card_mem);
            viewHolder.tv_card_member_status=(TextView) convertView.findViewById(R.id.tv_card_member_status);
            viewHolder.tv_card_member_status_del=(TextView) convertView.findViewById(R.id.tv_card_member_status_del);
            viewHolder.tv_card_member_status_add=(TextView) convertView.findViewById(R.id.tv_card_member_status_add);
            viewHolder.tv_card_member_create=(TextView) convertView.findViewById(R.id.tv_card_member_create);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps whatever visibility it had for its last node. These parts are
        // hidden first, and only the member branch turns the checkbox back on.
        viewHolder.linear_board_mem.setVisibility(View.GONE);
        viewHolder.linear_card_mem.setVisibility(View.GONE);
        viewHolder.tv_card_member_create.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.GONE);
        // An icon of -1 means no icon. INVISIBLE, rather than GONE, keeps the icon's space, so the
        // label keeps the same offset as rows that have an icon.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        /**
         * 通讯录成员实体类
         */
        Children child = null;
        // Node data may be an organisation entry (Children), a member (Memberlist) or neither.
        // Both casts are guarded by instanceof, so other data types fall through without a
        // ClassCastException.
        if(node.getData() instanceof Children){
            child = (Children)node.getData();
        }
        Memberlist curMem = null;
        if(node.getData() instanceof Memberlist){
            curMem = (Memberlist)node.getData();
        }
        // Copied into a final local so the click listener below can capture it.
        final Memberlist mem=curMem;
        if(null!=mem){//非动态组织结构
            viewHolder.positionName.setVisibility(View.VISIBLE);
            viewHolder.iv_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mem.getPhotoPath(),
                    viewHolder.iv_view,
                    InstantMessageApplication.userLogoDisplayImgOption);
            // A position such as Manager is shown as (Manager). An empty position sets blank text
            // so a recycled row does not keep the previous member's position.
            if(!StringUtils.isEmpty(mem.getPositionName())){
                viewHolder.positionName.setText("("+mem.getPositionName()+")");
            }else{
                viewHolder.positionName.setText("");
            }
            // "groupSend", "group" and a key with a selection map show the checkbox. Any other
            // key, including null, leaves it hidden from the reset above.
            if(!StringUtils.isEmpty(paramKey)){
                if("groupSend".equals(paramKey)){
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // Selection lives in maps keyed by member id, not in the node. So it
                    // outlasts this adapter, and a duplicate id shares one state.
                    if((selectedMap != null ? selectedMap : InstantMessageApplication.nodeStatic).containsKey(mem.getMemberId())){
                        viewHolder.checkBox.setSelected(true);
                    }else {
                        viewHolder.checkBox.setSelected(false);
                    }
                }else if("group".equals(paramKey)){
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // Reads the static map on GroupChatActivity2, so ticks match that screen's
                    // selection even across separate adapter instances.
                    if(GroupChatActivity2.selectedNodeMap.containsKey(mem.getMemberId())){
                        viewHolder.checkBox.setSelected(true);
                    }else {
                        viewHolder.checkBox.setSelected(false);
                    }
                }else if(selectedMap != null){
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setSelected(selectedMap.containsKey(mem.getMemberId()));
                }
            }
            // Set again on every bind so the listener acts on this row's member, not a recycled
            // one. Any key other than "group" toggles its selection map, else nodeStatic.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("group".equals(paramKey)){
                        if(GroupChatActivity2.selectedNodeMap.containsKey(mem.getMemberId())){
                            GroupChatActivity2.selectedNodeMap.remove(mem.getMemberId());
                        }else {
                            GroupChatActivity2.selectedNodeMap.put(mem.getMemberId(), node);
                        }
                    }else{
                        Map<String, Node> picked = selectedMap != null ? selectedMap : InstantMessageApplication.nodeStatic;
                        if(picked.containsKey(mem.getMemberId())){
                            picked.remove(mem.getMemberId());
                        }else{
                            picked.put(mem.getMemberId(),node);
                        }
                    }
                    // Redraws all rows so this checkbox, and any other row with the same member
                    // id, picks up the new state from the map.
                    SimpleTreeAdapter.this.notifyDataSetChanged();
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
            // The photo above is loaded by ImageLoader with the app's shared logo options, and the
            // label shows the member's real name.
            viewHolder.label.setText(mem.getRealName());
        }else{//组织架构
            // Organisation rows hide the member-only views; the checkbox was already hidden by the
            // reset above.
            viewHolder.positionName.setVisibility(View.GONE);
            viewHolder.iv_view.setVisibility(View.GONE);
            if(null!=child){
                viewHolder.label.setText(child.getOrganName());
            }
        }
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row, so a recycled row can be rebound without
     * searching its layout again.
     */
    private final class ViewHolder {
        ImageView icon;
        TextView label;
        TextView positionName;
        ImageView iv_view;
        ImageView checkBox;
        /**
         * 以下配置广播好友和名片联系人
         */
        LinearLayout linear_board_mem;
        TextView tv_contact_status_normal;
        TextView tv_contact_status_selected;
        LinearLayout linear_card_mem;
        TextView tv_card_member_status;
        TextView tv_card_member_status_del;
        TextView tv_card_member_status_add;
        TextView tv_card_member_create;
    }
}
