/*
 * Backs a contact list with letter header rows and contact rows, and it also serves as a
 * SectionIndexer for fast scrolling. Entries whose islabel flag is set get view type 1 and show
 * only their sort letter; others show customer, contact name, title, a follow mark and an optional
 * select box. Sections are upper-cased first-letter character codes, and getPositionForSection and
 * getSectionForPosition use the same rule. Selection lives on the models: getSelectedList filters
 * them, and selectAllData sets them all.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * @类名: CrmContactAdapter
 */

public class CrmContactAdapter extends MyBaseAdapter<CrmContactModel> implements SectionIndexer {

    /**
     * The caller sets this and then redraws; it is read on every bind to show or hide each row's
     * select box.
     */
    public boolean isShowSelectButton;

    public CrmContactAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Label entries give type 1 (header) and contacts give type 0.
        return getItem(position).isIslabel() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        // One layout serves both types, and a holder is filled on every call; the view type only
        // decides which half of the layout is visible.
        ContactHolder holder = new ContactHolder();
        convertView = convertView != null ? convertView : View.inflate(mContext, R.layout.adapter_lianxiren_title, null);
        holder.select = ViewHolder.get(convertView, R.id.select);
        holder.linear_contact_content = ViewHolder.get(convertView, R.id.linear_contact_content);
        holder.tv_title = ViewHolder.get(convertView, R.id.tv_title);
        holder.customer_name = ViewHolder.get(convertView, R.id.customer_name);
        holder.contact_name = ViewHolder.get(convertView, R.id.contact_name);
        holder.linear_contact_title = ViewHolder.get(convertView, R.id.linear_contact_title);
        holder.followImg = ViewHolder.get(convertView, R.id.followImg);
        holder.Text_title = ViewHolder.get(convertView, R.id.text_title);
        CrmContactModel contactModel = getItem(position);
        holder.customer_name.setText(contactModel.getCustomerName());
        holder.contact_name.setText(contactModel.getContactName());
        holder.Text_title.setText(contactModel.getTitle());

        // The select box shows its pressed or normal drawable from the model's select flag,
        // whether or not the box is visible.
        if (contactModel.isSelect()) {
            holder.select.setBackgroundResource(R.drawable.crm_select_pressed);
        } else {
            holder.select.setBackgroundResource(R.drawable.crm_select_normal);
        }
        if (isShowSelectButton) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }

        //当前登录人是否关注该联系人，1已关注，0未关注
        if ("1".equals(contactModel.getIsAttention())) {
            holder.followImg.setVisibility(View.VISIBLE);
        } else {
            holder.followImg.setVisibility(View.INVISIBLE);
        }

        // Headers show the sort letter and hide the contact block; contact rows do the reverse.
        if (itemViewType == 1) {
            // 显示首字母
            holder.tv_title.setText(contactModel
                    .getSortLetters());
            holder.linear_contact_title.setVisibility(View.VISIBLE);
            holder.linear_contact_content.setVisibility(View.GONE);
        } else if (itemViewType == 0) {
            holder.linear_contact_title.setVisibility(View.GONE);
            holder.linear_contact_content.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ContactHolder {
        TextView tv_title;
        ImageView select;
        TextView customer_name;
        TextView contact_name;
        FrameLayout linear_contact_title;
        LinearLayout linear_contact_content;
        ImageView followImg;
        TextView Text_title;
    }

    @Override
    public CrmContactModel[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans rows in order and returns the first whose upper-cased first sort letter has the
        // code sectionIndex; for example, 65 matches a row sorted under "a" or "A". When no row
        // matches, the result is -1.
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
        // Gives the upper-cased first sort letter as its character code, so a row sorted under "b"
        // is in section 66.
        return getItem(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * Passes the backing list and a predicate that keeps entries whose select flag is true.
     */
    public Collection<CrmContactModel> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                CrmContactModel mPoolEntity = (CrmContactModel) object;
                return mPoolEntity.isSelect();
            }
        });
    }

    /**
     * Sets the flag on every entry first, then redraws once.
     */
    public void selectAllData(boolean isselect) {
        for (CrmContactModel opportunityEntity : list) {
            opportunityEntity.setSelect(isselect);
        }
        notifyDataSetChanged();
    }
}
