/*
 * Base screen for the meeting forms: onCreate inflates activity_new_common, applies the immersive
 * state and binds a ContractNewCommonAdapter to the non-scrolling list. Subclasses fill the shared
 * models list and pass it to adapter.setDatas only after calling super.onCreate, since the adapter
 * and views exist only once this method has run.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.NoScrollListViewForScrollView;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.ContractNewCommonAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetCommonModel;

import java.util.ArrayList;
import java.util.List;

public class MeetBaseCommonActivity extends BaseActivity {

    protected NoScrollListViewForScrollView listview;
    protected ContractNewCommonAdapter adapter;
    protected List<MeetCommonModel> models = new ArrayList<>();
    /**
     * The bottom container is looked up here, but nothing in this class adds content to it.
     */
    protected FrameLayout bottomFramelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_common);
        setImmergeState();
        bottomFramelayout = (FrameLayout)findViewById(R.id.bottom_framelayout);
        listview = (NoScrollListViewForScrollView)findViewById(R.id.ll);
        adapter = new ContractNewCommonAdapter(this);
        listview.setAdapter(adapter);
    }
}
