/*
 * Binds one user of a follow-up task's cardUserList into a grid cell showing a photo and a real
 * name. CrmCusGenjinTaskListAdapter creates an instance for each task row and fills it through
 * addData.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 跟进列表 adapter
 *
 */
public class CrmCusGenjinTaskListItemAdapter extends MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList> {


    public CrmCusGenjinTaskListItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Cells are recycled by the grid, so the layout is inflated only for a new cell, and
            // both photo and name are rewritten on every bind.
            view = mInflater.inflate(R.layout.crmcuslist_genjintask_list_item_item,null);
        }

        CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList entity = getItem(position);

        ImageView middleImg = (ImageView) ViewHolder.get(view, R.id.middleImg);
        // This uses the application's general image display options, not the user-logo options
        // used by the comment and like lists.
        ImageLoader.getInstance().displayImage(entity.photoPath, middleImg, InstantMessageApplication.imgDisplayImgOption);

        TextView bottomText = (TextView) ViewHolder.get(view, R.id.bottomText);
        bottomText.setText(entity.realName);

        return view;
    }
}
