/*
 * Drives a full-screen filter popup for the 商机 list, with condition categories on the left and the
 * options of the chosen category on the right. The categories are fetched once by POST, and both
 * lists show the same option objects that the fetched model holds. As a result, a selection made
 * in the right list stays stored in selectConditionLists when the user switches categories.
 * Options valued "b0" (amount range) and "a4" (date range) show an extra row of two editable text
 * views holding a start and an end value. Confirm returns the selected option of every category,
 * and reset selects each category's first option again.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.NewSelectDateDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.dialog.EditTextDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmShaiXuanListLeftAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmShaiXuanListRightAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaiXuanModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmShaixuanLeftModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 商机列表 搜索条件组件
 */
public class CrmShangJiShaixuanPopView extends BasePopWindow implements View.OnClickListener {
    private ListView listleft, listright;
    /**
     * One entry per condition category name, in server order, rebuilt by setData; the entry at
     * index 0 is selected after each rebuild or reset.
     */
    private List<CrmShaixuanLeftModel> leftListData = new ArrayList<>();
    /**
     * Points at the option list of the current category taken from selectConditionLists (not a
     * copy), so select flags set through the right adapter are written into the fetched model.
     */
    private List<CrmShaiXuanModel.SelctList> rightListData = new ArrayList<>();
    private CrmShaiXuanListLeftAdapter listLeftAdapter;
    private CrmShaiXuanListRightAdapter rightAdapter;
    /**
     * Stays null until a valid response arrives; initView and showAsDropDown use the null check to
     * decide whether to request the data.
     */
    private List<CrmShaiXuanModel.SelectConditionList> selectConditionLists;
    private LinearLayout linear_listview;
    /**
     * Row holding tv_custom_value1 (start, stored in customValue's label name) and
     * tv_custom_value2 (end, stored in its label value); it is visible only while the selected
     * option is "b0" or "a4".
     */
    private LinearLayout linear_custom_value;
    private TextView tv_custom_value1;
    private TextView tv_custom_value2;

    /**
     * setListener runs after the superclass constructor and dereferences listleft, listright,
     * linear_listview and the custom-value text views, so initView must already have bound them by
     * then.
     */
    public CrmShangJiShaixuanPopView(Context context) {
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

        linear_custom_value = (LinearLayout) view.findViewById(R.id.linear_custom_value);
        tv_custom_value1 = (TextView) view.findViewById(R.id.tv_custom_value1);
        tv_custom_value2 = (TextView) view.findViewById(R.id.tv_custom_value2);

        LinearLayout root = view.findViewById(R.id.root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The height is half the screen, rounded up to the next whole multiple of 45dp plus 6dp.
        // For example, 960px with 45dp = 135px gives 960 % 135 = 15, temp = 7, so the height is 8
        // * 135 + 6dp. An exact multiple is kept unchanged, without the extra 6dp.
        int height = (int) (DisplayUtil.heightPixels * 0.5);
        int dp45 = DisplayUtil.dip2px(mContext, 45);
        if (height % dp45 != 0) {
            int temp = height / dp45;
            height = (temp + 1) * dp45 + DisplayUtil.dip2px(mContext, 6);
        }
        // This changes the LayoutParams object returned by getLayoutParams in place.
        params.height = height;

        // If the conditions were already loaded, the lists are filled from memory; otherwise an
        // asynchronous request fills them later through selectConditionSuccess.
        if (selectConditionLists != null) {
            setData();
        } else {
            getSelectConditionData();
        }
    }

    @Override
    public void showAsDropDown(View anchor, PopWindowCallBack tipCallBack) {
        super.showAsDropDown(anchor, tipCallBack);
        // While no valid data is held, every show sends the request again, so a failed load is
        // retried the next time the popup opens.
        if (selectConditionLists == null) {
            getSelectConditionData();
        }
    }

    /**
     * Wires the list selection, the outside-click close and the custom-value editors; all handlers
     * read the selection state from the adapters' item objects, not from view positions.
     */
    private void setListener() {
        listleft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Left-list selection is exclusive: every category is cleared, the tapped one is
                // marked, and getRightListData then swaps in that category's options while keeping
                // any option already chosen there.
                List<CrmShaixuanLeftModel> models = listLeftAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).setSelect(false);
                }
                models.get(index).setSelect(true);
                listLeftAdapter.notifyDataSetChanged();
                getRightListData(listLeftAdapter.getItem(index).getName());

