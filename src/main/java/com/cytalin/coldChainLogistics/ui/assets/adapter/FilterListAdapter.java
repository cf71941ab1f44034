/*
 * Fills a filter popup list. Each row shows an entry's key, and its title is selected with a
 * visible check mark when its value equals the value of the entry given to setSelect. A tap
 * anywhere on a row is passed on as its position to the FilterItemClickListener set through
 * setFilterItemClickListener. The adapter does not change the selection itself, so setSelect must
 * be called to move the mark.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;

public class FilterListAdapter extends MyBaseAdapter<FilterEntity> {
    private FilterItemClickListener filterItemClickListener;
    /**
     * The chosen entry; null means no row is marked.
     */
    private FilterEntity filterEntity;
    public FilterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final FilterEntity item = getItem(position);
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.sort_list_pop_item, parent, false);
        }
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        tvTitle.setText(item.getKey());
        // Matching compares values, not object identity, so a fresh FilterEntity with the same
        // value still marks the row.
        if (filterEntity!=null){
            if (item.getValue().equals(filterEntity.getValue())){
                tvTitle.setSelected(true);
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setSelected(false);
                // INVISIBLE keeps the check mark's space reserved in the row, unlike GONE.
                iv_selected.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTitle.setSelected(false);
            iv_selected.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on a row are ignored.
                if (filterItemClickListener!=null){
                    filterItemClickListener.itemClick(position);
                }
            }
        });
        return convertView;
    }

    /**点击监听*/
    public interface FilterItemClickListener{
        void itemClick(int position);
    }

    public void setSelect(FilterEntity filterEntity){
        this.filterEntity = filterEntity;
        notifyDataSetChanged();
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;

    }
}
