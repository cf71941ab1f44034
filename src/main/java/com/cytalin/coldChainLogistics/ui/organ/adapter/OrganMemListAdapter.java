/*
 * Shows an organisation's members as rows with avatar, real name, and edit and delete icons. A tap
 * on either icon hands the row's Memberlist to one shared EditOrganMemInfoListener. Nothing is
 * modified here; the listener decides what editing or deleting means.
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
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <p/>
 * 机构成员列表
 */
@SuppressLint("InflateParams")
public class OrganMemListAdapter extends MyBaseAdapter<Memberlist> {

    public OrganMemListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.organ_mem_manage_item, null);
        }
        RoundImageView iv_mem_avator = ViewHolder.get(convertView, R.id.iv_mem_avator);
        TextView tv_mem_name = ViewHolder.get(convertView, R.id.tv_mem_name);
        ImageView iv_manage_mem = ViewHolder.get(convertView, R.id.iv_manage_mem);
        ImageView iv_manage_mem_del = ViewHolder.get(convertView, R.id.iv_manage_mem_del);

        // Declared final so both click listeners below can capture it. Each rebind installs fresh
        // listeners bound to the current position's member.
        final Memberlist mem = getItem(position);

        ImageLoader.getInstance().displayImage(mem.getPhotoPath(), iv_mem_avator, InstantMessageApplication.userLogoDisplayImgOption);
        tv_mem_name.setText(mem.getRealName());
        //编辑机构成员
        iv_manage_mem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so clicks made before
                // setEditOrganMemInfoListener is called are silently dropped.
                if (editOrganMemInfoListener != null) {
                    editOrganMemInfoListener.editMemInfo(mem);
                }
            }
        });

        //删除机构成员
        iv_manage_mem_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editOrganMemInfoListener != null) {
                    editOrganMemInfoListener.delMemInfo(mem);
                }
            }
        });
        return convertView;
    }

    /**
     * A single listener shared by every row. Setting a new one replaces the old one for all rows,
     * including rows already bound.
     */
    private EditOrganMemInfoListener editOrganMemInfoListener;

    public void setEditOrganMemInfoListener(EditOrganMemInfoListener editOrganMemInfoListener) {
        this.editOrganMemInfoListener = editOrganMemInfoListener;
    }

    /**
     * <p/>
     * 编辑机构人员事件
     */
    public interface EditOrganMemInfoListener {
        /**
         * Called with the member whose edit icon was tapped.
         */
        public void editMemInfo(Memberlist mem);

        /**
         * Called with the member whose delete icon was tapped. Removing it from the list and
         * refreshing the adapter are left to the implementer.
         */
        public void delMemInfo(Memberlist mem);
    }


}
