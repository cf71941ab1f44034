/*
 * Lists member search results, one row per tree node, showing the member's avatar, real name and
 * bracketed position. The payload of every node is cast to Memberlist. Rows are recycled through a
 * tag-held view holder.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p/>
 * 机构管理搜索模块列表适配器
 */
@SuppressLint("InflateParams")
public class OrganManageSearchMemAdapter extends MyBaseAdapter<Node> {

    public OrganManageSearchMemAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.organ_manage_search_mem_item, null);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_mem_avator);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.tv_mem_name);
            viewHolder.tv_view = (TextView) convertView.findViewById(R.id.tv_mem_positionname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Node node = getItem(position);
        // The cast has no type check, so a node whose data is not a Memberlist throws
        // ClassCastException when its row is bound.
        Memberlist mem = (Memberlist) node.getData();
        // Only empty values are treated as missing. The literal text "null" would be shown as
        // "(null)", because the tree adapter's extra check is not applied here.
        if (!StringUtils.isEmpty(mem.getPositionName())) {
            viewHolder.tv_view.setText("(" + mem.getPositionName() + ")");
        } else {
            viewHolder.tv_view.setText("");
        }

        viewHolder.catalog.setText(mem.getRealName());
        // Uses the general image display option rather than the user-logo option used by the other
        // member lists.
        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.imgDisplayImgOption);
        return convertView;
    }

    /**
     * catalog holds the member name and tv_view holds the position text, as assigned above.
     */
    private final class ViewHolder {
        ImageView iv_view;
        TextView catalog;
        TextView tv_view;
    }


}
