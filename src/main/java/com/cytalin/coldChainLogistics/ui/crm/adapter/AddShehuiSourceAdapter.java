/*
 * Binds an editable list of social-resource entries. Each row has four CrmListEditView fields and
 * a left icon that either appends a new entry or removes the row's own entry. Typed text goes back
 * through GetEditTxtListener callbacks into the SocietyResourceEntity at that position, so the
 * adapter's list itself holds the form state. A row's leftIconStatus picks its role: true shows
 * the add icon and appends, and false shows the delete icon and removes. Appended rows are always
 * built with false, so only entries put into the list with true by other code act as add buttons.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmListEditView;

/**
 * 描述：添加社会资源适配器
 */
public class AddShehuiSourceAdapter extends MyBaseAdapter<SocietyResourceEntity> {

    public AddShehuiSourceAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * A recycled row is reused through the MyViewHodler kept in its tag, so the findViewById
     * lookups run only when a row is first inflated.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        MyViewHodler holder = null;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_shehui_source_adapter, null);
            holder = new MyViewHodler();
            holder.name = (CrmListEditView) contentView.findViewById(R.id.name);
            holder.relation = (CrmListEditView) contentView.findViewById(R.id.relation);
            holder.phone = (CrmListEditView) contentView.findViewById(R.id.phone);
            holder.discrption = (CrmListEditView) contentView.findViewById(R.id.discrption);

            holder.lefticon = (ImageView) contentView.findViewById(R.id.lefticon);
            holder.leftIconFF = contentView.findViewById(R.id.leftIconFF);
            contentView.setTag(holder);
        } else {
            holder = (MyViewHodler) contentView.getTag();
        }
        // This is final so the listeners below capture the entity for this position. Because they
        // are set again on every bind, a recycled row writes edits into the entity it now shows.
        final SocietyResourceEntity resourceEntity = getItem(position);

        if (resourceEntity.leftIconStatus){
            holder.lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        }else {
            holder.lefticon.setBackgroundResource(R.drawable.crm_delete);
        }

        holder.name.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                resourceEntity.setName(str);
            }
        });

        holder.relation.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                resourceEntity.setRelationShip(str);
            }
        });

        holder.phone.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                resourceEntity.setPhone(str);
            }
        });
        holder.discrption.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                resourceEntity.setDiscription(str);
            }
        });



        // Every field is set on every bind, with blank text for empty or null values, so a
        // recycled row never keeps text from the entity it showed before.
        if (!TextUtils.isEmpty(resourceEntity.getName())){
            holder.name.setText(resourceEntity.getName());
        }else {
            holder.name.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getRelationShip())){
            holder.relation.setText(resourceEntity.getRelationShip());
        }else {
            holder.relation.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getPhone())){
            holder.phone.setText(resourceEntity.getPhone());
        }else {
            holder.phone.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getDiscription())){
            holder.discrption.setText(resourceEntity.getDiscription());
        }else {
            holder.discrption.setText("");
        }

        // The backing list is changed in place, then notifyDataSetChanged makes the ListView
        // rebind. Adding always appends at the end, whichever row was tapped; for example, a
        // one-item list becomes two, with the new delete row second.
        holder.leftIconFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加
                if (resourceEntity.leftIconStatus){
                    getList().add(new SocietyResourceEntity(false));
                    notifyDataSetChanged();
                }else {
                    // 删除
                    getList().remove(resourceEntity);
                    notifyDataSetChanged();
                }
            }
        });

        return contentView;
    }

    /**
     * Caches the row's child views; it is stored as the inflated view's tag and read back when
     * that view is recycled.
     */
    public class MyViewHodler {

        public CrmListEditView name;
        public CrmListEditView relation;
        public CrmListEditView phone;
        public CrmListEditView discrption;

        public ImageView lefticon;
        public View leftIconFF;

    }
}
