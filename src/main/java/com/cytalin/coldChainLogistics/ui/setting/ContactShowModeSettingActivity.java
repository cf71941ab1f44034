/*
 * Lets the user choose how contacts are shown, as a plain list or grouped. The current choice is
 * read from ShareInfo under "contact_show_mode" and marked with a status icon. Tapping either
 * option stores the new value, posts an EventBus event named "update_contact_show_mode" so other
 * screens can refresh, and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.tools.ShareInfo;

import de.greenrobot.event.EventBus;

public class ContactShowModeSettingActivity extends BaseActivity {

    /**
     * Mode to be saved: "1" for grouped and "" for list.
     */
    private String contactShowMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_show_mode_setting);
        setImmergeState();

        initView();
    }

    private void initView() {
        setActionBarTitle(R.string.switch_contacts_show_mode);
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_style_list = (TextView) findViewById(R.id.tv_style_list);
        ImageView iv_style_list_status = (ImageView) findViewById(R.id.iv_style_list_status);

        TextView tv_style_group = (TextView) findViewById(R.id.tv_style_group);
        ImageView iv_style_group_status = (ImageView) findViewById(R.id.iv_style_group_status);

        contactShowMode = ShareInfo.newInstance(this).getString("contact_show_mode");
        // Only the exact string "1" selects group mode; an empty, missing or other value shows
        // list mode as selected.
        if ("1".equals(contactShowMode)) {// 分组模式
            iv_style_list_status.setVisibility(View.INVISIBLE);
            iv_style_group_status.setVisibility(View.VISIBLE);
        } else {
            iv_style_list_status.setVisibility(View.VISIBLE);
            iv_style_group_status.setVisibility(View.INVISIBLE);
        }

        tv_style_list.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // List mode is stored as an empty string, so readers of this setting treat
                // anything other than "1" as list mode.
                contactShowMode = "";
                intentWithData();
            }
        });

        tv_style_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                contactShowMode = "1";
                intentWithData();
            }
        });
    }

    private void intentWithData() {
        ShareInfo.newInstance(ContactShowModeSettingActivity.this).put("contact_show_mode",
                contactShowMode);
        // The event is posted after the value is written, so subscribers that read ShareInfo in
        // response see the new mode.
        EventBus.getDefault().post(new EventBusObject("update_contact_show_mode"));
        finish();
    }
}
