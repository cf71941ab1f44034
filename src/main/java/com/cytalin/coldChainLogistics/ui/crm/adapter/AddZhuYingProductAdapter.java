/*
 * Binds an editable list of main-product entries, each with name, model and description fields
 * plus an add or delete icon. Each field's text comes from the ZhuYingProductEntity at that
 * position, and edits return to it through GetEditTxtListener, so the backing list carries the
 * form's contents. When leftIconStatus is true the row shows the add icon and appends a new entity
 * built with false. When it is false the row shows the delete icon and removes the row's entity.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.ZhuYingProductEntity;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmListEditView;

/**
 * 描述：主要产品适配器
 */
public class AddZhuYingProductAdapter extends MyBaseAdapter<ZhuYingProductEntity> {




    public AddZhuYingProductAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * The holder is created along with the inflated row and reused from the tag afterwards, so the
     * lookups happen once per row view.
     */
    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        MyViewHodler holder = null;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_add_zhu_ying_product_adapter, null);
            holder = new MyViewHodler();
            holder.product_name = (CrmListEditView) contentView.findViewById(R.id.product_name);
            holder.product_xinghao = (CrmListEditView) contentView.findViewById(R.id.product_xinghao);
            //主要产品介绍
            holder.product_desc = (CrmListEditView) contentView.findViewById(R.id.product_desc);

            holder.lefticon = (ImageView) contentView.findViewById(R.id.lefticon);
            holder.leftIconFF = contentView.findViewById(R.id.leftIconFF);

            contentView.setTag(holder);
        } else {
            holder = (MyViewHodler) contentView.getTag();
        }
        final ZhuYingProductEntity product = getItem(position);

        if (product.leftIconStatus){
            holder.lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        }else {
            holder.lefticon.setBackgroundResource(R.drawable.crm_delete);
        }


        // For each field, the text is set and the listener attached again on every bind. The
        // listener captures the final product, so edits go to the entity this row now shows.
        holder.product_name.setText(product.getProductName());
        holder.product_name.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                product.setProductName(str);
            }
        });

        holder.product_xinghao.setText(product.getProductXinghao());
        holder.product_xinghao.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                product.setProductXinghao(str);
            }
        });

        holder.product_desc.setText(product.getDesc());
        holder.product_desc.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String str) {
                product.setDesc(str);
            }
        });

        // Edits getList() in place. Adding appends at the end no matter which row was tapped, and
        // removing drops this entity; notifyDataSetChanged then rebinds the visible rows.
        holder.leftIconFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加
                if (product.leftIconStatus){
                    getList().add(new ZhuYingProductEntity(false));
                    notifyDataSetChanged();
                }else {
                    // 删除
                    getList().remove(product);
                    notifyDataSetChanged();
                }
            }
        });

        product.getDesc();
        return contentView;
    }

    /**
     * Holds the row's child views and is kept in the row's tag between binds.
     */
    public class MyViewHodler {
        //产品名称
        public CrmListEditView product_name;
        //型号
        public CrmListEditView product_xinghao;
        public CrmListEditView product_desc;

        public ImageView lefticon;
        public View leftIconFF;

    }
}
