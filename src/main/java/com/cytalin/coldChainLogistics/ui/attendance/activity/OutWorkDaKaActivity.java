/*
 * Runs the out-of-office attendance check-in screen: a map of the user's position, a clock, an
 * optional watermarked photo and a remark, all sent back through EventBus. onCreate reads the
 * allowed attendance locations, a start time and a parameter map from the intent. When the map
 * helper reports the located place, setmap records its address and coordinates and marks the
 * nearest allowed location with its radius. A background thread advances systemTime once a second
 * and signals the handler, which redraws the clock on the UI thread. The photo goes from camera
 * result to upload task, which puts photoId into the shared map; OutworkDaka then adds location
 * and remarks to that map and posts it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.UpdateFileCommonTask;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.attachment.UploadFileResponse;
import com.cytalin.coldChainLogistics.ui.attachment.activity.WaterCameraActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.AttendanceLocationEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MyOverLayInfo;
import com.cytalin.coldChainLogistics.ui.attendance.util.OutDakaMapHelper;
import com.cytalin.coldChainLogistics.ui.crm.model.common.UploadFile;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the clock thread's Runnable, so systemTime is written on that thread and
 * read on the UI thread by the handler and the camera button.
 */
public class OutWorkDaKaActivity extends BaseActivity implements Runnable {

