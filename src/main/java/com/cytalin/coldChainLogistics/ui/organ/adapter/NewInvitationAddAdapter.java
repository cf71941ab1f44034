/*
 * Lists organisations the user may apply to join. Each row shows the organisation name and either
 * an "apply" button or an alternative label. The button appears only when the item's enableFlag is
 * "1". Taps are forwarded to an ApplyOnClickListener set by the host screen.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.organ.bean.NewCompanyInvitationEntity2;

public class NewInvitationAddAdapter extends MyBaseAdapter<NewCompanyInvitationEntity2> {

    public NewInvitationAddAdapter(Context context) {
        super(context);
    }

    /**
     * Gets the apply taps. While it is unset, taps on the apply button are ignored.
     */
    private ApplyOnClickListener agreeOnClick;

    public void setAgreeOnclick(ApplyOnClickListener agreeOnClick) {
        this.agreeOnClick = agreeOnClick;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final NewCompanyInvitationEntity2 invitation = getItem(position);
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.invitation_list_add_item,parent,false);
        }

        TextView text_name= ViewHolder.get(convertView, R.id.text_name);
        TextView text_conment = ViewHolder.get(convertView, R.id.text_conment);
        TextView text_agree = ViewHolder.get(convertView, R.id.text_agree);
        TextView text_join = ViewHolder.get(convertView, R.id.text_join);


        text_name.setText(invitation.getOrganName());


        // The button text is set in code on every bind rather than taken from the layout.
        text_agree.setText("申请");
        // An enableFlag of "1" shows the apply button. A missing or different flag shows text_join
        // instead, with whatever text the layout gives it.
        if(!StringUtils.isEmpty(invitation.getEnableFlag()) && "1".equals(invitation.getEnableFlag())){
            text_agree.setVisibility(View.VISIBLE);
            text_join.setVisibility(View.GONE);
        }else{
            text_join.setVisibility(View.VISIBLE);
            text_agree.setVisibility(View.GONE);

        }


        // The listener is set even when the button is hidden, and it passes on the item at this
        // position.
        text_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeOnClick != null) {
                    agreeOnClick.agree(invitation);
                }
            }
        });


        return convertView;
    }


    public interface ApplyOnClickListener{
        void agree(NewCompanyInvitationEntity2 invitation);
    }

}
