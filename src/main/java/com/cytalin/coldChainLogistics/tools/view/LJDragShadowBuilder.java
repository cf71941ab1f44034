package com.cytalin.coldChainLogistics.tools.view;

public class LJDragShadowBuilder extends android.view.View.DragShadowBuilder {
}
