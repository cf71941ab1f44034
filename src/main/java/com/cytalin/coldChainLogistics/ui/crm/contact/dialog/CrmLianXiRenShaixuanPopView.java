/*
 * Runs a two-pane filter popup: the left list shows condition group names, the right list shows
 * the options of the selected group, and confirm hands every selected option across all groups to
 * closeAndReturn. Groups are fetched by POST to HttpConfig.CRM_CONTACT_LIST_SELECT and kept in
 * selectConditionLists; initView and showAsDropDown fetch only while it is still null. Choices
 * live in the select flags of the model objects, which getRightListData, reset and confirm all
 * read and write, and each pane keeps one selected item. setListener dereferences the list views,
 * so initView must have run before the constructor calls it.
 */
package com.cytalin.coldChainLogistics.ui.crm.contact.dialog;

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

public class CrmLianXiRenShaixuanPopView extends BasePopWindow implements View.OnClickListener {

    private ListView listleft, listright;
    private CrmShaiXuanListLeftAdapter listLeftAdapter;
    private CrmShaiXuanListRightAdapter rightAdapter;
    private List<CrmShaixuanLeftModel> leftListData = new ArrayList<CrmShaixuanLeftModel>();
    private List<CrmShaiXuanModel.SelctList> rightListData = new ArrayList<CrmShaiXuanModel.SelctList>();
    private LinearLayout linear_listview;

    /**
     * Null until a valid response arrives; it decides whether initView and showAsDropDown fetch or
     * rebuild from cache.
     */
    private List<CrmShaiXuanModel.SelectConditionList> selectConditionLists;

    public CrmLianXiRenShaixuanPopView(Context mContext) {
        super(mContext, R.layout.crm_shaixuan_layout);
        setListener();
    }

