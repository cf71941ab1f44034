/*
 * Binds SigninList entries from KaoQinGroupMoreTrackLocationMapModel to RecyclerView cells.
 * setDatas copies the given entries into the adapter's own list and redraws. Each TrackHolder
 * looks up its four views once, in its constructor. onBindViewHolder then fills those views from
 * the entry at the bound position, so the order of the shown cells is the order of the list passed
 * in.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinGroupMoreTrackLocationMapModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One sign-in in detail, under the map.
 */
public class KaoQinGroupMoreTrackLocationMapAdapter extends RecyclerView.Adapter<KaoQinGroupMoreTrackLocationMapAdapter.TrackHolder> {

    private final Context mContext;
    /**
     * Final and owned by the adapter: setDatas copies entries into it, so later changes to the
     * caller's list stay hidden until setDatas is called again.
     */
    private final List<KaoQinGroupMoreTrackLocationMapModel.SigninList> datas = new ArrayList<>();

    public KaoQinGroupMoreTrackLocationMapAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the shown sign-ins; null empties the row.
     */
    public void setDatas(List<KaoQinGroupMoreTrackLocationMapModel.SigninList> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // A full refresh; every visible cell is bound again from the new contents.
        notifyDataSetChanged();
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell its layout params while leaving
        // RecyclerView to attach it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.kaoqin_track_map_item, parent, false);
        return new TrackHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, int position) {
        KaoQinGroupMoreTrackLocationMapModel.SigninList signin = datas.get(position);
        // The photo loads asynchronously through Universal Image Loader with the app-wide display
        // options from InstantMessageApplication, the same options the attendance lists use for
        // avatars.
        ImageLoader.getInstance().displayImage(signin.memberPhoto, holder.iv_track_avator,
                InstantMessageApplication.userLogoDisplayImgOption);
        holder.tv_track_name.setText(signin.memberName);
        holder.tv_track_time.setText(signin.signinTime);
        holder.tv_track_location.setText(signin.locationName);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its views are found once per holder
     * rather than on every bind.
     */
    static class TrackHolder extends RecyclerView.ViewHolder {
        ImageView iv_track_avator;
        TextView tv_track_name;
        TextView tv_track_time;
        TextView tv_track_location;

        TrackHolder(View itemView) {
            super(itemView);
            iv_track_avator = (ImageView) itemView.findViewById(R.id.iv_track_avator);
            tv_track_name = (TextView) itemView.findViewById(R.id.tv_track_name);
            tv_track_time = (TextView) itemView.findViewById(R.id.tv_track_time);
            tv_track_location = (TextView) itemView.findViewById(R.id.tv_track_location);
        }
    }
}
