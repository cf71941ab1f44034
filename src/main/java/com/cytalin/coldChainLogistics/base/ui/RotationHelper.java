/*
 * Starts 700 ms accelerating Rotate3dAnimation runs on a container, pivoting on its centre, and
 * routes the end of the first rotation to a shared DisplayNextView that switches views. Both
 * methods take the pivot as half the container's current width and height, so the container must
 * already be laid out; a 400x800 layout pivots at (200, 400). applyFirstRotation attaches the
 * listener, so its order code decides which jump follows. applyLastRotation stores its order on
 * the same listener but attaches nothing, so its end triggers no jump.
 */
package com.cytalin.coldChainLogistics.base.ui;

import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public class RotationHelper {

    private DisplayNextView displayNext;

    /**动画结束后切换到第一个view*/
    public static final int KEY_SECOND_CLOCKWISE = 4;

    //动画结束后切换到第二个view
    public static final int KEY_FIRST_INVERSE = 1;

    /**
     * Codes 2 and 3 have no case in DisplayNextView, so passing them causes no view switch.
     */
    public static final int KEY_SECOND_INVERSE = 3;

    public static final int KEY_FIRST_CLOCKWISE = 2;

    public RotationHelper(DisplayNextView.JumpToViewListener jumpToViewListener) {

        this.displayNext = new DisplayNextView(jumpToViewListener);
    }

    public void applyFirstRotation(ViewGroup layout, int order, float from, float to) {
        // Find the center of the container
        final float centerX = layout.getWidth() / 2f;
        final float centerY = layout.getHeight() / 2f;

        Log.i("centerX =" + centerX, "centerX");
        Log.i("centerY =" + centerY, "centerY");

        // Create a new 3D rotation
        Rotate3dAnimation rotation = new Rotate3dAnimation(from, to, centerX, centerY, 310.0f, true);

        rotation.setDuration(700); rotation.setFillAfter(true); rotation.setInterpolator(new AccelerateInterpolator());
        displayNext.setOrder(order);
        rotation.setAnimationListener(displayNext);
        layout.startAnimation(rotation);
    }

    public void applyLastRotation(ViewGroup layout, int order, float from, float to) {

        // Find the center of the container
        final float centerX = layout.getWidth() / 2f;
        final float centerY = layout.getHeight() / 2f;

        Log.i("centerX =" + centerX, "centerX");
        Log.i("centerY =" + centerY, "centerY");

        // Pivot is the computed centre of the container.
        Rotate3dAnimation rotation = new Rotate3dAnimation(from, to, centerX, centerY, 310.0f, false);
        rotation.setDuration(700); rotation.setFillAfter(true);

        displayNext.setOrder(order);
        rotation.setInterpolator(new AccelerateInterpolator());
        layout.startAnimation(rotation);
    }
}
