/*
 * Fills each cell of the user grid nested in a follow-up task row with one card user's photo and
 * real name.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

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

public class CrmXianSuoPoolXianSuoGenjinTaskListItemAdapter extends MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList> {


    public CrmXianSuoPoolXianSuoGenjinTaskListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crmcuslist_genjintask_list_item_item, null);
        }
        CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList cardUserList = getItem(position);
        ImageView middleImg = ViewHolder.get(convertView, R.id.middleImg);
        // Universal Image Loader fetches the photo from photoPath asynchronously, using the shared
        // imgDisplayImgOption held on InstantMessageApplication. The cell may therefore appear
        // before its image does.
        ImageLoader.getInstance().displayImage(cardUserList.photoPath, middleImg, InstantMessageApplication.imgDisplayImgOption);
        TextView bottomText = ViewHolder.get(convertView, R.id.bottomText);
        // realName is set on every bind, so a reused cell always shows the current user's name.
        bottomText.setText(cardUserList.realName);
        return convertView;
    }


}
