// Stand-in for the Baidu map SDK marker image (com.baidu.mapapi.map.BitmapDescriptor): keeps its source.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    final View view;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, View view, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.view = view;
        this.bitmap = bitmap;
    }

    public int getResourceId() { return resourceId; }
    public View getView() { return view; }
    public Bitmap getBitmap() { return bitmap; }
    public void recycle() { }
}
