package com.cytalin.coldChainLogistics.base.ui;

public class Rotate3dAnimation extends android.view.animation.Animation {
}
