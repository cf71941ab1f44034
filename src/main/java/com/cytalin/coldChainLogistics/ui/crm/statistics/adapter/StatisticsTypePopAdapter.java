/*
 * Binds a list of statistics types into RecyclerView rows, each showing a name and a selected look
 * taken from the item's bool field. Taps do not change the selection here. They pass the item's
 * typeid to an OnRecyclerItemClickListener, so the caller must update the bool flags and refresh
 * the adapter to move the highlight.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseRecyclerViewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsType;

public class StatisticsTypePopAdapter extends BaseRecyclerViewAdapter<StatisticsType> {

    /**
     * This listener is optional; while it is null, row taps do nothing.
     */
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public StatisticsTypePopAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so the item layout's
        // params apply while RecyclerView still does the attaching itself.
        return new MyViewHolder(mInflater.inflate(R.layout.statisticstype_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder currentHolder = (MyViewHolder) holder;
        final StatisticsType typeEntity = getItem(position);
        currentHolder.text_type_name.setText(typeEntity.name);
        // The text and its container get the same selected state, so any selected-state styling on
        // either view follows the item together.
        currentHolder.text_type_name.setSelected(typeEntity.bool);
        currentHolder.linear_type.setSelected(typeEntity.bool);
        // A fresh listener is set on each bind so that it captures this position's item, since
        // holders are reused for other positions.
        currentHolder.linear_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerItemClickListener != null) {
                    onRecyclerItemClickListener.OnItemClickListener(typeEntity.typeid);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_type;
        TextView text_type_name;

        public MyViewHolder(View view) {
            super(view);
            linear_type = (LinearLayout) view.findViewById(R.id.linear_type);
            text_type_name = (TextView) view.findViewById(R.id.text_type_name);
        }
    }

    /**
     * Receives the typeid string of the tapped type.
     */
    public interface OnRecyclerItemClickListener {

        void OnItemClickListener(String typeId);

    }
}
