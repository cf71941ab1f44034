/*
 * Binds an editable list of competitor entries, each with a name, an advantage and a disadvantage
 * field, plus a left icon that appends or deletes. Text typed into the CrmListEditView fields is
 * pushed through GetEditTxtListener into the CompeteEntity at that position, so the list holds the
 * edited data. When leftIconStatus is true the row shows the add icon and appends a new entity
 * built with false. When it is false the row shows the delete icon and removes its own entity.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CompeteEntity;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmListEditView;

public class AddTongYeCompeteAdapter extends MyBaseAdapter<CompeteEntity> {

    public AddTongYeCompeteAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Child views are looked up once per inflated row and cached in a holder, which is taken back
     * from the tag when the ListView recycles the row.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        MyViewHodler holder = null;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_add_tongye_compete_adapter, null);
            holder = new MyViewHodler();
            holder.competeName = (CrmListEditView) contentView.findViewById(R.id.competeName);
            holder.youshi = (CrmListEditView) contentView.findViewById(R.id.youshi);
            holder.lieshi = (CrmListEditView) contentView.findViewById(R.id.lieshi);
            holder.lefticon = (ImageView) contentView.findViewById(R.id.lefticon);
            holder.leftIconFF = contentView.findViewById(R.id.leftIconFF);
            contentView.setTag(holder);
        } else {
            holder = (MyViewHodler) contentView.getTag();
        }
        final CompeteEntity competeEntity = getItem(position);

        if (competeEntity.leftIconStatus){
            holder.lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        }else {
            holder.lefticon.setBackgroundResource(R.drawable.crm_delete);
        }

        // Empty or null values set blank text explicitly, so a recycled row drops the previous
        // entity's text.
        if (!TextUtils.isEmpty(competeEntity.getName())){
            holder.competeName.setText(competeEntity.getName());
        }else {
            holder.competeName.setText("");
        }

        if (!TextUtils.isEmpty(competeEntity.getAdvantage())){
            holder.youshi.setText(competeEntity.getAdvantage());
        }else {
            holder.youshi.setText("");
        }
        if (!TextUtils.isEmpty(competeEntity.getDisadvantaged())){
            holder.lieshi.setText(competeEntity.getDisadvantaged());
        }else {
            holder.lieshi.setText("");
        }

        // Listeners are set on each bind, after the text, and capture the final competeEntity, so
        // typed text lands in the entity this row now shows.
        holder.competeName.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                competeEntity.setName(str);
            }
        });

        holder.youshi.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                competeEntity.setAdvantage(str);
            }
        });

        holder.lieshi.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                competeEntity.setDisadvantaged(str);
            }
        });

        // Modifies getList() directly and then calls notifyDataSetChanged. New entries always go
        // at the end, and removal takes out this row's entity, which shifts every later row up by
        // one.
        holder.leftIconFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加
                if (competeEntity.leftIconStatus){
                    getList().add(new CompeteEntity(false));
                    notifyDataSetChanged();
                }else {
                    // 删除
                    getList().remove(competeEntity);
                    notifyDataSetChanged();
                }
            }
        });

        return contentView;
    }

    /**
     * Holds the row's views and is stored in the row's tag.
     */
    public class MyViewHodler {
        public CrmListEditView competeName;
        public CrmListEditView youshi;
        public CrmListEditView lieshi;


        public ImageView lefticon;
        public View leftIconFF;

    }
}
