/*
 * Shows a read-only view of one past out-of-office check-in: a map marker, place name, remarks,
 * time and photo. The record arrives either as a CheckTimeAxisEntity under "attendData" or as a
 * SchedulingEntity under "attendCheckData". setData uses the first if present and otherwise the
 * second; with neither, the views stay as laid out. onCreate runs initView before setData because
 * setData needs the views and the map helper.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.coldChainLogistics.ui.attendance.util.KaoQinGroupLocationMapHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OutWorkDaKaDetailActivity extends BaseActivity {

    private ImageView image_paizhao;
    private CheckTimeAxisEntity attendData;
    private SchedulingEntity attendCheckData;
    private KaoQinGroupLocationMapHelper mapHelper;//地图模块
    private TextView text_mylocation,tv_remarks,tv_time;//地理位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outwork_daka_detail_activity);
        setImmergeState();
        attendData = (CheckTimeAxisEntity) getIntent().getSerializableExtra("attendData");
        attendCheckData = (SchedulingEntity) getIntent().getSerializableExtra("attendCheckData");
        initView();
        setListener();
        setData();
    }

    private void initView() {
        setActionBarTitle("外勤详情");
        image_paizhao = (ImageView) findViewById(R.id.image_paizhao);
        TextureMapView mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // The map helper is bound to this map view and released in onDestroy.
        mapHelper = new KaoQinGroupLocationMapHelper(false, mMapView,this);
        text_mylocation = (TextView) findViewById(R.id.text_mylocation);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    private void setData(){
        if(attendData!=null){
            //显示地图标注信息
            String  latitudeStr=attendData.getLocationLat();
            String  longtitudeStr=attendData.getLocationLon();
            // A marker is drawn only when both coordinates are present and numeric; a parse
            // failure is caught and skips just the marker, so the text fields below still fill.
            if(!StringUtils.isEmpty(latitudeStr)&&!StringUtils.isEmpty(longtitudeStr)){
                try {
                    double latitude=Double.parseDouble(latitudeStr);
                    double longtitude=Double.parseDouble(longtitudeStr);
                    // The marker is labelled with the logged-in user's name and photo from
                    // ShareInfo, not with data from the record.
                    mapHelper.showMap(latitude,longtitude,ShareInfo.newInstance(OutWorkDaKaDetailActivity.this).getString("realName"),
                            ShareInfo.newInstance(OutWorkDaKaDetailActivity.this).getString("photo"));
                } catch (Exception  e) {
                    e.printStackTrace();
                }
            }
            text_mylocation.setText(attendData.getLocation());
            tv_remarks.setText(attendData.getRemarks());
            // Java string concatenation shows a missing check time as the text "null" after the
            // prefix.
            tv_time.setText("打卡时间:"+attendData.getCheckinTime());
            //获取图片信息
            String photoId = attendData.getPhotoId();
            if (!StringUtils.isEmpty(photoId)) {
                image_paizhao.setVisibility(View.VISIBLE);
                // The photo is fetched by id from the same attendance server the check-in screen
                // uploads to; with no id the image view is removed from the layout.
                String photoUrl = HttpConfig.ATTENDANCE_IP+"/api/upload/img/" + photoId;
                ImageLoader.getInstance().displayImage(photoUrl, image_paizhao,
                        InstantMessageApplication.imgDisplayImgOption);
            } else {
                image_paizhao.setVisibility(View.GONE);
            }
        }else if(attendCheckData!=null){
          //显示地图标注信息
            String  latitudeStr=attendCheckData.locationLat;
            String  longtitudeStr=attendCheckData.locationLon;
            if(!StringUtils.isEmpty(latitudeStr)&&!StringUtils.isEmpty(longtitudeStr)){
                try {
                    double latitude=Double.parseDouble(latitudeStr);
                    double longtitude=Double.parseDouble(longtitudeStr);
                    mapHelper.showMap(latitude,longtitude,ShareInfo.newInstance(OutWorkDaKaDetailActivity.this).getString("realName"),
                            ShareInfo.newInstance(OutWorkDaKaDetailActivity.this).getString("photo"));
                } catch (Exception  e) {
                    e.printStackTrace();
                }
            }
            text_mylocation.setText(attendCheckData.locationName);
            tv_remarks.setText(attendCheckData.remarks);
            tv_time.setText("打卡时间:"+attendCheckData.checkTime);
            //获取图片信息
            String photoId = attendCheckData.photoId;
            if (!StringUtils.isEmpty(photoId)) {
                image_paizhao.setVisibility(View.VISIBLE);
                String photoUrl = HttpConfig.ATTENDANCE_IP+"/api/upload/img/" + photoId;
                ImageLoader.getInstance().displayImage(photoUrl, image_paizhao,
                        InstantMessageApplication.imgDisplayImgOption);
            } else {
                image_paizhao.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置各种监听事件
     */
    private void setListener() {
        // 返回
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
       // Releases the map helper's resources before the activity is torn down.
       if(mapHelper!=null){
           mapHelper.onDestroy();
       }
        super.onDestroy();
    }
}