                // 自定义选值
                CrmShaiXuanModel.SelctList selectedItem = rightAdapter.getSelectedItem();
                if (selectedItem != null) {
                    // 自定义金额区间
                    if ("b0".equals(selectedItem.value)) {
                        linear_custom_value.setVisibility(View.VISIBLE);

                        SelectType customValue = selectedItem.customValue;

                        if (customValue == null) {
                            // The placeholder labels are created lazily, only when the option has
                            // no custom value yet, so a range entered earlier survives category
                            // switches.
                            customValue = new SelectType("起始金额", "终止金额");
                            selectedItem.customValue = customValue;
                        }

                        tv_custom_value1.setText(customValue.getLabelName());
                        tv_custom_value2.setText(customValue.getLabelValue());

                    } else if ("a4".equals(selectedItem.value)) {
                        // 自定义日期区间
                        linear_custom_value.setVisibility(View.VISIBLE);

                        SelectType customValue = selectedItem.customValue;

                        if (customValue == null) {
                            // A new date range defaults to today for both the start and the end.
                            customValue = new SelectType(CalendarUtil.getCurrentDate("yyyy-MM-dd"), CalendarUtil.getCurrentDate("yyyy-MM-dd"));
                            selectedItem.customValue = customValue;
                        }

                        tv_custom_value1.setText(customValue.getLabelName());
                        tv_custom_value2.setText(customValue.getLabelValue());

                    } else {
                        linear_custom_value.setVisibility(View.GONE);
                    }
                } else {
                    linear_custom_value.setVisibility(View.GONE);
                }
            }
        });
        listright.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Right-list selection is exclusive within the current category only; because
                // these objects belong to selectConditionLists, the choices of other categories
                // stay untouched.
                List<CrmShaiXuanModel.SelctList> models = rightAdapter.getList();
                for (int x = 0; x < models.size(); x++) {
                    models.get(x).select = false;
                }
                models.get(index).select = true;
                rightAdapter.notifyDataSetChanged();

                // 自定义选值
                // 自定义金额区间
                if ("b0".equals(models.get(index).value)) {
                    linear_custom_value.setVisibility(View.VISIBLE);

                    SelectType customValue = models.get(index).customValue;

                    if (customValue == null) {
                        customValue = new SelectType("起始金额", "终止金额");
                        models.get(index).customValue = customValue;
                    }

                    tv_custom_value1.setText(customValue.getLabelName());
                    tv_custom_value2.setText(customValue.getLabelValue());

                } else if ("a4".equals(models.get(index).value)) {
                    // 自定义日期区间
                    linear_custom_value.setVisibility(View.VISIBLE);

                    SelectType customValue = models.get(index).customValue;

                    if (customValue == null) {
                        customValue = new SelectType(CalendarUtil.getCurrentDate("yyyy-MM-dd"), CalendarUtil.getCurrentDate("yyyy-MM-dd"));
                        models.get(index).customValue = customValue;
                    }

                    tv_custom_value1.setText(customValue.getLabelName());
                    tv_custom_value2.setText(customValue.getLabelValue());

                } else {
                    linear_custom_value.setVisibility(View.GONE);
                }
            }
        });

        // A click on this container itself closes the popup through close(), so it returns no
        // selection, unlike the confirm button.
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        tv_custom_value1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The handlers below write into selectedItem.customValue without a null check;
                // they rely on the row being visible only after the list listeners or reset have
                // created that value for "b0" and "a4" options.
                CrmShaiXuanModel.SelctList selectedItem = rightAdapter.getSelectedItem();
                if (selectedItem != null) {
                    // 自定义金额区间
                    if ("b0".equals(selectedItem.value)) {
                        EditTextDialog inputMoneyDialog = new EditTextDialog(mContext, "起始金额", 0);
                        inputMoneyDialog.tipShow(new BaseDialog.TipCallBack() {

                            @Override
                            public void tipCallBack(Object result) {
                                String valueStr = (String) result;
                                // An empty amount input restores the placeholder text, so the
                                // label is never blank; confirm later treats a non-numeric end
                                // value as no amount given.
                                if (StringUtils.isEmpty(valueStr)) {
                                    valueStr = "起始金额";
                                }
                                tv_custom_value1.setText(valueStr);
                                selectedItem.customValue.setLabelName(valueStr);
                            }
                        });
                    } else if ("a4".equals(selectedItem.value)) {
                        // 自定义日期区间
                        NewSelectDateDialog shangjiSelectTime = new NewSelectDateDialog(mContext, "开始时间");
                        shangjiSelectTime.tipShow(new BaseDialog.TipCallBack() {

                            @Override
                            public void tipCallBack(Object result) {
                                // The date result is stored as returned, with no empty check.
                                String time = (String) result;
                                tv_custom_value1.setText(time);
                                selectedItem.customValue.setLabelName(time);
                            }
                        });
                    }
                }
            }
        });
        tv_custom_value2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CrmShaiXuanModel.SelctList selectedItem = rightAdapter.getSelectedItem();
                if (selectedItem != null) {
                    // 自定义金额区间
                    if ("b0".equals(selectedItem.value)) {
                        EditTextDialog inputMoneyDialog = new EditTextDialog(mContext, "终止金额", 0);
                        inputMoneyDialog.tipShow(new BaseDialog.TipCallBack() {

                            @Override
                            public void tipCallBack(Object result) {
                                String valueStr = (String) result;
                                // Same rule as the start amount: an empty input falls back to the
                                // placeholder "终止金额".
                                if (StringUtils.isEmpty(valueStr)) {
                                    valueStr = "终止金额";
                                }
                                tv_custom_value2.setText(valueStr);
                                selectedItem.customValue.setLabelValue(valueStr);
                            }
                        });
                    } else if ("a4".equals(selectedItem.value)) {
                        // 自定义日期区间
                        NewSelectDateDialog shangjiSelectTime = new NewSelectDateDialog(mContext, "结束时间");
                        shangjiSelectTime.tipShow(new BaseDialog.TipCallBack() {

                            @Override
                            public void tipCallBack(Object result) {
                                String time = (String) result;
                                tv_custom_value2.setText(time);
                                selectedItem.customValue.setLabelValue(time);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside do not dismiss the popup; because the window is full screen,
        // linear_listview's click handler and the buttons are the ways to leave it.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    private void getSelectConditionData() {
        // Request parameters come from the application's shared parameter map; success and failure
        // both lead into selectConditionSuccess.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        Request<CrmShaiXuanModel> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_SAHNGJI_LIST_SHAIXUAN, CrmShaiXuanModel.class, params, new Request.OnNetWorkListener<CrmShaiXuanModel>() {

            @Override
            public void onSuccess(CrmShaiXuanModel object) {
                selectConditionSuccess(object);
            }

            @Override
            public void onError() {
                // A network error passes null, which selectConditionSuccess turns into a failure
                // toast.
                selectConditionSuccess(null);
            }
        });
    }

    private void selectConditionSuccess(CrmShaiXuanModel object) {
        if (object != null) {
            // A non-null response that is not valid is ignored without a toast, and
            // selectConditionLists stays null, so the next show requests it again.
            if (object.isVaild()) {
                selectConditionLists = object.selectConditionList;
                setData();
                // reset runs after setData so every category starts with its first option selected
                // and fresh custom values.
                reset();
            }
        } else {
            // The cast requires mContext to be an Activity.
            ToastUtil.getInstance((Activity) mContext).show("数据获取失败");
        }
    }

    private void setData() {
        // An empty or missing list leaves the left and right lists as they were.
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
            if (leftListData.size() > 0) {
                getRightListData(leftListData.get(0).getName());
            }
        }
    }

    private void getRightListData(String name) {
        // Looks up the category by exact name and stops at the first match; if no name matches,
        // rightListData keeps the previous category's list. A null name throws here.
        for (int x = 0; x < selectConditionLists.size(); x++) {
            CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
            if (list.name.equals(name)) {
                rightListData = list.list != null ? list.list : new ArrayList<CrmShaiXuanModel.SelctList>();
                break;
            }
        }

        // Guarantees that a non-empty option list always has one selected entry when shown.
        boolean flag = false;
        for (int x = 0; x < rightListData.size(); x++) {
            if (rightListData.get(x).select)
                flag = true;
        }
        if (!flag && rightListData.size() > 0) {
            // If the list is not empty and nothing is selected, the first entry becomes the
            // selection.
            rightListData.get(0).select = true;
        }
        // Both lists are given the same list object, so the adapter and the model share it.
        rightAdapter.clear();
        rightAdapter.addData(rightListData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                // Only the reset button hides the custom row; reset itself does not change its
                // visibility.
                linear_custom_value.setVisibility(View.GONE);
                reset();
                break;
            case R.id.comfirm:
                // The result is empty when the conditions never loaded. Otherwise it holds, in
                // category order, every option marked selected, which normally means one per
                // category.
                List<CrmShaiXuanModel.SelctList> confirmData = new ArrayList<>();
                if (selectConditionLists != null) {
                    confirmData.clear();
                    for (int x = 0; x < selectConditionLists.size(); x++) {
                        CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
                        List<CrmShaiXuanModel.SelctList> models = list.list;
                        if (models != null && models.size() > 0) {
                            for (int y = 0; y < models.size(); y++) {
                                if (models.get(y).select) {
                                    // isfirst is true when the chosen option is a category's first
                                    // entry, with one exception. A "b0" entry at index 0 whose end
                                    // value is a non-empty number, such as "500", gets false. An
                                    // end value left as the placeholder "终止金额" is not numeric, so
                                    // it keeps true. Any option past index 0 gets false.
                                    if (y == 0) {
                                        models.get(y).isfirst = true;
                                        // customValue is not null here for "b0" entries, because
                                        // reset gives every one of them a value after each
                                        // successful load.
                                        if (("b0".equals(models.get(y).value))
                                                && !StringUtils.isEmpty(models.get(y).customValue.getLabelValue())
                                                && StringUtils.isNumeric(models.get(y).customValue.getLabelValue())) {
                                            models.get(y).isfirst = false;
                                        }
                                    } else
                                        models.get(y).isfirst = false;
                                    confirmData.add(models.get(y));
                                }
                            }
                        }
                    }
                }
                // The selection is handed back through the base class's return path.
                closeAndReturn(confirmData);
                break;
        }
    }

    /**
     * Clears every option in every category, gives "b0" options new placeholder amounts and "a4"
     * options today's dates, and then selects each category's first option. Next it selects the
     * first category and reloads its options into the right list.
     */
    private void reset() {
        if (selectConditionLists != null) {
            for (int x = 0; x < selectConditionLists.size(); x++) {
                CrmShaiXuanModel.SelectConditionList list = selectConditionLists.get(x);
                List<CrmShaiXuanModel.SelctList> models = list.list;
                if (models != null && models.size() > 0) {
                    for (int y = 0; y < models.size(); y++) {
                        models.get(y).select = false;

                        // 自定值
                        if ("b0".equals(models.get(y).value)) {
                            // 自定义金额区间
                            models.get(y).customValue = new SelectType("起始金额", "终止金额");
                        } else if ("a4".equals(models.get(y).value)) {
                            // 自定义日期区间
                            models.get(y).customValue = new SelectType(CalendarUtil.getCurrentDate("yyyy-MM-dd"), CalendarUtil.getCurrentDate("yyyy-MM-dd"));
                        }
                    }
                    // Runs only for a non-empty list, so index 0 exists.
                    models.get(0).select = true;
                }
            }
        }
        if (leftListData != null && leftListData.size() > 0) {
            for (int x = 0; x < leftListData.size(); x++) {
                leftListData.get(x).select = false;
            }
            leftListData.get(0).select = true;
            // getRightListData finds the first option already selected by the loop above, so it
            // does not change the selection.
            getRightListData(leftListData.get(0).getName());
            listLeftAdapter.notifyDataSetChanged();
        }

    }

}
