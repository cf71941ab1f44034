// Stand-in for the camera preview of the Baidu OCR UI kit (the device camera, which no served package
// gives). takePicture "photographs" what the run puts in front of the camera: the text of the system
// property stub.camera.card (the card's fields as "KEY=value" lines, e.g. "NAME=...\nMOBILE=..."),
// written to the output file as the picture.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CameraView extends FrameLayout {

    public interface OnTakePictureCallback {
        void onPictureTaken(File picture);
    }

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes the scene in front of the camera into outputFile and hands the file to the callback. */
    public void takePicture(File outputFile, OnTakePictureCallback callback) {
        String scene = System.getProperty("stub.camera.card", "");
        try {
            File dir = outputFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                out.write(scene.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            callback.onPictureTaken(null);
            return;
        }
        callback.onPictureTaken(outputFile);
    }
}