    private TextureMapView mMapView = null;
    private OutDakaMapHelper mapHelper;
    private List<AttendanceLocationEntity> kaoqinLoctionList;
    private ImageView image_paizhao;
    private TextView text_mylocation, text_time;
    private EditText edittext;
    /**
     * address, latitude and longitude stay null until setmap receives a located place; OutworkDaka
     * refuses to check in while address is empty.
     */
    private String systemTime, address, latitude, longitude;
    /**
     * Parameter map received from the caller and posted back as the event payload; photoId,
     * location, coordinates and remarks are added to it here, so it must be non-null by the time a
     * photo uploads or check-in is pressed.
     */
    private Map<String, String> map;
    private Thread thread = null;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outwork_daka_map_activity);
        setImmergeState();
        setActionBarTitle("考勤打卡");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image_paizhao = (ImageView) findViewById(R.id.image_paizhao);
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        text_mylocation = (TextView) findViewById(R.id.text_mylocation);
        text_time = (TextView) findViewById(R.id.text_time);
        LinearLayout linear_daka = (LinearLayout) findViewById(R.id.linear_daka);
        edittext = (EditText) findViewById(R.id.edittext);
        findViewById(R.id.dingwei).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the helper to locate again and switches the button to its pressed
                // background.
                mapHelper.dingWei();
                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_click);
            }
        });
        linear_daka.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OutworkDaka();
            }
        });
        image_paizhao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(OutWorkDaKaActivity.this, WaterCameraActivity.class);
                // The camera screen gets the full time, an HH:mm version and the current address
                // for its watermark; address is still null if location has not finished yet.
                it.putExtra("systemHHMM", CalendarUtil.StringFormat(systemTime, "HH:mm"));
                it.putExtra("systemTime", systemTime);
                it.putExtra("locationType", "1");
                it.putExtra("location", address);
                startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1066);
            }
        });

        // 地图模块初始化
        mapHelper = new OutDakaMapHelper(true, mMapView, this);
        // Unchecked casts: if the caller stored other types under these keys, use of the values
        // throws ClassCastException.
        kaoqinLoctionList = (List<AttendanceLocationEntity>) getIntent().getSerializableExtra("location");
        systemTime = getIntent().getStringExtra("systemTime");
        map = (Map<String, String>) getIntent().getSerializableExtra("map");
        // 设置地图上签到信息，当定位结束后再设置
        if (kaoqinLoctionList != null) {
            // setmap is reached only through this listener, so when no location list was passed,
            // address never gets set and every check-in attempt shows the cannot-locate toast.
            mapHelper.setSignMapListener(new OutDakaMapHelper.SignMapListener() {

                @Override
                public void resultSuccess(MyOverLayInfo poi) {
                    text_mylocation.setText(poi.getPoiInfo().name);
                    setmap(poi);
                }
            });

        }

        // Created in onCreate on the main thread, so handleMessage runs there and may touch
        // text_time; the message content is ignored and only triggers a redraw of the current
        // systemTime.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                text_time.setText(CalendarUtil.StringFormat(systemTime, "HH:mm:ss"));
            }

        };
        // The handler must be assigned before the thread starts, because run sends its first
        // message immediately.
        thread = new Thread(this);
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    /**
     * Saves the located place's address and coordinates as strings, then picks the allowed
     * attendance location closest to it and has the map helper draw both.
     */
    private void setmap(MyOverLayInfo poi) {
        // 定位
        if (poi != null) {
            address = poi.getPoiInfo().address;
            LatLng latLng = poi.getPoiInfo().location;
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
        }

        // 签到打卡
        if (kaoqinLoctionList != null) {
            // nearest == -1 means no candidate yet. The first usable entry is always taken despite
            // min starting at 0, and later ones replace it only if strictly closer.
            double min = 0;
            int nearest = -1;
            for (int y = 0; y < kaoqinLoctionList.size(); y++) {
                AttendanceLocationEntity attendLocation = kaoqinLoctionList.get(y);
                String locationX = attendLocation.locationLat;
                String locationY = attendLocation.locationLon;
                // Entries missing either coordinate are skipped. Unparseable ones throw inside the
                // try and are skipped too. If poi is null, every entry throws here, so nearest stays
                // -1.
                if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                    // 坐标
                    try {
                        double latitude = Double.parseDouble(locationX);
                        double longtitude = Double.parseDouble(locationY);
                        // 求出最近的坐标
                        double distance = DistanceUtil.getDistance(new LatLng(latitude, longtitude),
                                poi.getPoiInfo().location);
                        // Example: distances 800, 300 and 450 metres make nearest 0, then 1, then
                        // stay 1, leaving min at 300.
                        if (nearest == -1 || distance < min) {
                            min = distance;
                            nearest = y;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // 返回距离我的位置最近的考勤坐标
            if (nearest != -1) {

                String locationX = kaoqinLoctionList.get(nearest).locationLat;
                String locationY = kaoqinLoctionList.get(nearest).locationLon;
                // These coordinates already parsed in the loop, so the parse calls below do not
                // throw for this entry.
                if (!StringUtils.isEmpty(locationY) && !StringUtils.isEmpty(locationX)) {
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.address = kaoqinLoctionList.get(nearest).locationName;
                    double latitude = Double.parseDouble(locationX);
                    double longtitude = Double.parseDouble(locationY);
                    poiInfo.location = new LatLng(latitude, longtitude);
                    // 考勤范围
                    String locationRank = kaoqinLoctionList.get(nearest).locationRank;
                    // A missing radius defaults to 500; a non-numeric radius throws
                    // NumberFormatException here, outside any try. The value goes to the overlay
                    // with type "2" for the attendance location.
                    if (StringUtils.isEmpty(locationRank))
                        locationRank = "500";
                    float rank = Float.parseFloat(locationRank);
                    MyOverLayInfo pois = new MyOverLayInfo(poiInfo, "2", rank);
                    mapHelper.showPointsInMap(poi, pois);

                }

            }

        }
    }

    @Override
    protected void onPause() {
        // The map view must follow the activity lifecycle, paused and resumed along with it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the sleep with InterruptedException, which the catch in run absorbs,
        // ending the loop; pending ticks are then dropped so no redraw reaches destroyed views.
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        mapHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void run() {
        // Parses the start time once, then loops: post a redraw, sleep one second, add one second,
        // write systemTime back, so a time ending 10:00:59 becomes 10:01:00. Time is counted by
        // sleeps, not read from the device clock, so any delay in waking adds up as lag.
        Calendar c = CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemTime);
        try {
            while (true) {
                handler.sendMessage(handler.obtainMessage(100));
                Thread.sleep(1000);
                c.add(Calendar.SECOND, 1);
                systemTime = CalendarUtil.toYYYYMMDDHHMMSS(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外勤打卡
     */
    private void OutworkDaka() {
        // An address is required; coordinates are added only when present and remarks may be
        // empty. The screen closes after posting, leaving the event's receiver to submit the
        // check-in.
        if (StringUtils.isEmpty(address)) {
            ToastUtil.getInstance(this)
                    .show("无法获取定位信息，不能打卡");
        } else {
            map.put("location", address);
            if (!StringUtils.isEmpty(latitude)) {
                map.put("locationLat", latitude);
            }
            if (!StringUtils.isEmpty(longitude)) {
                map.put("locationLon", longitude);
            }
            map.put("remarks", edittext.getText()
                    .toString());
            EventBus.getDefault()
                    .post(new EventBusObject("notify_check_out", map));
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the camera request are handled. The camera hands the image
        // path back as the one element of the "data" list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentRequestCode.INTENT_REQUEST_1066) {
                // Assumes data is non-null and the list has at least one path; the upload uses the
                // application's common parameters with compression on.
                String picPath = data.getStringArrayListExtra("data").get(0);
                new NetWorkUploadFile(InstantMessageApplication.getInstance().getParams_2(), picPath, true).execute();
            }
        }
    }

    /**
     * 展示图片信息
     */
    private void setImgData(UploadFile img) {
        // A null file means the upload failed, so the placeholder image comes back.
        if (img != null) {
            ImageLoader.getInstance().displayImage(img.filePath, image_paizhao,
                    InstantMessageApplication.imgDisplayImgOption);
        } else {
            image_paizhao.setImageResource(R.drawable.zhaopian);
        }
    }

    /**
     * 上传文件
     */
    private class NetWorkUploadFile extends UpdateFileCommonTask {

        public NetWorkUploadFile(Map<String, String> param, String uploadFile, boolean isCompress) {
            // Uploads the picture to the attendance server's upload endpoint; the result arrives
            // in onSuccess or onError.
            super(
                    OutWorkDaKaActivity.this,
                    HttpConfig.ATTENDANCE_IP+"/api/upload/upload",
                    param,
                    "filename",
                    "file",
                    uploadFile,
                    isCompress);
        }

        @Override
        public void onSuccess(UploadFileResponse response) {
            // The preview updates only for a non-null, valid response; photoId is stored only when
            // the server returned a non-empty file id. A failed upload shows the placeholder but
            // keeps any photoId already in the map.
            if (null != response) {
                if (response.isVaild()) {
                    UploadFile file = new UploadFile();
                    file.setFileId(response.getFileId());
                    file.setFilePath(HttpConfig.ATTENDANCE_IP + response.getUrl());
                    if(!StringUtils.isEmpty(file.getFileId())){
                        map.put("photoId", file.getFileId());
                    }
                    setImgData(file);
                } else {
                    setImgData(null);
                }
            } else {
                setImgData(null);
            }
        }

        @Override
        public void onError(UploadFileResponse response) {
            // Errors reset only the preview; any earlier photoId stays in the map.
            setImgData(null);
        }
    }
}
