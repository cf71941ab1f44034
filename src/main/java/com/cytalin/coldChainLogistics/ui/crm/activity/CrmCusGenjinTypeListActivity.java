/*
 * Lets the user pick one follow-up type from a server-loaded category list and hands it back to
 * the screen that started this one. onCreate builds the list and its adapter, wires the back icon,
 * the "确定" text and row taps, then requests the categories of kind "crm_follow_type" to fill the
 * adapter. A row tap stores the tapped item and passes its value to the adapter through
 * setSortType. Confirming returns that item under the extra "type" with RESULT_OK and closes the
 * screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusOhterTypeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCategoryListModel;

import java.util.Map;

public class CrmCusGenjinTypeListActivity extends BaseActivity implements View.OnClickListener {
    private CrmCusOhterTypeAdapter adapter;
    private ListView listview_genjin_type;
    /**
     * Last tapped item; it stays null until a row is tapped, so confirming before any tap returns
     * a null "type" extra.
     */
    private CrmCategoryListModel.CrmCategoryList list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_cus_genjin_type_activity);
        setImmergeState(R.color.white);
        initView();
        setListener();
        getCategoryList();

    }

    private void initView() {
        setActionBarTitle("跟进类型");
        listview_genjin_type = (ListView) findViewById(R.id.listview_genjin_type);
        adapter = new CrmCusOhterTypeAdapter(this);
        listview_genjin_type.setAdapter(adapter);
    }
    private void setListener(){
        setLeftIcon(R.drawable.back_blue, this);
        setRightText("确定", true, this);
        listview_genjin_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, which is the same adapter set in
                // initView.
                list = (CrmCategoryListModel.CrmCategoryList) parent.getAdapter().getItem(position);
                adapter.setSortType(list.getValue());
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                Intent intent=new Intent();
                intent.putExtra("type",list);
                // RESULT_OK is sent only from the confirm text; the back icon finishes without
                // setting a result.
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 查询跟踪类型列表
     */
    private void getCategoryList() {
        // Starts from the application's shared parameter map and adds only the category kind to
        // it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("otherTypeName", "crm_follow_type");
        new Request<CrmCategoryListModel>().loadDataPost(HttpConfig.CRM_CATEGORY_LIST, CrmCategoryListModel.class, params, new Request.OnNetWorkListener<CrmCategoryListModel>() {
            @Override
            public void onSuccess(CrmCategoryListModel object) {
                success(object);
            }

            @Override
            public void onError() {
                // A network error goes through success(null), so it shows the same toast as a null
                // or invalid response.
                success(null);

            }
        });
    }

    private void success(CrmCategoryListModel object) {
        if (object != null) {
            if (object.isVaild()) {
                // A valid response with a null or empty map leaves the list as it is and shows no
                // message.
                if (object.map != null && object.map.size() > 0) {
                    adapter.addData(object.map);
                }
            } else {
                ToastUtil.getInstance(this).show("数据请求错误");
            }
        } else {
            ToastUtil.getInstance(this).show("数据请求错误");
        }
    }
}
