/*
 * Centered dialog that shows a caller-supplied list of strings on a single wheel and returns the
 * entry under the selection when save is tapped. initView builds the adapter and attaches it
 * before setData hands it the list. The wheel is then put on its first entry, and the save handler
 * reads the selected position back through the same adapter.
 */
package com.cytalin.coldChainLogistics.base;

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
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.library.customview.wheelview.WheelView;

import java.util.List;

/**
 * 通用String
 */
public class SelectStringDialog extends BaseDialog {
    private TextView tv_title;
    private WheelView baifbwhell;
    private CalendarTextAdapter textAdapter;
    private TextView save;
    /**
     * Kept by reference and handed to the adapter as is; a null list gives the wheel no rows.
     */
    private List<String> stringList;
    private String title;

    public SelectStringDialog(Context context, List<String> stringList, String title) {
        super(context, R.layout.baifenbi_dialog,
                R.style.gray_bg_style, Gravity.CENTER, false, true);
        this.stringList = stringList;
        this.title = title;
    }
    private void setData(){
        textAdapter.setList(stringList);
        tv_title.setText(title);
        // Every opening starts on position 0, the first string of the list.
        baifbwhell.setSelection(0);
    }
    @Override
    public void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        baifbwhell = (WheelView) view.findViewById(R.id.baifenbi);
        // The adapter must exist before setData runs, because setData calls textAdapter.setList.
        textAdapter = new CalendarTextAdapter();
        baifbwhell.setAdapter(textAdapter);
        save = (TextView) view.findViewById(R.id.save);
        setData();
        setListener();
    }
    private void setListener(){
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wheel position indexes the same list the adapter shows, e.g. position 2
                // returns stringList.get(2).
                int index = baifbwhell.getSelectedItemPosition();
                String selectedStr = textAdapter.getItem(index);
                tipCloseAndReturn(selectedStr);
            }
        });
    }
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dialog width is 80 percent of the screen, e.g. 1080 pixels give 864, and the height
        // wraps the content.
        params.width = (int)(DisplayUtil.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
    private class CalendarTextAdapter extends BaseAdapter {
        private List<String> data;
        public void setList( List<String> data){
            this.data = data;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public String getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
            TextView mItem = null;
            if (aConvertView == null) {
                // Rows are built with the dialog's mContext. Each is a third of the wheel's
                // height, so three rows fill the view.
                aConvertView = mItem = new TextView(mContext);
                int h = aParent.getHeight() / 3;
                TosGallery.LayoutParams mLayout = new TosGallery.LayoutParams(
                        TosGallery.LayoutParams.MATCH_PARENT, h);
                aConvertView.setLayoutParams(mLayout);
                mItem = (TextView) aConvertView;
                mItem.setGravity(Gravity.CENTER);
                // getDimension returns pixels already scaled for the device, so the size is set in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                mItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
                mItem.setTextColor(Color.parseColor("#666666"));
            } else {
                mItem = (TextView) aConvertView;
            }
            mItem.setText(getItem(aPosition));
            return aConvertView;
        }
    }
}
