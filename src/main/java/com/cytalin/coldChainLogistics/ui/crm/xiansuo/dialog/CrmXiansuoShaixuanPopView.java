/*
 * Full-screen filter pop-up with two linked lists: the left list shows condition names, and the
 * right list shows the options of the condition picked on the left. The condition data is fetched
 * from the server and cached in selectConditionLists, and both lists are rebuilt from it. The
 * right rows are the same option objects held in that cache, so their select flags persist while
 * switching conditions. Confirm collects every selected option across all conditions and returns
 * them through closeAndReturn. Reset puts each condition back to its first option.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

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
 * 线索筛选条件选择
 */
public class CrmXiansuoShaixuanPopView extends BasePopWindow implements View.OnClickListener {
    private LinearLayout linear_listview;

    private ListView listleft, listright;
    private CrmShaiXuanListLeftAdapter listLeftAdapter;
    private CrmShaiXuanListRightAdapter rightAdapter;
    private List<CrmShaixuanLeftModel> leftListData = new ArrayList<>();
    private List<CrmShaiXuanModel.SelctList> rightListData = new ArrayList<>();
    /**
     * Null until the first successful fetch. Whether it is null decides if initView and
     * showAsDropDown start a request.
     */
    private List<CrmShaiXuanModel.SelectConditionList> selectConditionLists;

    public CrmXiansuoShaixuanPopView(Context context) {
        super(context, R.layout.crm_shaixuan_layout);
        // setListener dereferences listleft, listright and linear_listview, which are assigned
        // only in initView, so initView must have run inside the superclass constructor.
        setListener();
    }

    @Override
    public void initView(View inflate) {
        linear_listview = (LinearLayout) inflate.findViewById(R.id.linear_listview);
        inflate.findViewById(R.id.comfirm).setOnClickListener(this);
        inflate.findViewById(R.id.reset).setOnClickListener(this);
        listleft = (ListView) inflate.findViewById(R.id.listleft);
        listLeftAdapter = new CrmShaiXuanListLeftAdapter(mContext);
        listleft.setAdapter(listLeftAdapter);
        listright = (ListView) inflate.findViewById(R.id.listright);
        rightAdapter = new CrmShaiXuanListRightAdapter(mContext);
        listright.setAdapter(rightAdapter);
        LinearLayout root = (LinearLayout) inflate.findViewById(R.id.root);

        ViewGroup.LayoutParams params = root.getLayoutParams();
//item高度为45dp，总高度向上取整为item高度的整数倍
        int heightPixels = (int) (DisplayUtil.heightPixels * 0.5);
        int itemHeight = DisplayUtil.dip2px(mContext, 45);
        // For example, if half the screen is 960 px and 45dp is 135 px, then 960 % 135 = 15, num =
        // 7, and the height becomes 8 × 135 px plus 6dp. When half the screen is already an exact
        // multiple, it is used unchanged and gets no extra 6dp.
        if (heightPixels % itemHeight != 0) {
            int num = heightPixels / itemHeight;
            heightPixels = (num + 1) * itemHeight + DisplayUtil.dip2px(mContext, 6);
        }
        params.height = heightPixels;

        // Cached data is reused when present; otherwise the conditions are requested.
        if (selectConditionLists != null) {
            setData();
        } else {
            getSelectConditionData();
        }
    }

    @Override
    public void showAsDropDown(View anchor, PopWindowCallBack tipCallBack) {
        super.showAsDropDown(anchor, tipCallBack);
        // Showing the pop-up starts a fetch again whenever nothing has been cached yet, for
        // example after an earlier failure.
        if (selectConditionLists == null) {
            getSelectConditionData();
        }
    }

