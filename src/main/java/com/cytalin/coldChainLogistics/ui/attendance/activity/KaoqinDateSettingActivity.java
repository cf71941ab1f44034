/*
 * Edits which shift applies on each weekday, passed in as the weekDayList extra, along with a
 * legal-holiday switch. When from is "freeworkday", the holiday row is hidden and saving posts the
 * list under one EventBus key. Otherwise saving posts the list and a "1"/"0" holiday flag under
 * two other keys. Shift choices come back through onActivityResult, keyed by row position. The
 * screen closes after saving without setting a result.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.WeekDayLocalListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WeekDayEntity;
import com.cytalin.easemob.chatuidemo.widget.EaseSwitchButton;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 考勤日期
 */

public class KaoqinDateSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_save_kaoqindate;
    private List<WeekDayEntity> list;
    private WeekDayLocalListAdapter weekDayLocalListAdapter;
    private String from;
    private String legalHolidaysFlag;
    private EaseSwitchButton switch_attend_loliday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoqin_date_setting_layout);
        setImmergeState();
        from = getIntent().getStringExtra("from");
        legalHolidaysFlag = getIntent().getStringExtra("legalHolidaysFlag");
        // Only the List cast is checked here; element types are checked where items are used.
        list = (List<WeekDayEntity>) getIntent().getSerializableExtra("weekDayList");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("考勤日期");
        tv_save_kaoqindate = (TextView) findViewById(R.id.tv_save_kaoqindate);

        ListView listviewWeekDay = (ListView) findViewById(R.id.listview_weekday);
        weekDayLocalListAdapter = new WeekDayLocalListAdapter(this);
        listviewWeekDay.setAdapter(weekDayLocalListAdapter);
        // Clearing before addData limits the rows to exactly this list.
        weekDayLocalListAdapter.clear();
        weekDayLocalListAdapter.addData(list);
        //法定节假日设置，自由工作日时隐藏
        LinearLayout linear_setting_holiday = (LinearLayout) findViewById(R.id.linear_setting_holiday);
        switch_attend_loliday = (EaseSwitchButton) findViewById(R.id.switch_attend_loliday);
        if ("freeworkday".equals(from)){
            linear_setting_holiday.setVisibility(View.GONE);
        }else{
            linear_setting_holiday.setVisibility(View.VISIBLE);
            // Only the exact string "1" opens the switch; null or any other value starts it
            // closed.
            if ("1".equals(legalHolidaysFlag)){
                switch_attend_loliday.openSwitch();
            }else{
                switch_attend_loliday.closeSwitch();
            }
        }
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, this);
        tv_save_kaoqindate.setOnClickListener(this);
        switch_attend_loliday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.switch_attend_loliday:
                // The switch is toggled by hand on each click, so the state read at save time is
                // whatever the last click left.
                if (!switch_attend_loliday.isSwitchOpen()){
                    switch_attend_loliday.openSwitch();
                }else{
                    switch_attend_loliday.closeSwitch();
                }
                break;
            case R.id.tv_save_kaoqindate:
                if ("freeworkday".equals(from)){
                    EventBus.getDefault().post(new EventBusObject("set_kaoqin_free_week_day", weekDayLocalListAdapter.getList()));
                }else{
                    EventBus.getDefault().post(new EventBusObject("set_kaoqin_week_banci", weekDayLocalListAdapter.getList()));
                    // Posted as "1" when the switch is open and "0" when closed, the same encoding
                    // legalHolidaysFlag was read with.
                    EventBus.getDefault().post(new EventBusObject("set_kaoqin_holiday", switch_attend_loliday.isSwitchOpen()? "1":"0"));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            try {
                // requestCode is taken as the row position, so whatever starts the shift picker
                // must pass the row index as its request code; for example, code 2 updates the
                // third row. Failures such as null data are caught and printed, leaving the rows
                // unchanged.
                WeekDayEntity weekDay = weekDayLocalListAdapter.getItem(requestCode);
                BanCiEntity banci = (BanCiEntity) data.getSerializableExtra("currentBanci");
                weekDay.setBanci(banci);
                // Redraws the list so the row shows its new shift.
                weekDayLocalListAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
