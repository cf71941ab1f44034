/*
 * Binds GroupMemberList rows to a name and an avatar loaded through ImageLoader. When paramKey is
 * non-empty, each row also shows an add button. Clicking it calls the OnclickListener set through
 * setonclicklistener with the row position and member id, then marks the button as done. With no
 * listener set, the click changes nothing.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 群成员列表。打开它的界面给了 paramKey 时，每行带一个"添加"按钮：
 * "boardId" 把成员加入看板（addboard），其余的键加入团队（addteam）。
 */
public class GrouplistAdapter extends MyBaseAdapter<GroupMemberList> {
    private String paramKey;
    private OnclickListener onclicklistener;

    /**
     * A null list leaves the adapter empty. paramValue is accepted but not stored.
     */
    public GrouplistAdapter(Context context, List<GroupMemberList> list, String paramKey, String paramValue) {
        super(context);
        this.paramKey = paramKey;
        if (list != null) {
            addData(list);
        }
    }

    public void setonclicklistener(OnclickListener l) {
        this.onclicklistener = l;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grouplist_adapter_item, parent, false);
        }
        ImageView iv_head = ViewHolder.get(convertView, R.id.iv_head);
        TextView name = ViewHolder.get(convertView, R.id.name);
        final TextView add = ViewHolder.get(convertView, R.id.add);
        final GroupMemberList mem = getItem(position);
        name.setText(mem.getRealName());
        // Uses the application-wide avatar display options.
        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), iv_head, InstantMessageApplication.userLogoDisplayImgOption);
        // Every bind resets the button to "添加" and enabled. The disabled state set by a click
        // lasts only until that view is bound again.
        if (paramKey == null || paramKey.length() == 0) {
            add.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.VISIBLE);
            add.setText("添加");
            add.setEnabled(true);
        }
        // A fresh listener is made on each bind, capturing this row's final position and member,
        // so recycled views call back with the current row.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclicklistener == null) {
                    return;
                }
                // Only the exact key "boardId" goes to addboard. Any other non-empty key goes to
                // addteam.
                if ("boardId".equals(paramKey)) {
                    onclicklistener.addboard(position, mem.getMemberId());
                } else {
                    onclicklistener.addteam(position, mem.getMemberId());
                }
                add.setText("已添加");
                add.setEnabled(false);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the screen that owns the adapter. Both methods receive the row position and
     * the member's memberId.
     */
    public interface OnclickListener {
        void addteam(int position, String memberid);

        void addboard(int position, String memberid);
    }
}
