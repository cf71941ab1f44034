/*
 * Shows a full-screen drop-down filter panel with a left list of condition groups and a right list
 * of options for the group chosen on the left, plus reset and confirm buttons. The condition
 * groups are fetched by a POST request and kept in selectConditionLists. Both lists are built from
 * that data, and the select flags on its option objects hold the filter state that reset and
 * confirm read and write. Clicking a group refills the right list, and clicking an option makes it
 * the only selected one on the right. Confirm hands every selected option to the ShaiXuanListener
 * and dismisses the panel.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmShaiXuanListLeftAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmShaiXuanListRightAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaixuanLeftModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选条件选择
 */
public class CrmShaixuanPopView extends BasePopWindow implements View.OnClickListener {
    private ListView listleft;
    private ListView listright;
    private LinearLayout linear_listview;
    /**
     * One entry per condition group, rebuilt by setData, with one entry flagged as selected.
     */
    private List<CrmShaixuanLeftModel> leftListData = new ArrayList<>();
    /**
     * Points at the option list of the group shown on the right, so select flags set through it
     * change that group inside selectConditionLists.
     */
    private List<CrmShaiXuanModel.SelctList> rightListData = new ArrayList<>();
    private CrmShaiXuanListLeftAdapter listLeftAdapter;
    private CrmShaiXuanListRightAdapter rightAdapter;
    /**
     * Null until a valid response arrives; while it is null, initView and showAsDropDown request
     * the data.
     */
    private List<CrmShaiXuanModel.SelectConditionList> selectConditionLists;
    /**
     * The same list instance is cleared and refilled on each confirm and passed to the listener.
     */
    private List<CrmShaiXuanModel.SelctList> confirmData = new ArrayList<>();
    private ShaiXuanListener shaiXuanListener;


    /**
     * setListener uses listleft, listright and linear_listview, which are assigned only in
     * initView, so those views must exist once the super constructor returns.
     */
    public CrmShaixuanPopView(Context context) {
        super(context, R.layout.crm_shaixuan_layout);
        setListener();
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);

        listleft = (ListView) view.findViewById(R.id.listleft);
        listLeftAdapter = new CrmShaiXuanListLeftAdapter(mContext);
        listleft.setAdapter(listLeftAdapter);

