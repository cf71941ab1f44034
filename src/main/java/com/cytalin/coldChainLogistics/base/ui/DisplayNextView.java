/*
 * Animation listener that, when an animation ends, tells a JumpToViewListener which of two views
 * to show, using an order code set beforehand with setOrder. KEY_FIRST_INVERSE leads to
 * jumpToSecond and KEY_SECOND_CLOCKWISE leads to jumpToFirst. Any other code, or a null listener,
 * does nothing. RotationHelper reuses one instance for every animation, so the code read at the
 * end is whichever setOrder call came last.
 */
package com.cytalin.coldChainLogistics.base.ui;

import android.view.animation.Animation;

public class DisplayNextView implements Animation.AnimationListener {

    private int order;

    private JumpToViewListener jumpToViewListener;

    public DisplayNextView(JumpToViewListener jumpToViewListener) {
        this.jumpToViewListener = jumpToViewListener;
    }


    public void setOrder(int order) {

        this.order = order;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        doSomethingOnEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void doSomethingOnEnd() {


        switch (order) {

            case RotationHelper.KEY_FIRST_INVERSE:

                if (jumpToViewListener != null) {

                    jumpToViewListener.jumpToSecond();
                }

                break;

            case RotationHelper.KEY_SECOND_CLOCKWISE:


                if (jumpToViewListener != null) {

                    jumpToViewListener.jumpToFirst();
                }

                break;
        }

    }

    public interface JumpToViewListener {

        public void jumpToFirst();

        public void jumpToSecond();
    }
}