    private void setListener() {

        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<CrmShaixuanLeftModel> models = listLeftAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).select = false;
                }
                // The left selection is exclusive. The right list is then reloaded for the tapped
                // condition by matching its name.
                models.get(position).select = true;
                listLeftAdapter.notifyDataSetChanged();
                CrmShaixuanLeftModel model = listLeftAdapter.getItem(position);
                getRightListData(model.getName());
            }
        });

        listright.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<CrmShaiXuanModel.SelctList> models = rightAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).select = false;
                }
                // Only one option per condition is selected at a time. The flag is written into
                // the cached option object, so the choice is kept when the user moves to another
                // condition and back.
                models.get(position).select = true;
                rightAdapter.notifyDataSetChanged();

            }
        });

        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    private void getSelectConditionData() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<CrmShaiXuanModel>().loadDataPost(HttpConfig.CRM_XIANSUO_SELECT_CONDITION, CrmShaiXuanModel.class,
                params, new Request.OnNetWorkListener<CrmShaiXuanModel>() {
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
        // A null response or a network error shows a toast. A non-null but invalid response leaves
        // the pop-up unchanged and shows no message.
        if (object != null) {
            if (object.isVaild()) {
                selectConditionLists = object.selectConditionList;
                setData();
                // reset runs after setData, so each condition starts with its first option
                // selected and the right list shows the first condition.
                reset();
            }
        } else {
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    private void setData() {
        if (selectConditionLists != null && selectConditionLists.size() > 0) {
            leftListData.clear();
            for (int x = 0; x < selectConditionLists.size(); x++) {
                CrmShaiXuanModel.SelectConditionList model = selectConditionLists.get(x);
                // Left rows carry only the condition name, which getRightListData later uses as
                // the lookup key.
                leftListData.add(new CrmShaixuanLeftModel(model.name, false));
            }
            if (leftListData != null && leftListData.size() > 0) {
                leftListData.get(0).setSelect(true);
            }
            listLeftAdapter.clear();
            listLeftAdapter.addData(leftListData);
            if (leftListData.size() > 0) {
                getRightListData(leftListData.get(0).getName());
            }
        }
    }

    private void getRightListData(String name) {
        // Looks up the condition by name and takes its option list by reference. If no name
        // matches, rightListData keeps its previous contents. A condition with a null list gets a
        // fresh empty list that is not stored back into the cache.
        for (int x = 0; x < selectConditionLists.size(); x++) {
            CrmShaiXuanModel.SelectConditionList model = selectConditionLists.get(x);
            if (model.name.equals(name)) {
                rightListData = model.list != null ? model.list : new ArrayList<CrmShaiXuanModel.SelctList>();
                break;
            }
        }
        boolean flag = false;
        for (int x = 0; x < rightListData.size(); x++) {
            if (rightListData.get(x).select) {
                flag = true;
            }
        }
        // When none of the condition's options is selected, the first one is marked, so a
        // non-empty right list always shows a selection.
        if (!flag && rightListData.size() > 0) {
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
                // Gathers every selected option from all cached conditions, not just the one on
                // screen. With no cached data the result is an empty list.
                List<CrmShaiXuanModel.SelctList> confirmData = new ArrayList<>();
                if (selectConditionLists != null) {
                    for (int x = 0; x < selectConditionLists.size(); x++) {
                        CrmShaiXuanModel.SelectConditionList model = selectConditionLists.get(x);
                        List<CrmShaiXuanModel.SelctList> models = model.list;
                        if (models != null && models.size() > 0) {
                            for (int y = 0; y < models.size(); y++) {
                                if (models.get(y).select) {
                                    // isfirst is true only when the selected option sits at index
                                    // 0 of its condition's list. Right after reset, every returned
                                    // entry therefore has isfirst set to true.
                                    models.get(y).isfirst = y == 0 ? true : false;
                                    confirmData.add(models.get(y));
                                }
                            }
                        }
                    }
                }
                closeAndReturn(confirmData);
                break;
        }
    }

    private void reset() {
        if (selectConditionLists != null) {
            for (int x = 0; x < selectConditionLists.size(); x++) {
                CrmShaiXuanModel.SelectConditionList model = selectConditionLists.get(x);
                List<CrmShaiXuanModel.SelctList> models = model.list;
                if (models != null && models.size() > 0) {
                    for (int y = 0; y < models.size(); y++) {
                        models.get(y).select = false;
                    }
                    // Each non-empty condition falls back to its first option, the same default
                    // that getRightListData applies.
                    models.get(0).select = true;
                }
            }
        }
        if (leftListData != null && leftListData.size() > 0) {
            for (int x = 0; x < leftListData.size(); x++) {
                leftListData.get(x).select = false;
            }
            leftListData.get(0).select = true;
            // Reloads the right list for the first condition so the screen matches the reset
            // state. With no left rows, only the cached flags change.
            getRightListData(leftListData.get(0).getName());
            listLeftAdapter.notifyDataSetChanged();
        }
    }
}
