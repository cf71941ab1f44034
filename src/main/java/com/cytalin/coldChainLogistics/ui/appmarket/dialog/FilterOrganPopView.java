/*
 * Popup list for choosing an organisation. Picking a row stores its key and name under "corid" and
 * "corname" in ShareInfo and keeps the entity in the static filterEntity. It then closes the popup
 * and returns the choice. Tapping the outer layout closes the popup without a choice. The popup is
 * half the screen width and full height, and the list is 40 percent of the screen height.
 */
package com.cytalin.coldChainLogistics.ui.appmarket.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.MemOrganEntity;
import com.cytalin.coldChainLogistics.ui.appnew.adapter.FilterListAdapter;

import java.util.List;

public class FilterOrganPopView extends BasePopWindow {

    private FilterListAdapter filterListAdapter;
    private ListView listview_filter;
    private LinearLayout linear_listview;
    /**
     * This field is static, so the last choice outlives this popup and is seen by every instance
     * and every reader of the field.
     */
    public static MemOrganEntity filterEntity;

    public FilterOrganPopView(Context context, List<MemOrganEntity> list) {
        super(context, R.layout.app_select_organ_layout);
        // setListener and addData use the list view and adapter that initView assigns, so they
        // come after the super constructor.
        setListener();
        filterListAdapter.addData(list);
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // For example, a screen 1920 pixels tall gives a 768 pixel list.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.4)));
        filterListAdapter = new FilterListAdapter(mContext);
        listview_filter.setAdapter(filterListAdapter);
    }

    private void setListener() {
        listview_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemOrganEntity organ = (MemOrganEntity) parent.getAdapter().getItem(position);
                ShareInfo.newInstance(mContext).put("corid", organ.getKeyId());
                ShareInfo.newInstance(mContext).put("corname", organ.getOrgan_name());
                filterEntity = organ;
                closeAndReturn(organ);
            }
        });

        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on this layout closes the popup without returning a selection; taps on
                // rows go to the item listener instead.
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth((int) (DisplayUtil.widthPixels * 0.5));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置可触
        this.setOutsideTouchable(true);
        // 设置允许获得焦点
        this.setFocusable(true);
        // A background drawable is set so that the outside-touch setting above can dismiss the
        // popup.
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

}
