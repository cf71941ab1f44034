/*
 * Shows a comment list that another component pushes over the default EventBus instead of loading
 * it here. The fragment registers in onCreate and unregisters in onDestroy, so it receives events
 * for its whole lifetime, even while its view is destroyed. Whichever runs first, onCreateView or
 * the event handler, creates the adapter, and later view re-creations reuse that same instance, so
 * the shown comments survive them.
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
import com.cytalin.coldChainLogistics.ui.crm.shangji.adapter.CrmShangJiGenjinDetailCommentAdapter;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.CrmShangJiGenjinDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 评论列表 of a follow-up record. The detail screen posts the list under "update_shangji_genjin_comment_list" each time it loads.
 */
public class CrmShangJiGenjinCommentFragment extends Fragment {
    private CrmShangJiGenjinDetailCommentAdapter adapter;

    public static CrmShangJiGenjinCommentFragment newInstance() {
        return new CrmShangJiGenjinCommentFragment();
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
            adapter = new CrmShangJiGenjinDetailCommentAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        return v;
    }

    /**
     * EventBus calls this on the main thread for every EventBusObject posted; the type string
     * filters out all other event kinds.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_shangji_genjin_comment_list".equals(event.getType())) {
            // Unchecked cast: any payload posted under this type must be a List of CommentList, or
            // later reads fail with ClassCastException.
            List<CrmShangJiGenjinDetailResponse.CommentList> list = (List<CrmShangJiGenjinDetailResponse.CommentList>) event.getObject();
            // An event can arrive before onCreateView, because registration happens in onCreate;
            // creating the adapter here lets onCreateView attach the one that already holds data.
            if (adapter == null) {
                adapter = new CrmShangJiGenjinDetailCommentAdapter(getActivity());
            }
            // Clearing first makes each post replace the list rather than append to it; a null
            // payload leaves the list empty.
            adapter.clear();
            if (list != null) {
                adapter.addData(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from keeping a reference to a destroyed fragment and calling
        // it.
        EventBus.getDefault().unregister(this);
    }
}
