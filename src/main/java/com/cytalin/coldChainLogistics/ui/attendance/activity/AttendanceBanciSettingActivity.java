/*
 * Edits one shift in a three-field form and returns it to the caller through setResult. The shift
 * passed in fills the form, using only the first entry of its time list. save checks name, format
 * and order in that sequence and stops with a toast at the first failure. Otherwise it writes the
 * fields back and finishes.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WorkrankTimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次设置: a shift's name and its on and off duty times ("HH:mm"). The shift given as "currentBanci"
 * is edited; "保存" hands the shift back under the same key.
 */
public class AttendanceBanciSettingActivity extends BaseActivity {
    private EditText edit_banci_name;
    private EditText edit_time_start;
    private EditText edit_time_end;
    /**
     * The shift received in the Intent, or null when none was passed; save fills this same object
     * and creates one only if it is null.
     */
    private BanCiEntity banci;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_banci_setting_activity);
        setImmergeState();
        setActionBarTitle("班次设置");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        edit_banci_name = (EditText) findViewById(R.id.edit_banci_name);
        edit_time_start = (EditText) findViewById(R.id.edit_time_start);
        edit_time_end = (EditText) findViewById(R.id.edit_time_end);
        banci = (BanCiEntity) getIntent().getSerializableExtra("currentBanci");
        if (banci != null) {
            edit_banci_name.setText(banci.getWorkrankName());
            // Only the first time pair is shown, and a shift without times leaves both time fields
            // empty.
            if (banci.getWorkrankTimeList() != null && banci.getWorkrankTimeList().size() > 0) {
                edit_time_start.setText(banci.getWorkrankTimeList().get(0).getTimeStart());
                edit_time_end.setText(banci.getWorkrankTimeList().get(0).getTimeEnd());
            }
        }
    }

    private void save() {
        String name = edit_banci_name.getText().toString().trim();
        String start = edit_time_start.getText().toString().trim();
        String end = edit_time_end.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.getInstance(this).show("请输入班次名称");
            return;
        }
        // Exactly two digits, a colon and two digits are required, so "9:00" or "09:00:00" is
        // rejected.
        if (!start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
            ToastUtil.getInstance(this).show("请输入上下班时间，如09:00");
            return;
        }
        // "HH:mm" strings compare in time order.
        if (start.compareTo(end) >= 0) {
            // Equal times fail too, e.g. "09:00" to "09:00".
            ToastUtil.getInstance(this).show("下班时间须晚于上班时间");
            return;
        }
        if (banci == null) {
            banci = new BanCiEntity();
        }
        banci.setWorkrankName(name);
        WorkrankTimeEntity time = new WorkrankTimeEntity();
        time.setTimeStart(start);
        time.setTimeEnd(end);
        // The time list is replaced by this single pair, so any further pairs the shift held are
        // dropped on save.
        List<WorkrankTimeEntity> times = new ArrayList<WorkrankTimeEntity>();
        times.add(time);
        banci.setWorkrankTimeList(times);
        // The result uses the same "currentBanci" key the shift arrived under; leaving by the back
        // icon finishes without a result.
        setResult(RESULT_OK, new Intent().putExtra("currentBanci", banci));
        finish();
    }
}
