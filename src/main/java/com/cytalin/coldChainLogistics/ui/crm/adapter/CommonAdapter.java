/*
 * Renders SelectType rows for a pick list, each showing its label name and, on the row whose label
 * value equals the static CommonSelectActivity.type, a check icon. The MyBaseAdapter base calls
 * convertToView, and it reuses inflated rows through a tag holder. Because of that reuse, every
 * visibility is set on every call instead of only when a row is first inflated.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.activity.CommonSelectActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

public class CommonAdapter extends MyBaseAdapter<SelectType> {


    /**
     * Caches the four child views of item_common_adapter so a recycled row skips the findViewById
     * lookups.
     */
    public class MyViewHodler {
        public TextView textView;
        public View gap;
        public View line;
        public ImageView status;
    }


    public CommonAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        MyViewHodler viewHodler;
        // A null view means a fresh row: inflate it and store the holder as its tag; otherwise
        // take back the holder stored earlier.
        if (contentView == null) {
            viewHodler = new MyViewHodler();
            contentView = View.inflate(mContext, R.layout.item_common_adapter, null);
            viewHodler.textView = (TextView) contentView.findViewById(R.id.text);
            viewHodler.gap = contentView.findViewById(R.id.gap);
            viewHodler.line = contentView.findViewById(R.id.line);
            viewHodler.status = (ImageView) contentView.findViewById(R.id.status);
            contentView.setTag(viewHodler);
        } else {
            viewHodler = (MyViewHodler) contentView.getTag();
        }
        SelectType entity = getItem(position);
        viewHodler.textView.setText(entity.getLabelName());

        // The current choice is a static field shared with CommonSelectActivity; when it is null,
        // no row shows the icon. Rows match on equal labelValue, not object identity, so a
        // separately built SelectType with the same value still counts as selected.
        if (null != CommonSelectActivity.type) {
            if (entity.getLabelValue().equals(CommonSelectActivity.type.getLabelValue())) {
                viewHodler.status.setVisibility(View.VISIBLE);
            } else {
                viewHodler.status.setVisibility(View.GONE);
            }
        } else {
            viewHodler.status.setVisibility(View.GONE);
        }

        if (position == 0) {
            viewHodler.gap.setVisibility(View.GONE);
        } else {
            viewHodler.gap.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row; with 3 items, positions 0 and 1 show it
        // and position 2 does not.
        if (position == getCount() - 1) {
            viewHodler.line.setVisibility(View.GONE);
        } else {
            viewHodler.line.setVisibility(View.VISIBLE);
        }
        return contentView;
    }

}
