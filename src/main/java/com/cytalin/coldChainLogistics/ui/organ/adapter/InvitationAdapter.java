/*
 * Lists invitations from organisations to the user. Each row shows the organisation name, an
 * invitation line, and either agree and decline buttons or a status label. Rows with status "1"
 * offer the buttons. Status "2" reads "joined", and any other status reads "declined". Clicks on
 * the buttons go to an AgreeOnClickListener supplied by the host screen.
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
import com.cytalin.coldChainLogistics.ui.organ.bean.CompanyInvitationEntity;

public class InvitationAdapter extends MyBaseAdapter<CompanyInvitationEntity> {

    public InvitationAdapter(Context context) {
        super(context);
    }

    /**
     * Receives agree and decline clicks. Until setAgreeOnclick is called, button taps do nothing.
     */
    private AgreeOnClickListener agreeOnClick;

    public void setAgreeOnclick(AgreeOnClickListener agreeOnClick) {
        this.agreeOnClick = agreeOnClick;
    }

    /**
     * Visibility is set on both branches, so a recycled row never keeps buttons or a label from
     * its previous item.
     */
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final CompanyInvitationEntity invitation = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.invitation_list_item, parent, false);
        }
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_conment = ViewHolder.get(convertView, R.id.text_conment);
        TextView text_agree = ViewHolder.get(convertView, R.id.text_agree);
        TextView text_join = ViewHolder.get(convertView, R.id.text_join);
        TextView text_agree_no= ViewHolder.get(convertView, R.id.text_agree_no);

        // The name line collapses when the organisation name is empty, instead of leaving a blank
        // gap.
        if (!StringUtils.isEmpty(invitation.getOrganName())){
            text_name.setText(invitation.getOrganName());
            text_name.setVisibility(View.VISIBLE);
        }else{
            text_name.setVisibility(View.GONE);
        }

        text_conment.setText(invitation.getOrganName()+"邀请您加入");

        String status = invitation.getStatus();
        // Only status "1" is still open to a decision. Every other value is treated as already
        // settled.
        if ("1".equals(status)) {
            text_agree.setVisibility(View.VISIBLE);
            text_agree_no.setVisibility(View.VISIBLE);
            text_join.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            text_join.setVisibility(View.VISIBLE);
            text_join.setText("已加入");
            text_agree.setVisibility(View.GONE);
            text_agree_no.setVisibility(View.GONE);
        } else {
            text_join.setVisibility(View.VISIBLE);
            text_join.setText("拒绝加入");
            text_agree.setVisibility(View.GONE);
            text_agree_no.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind, so they pass on the invitation at this position
        // rather than an earlier one.
        text_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeOnClick != null) {
                    agreeOnClick.agree(invitation);
                }
            }
        });

        text_agree_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeOnClick != null) {
                    agreeOnClick.cancel(invitation);
                }
            }
        });
        return convertView;
    }

    public interface  AgreeOnClickListener{
        void agree(CompanyInvitationEntity invitation);
        void cancel(CompanyInvitationEntity invitation);
    }
}