    @Override
    public void initView(View contentView) {
        linear_listview = (LinearLayout) contentView.findViewById(R.id.linear_listview);
        contentView.findViewById(R.id.comfirm).setOnClickListener(this);
        contentView.findViewById(R.id.reset).setOnClickListener(this);
        listleft = (ListView) contentView.findViewById(R.id.listleft);
        listLeftAdapter = new CrmShaiXuanListLeftAdapter(mContext);
        listleft.setAdapter(listLeftAdapter);
        listright = (ListView) contentView.findViewById(R.id.listright);
        rightAdapter = new CrmShaiXuanListRightAdapter(mContext);
        listright.setAdapter(rightAdapter);
        LinearLayout root = (LinearLayout) contentView.findViewById(R.id.root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        int higth = (int) (DisplayUtil.heightPixels * 0.5);//弹框高度取屏幕高度的50%
        // Worked example: with heightPixels 1920 at 3x density, dp45 is 135 px and the half height
        // is 960. 960 % 135 is 15 and temp is 7, so the height becomes 135 × 8 plus 6dp (18 px),
        // which is 1098 px. A half height that is already an exact multiple is kept without the
        // 6dp.
        int dp45 = DisplayUtil.dip2px(mContext, 45);//高度向上取整为45dp条目高度的整数倍，再加6dp
        if (higth % dp45 != 0) {
            int temp = higth / dp45;
            higth = dp45 * (temp + 1) + DisplayUtil.dip2px(mContext, 6);
        }
        params.height = higth;
        if (selectConditionLists != null) {
            setData();
        } else {
            getSelectConditionData();
        }
    }

    @Override
    public void showAsDropDown(View view, PopWindowCallBack tipCallBack) {
        super.showAsDropDown(view, tipCallBack);
        // Covers the case where an earlier request failed or returned an invalid response, so the
        // popup retries each time it is shown until data is cached.
        if (selectConditionLists == null) {
            getSelectConditionData();
        }
    }

    private void setListener() {
        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection on the left: clear every flag, mark the tapped group, then
                // rebuild the right pane from that group's name.
                List<CrmShaixuanLeftModel> models = listLeftAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).select = false;
                }
                models.get(i).select = true;
                listLeftAdapter.notifyDataSetChanged();
                getRightListData(listLeftAdapter.getItem(i).getName());
            }
        });
        listright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection within the current group: clear every option's flag, then mark
                // the tapped one.
                List<CrmShaiXuanModel.SelctList> models = rightAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).select = false;
                }
                models.get(i).select = true;
                rightAdapter.notifyDataSetChanged();
            }
        });
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses close rather than closeAndReturn, so no selection list is built.
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup covers the whole window and is not dismissed by outside touches.
        setOutsideTouchable(false);
        setFocusable(true);//设置为可聚焦，才接收touch事件
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    private void getSelectConditionData() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<CrmShaiXuanModel>()
                .loadDataPost(HttpConfig.CRM_CONTACT_LIST_SELECT, CrmShaiXuanModel.class, params, new Request.OnNetWorkListener<CrmShaiXuanModel>() {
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
        if (object != null) {
            if (object.isVaild()) {
                selectConditionLists = object.selectConditionList;
                setData();
                // reset runs after setData and marks the first option of every group, so each
                // group has a selection even if it is never opened.
                reset();
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    /**
     * An empty or null group list changes nothing. Otherwise the left models are rebuilt
     * unselected, the first is marked, the adapter is refilled and the first group's options are
     * shown.
     */
    private void setData() {
        if (selectConditionLists != null && selectConditionLists.size() > 0) {
            leftListData.clear();
            for (int x = 0; x < selectConditionLists.size(); x++) {
                CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
                leftListData.add(new CrmShaixuanLeftModel(list.name, false));
            }
            if (leftListData != null && leftListData.size() > 0) {
                leftListData.get(0).setSelect(true);
            }
            listLeftAdapter.clear();
            listLeftAdapter.addData(leftListData);

            if (leftListData.size() > 0) {//显示左侧列表中被选中的项目的右侧数据
                getRightListData(leftListData.get(0).getName());
            }
        }
    }

    private void getRightListData(String name) {
        // Takes the first group whose name matches; if none matches, rightListData keeps its
        // previous content. A group with a null option list shows an empty pane.
        for (int x = 0; x < selectConditionLists.size(); x++) {
            CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
            if (list.name.equals(name)) {
                rightListData = list.list != null ? list.list : new ArrayList<CrmShaiXuanModel.SelctList>();
                break;
            }
        }
        /*如果右侧列表中没有被选中的项目，则选中第一项*/
        boolean flag = false;//标识右侧有没有选中的项目
        for (int x = 0; x < rightListData.size(); x++) {
            if (rightListData.get(x).select) {
                flag = true;
            }
        }
        // Example: options [A, B, C] with none flagged end up with A selected; an empty group
        // stays empty.
        if (!flag && rightListData.size() > 0) {
            rightListData.get(0).select = true;
        }
        rightAdapter.clear();
        rightAdapter.addData(rightListData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                reset();
                break;
            case R.id.comfirm:
                //获取到所有已经选中的项目并关闭
                List<CrmShaiXuanModel.SelctList> confirmData = new ArrayList<CrmShaiXuanModel.SelctList>();
                if (selectConditionLists != null) {
                    for (int x = 0; x < selectConditionLists.size(); x++) {
                        CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
                        List<CrmShaiXuanModel.SelctList> models = list.list;
                        if (models != null && models.size() > 0) {
                            for (int y = 0; y < models.size(); y++) {
                                if (models.get(y).select) {
                                    // isfirst is true only when the chosen option is at index 0 of
                                    // its group; for example, picking the third option gives
                                    // false.
                                    models.get(y).isfirst = y == 0;
                                    confirmData.add(models.get(y));
                                }
                            }
                        }
                    }
                }
                // confirmData is empty when no groups were loaded.
                closeAndReturn(confirmData);
                break;
        }
    }

    /**
     * Restores defaults: the first option of each non-empty group and the first group on the left,
     * then reloads the right pane from that group.
     */
    private void reset() {

        if (selectConditionLists != null) {
            for (int x = 0; x < selectConditionLists.size(); x++) {
                CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
                List<CrmShaiXuanModel.SelctList> models = list.list;
                if (models != null && models.size() > 0) {
                    for (int y = 0; y < models.size(); y++) {
                        models.get(y).select = false;
                    }
                    models.get(0).select = true;
                }
            }
        }
        if (leftListData != null && leftListData.size() > 0) {
            for (int x = 0; x < leftListData.size(); x++) {
                leftListData.get(x).select = false;
            }
            leftListData.get(0).select = true;
            getRightListData(leftListData.get(0).getName());
            listLeftAdapter.notifyDataSetChanged();
        }

    }
}
