/*
 * Shows a popup list of FunctionItem entries and returns the tapped entry through closeAndReturn.
 * The constructor calls setData and setListener after the base constructor, relying on initView
 * having already created list_option and functionAdapter. setLayoutParam fixes the width from a
 * dimension resource, uses content height, enables outside touch and focus, and sets a transparent
 * background.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.tools.FunctionItem;

import java.util.List;

public class OptionListPop extends BasePopWindow {

    private ListView list_option;
    private FunctionAdapter functionAdapter;
    private List<FunctionItem> l;

    public OptionListPop(Context context, List<FunctionItem> l) {
        super(context, com.cytalin.coldChainLogistics.R.layout.board_add_option_layout);
        this.l = l;
        // Both calls use fields that are assigned only in initView, so they cannot move before the
        // super call.
        setData();
        setListener();
    }

    @Override
    public void initView(View view) {
        list_option = (ListView) view.findViewById(com.cytalin.coldChainLogistics.R.id.list_option);
        functionAdapter = new FunctionAdapter(mContext);
        list_option.setAdapter(functionAdapter);
    }

    private void setData() {
        // Clearing first keeps the rows equal to l instead of appending to earlier contents.
        functionAdapter.clear();
        functionAdapter.addData(l);
    }

    private void setListener() {
        list_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read back from the list's adapter by position and cast, so the
                // adapter must hold only FunctionItem objects.
                FunctionItem function = (FunctionItem) parent.getAdapter().getItem(position);
                closeAndReturn(function);
            }
        });
    }

    @Override
    public void setLayoutParam() {
        int width = mContext.getResources().getDimensionPixelOffset(com.cytalin.coldChainLogistics.R.dimen.DIMEN_160DP);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.coldChainLogistics.R.drawable.TRANSPARENT));
    }
}
