// Stand-in for the Baidu location SDK client (com.baidu.location.LocationClient), a device here:
// start()/requestLocation() report to the registered listeners, on the main looper, a fix read from the
// system properties "stub.location.lat", "stub.location.lng", "stub.location.addr" (and "stub.location.city");
// when they are unset the fix carries the error type TypeCriteriaException and no position. While started
// with a scan span of 1000 ms or more, it reports again each span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation last;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            report();
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(scan);
        scan.run();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 6;
        }
        report();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    /** Reads the setting now and hands the fix to the listeners on the main looper. */
    private void report() {
        final BDLocation location = readSetting();
        last = location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    /** The current position from the stub.location.* system properties, or an error fix when unset. */
    public static BDLocation readSetting() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        try {
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setRadius(10f);
        location.setAddrStr(System.getProperty("stub.location.addr"));
        location.setCity(System.getProperty("stub.location.city"));
        return location;
    }
}
