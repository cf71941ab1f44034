/*
 * Lets the user edit a list of social resource entries and passes the list back to the caller. The
 * list arrives in the "resourceList" extra and is shown through ContactAddShehuiSourceAdapter.
 * Tapping the 完成 text returns the adapter's current list under the same key with RESULT_OK.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.adapter.ContactAddShehuiSourceAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactShehuiSourceActivity extends BaseActivity implements View.OnClickListener {


    private ContactAddShehuiSourceAdapter contactInfoAdapter;
    private List<SocietyResourceEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shehui_source);

        setImmergeState();
        // This must be read before initView, which replaces a null or empty list; the cast is
        // unchecked.
        list = (List<SocietyResourceEntity>) getIntent().getSerializableExtra("resourceList");
        initView();

        setActionBarTitle("社会资源");
        setLeftIcon(R.drawable.back, this);
        // This activity is the click listener here, and onClick handles the right_text id.
        setRightText("完成", true, this);

        SoftHideKeyBoardUtil.assistActivity(this);
    }


    private void initView() {
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.listview);
        contactInfoAdapter = new ContactAddShehuiSourceAdapter(this);
        listView.setAdapter(contactInfoAdapter);
        if (list == null || list.size() == 0) {
            list = new ArrayList<SocietyResourceEntity>();
            list.clear();
            // When no entries came in, a single SocietyResourceEntity(true) is added so the list
            // shows one row.
            list.add(new SocietyResourceEntity(true));
            contactInfoAdapter.clear();
            contactInfoAdapter.addData(list);
        } else {
            contactInfoAdapter.addData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Back finishes with no result set, so the caller receives RESULT_CANCELED.
                this.finish();
                break;
            case R.id.right_text:
                setResultWithData();
                break;
            default:
                break;
        }
    }

    private void setResultWithData() {
        Intent intent = new Intent();
        // Reads from the adapter rather than the list field, so the caller gets what the adapter
        // holds at this moment.
        intent.putExtra("resourceList", (Serializable) contactInfoAdapter.getList());
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