        listright = (ListView) view.findViewById(R.id.listright);
        rightAdapter = new CrmShaiXuanListRightAdapter(mContext);
        listright.setAdapter(rightAdapter);
        LinearLayout linear_root = (LinearLayout) view.findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = linear_root.getLayoutParams();
        // Starts from half the screen height, in pixels, and uses one 45dp row as the unit.
        int height = (int) (DisplayUtil.heightPixels * 0.5);
        int v = DisplayUtil.dip2px(mContext, 45);
        // round the height up to a whole number of 45dp rows
        if (height % v != 0) {
            // Example: heightPixels 1920 at density 3 gives height 960 and v 135; 960 % 135 is 15,
            // so i is 7 and height becomes 8 * 135 + 18 = 1098. An exact multiple is kept as it
            // is, without the extra 6dp.
            int i = height / v;
            height = (i + 1) * v + DisplayUtil.dip2px(mContext, 6);
        }
        layoutParams.height = height;
        // Builds the lists at once if the groups are already loaded; otherwise it requests them.
        if (selectConditionLists != null) {
            setData();
        } else {
            getSelectConditionData();
        }

    }

    @Override
    public void showAsDropDown(View parent, PopWindowCallBack tipCallBack) {
        super.showAsDropDown(parent, tipCallBack);
        // Requests the groups again on each show until a valid response has stored them.
        if (selectConditionLists == null) {
            getSelectConditionData();
        }
    }

    private void setListener() {
        // Single selection on the left: it clears every flag, marks the tapped group, and then
        // loads that group's options by name.
        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<CrmShaixuanLeftModel> list = listLeftAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).select = false;
                }
                list.get(position).select = true;
                listLeftAdapter.notifyDataSetChanged();
                CrmShaixuanLeftModel listLeftModel = listLeftAdapter.getItem(position);
                getRightListData(listLeftModel.getName());
            }
        });

        // Single selection among the options shown on the right; the chosen option is kept until
        // reset or until another option is tapped.
        listright.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                List<CrmShaiXuanModel.SelctList> list = rightAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).select = false;
                }
                CrmShaiXuanModel.SelctList selctList = list.get(position);
                selctList.select = true;
                rightAdapter.notifyDataSetChanged();

            }
        });

        // Tapping this container dismisses the panel, which is one way out because outside touches
        // are turned off in setLayoutParam.
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // The window fills the screen, so the area around the lists belongs to the panel's own
        // layout.
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    /**
     * Both outcomes go to selectConditionSuccess, and a network error is passed on as null.
     */
    private void getSelectConditionData() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<CrmShaiXuanModel>().loadDataPost(HttpConfig.CRM_SELECT_CONDITION,
                CrmShaiXuanModel.class, params, new Request.OnNetWorkListener<CrmShaiXuanModel>() {
                    @Override
                    public void onSuccess(CrmShaiXuanModel object) {
                        selectConditionSuccess(object);
                    }

                    @Override
                    public void onError() {
                        selectConditionSuccess(null);
                    }
                });
    }

    private void selectConditionSuccess(CrmShaiXuanModel object) {
        // A null model (a network error) shows a toast. An invalid model is ignored silently and
        // leaves selectConditionLists null, so the next show requests the data again.
        if (object != null) {
            if (object.isVaild()) {
                this.selectConditionLists = object.selectConditionList;
                setData();
                // reset runs after setData so that every group starts with its first option
                // selected.
                reset();
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    private void setData() {
        // A null or empty group list leaves both lists as they were.
        if (selectConditionLists != null && selectConditionLists.size() > 0) {
            leftListData.clear();
            for (int i = 0; i < selectConditionLists.size(); i++) {
                CrmShaiXuanModel.SelectConditionList selectConditionList = this.selectConditionLists.get(i);
                CrmShaixuanLeftModel listModel = new CrmShaixuanLeftModel(selectConditionList.name, false);
                leftListData.add(listModel);
            }
            if (leftListData != null && leftListData.size() > 0) {
                leftListData.get(0).setSelect(true);
            }
            listLeftAdapter.clear();
            listLeftAdapter.addData(leftListData);
            if (leftListData.size() > 0) {
                // Shows the options of the first group, matching the left entry that was just
                // marked selected.
                getRightListData(leftListData.get(0).getName());
            }
        }
    }


    private void getRightListData(String parentName) {
        // Linear search by group name, and the first match wins. If no group has that name,
        // rightListData keeps its previous contents.
        for (int i = 0; i < this.selectConditionLists.size(); i++) {
            CrmShaiXuanModel.SelectConditionList selectConditionList = this.selectConditionLists.get(i);
            if (selectConditionList.name.equals(parentName)) {
                rightListData = selectConditionList.list != null ? selectConditionList.list
                        : new ArrayList<CrmShaiXuanModel.SelctList>();
                break;
            }
        }
        boolean selectFlag = false;
        // Makes sure the shown group has a selection: if none of its options is flagged, the first
        // one is, and the change lands in the group's own list.
        for (int i = 0; i < rightListData.size(); i++) {
            CrmShaiXuanModel.SelctList listModel = rightListData.get(i);
            if (listModel.select) {
                selectFlag = true;
            }
        }
        if (!selectFlag && rightListData.size() > 0) {
            rightListData.get(0).select = true;
        }
        rightAdapter.clear();
        rightAdapter.addData(rightListData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                reset();
                break;
            case R.id.comfirm:
                // Confirm gathers the selected options from every group, not just the group shown
                // on the right.
                if (shaiXuanListener != null) {
                    if (selectConditionLists != null) {
                        confirmData.clear();
                        for (int i = 0; i < this.selectConditionLists.size(); i++) {
                            CrmShaiXuanModel.SelectConditionList selectConditionList = this.selectConditionLists.get(i);
                            List<CrmShaiXuanModel.SelctList> list = selectConditionList.list;
                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {
                                    CrmShaiXuanModel.SelctList listModel = list.get(j);
                                    if (listModel.select) {
                                        // isfirst is true when the chosen option is its group's
                                        // first entry, the default that reset picks. Example: for
                                        // options [x, y, z] with y selected, isfirst is false.
                                        listModel.isfirst = j == 0;
                                        confirmData.add(listModel);
                                    }
                                }
                            }
                        }
                    }
                    shaiXuanListener.confirm(confirmData);
                }
                // The panel is dismissed even when no listener is set.
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Returns every group to its default. Example: with groups A [x, y] and B [z], x and z become
     * selected and group A is shown on the right.
     */
    private void reset() {
        if (selectConditionLists != null) {
            for (int i = 0; i < this.selectConditionLists.size(); i++) {
                CrmShaiXuanModel.SelectConditionList selectConditionList = this.selectConditionLists.get(i);
                List<CrmShaiXuanModel.SelctList> list = selectConditionList.list;
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        CrmShaiXuanModel.SelctList listModel = list.get(j);
                        listModel.select = false;
                    }
                    list.get(0).select = true;
                }
            }
        }
        if (leftListData != null && leftListData.size() > 0) {
            for (int i = 0; i < leftListData.size(); i++) {
                CrmShaixuanLeftModel crmShaixuanLeftModel = leftListData.get(i);
                crmShaixuanLeftModel.select = false;
            }
            leftListData.get(0).select = true;
            // The right list is reloaded for the first group before the left adapter is refreshed
            // to show the moved selection.
            getRightListData(leftListData.get(0).getName());
            listLeftAdapter.notifyDataSetChanged();
        }
    }


    public void setShaiXuanListener(ShaiXuanListener shaiXuanListener) {
        this.shaiXuanListener = shaiXuanListener;
    }

    /**
     * Receives one entry per condition group that has a selected option.
     */
    public interface ShaiXuanListener {
        public void confirm(List<CrmShaiXuanModel.SelctList> data);
    }
}
