/*
 * Binds ContactsList items into rows that show the name, an avatar and a letter header. The avatar
 * is the photo, or a bitmap of the first character of the name when there is no photo path. It
 * implements SectionIndexer with the char code of an item's first sort letter as the section
 * index. convertToView uses the two index methods together: a row shows its header only when it is
 * the first row whose uppercased first sort letter equals its own section. updateListView swaps in
 * a whole new list and redraws.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.StringToBitmap;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Contacts_Adapter2 extends MyBaseAdapter<ContactsList> implements SectionIndexer {
    private String paramKey;
    private String paramValue;
    private String model;

    public void setModel(String model) {
        this.model = model;
    }

    // 构造函数
    public Contacts_Adapter2(Context context, String paramValue, String paramKey) {
        super(context);
        this.paramKey = paramKey;
        this.paramValue = paramValue;
    }

    /**
     * 用于更新ListView的方法
     */
    public void updateListView(List<ContactsList> list) {
        // The caller's list reference is stored as is, so later changes to that list show up on
        // the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        ContactsList mContent = getItem(position);
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row. Recycled rows reuse the holder kept in
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.expandable_childlist_item, null);
            viewHolder.tv_view = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
            viewHolder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.tv_contact_status_selected = (TextView) convertView.findViewById(R.id.tv_contact_status_selected);
            viewHolder.tv_contact_status_normal = (TextView) convertView.findViewById(R.id.tv_contact_status_normal);

            // 名片夹成员相关
            viewHolder.tv_card_member_status = (TextView) convertView.findViewById(R.id.tv_card_member_status);
            viewHolder.tv_card_member_status_del = (TextView) convertView.findViewById(R.id.tv_card_member_status_del);
            viewHolder.tv_card_member_status_add = (TextView) convertView.findViewById(R.id.tv_card_member_status_add);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ContactsList contactsList = getItem(position);
        viewHolder.tv_view.setText(contactsList.getRealName());
        // With a photo path the image loads with the default options. Otherwise the first
        // character, for example "张" from "张三", is drawn by StringToBitmap and passed through
        // ToBitMap as the options for loading the empty path.
        if (!StringUtils.isEmpty(contactsList.getPhotoPath())) {
            ImageLoader.getInstance().displayImage(contactsList.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.imgDisplayImgOption);
        } else {
            if (!StringUtils.isEmpty(contactsList.getRealName())) {
                String xing = contactsList.getRealName().substring(0, 1);
                StringToBitmap stringToBitmap = new StringToBitmap(mContext, xing);
                ImageLoader.getInstance().displayImage(contactsList.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.ToBitMap(stringToBitmap.ToBitMap()));
            } else {
                ImageLoader.getInstance().displayImage(contactsList.getPhotoPath(), viewHolder.iv_view, InstantMessageApplication.imgDisplayImgOption);
            }
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // For sort letters A, A, B: position 2 has section 66 and the first match is 2, so its
        // header shows. Position 1 has section 65 but the first match is 0, so its header hides.
        if (position == getPositionForSection(section)) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(mContent.getSortLetters());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        // 非名片夹相关
        viewHolder.tv_contact_status_selected.setVisibility(View.GONE);
        viewHolder.tv_contact_status_normal.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(paramKey)) {
        }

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
        TextView tv_card_member_status_del;
        TextView tv_card_member_status_add;
        TextView tv_contact_status_normal;
        TextView tv_contact_status_selected;
        // 名片夹相关
        TextView tv_card_member_status;

    }

    /**
     * 重写排序方法
     */
    @Override
    public Object[] getSections() {
        // No section array is offered; only the two position mappings below are implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // This is a linear scan, run once per bound row, and it returns -1 when no item matches.
        // Each item needs a non-empty sort letter, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // This side does not uppercase. A sort letter that starts lowercase therefore never equals
        // the uppercased value it is compared with above.
        return getItem(position).getSortLetters().charAt(0);
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    @SuppressWarnings("unused")
    private String getAlpha(String str) {
        // For example, " zhang" gives "Z" and "张" gives "#". A string that is empty after trimming
        // makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }
}
