/*
 * Builds the rows of a per-member statistics table. In each entity's data list, the first entry is
 * the title and every later entry is a count, shown as a clickable 100dp cell inside a horizontal
 * scroller. A tap on a cell opens the member-level list screen chosen by the cell's column index,
 * 1 to 12, and passes along the member id and the table's period. setPeriod stores that period for
 * later taps. Each newly inflated row's scroller is kept in mHScrollViews and also posted on the
 * default EventBus, so code outside the adapter can reach the scrollers of the rows.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerGenjinTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerNewCustomerListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerNewGenjinListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllCustomerTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllNewShangjiListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiGenjinTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiNewGenjinListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllShangjiTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoGenjinTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoNewGenjinListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoNewXiansuoListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity.StatisticsAllXiansuoTotalListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmAllAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.CHScrollView2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAllAnalysisAdapter extends MyBaseAdapter<CrmAllAnalysisEntity> {

    /**
     * Grows by one scroller per inflated row view, not per position: recycled rows keep the
     * scroller they already added, so the size follows the number of row views created, not
     * getCount().
     */
    private List<CHScrollView2> mHScrollViews = new ArrayList<CHScrollView2>();

    /** The period the table counts, handed on to the lists its cells open. */
    private String timeFlag, startTime, endTime;

    /**
     * Stored in the row view's tag so a recycled row skips the findViewById lookups.
     */
    private static final class ItemDataViewHolder {
        // 展示的item
        TextView item_titlev;
        // 展示的数据
        LinearLayout linear_data_root;
        CHScrollView2 item_chscroll_scroll;
    }


    public StatisticsAllAnalysisAdapter(Context context) {
        super(context);
        mHScrollViews.clear();
    }


    @Override
    public View convertToView(int position, View convertView,ViewGroup parent) {
        ItemDataViewHolder dataViewHolder = null;
        // A null convertView means a new row view, and only then is its scroller registered and
        // posted, so each scroller is added and announced once.
        if (null == convertView) {
            dataViewHolder = new ItemDataViewHolder();
            convertView = mInflater.inflate(R.layout.common_item_hlistview, null);
            dataViewHolder.item_titlev = (TextView) convertView.findViewById(R.id.item_titlev);
            dataViewHolder.linear_data_root = (LinearLayout) convertView.findViewById(R.id.linear_data_root);
            dataViewHolder.item_chscroll_scroll = (CHScrollView2) convertView.findViewById(R.id.item_chscroll_scroll);
            mHScrollViews.add(dataViewHolder.item_chscroll_scroll);
            // Posted under the key "synchronous_listview_item" with the new scroller as its
            // payload, before the row is filled with data.
            EventBus.getDefault().post(new EventBusObject("synchronous_listview_item", dataViewHolder.item_chscroll_scroll));
            convertView.setTag(dataViewHolder);
        } else {
            dataViewHolder = (ItemDataViewHolder) convertView.getTag();
        }


        // mem and the index copy below are final because the cell click listeners read them after
        // convertToView has returned.
        final CrmAllAnalysisEntity mem = getItem(position);

        final List<String> columns = mem.getData();
        // Requires getData to return a list with at least one entry, since entry 0 is read with no
        // check; a list holding only the title gives a row with no data cells.
        dataViewHolder.item_titlev.setText(columns.get(0));
        // Cells are rebuilt on every bind, so a recycled row drops the previous position's cells
        // first; without this the row would keep cells from earlier positions.
        dataViewHolder.linear_data_root.removeAllViews();

        // 第一列是标题，其余每列生成一个可点击的数据格
        for (int i = 1; i < columns.size(); i++) {
            // Copy of i for the listener; the data list index is also what chooses the screen a
            // cell opens, so entry 5 always opens the member-total lead list.
            final int index = i;
            String cellText = columns.get(i);
            TextView dataView = new TextView(mContext);
            // Each cell is a fixed 100dp wide, converted to pixels, and as tall as the row, so
            // columns line up across rows with the same number of entries.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 100), LinearLayout.LayoutParams.MATCH_PARENT);
            dataView.setLayoutParams(params);
            dataView.setGravity(Gravity.CENTER);
            dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            dataView.setTextColor(ColorUtil.getColorById(mContext, R.color.black_84));

            // Stripes depend on the cells already added: the first data cell (i = 1) finds 0
            // children and gets gray_f2, the second finds 1 and gets white, so odd columns are
            // gray and even ones white.
            if (dataViewHolder.linear_data_root.getChildCount() % 2 == 0) {
                dataView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.gray_f2));
            } else {
                dataView.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.white));
            }

            dataView.setText(cellText);
            dataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indices above 12 match no branch, so extra columns show their text but do
                    // nothing when tapped; the branches differ only in the target activity.
                    if (index == 1) {
                        //全部客户
                        Intent it = new Intent(mContext, StatisticsAllCustomerTotalListByMemActivity.class);
                        // Every target screen reads this id from the "userId" extra, and the
                        // table's period from "timeFlag", "startTime" and "endTime".
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 2) {
                        //新增客户
                        Intent it = new Intent(mContext, StatisticsAllCustomerNewCustomerListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 3) {
                        //累计跟进客户数
                        Intent it = new Intent(mContext, StatisticsAllCustomerGenjinTotalListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 4) {
                        //月度跟进客户数
                        Intent it = new Intent(mContext, StatisticsAllCustomerNewGenjinListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 5) {
                        //会员线索数
                        Intent it = new Intent(mContext, StatisticsAllXiansuoTotalListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 6) {
                        //月新增线索数
                        Intent it = new Intent(mContext, StatisticsAllXiansuoNewXiansuoListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 7) {
                        //累计跟进线索数
                        Intent it = new Intent(mContext, StatisticsAllXiansuoGenjinTotalListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 8) {
                        //月度跟进线索数
                        Intent it = new Intent(mContext, StatisticsAllXiansuoNewGenjinListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 9) {
                        //会员商机数
                        Intent it = new Intent(mContext, StatisticsAllShangjiTotalListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 10) {
                        //月新增商机数
                        Intent it = new Intent(mContext, StatisticsAllNewShangjiListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 11) {
                        //累计跟进商机数
                        Intent it = new Intent(mContext, StatisticsAllShangjiGenjinTotalListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    } else if (index == 12) {
                        //月度跟进商机数
                        Intent it = new Intent(mContext, StatisticsAllShangjiNewGenjinListByMemActivity.class);
                        it.putExtra("userId", mem.getMemberId()).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                        mContext.startActivity(it);
                    }

                }
            });
            // Added last so the next cell's child count, and so its stripe colour, includes this
            // cell.
            dataViewHolder.linear_data_root.addView(dataView);
        }
        return convertView;
    }


    /**
     * The listeners read these fields when a cell is tapped, not when the row is bound, so a call
     * after rows are shown still applies to later taps; before any call the extras carry null.
     */
    public void setPeriod(String timeFlag, String startTime, String endTime) {
        this.timeFlag = timeFlag;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see scrollers added later and any
     * change they make affects this adapter.
     */
    public List<CHScrollView2> getmHScrollViews() {
        return mHScrollViews;
    }
}
