/*
 * The adapter keeps a reference to the caller's string list and binds one string per holder.
 * setDatas stores that reference and rebinds every item. The list is not copied, so later edits by
 * the caller show only after another notify.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

import java.util.List;

/**
 * The bar above a list that shows the chosen filter conditions, one label each, in a horizontal row.
 */
public class CrmCusShaixuanBarAdapter extends RecyclerView.Adapter<CrmCusShaixuanBarAdapter.MyHolder> {

    private LayoutInflater inflater;
    private List<String> datas;

    public CrmCusShaixuanBarAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list and redraws every label.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.adapter_crm_shaixuan_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Relies on datas being non-null whenever getItemCount is positive.
        holder.text.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no bind happens before setDatas.
        return datas == null ? 0 : datas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
