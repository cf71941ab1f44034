/*
 * Base for bottom-anchored picker dialogs that have a title, OK and cancel buttons, and three
 * wheels. initView finds the views and then calls the subclass's setListener and prepareData in
 * that order, so wheel adapters installed in setListener already exist when prepareData fills
 * them. The three string lists are shared with subclasses as the wheels' backing data.
 * WheelTextAdapter draws each string as a centred grey TextView one third of the wheel's height.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class CrmBaseSelectDialog extends BaseDialog {

    private String title;

    protected TextView tv_select_time_cancel;

    protected TextView tv_select_time_ok;

    protected WheelView leftWhell;
    protected WheelView middleWhell;
    protected WheelView rightWhell;
    protected List<String> leftArr = new ArrayList<String>();

    protected List<String> middleArr = new ArrayList<String>();

    protected List<String> rightArr = new ArrayList<String>();

    public CrmBaseSelectDialog(Context mContext, String title) {
        // The dialog inflates crm_select_dialog with the bottom-in style and bottom gravity.
        super(mContext, R.layout.crm_select_dialog, R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.title = title;
    }

    @Override
    public void initView(View view) {
        tv_select_time_cancel = (TextView) view.findViewById(R.id.tv_select_time_cancel);
        tv_select_time_ok = (TextView) view.findViewById(R.id.tv_select_time_ok);

        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        leftWhell = (WheelView) view.findViewById(R.id.left);
        middleWhell = (WheelView) view.findViewById(R.id.middle);
        rightWhell = (WheelView) view.findViewById(R.id.right);

        leftWhell.setScrollCycle(false);
        middleWhell.setScrollCycle(false);
        rightWhell.setScrollCycle(false);

        text_title.setText(title);

        // setListener must come before prepareData, since a subclass's data methods read the
        // adapters that setListener attaches.
        setListener();

        prepareData();
    }


    /**
     * Subclasses wire the wheel and button listeners here and attach the wheel adapters.
     */
    public abstract void setListener();

    /**
     * Subclasses fill leftArr, middleArr and rightArr here and set the initial selections.
     */
    public abstract void prepareData();


    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog spans the full screen width and takes the height its content needs.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * setData keeps the given list itself, not a copy. Later clear or add calls on that list
     * change what the wheel shows once it is notified.
     */
    public class WheelTextAdapter extends BaseAdapter {
        List<String> mData = null;
        Context mContext = null;

        public WheelTextAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<String> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null data gives zero items, while getItem and getView expect data that is set and an
            // index within range.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView == null) {
                convertView = new TextView(mContext);
                // Each row is one third of the wheel's height, so three rows fill it; a 300 px
                // wheel gives 100 px rows.
                int h = parent.getHeight() / 3;
                TosGallery.LayoutParams lp = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                convertView.setLayoutParams(lp);
                textView = (TextView) convertView;
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            // A reused view arrives with textView still null, so it is cast here, and styling is
            // applied only when a view is created.
            if (textView == null) {
                textView = (TextView) convertView;
            }
            String info = mData.get(position);
            textView.setText(info);

            return convertView;
        }
    }
}
