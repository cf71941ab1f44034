/*
 * Backs an editable list of social-resource forms, one SocietyResourceEntity per row with seven
 * text fields. Each bind hooks every field's edit callback to a setter on that row's entity, so
 * typed text is written straight into the backing list. The fields are then filled from the
 * entity. The left icon toggles between add and delete by the entity's leftIconStatus. Its click
 * changes the list in place through getList() and redraws.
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

public class ContactAddShehuiSourceAdapter extends MyBaseAdapter<SocietyResourceEntity> {

    public ContactAddShehuiSourceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        // Rows are recycled through the tag holder, so every listener and every text below must be
        // set again on each bind.
        MyViewHodler viewHodler;
        if (contentView == null) {
            viewHodler = new MyViewHodler();
            contentView = View.inflate(mContext, R.layout.item_contact_shehui_source_adapter, null);
            viewHodler.name = (CrmListEditView) contentView.findViewById(R.id.name);
            viewHodler.relation = (CrmListEditView) contentView.findViewById(R.id.relation);
            viewHodler.crmedit_age = (CrmListEditView) contentView.findViewById(R.id.crmedit_age);
            viewHodler.crm_edit_danwei = (CrmListEditView) contentView.findViewById(R.id.crm_edit_danwei);
            viewHodler.crm_edit_position = (CrmListEditView) contentView.findViewById(R.id.crm_edit_position);
            viewHodler.phone = (CrmListEditView) contentView.findViewById(R.id.phone);
            viewHodler.discrption = (CrmListEditView) contentView.findViewById(R.id.discrption);
            viewHodler.lefticon = (ImageView) contentView.findViewById(R.id.lefticon);
            viewHodler.leftIconFF = contentView.findViewById(R.id.leftIconFF);
            contentView.setTag(viewHodler);
        } else {
            viewHodler = (MyViewHodler) contentView.getTag();
        }

        // Final so the callbacks below can capture it; each callback then writes into the entity
        // shown at this position, not into whichever entity the recycled view showed before.
        final SocietyResourceEntity resourceEntity = getItem(position);
        // leftIconStatus true shows the add icon and false shows the delete icon; the click
        // handler below branches on the same flag.
        if (resourceEntity.leftIconStatus) {
            viewHodler.lefticon.setBackgroundResource(R.drawable.crm_cus_add);
        } else {
            viewHodler.lefticon.setBackgroundResource(R.drawable.crm_delete);
        }


        // Listeners are rebound before the setText calls further down, so any callback those calls
        // trigger writes into this row's entity rather than into the one the recycled view last
        // held.
        viewHodler.name.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setName(txt);
            }
        });

        viewHodler.relation.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setRelationShip(txt);
            }
        });

        viewHodler.crmedit_age.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setAge(txt);
            }
        });

        viewHodler.crm_edit_danwei.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setDanwei(txt);
            }
        });

        viewHodler.crm_edit_position.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setPosition(txt);
            }
        });

        viewHodler.phone.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setPhone(txt);
            }
        });

        viewHodler.discrption.setGetEditTxtListener(new CrmListEditView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                resourceEntity.setDiscription(txt);
            }
        });

        // Empty values are written as empty text to clear what a recycled row still shows; each of
        // the seven fields follows the same pattern.
        if (!TextUtils.isEmpty(resourceEntity.getName())) {
            viewHodler.name.setText(resourceEntity.getName());
        } else {
            viewHodler.name.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getRelationShip())) {
            viewHodler.relation.setText(resourceEntity.getRelationShip());
        } else {
            viewHodler.relation.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getAge())) {
            viewHodler.crmedit_age.setText(resourceEntity.getAge());
        } else {
            viewHodler.crmedit_age.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getDanwei())) {
            viewHodler.crm_edit_danwei.setText(resourceEntity.getDanwei());
        } else {
            viewHodler.crm_edit_danwei.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getPosition())) {
            viewHodler.crm_edit_position.setText(resourceEntity.getPosition());
        } else {
            viewHodler.crm_edit_position.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getPhone())) {
            viewHodler.phone.setText(resourceEntity.getPhone());
        } else {
            viewHodler.phone.setText("");
        }

        if (!TextUtils.isEmpty(resourceEntity.getDiscription())) {
            viewHodler.discrption.setText(resourceEntity.getDiscription());
        } else {
            viewHodler.discrption.setText("");
        }

        // The whole left icon frame is the touch target, not just the icon.
        viewHodler.leftIconFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An add row appends a new entity built with false, giving one more blank form; a
                // delete row removes its own entity by equals from the shared list. Either way the
                // list is changed in place and redrawn.
                if (resourceEntity.leftIconStatus) {
                    getList().add(new SocietyResourceEntity(false));
                    notifyDataSetChanged();
                } else {
                    getList().remove(resourceEntity);
                    notifyDataSetChanged();
                }
            }
        });

        return contentView;
    }

    /**
     * Holds the seven editable fields, the left icon, and its clickable frame for one form row.
     */
    public class MyViewHodler {
        public CrmListEditView name;
        public CrmListEditView relation;
        public CrmListEditView crmedit_age;
        public CrmListEditView crm_edit_danwei;
        public CrmListEditView crm_edit_position;
        public CrmListEditView phone;
        public CrmListEditView discrption;
        public ImageView lefticon;
        public View leftIconFF;
    }
}
