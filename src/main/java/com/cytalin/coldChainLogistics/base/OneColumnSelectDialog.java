/*
 * Shows a titled dialog with one wheel listing items of type T and returns the selected item when
 * the save view is clicked. The list comes from a constructor, setData(List) or setList. adapter
 * must be assigned before initView runs, because initView attaches it to the wheel and setData
 * clears and refills it from list. setList only stores a new list, and the wheel shows it after a
 * later setData call.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.List;

public class OneColumnSelectDialog<T> extends BaseDialog {

    private TextView save;
    private WheelView wheelview_data;
    private List<T> list;
    private String title;
    /**
     * Expected to be supplied by a subclass before initView. This class only attaches, clears and
     * refills it.
     */
    protected MyBaseAdapter<T> adapter;

    public OneColumnSelectDialog(Context context, String title, List<T> list) {
        super(context, com.cytalin.coldChainLogistics.R.layout.onecolumnselect_dialog,
                com.cytalin.coldChainLogistics.R.style.gray_bg_style, Gravity.CENTER, false, true);
        this.title = title;
        this.list = list;
    }

    public OneColumnSelectDialog(Context context, String title, List<T> list, int gravity) {
        super(context, com.cytalin.coldChainLogistics.R.layout.onecolumnselect_dialog,
                com.cytalin.coldChainLogistics.R.style.gray_bg_style, gravity, false, true);
        this.title = title;
        this.list = list;
    }

    /**
     * Constructors without a list leave list null until setList or setData(List) supplies one.
     */
    public OneColumnSelectDialog(Context context, String title) {
        super(context, com.cytalin.coldChainLogistics.R.layout.onecolumnselect_dialog,
                com.cytalin.coldChainLogistics.R.style.gray_bg_style, Gravity.CENTER, false, true);
        this.title = title;
    }

    /**
     * Lets a subclass use its own layout, which must still contain the tv_title, save and
     * wheelview_data ids that initView looks up.
     */
    public OneColumnSelectDialog(Context context, int layoutId, String title, int gravity) {
        super(context, layoutId,
                com.cytalin.coldChainLogistics.R.style.gray_bg_style, gravity, false, true);
        this.title = title;
    }

    /**
     * @param list
     * @Title:setData
     * @Description:设置一个新的List
     */
    protected void setData(List<T> list) {
        this.list = list;
        setData();
    }

    /**
     * @Title:setData
     * @Description:重新刷新
     */
    protected void setData() {
        // Clearing before adding means repeated calls replace the rows rather than appending
        // duplicates.
        adapter.clear();
        adapter.addData(list);
    }

    private void setListener() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the wheel reports as selected, as a plain Object, to
                // tipCloseAndReturn.
                Object selectedItem = wheelview_data.getSelectedItem();
                tipCloseAndReturn(selectedItem);
            }
        });
    }


    @Override
    public void initView(View view) {
        TextView tv_title = (TextView) view.findViewById(com.cytalin.coldChainLogistics.R.id.tv_title);
        save = (TextView) view.findViewById(com.cytalin.coldChainLogistics.R.id.save);
        wheelview_data = (WheelView) view.findViewById(com.cytalin.coldChainLogistics.R.id.wheelview_data);
        tv_title.setText(title);
        wheelview_data.setAdapter(adapter);
        // setData runs after the adapter is attached, so the wheel shows the list from the start.
        setData();
        setListener();
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog width is 70% of the screen width, truncated to int; for example, 1080 pixels
        // gives 756.
        params.width = (int) (DisplayUtil.widthPixels * 0.7);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Works only after initView, because wheelview_data is assigned there.
     */
    protected void setSelectItem(int index) {
        wheelview_data.setSelection(index);
    }


}
