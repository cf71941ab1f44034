/*
 * Shows the approvers chosen so far for a go-out request as avatar cells, followed by a trailing
 * add cell. The chosen members come from the inherited list of Node. Tapping the add cell calls
 * the registered onSPListener, so the screen can open its picker and refill the list. getCount,
 * getItem and convertToView all treat index list.size() as the add cell, so a change to that rule
 * must be made in all three.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 审批人 of a 外出 request: the members chosen so far, then one more cell that asks the screen to
 * pick more. getCount() counts that last cell, so the screen reads the chosen ones from 0 to
 * getCount() - 2.
 */
public class KaoQinGoOutAddSPPeopleAdapter extends MyBaseAdapter<Node> {

    /**
     * Null until setonclicklistener is called; while it is null, taps on the add cell do nothing.
     */
    private onSPListener listener;

    public interface onSPListener {
        void setonSPListener();
    }

    public KaoQinGoOutAddSPPeopleAdapter(Context context) {
        super(context);
    }

    public void setonclicklistener(onSPListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: two chosen members give 3 cells, with positions 0 and 1 as members and 2 as the
        // add cell; an empty list still gives the single add cell.
        return list.size() + 1;
    }

    @Override
    public Node getItem(int index) {
        // The add cell's index, or any index out of range, returns null instead of letting
        // list.get throw.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoqin_add_people_item, parent, false);
        }
        ImageView iv_people_avator = (ImageView) ViewHolder.get(convertView, R.id.iv_people_avator);
        TextView tv_people_name = (TextView) ViewHolder.get(convertView, R.id.tv_people_name);
        // A recycled view may come from either kind of cell, so each branch sets the image, the
        // text and the click listener again.
        if (position == list.size()) {
            iv_people_avator.setImageResource(R.drawable.approval_add_people);
            tv_people_name.setText("添加");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.setonSPListener();
                    }
                }
            });
        } else {
            // Every Node's data is cast to Memberlist; any other type throws ClassCastException
            // here.
            Memberlist mem = (Memberlist) getItem(position).getData();
            ImageLoader.getInstance().displayImage(mem.getPhotoPath(), iv_people_avator,
                    InstantMessageApplication.userLogoDisplayImgOption);
            tv_people_name.setText(mem.getRealName());
            // Clearing the listener keeps a view that was once the add cell from still opening the
            // picker after it is reused for a member.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
