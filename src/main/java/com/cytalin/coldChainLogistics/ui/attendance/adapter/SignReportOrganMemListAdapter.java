/*
 * Shows tree nodes that carry member records as rows with a round avatar and the member's real
 * name.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SignReportOrganMemListAdapter extends MyBaseAdapter<Node> {

    public SignReportOrganMemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The row is inflated without a parent, so the layout_* attributes on the layout's
            // root are not applied.
            view = mInflater.inflate(R.layout.card_member_item2, null);
        }

        // ViewHolder.get is called on every bind, for new and recycled rows alike.
        RoundImageView card_member_avatar = ViewHolder.get(view, R.id.card_member_avatar);
        TextView board_member_name = ViewHolder.get(view, R.id.board_member_name);
        // Each Node must hold a Memberlist as its data. Any other type makes this cast throw.
        Memberlist mem = (Memberlist) getItem(position).getData();
        board_member_name.setText(mem.getRealName());

        // ImageLoader is the Universal Image Loader singleton. It loads the photo path
        // asynchronously into the avatar using the application's shared user-logo display options.
        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), card_member_avatar, InstantMessageApplication.userLogoDisplayImgOption);
        return view;
    }

}
