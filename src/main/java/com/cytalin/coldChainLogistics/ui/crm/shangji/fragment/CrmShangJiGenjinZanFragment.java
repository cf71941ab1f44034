/*
 * Shows the thumb list of a follow-up, filled only by EventBus posts and never loaded here. It
 * registers on the default bus in onCreate and unregisters in onDestroy, so posts reach it even
 * while no view exists. The adapter comes from the customer package, which works because the
 * subclass response shares the customer-side ThumbList type. Whichever of onCreateView and the
 * handler runs first creates it, and it is kept across view re-creation.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusGenjinDetailZanAdapter;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.CrmShangJiGenjinDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 点赞列表 of a follow-up record. The detail screen posts the list under "update_shangji_genjin_zan_list" each time it loads.
 */
public class CrmShangJiGenjinZanFragment extends Fragment {
    private CrmCusGenjinDetailZanAdapter adapter;

    public static CrmShangJiGenjinZanFragment newInstance() {
        return new CrmShangJiGenjinZanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_crm_genjin_detail_list, container, false);
        ListView listView = (ListView) v.findViewById(R.id.listview);
        if (adapter == null) {
            adapter = new CrmCusGenjinDetailZanAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        return v;
    }

    /**
     * Runs on the main thread for each EventBusObject; posts with any other type string are
     * ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_shangji_genjin_zan_list".equals(event.getType())) {
            // The payload must be a List of ThumbList; an unchecked cast means a wrong element
            // type only fails when the adapter reads it.
            List<CrmShangJiGenjinDetailResponse.ThumbList> list = (List<CrmShangJiGenjinDetailResponse.ThumbList>) event.getObject();
            // Covers a post that arrives between onCreate and onCreateView, so the later
            // setAdapter shows that data.
            if (adapter == null) {
                adapter = new CrmCusGenjinDetailZanAdapter(getActivity());
            }
            // Replace, not append: clear first, then add; a null list leaves it empty.
            adapter.clear();
            if (list != null) {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the bus from delivering events to this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
