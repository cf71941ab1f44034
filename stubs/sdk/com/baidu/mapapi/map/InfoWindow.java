// Stand-in for the Baidu map SDK pop-up window (com.baidu.mapapi.map.InfoWindow): keeps its content and listener.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor descriptor;
    final View view;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.view = descriptor == null ? null : descriptor.view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.descriptor = null;
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public View getView() { return view; }
    public LatLng getPosition() { return position; }

    /** What a tap on the window does: tells its listener. */
    public void performClick() {
        if (listener != null) {
            listener.onInfoWindowClick();
        }
    }
}
