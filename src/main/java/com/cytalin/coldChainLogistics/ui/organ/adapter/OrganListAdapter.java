/*
 * Renders the address book tree as a list where each node is an organisation, a member or neither.
 * Each row shows an organisation name, or a member's name, position and avatar. Tapping "manage"
 * on an organisation row opens ManageOrganInfoActivity. Tapping "group send" passes the node id to
 * whatever OnGroupSendListener was registered.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Children;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.TreeListViewAdapter;
import com.cytalin.coldChainLogistics.ui.organ.activity.ManageOrganInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p/>
 * 通讯录组织机构信息列表
 */
public class OrganListAdapter extends TreeListViewAdapter<Node> {

    /**
     * Optional callback for the group-send button. It stays null until setOnGroupSendListener is
     * called, and clicks are ignored while it is null.
     */
    private OnGroupSendListener ongroupsendlistener;

    public OrganListAdapter(ListView mTree, Context context, List<Node> datas,
                            int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel, false);
    }

    public void setOnGroupSendListener(OnGroupSendListener l) {
        this.ongroupsendlistener = l;
    }

    /**
     * Rows are recycled, so every visibility, text and click listener is set again on each call.
     * Otherwise a row could keep state from the node it showed before.
     */
    @Override
    public View getConvertView(final Node node, int position, View convertView,
                               ViewGroup parent) {

        final ViewHolder viewHolder;
        // On first inflation the child views are looked up once and stored in the tag. Recycled
        // rows read them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.positionName = (TextView) convertView.findViewById(R.id.positionName);
            viewHolder.iv_view = (ImageView) convertView
                    .findViewById(R.id.tv_view);
            viewHolder.text_group_send = (TextView) convertView.findViewById(R.id.text_group_send);
            viewHolder.text_organ_manage = (TextView) convertView.findViewById(R.id.text_organ_manage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // An icon value of -1 marks a node without an icon. Both the icon and the group-send
        // button are then made INVISIBLE, which keeps their space in the layout, so group send is
        // offered only on nodes that have an icon.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.text_group_send.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.text_group_send.setVisibility(View.VISIBLE);
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        // The node payload is checked against both entity types. At most one of curChild and
        // curMem is non-null.
        Children curChild = null;
        if (node.getData() instanceof Children) {
            curChild = (Children) node.getData();
        }

        Memberlist curMem = null;
        if (node.getData() instanceof Memberlist) {
            curMem = (Memberlist) node.getData();
        }

        if (curMem != null) {
            viewHolder.positionName.setVisibility(View.VISIBLE);
            viewHolder.iv_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(curMem.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.userLogoDisplayImgOption);
            // Besides empty values, the literal text "null" is also treated as no position. Either
            // way the bracketed suffix is cleared, so "Driver" is shown as "(Driver)".
            if (!StringUtils.isEmpty(curMem.getPositionName()) && !"null".equals(curMem.getPositionName())) {
                viewHolder.positionName.setText("(" + curMem.getPositionName() + ")");
            } else {
                viewHolder.positionName.setText("");
            }
            viewHolder.label.setText(curMem.getRealName());
        } else {
            // Non-member rows hide the avatar with GONE, so it takes no space, and hide the
            // position with INVISIBLE.
            viewHolder.positionName.setVisibility(View.INVISIBLE);
            viewHolder.iv_view.setVisibility(View.GONE);
            if (curChild != null) {
                viewHolder.label.setText(curChild.getOrganName());
            }
        }

        // The anonymous listener can capture only a final or effectively final variable, so the
        // mutable curChild is copied here.
        final Children finalCurChild = curChild;
        /**
         * 机构管理事件
         */
        viewHolder.text_organ_manage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On member rows finalCurChild is null, so tapping manage does nothing. The
                // organisation's id is sent under the extra key "companyId".
                if (finalCurChild != null) {
                    Intent it = new Intent(mContext, ManageOrganInfoActivity.class);
                    it.putExtra("companyId", finalCurChild.getId());
                    it.putExtra("parentOrganName", finalCurChild.getOrganName());
                    mContext.startActivity(it);
                }
            }
        });

        /**
         * 群发事件
         */
        viewHolder.text_group_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read when the click happens, not when the row is bound, so a
                // listener registered after binding still receives clicks.
                if (ongroupsendlistener != null) {
                    ongroupsendlistener.send(node.getId());
                }
            }
        });

        return convertView;
    }


    /**
     * Holds the looked-up child views of one row. An instance lives in the row's tag for as long
     * as the row is reused.
     */
    private final class ViewHolder {
        ImageView icon;
        ImageView iv_view;
        TextView label;
        TextView positionName;
        TextView text_group_send;
        TextView text_organ_manage;
    }

    /**
     * Receives the id of the tree node whose group-send button was tapped.
     */
    public interface OnGroupSendListener {
        public void send(String organId);
    }

}
