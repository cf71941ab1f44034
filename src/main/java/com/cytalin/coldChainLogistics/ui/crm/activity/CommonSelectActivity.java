/*
 * Lets the user pick one entry from a server list and returns it to the caller. onCreate reads the
 * extras, sets up the list in initView, then calls at most one of the four loaders. Each loader
 * posts the shared params() map to its own endpoint, turns the response entries into SelectType
 * rows of name and id, and hands them to show. show drops the caller's current id and refills the
 * adapter, and a row tap ends the screen with that row as the result. initView must run before a
 * loader so that the adapter exists when show is reached.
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
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactClassList;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmDanweiCategoryListModel;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusClassifyResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiTypeList;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.ShangjiTypeListResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoTypyeEntity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoTypeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CRM 通用选择页. The "dataType" extra picks what to list: "21" customer categories, "9" contact
 * categories, "22" lead types, "23" opportunity types. The "customerId" extra, when given, is the
 * category the caller's page shows, and that category is left out (moving or copying into it means
 * nothing). The picked SelectType goes back under "selecttype" with RESULT_OK.
 */
public class CommonSelectActivity extends BaseActivity {
    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Set from the "selecttype" extra on every launch; CommonAdapter marks the row with its value.
     */
    public static SelectType type;
    /**
     * Null when the caller passes no "customerId"; show then keeps every row.
     */
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type);
        setImmergeState();

        // Any other dataType, or none, leaves the title unset and sends no request, so the list
        // stays empty.
        String dataType = getIntent().getStringExtra("dataType");
        currentId = getIntent().getStringExtra("customerId");
        type = (SelectType) getIntent().getSerializableExtra("selecttype");

        // Must come before the loaders, because every loader's success path ends in show, which
        // writes to the adapter created here.
        initView();
        if ("21".equals(dataType)) {
            setActionBarTitle("客户分类");
            getCustomerTypeList();
        } else if ("9".equals(dataType)) {
            setActionBarTitle("联系人分类");
            getContactTypeList();
        } else if ("22".equals(dataType)) {
            setActionBarTitle("线索类型");
            getClueTypeList();
        } else if ("23".equals(dataType)) {
            setActionBarTitle("商机类型");
            getBusiTypeList();
        }
    }

    private void initView() {
        // Going back finishes without setResult, so the caller gets RESULT_CANCELED and no
        // "selecttype" data.
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds the filtered SelectType objects from show, so the item at the
                // tapped position is the choice itself.
                SelectType selectType = (SelectType) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result goes under the same "selecttype" key that carried the caller's
                // current choice in, so the caller reads both the same way.
                bundle.putSerializable("selecttype", selectType);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private Map<String, String> params() {
        // Every loader sends this map: the application's getParams_2 map, with getorganid applied
        // to it before it is returned.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        return params;
    }

    private void getCustomerTypeList() {
        new Request<CrmDanweiCategoryListModel>().loadDataPost(HttpConfig.CRM_DANWEI_CUS_CATEGORY_LIST, CrmDanweiCategoryListModel.class, params(), new Request.OnNetWorkListener<CrmDanweiCategoryListModel>() {
            @Override
            public void onSuccess(CrmDanweiCategoryListModel object) {
                // A null response, a failed isVaild check or a missing list makes the callback do
                // nothing, so the screen keeps whatever it showed. onError is empty as well, so a
                // failed request leaves the list blank with no message. The other three loaders
                // follow the same pattern.
                if (object != null && object.isVaild() && object.customerTypeMap != null) {
                    List<SelectType> list = new ArrayList<SelectType>();
                    for (CrmDanweiCategoryListModel.CusTomerTypeMap entry : object.customerTypeMap) {
                        // Each entry becomes a row of display name and customer category id. The
                        // id is the value show compares with currentId.
                        list.add(new SelectType(entry.getTypeName(), entry.getCustomerTypeId()));
                    }
                    show(list);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getContactTypeList() {
        new Request<CrmCusClassifyResponse>().loadDataPost(HttpConfig.CRM_CONTACT_FENLEI_LIST, CrmCusClassifyResponse.class, params(), new Request.OnNetWorkListener<CrmCusClassifyResponse>() {
            @Override
            public void onSuccess(CrmCusClassifyResponse object) {
                if (object != null && object.isVaild() && object.crmContactClassList != null) {
                    List<SelectType> list = new ArrayList<SelectType>();
                    for (CrmContactClassList entry : object.crmContactClassList) {
                        // Contact categories map to their name and contact class id.
                        list.add(new SelectType(entry.getTypeName(), entry.getContactClassId()));
                    }
                    show(list);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getClueTypeList() {
        new Request<XianSuoTypeResponse>().loadDataPost(HttpConfig.CRM_CLUE_TYPE_LIST, XianSuoTypeResponse.class, params(), new Request.OnNetWorkListener<XianSuoTypeResponse>() {
            @Override
            public void onSuccess(XianSuoTypeResponse object) {
                if (object != null && object.isVaild() && object.getCrmClueTypeList() != null) {
                    List<SelectType> list = new ArrayList<SelectType>();
                    for (XianSuoTypyeEntity entry : object.getCrmClueTypeList()) {
                        // Lead types map to their name and clue type id.
                        list.add(new SelectType(entry.getTypeName(), entry.getClueTypeId()));
                    }
                    show(list);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getBusiTypeList() {
        new Request<ShangjiTypeListResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_LIST, ShangjiTypeListResponse.class, params(), new Request.OnNetWorkListener<ShangjiTypeListResponse>() {
            @Override
            public void onSuccess(ShangjiTypeListResponse object) {
                if (object != null && object.isVaild() && object.getBusiTypeList() != null) {
                    List<SelectType> list = new ArrayList<SelectType>();
                    for (BusiTypeList entry : object.getBusiTypeList()) {
                        // Opportunity types map to their name and busi type id.
                        list.add(new SelectType(entry.getTypeName(), entry.getBusiTypeId()));
                    }
                    show(list);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shows the choices, leaving out the caller's own category.
     */
    private void show(List<SelectType> list) {
        // Example: with currentId "5" and rows whose label values are "3", "5" and "7", only "3"
        // and "7" are kept. With currentId null, all three are kept. Because equals is called on
        // currentId, a row whose label value is null never matches and is always kept.
        List<SelectType> shown = new ArrayList<SelectType>();
        for (SelectType selectType : list) {
            if (currentId == null || !currentId.equals(selectType.getLabelValue())) {
                shown.add(selectType);
            }
        }
        // Clearing before addData makes each call replace the rows rather than add to them.
        adapter.clear();
        adapter.addData(shown);
    }
}
