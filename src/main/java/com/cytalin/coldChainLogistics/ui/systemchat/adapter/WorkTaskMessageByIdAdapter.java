package com.cytalin.coldChainLogistics.ui.systemchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * Message rows that can switch into a multi-select mode.
 */
public class WorkTaskMessageByIdAdapter extends MyBaseAdapter<CardMessList> {
    /**
     * Selection mode for the whole list. Change it through setSelectMode so the rows redraw.
     */
    public boolean selectMode = false;

    public WorkTaskMessageByIdAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.worktaskmessagebyid_list_item, parent, false);
        }
        CardMessList messList = getItem(position);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_type = ViewHolder.get(convertView, R.id.text_type);
        ImageView select = ViewHolder.get(convertView, R.id.select);
        TextView text_content = ViewHolder.get(convertView, R.id.text_content);
        text_time.setText(messList.getSendTime());
        // Both branches set visibility because a recycled row keeps whatever the previous item
        // left on it.
        if (!selectMode) {
            select.setVisibility(View.GONE);
        } else {
            select.setVisibility(View.VISIBLE);
        }
        // The checked state is drawn even while the marker is hidden, so it shows at once when
        // selection mode turns on.
        if (messList.isBool()) {
            select.setBackgroundResource(R.drawable.crm_select_pressed);
        } else {
            select.setBackgroundResource(R.drawable.crm_select_normal);
        }
        // Only "1" is read. For read rows the label is cleared so a recycled row doesn't keep a
        // stale 未读.
        if ("1".equals(messList.getReadFlag())) {
            text_type.setText("");
            text_type.setTextColor(ColorUtil.getColorById(mContext,R.color.black));
        } else {
            text_type.setText("未读");
            text_type.setTextColor(ColorUtil.getColorById(mContext,R.color.red));
        }
        text_content.setText(messList.getContent());
        return convertView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Marks or clears every item and then redraws. Iterating the list directly needs it to be
     * non-null.
     */
    public void setSelectall(boolean selectall) {
        for (CardMessList bn : list) {
            bn.setBool(selectall);
        }
        notifyDataSetChanged();

    }

    /**
     * Returns the items whose selection flag is set, filtered with a commons-collections
     * Predicate.
     */
    public Collection<CardMessList> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                CardMessList poolEntity = (CardMessList) object;
                return poolEntity.isBool();
            }
        });
    }


}
