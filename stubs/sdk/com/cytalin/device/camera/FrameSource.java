// Stands in for the device camera (the preview frames a scanner screen reads). The frame is a picture:
// the one handed to setFrame(), else the image file named by the system property "camera.frame".
package com.cytalin.device.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class FrameSource {
    private static Bitmap frame;

    private FrameSource() {
    }

    /** Puts a picture in front of the camera; null takes it away. */
    public static synchronized void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    /** The current preview frame, or null when the camera sees nothing. */
    public static synchronized Bitmap nextFrame() {
        if (frame == null && System.getProperty("camera.frame") != null) {
            frame = BitmapFactory.decodeFile(System.getProperty("camera.frame"));
        }
        return frame;
    }
}
