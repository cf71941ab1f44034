package com.cytalin.coldChainLogistics.tools.view;

public class DragListView extends android.widget.ListView {
}
