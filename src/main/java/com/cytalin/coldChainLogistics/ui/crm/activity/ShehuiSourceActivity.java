/*
 * Lets the user edit a list of social-resource entries passed in the "resourceList" extra and
 * returns the edited list under the same key. Tapping "完成" sets RESULT_OK with the adapter's
 * current list and finishes. Tapping the back icon finishes without setting a result. A missing or
 * empty input list is replaced by one new entry built with SocietyResourceEntity(true), so there
 * is always a row to fill in.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.adapter.AddShehuiSourceAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SocietyResourceEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShehuiSourceActivity extends BaseActivity implements View.OnClickListener {
    private AddShehuiSourceAdapter contactInfoAdapter;
    private List<SocietyResourceEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shehui_source);
        setImmergeState();
        // This is null when the caller passed no list; initView handles that case.
        list  = (List<SocietyResourceEntity>) getIntent().getSerializableExtra("resourceList");
        initView();
        setActionBarTitle("社会资源");
        setLeftIcon(R.drawable.back, this);
        setRightText("完成" , true , this);
        SoftHideKeyBoardUtil.assistActivity(this);
    }
    private void initView(){
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.listview);
        contactInfoAdapter = new AddShehuiSourceAdapter(this);
        listView.setAdapter(contactInfoAdapter);
        // A missing or empty list is seeded with a single new entry, so the screen never opens
        // with no rows.
        if(list == null || list.size() == 0){
            list = new ArrayList<SocietyResourceEntity>();
            list.clear();
            list.add(new SocietyResourceEntity(true));
            contactInfoAdapter.clear();
            contactInfoAdapter.addData(list);
        }else{
            contactInfoAdapter.addData(list);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Finishing here without setResult gives the caller Activity.RESULT_CANCELED and no
            // data.
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                setResultWithData();
                break;
            default:
                break;
        }
    }
    /**
     * 完成回传值
     */
    private void setResultWithData(){
        Intent intent = new Intent();
        // The result is the adapter's list, not the field list, so what is returned is whatever
        // the adapter holds when "完成" is tapped.
        intent.putExtra("resourceList", (Serializable)contactInfoAdapter.getList());
        setResult(RESULT_OK,intent);
        finish();
    }
}
