package com.cytalin.coldChainLogistics.tools.view;

public class DragDrawable extends android.graphics.drawable.Drawable {
}
