/*
 * Single-column selection dialog over AssetFormOpt items. After the base constructor receives the
 * title and list, the inherited adapter field is replaced with a SelectVacateTypeListAdapter.
 */
package com.cytalin.coldChainLogistics.ui.assets.dialog;

import android.content.Context;

import com.cytalin.coldChainLogistics.base.OneColumnSelectDialog;
import com.cytalin.coldChainLogistics.ui.assets.adapter.SelectVacateTypeListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormOpt;

import java.util.List;

/**
 * 选择假期类型
 */

public class SelectvacateTypeDialog extends OneColumnSelectDialog<AssetFormOpt> {
    public SelectvacateTypeDialog(Context context, String tittle, List<AssetFormOpt> list) {
        super(context, tittle, list);
        adapter = new SelectVacateTypeListAdapter(context);
    }
}
