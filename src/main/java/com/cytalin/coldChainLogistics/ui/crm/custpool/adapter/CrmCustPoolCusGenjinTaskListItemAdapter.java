/*
 * Binds one person per cell in the nested grid of a follow-up task row, showing an avatar loaded
 * through Universal Image Loader and the person's real name. Instances are created by
 * CrmCustPoolGenjinTaskListAdapter for each bound task and filled with that task's cardUserList.
 * Cells are recycled, and child views are found through ViewHolder.get.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmCustPoolCusGenjinTaskListItemAdapter extends MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList> {


	public CrmCustPoolCusGenjinTaskListItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.crm_custpool_cust_genjintask_list_item_item, null);
		}

		RoundImageView iv_custpool_cus_genjin_user_avator = ViewHolder.get(convertView,R.id.iv_custpool_cus_genjin_user_avator);
		TextView tv_custpool_cus_genjin_mem_user_name = ViewHolder.get(convertView,R.id.tv_custpool_cus_genjin_mem_user_name);

		CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList user = getItem(position);

		// The load runs asynchronously with the shared userLogoDisplayImgOption. The loader keys
		// requests by target view, so a recycled cell is switched to the new photoPath.
		ImageLoader.getInstance().displayImage(user.photoPath, iv_custpool_cus_genjin_user_avator, InstantMessageApplication.userLogoDisplayImgOption);
		tv_custpool_cus_genjin_mem_user_name.setText(user.realName);


		return convertView;
	}


}
