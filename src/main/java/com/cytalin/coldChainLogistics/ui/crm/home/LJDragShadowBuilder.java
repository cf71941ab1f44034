package com.cytalin.coldChainLogistics.ui.crm.home;

import android.graphics.Bitmap;

/**
 * Drag shadow of the CRM home: the given picture under the finger, touched at its centre, as the
 * app home's drag shadow.
 */
public class LJDragShadowBuilder extends com.cytalin.coldChainLogistics.tools.view.LJDragShadowBuilder {

    public LJDragShadowBuilder(Bitmap bitmap) {
        super(bitmap);
    }
}
