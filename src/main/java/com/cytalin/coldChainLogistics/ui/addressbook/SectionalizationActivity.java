/*
 * Shows the user's contact groups in a drag-sortable list and sends the new order back to the
 * server. onCreate runs initView, initData and setListener in that order, because getResponse
 * fills the adapter that initView creates. The add row opens CreateSectionDialog with null.
 * Tapping a group opens it with that group. Both reload the list when the dialog returns a
 * non-null string. Saving reads the adapter's current order, posts it to groupDrag, and on a valid
 * reply broadcasts "update_contact_session_list" and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.view.DragListView;
import com.cytalin.coldChainLogistics.ui.addressbook.adapter.SectionalizationAdapter;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CreateSectionDialog;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;
import com.cytalin.coldChainLogistics.ui.addressbook.response.SectionalResponse;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 类描述：分组管理
 * 1.添加分组
 * 2.编辑分组
 * 3.删除分组
 * 4.拖拽
 */
public class SectionalizationActivity extends BaseActivity {

    private DragListView dragListView;
    private SectionalizationAdapter sectionalizationAdapter;
    private LinearLayout linear_add_section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter must exist before initData runs, since getResponse's reply writes into it.
        // setListener also needs the views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sectionalization);
        setImmergeState();
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setActionBarTitle("分组管理");
        dragListView = (DragListView) findViewById(R.id.drag_list);
        // The colour is looked up from resources through ColorUtil, so it follows the app's
        // gray_holo_light value.
        dragListView.setDragBackgroundColor(ColorUtil.getColorById(SectionalizationActivity.this, R.color.gray_holo_light));

        // This one adapter instance holds the list order. getSectionIds reads that order later, so
        // the reorder saved is the one the user sees.
        sectionalizationAdapter = new SectionalizationAdapter(SectionalizationActivity.this);
        dragListView.setAdapter(sectionalizationAdapter);
        linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);
    }

    private void setListener() {
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds SectionalGroupList items, so the cast matches what getResponse
                // loaded.
                final SectionalGroupList section = (SectionalGroupList) parent.getAdapter().getItem(position);
                // A group whose memberId equals its keyId is the one the adapter refuses to
                // delete. Tapping it opens no dialog.
                if (!section.getMemberId().equals(section.getKeyId())) {
                    CreateSectionDialog createSection = new CreateSectionDialog(SectionalizationActivity.this, section);
                    createSection.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            String stringObj = (String) result;
                            // A null result means the dialog produced nothing to save, so the list
                            // is not reloaded.
                            if (stringObj != null) {
                                getResponse();
                            }
                        }
                    });
                }
            }
        });
        // The right-hand text and the add row share one listener, which picks its action by view
        // id.
        setRightText("完成", true, onclickListener);
        linear_add_section.setOnClickListener(onclickListener);
    }

    private void initData() {
        getResponse();
    }


    /**
     * Both outcomes go through Success. On a network error it gets null, so the rows already shown
     * stay unchanged.
     */
    private void getResponse() {
        // The base parameter map comes from the application. Nothing else is added for the list
        // request.
        Map<String, String> parms = InstantMessageApplication.getInstance().getParams_2();
        Request<SectionalResponse> request = new Request<SectionalResponse>();
        request.loadDataPost("/api/contacts/groupList.json", SectionalResponse.class, parms, new Request.OnNetWorkListener<SectionalResponse>() {
            @Override
            public void onSuccess(SectionalResponse object) {
                Success(object);
            }

            @Override
            public void onError() {
                Success(null);
            }
        });
    }

    private void Success(SectionalResponse object) {
        // Only a non-null, valid reply touches the list. Clearing first replaces the rows instead
        // of appending them; for example, two shown groups plus a reply of three leaves three, not
        // five.
        if (object != null && object.isVaild()) {
            sectionalizationAdapter.clear();
            sectionalizationAdapter.addData(object.getGroupList());
        }
    }

    /**
     * 分组拖拽
     */
    private void dragGroup() {
        Map<String, String> parms = InstantMessageApplication.getInstance().getParams_2();
        String groupIds = getSectionIds();
        // With no groups loaded the id string is empty. No request is sent and the screen stays
        // open.
        if (StringUtils.isEmpty(groupIds)) {
            return;
        }
        // getSectionIds is called again here. It gives the same string as above because the
        // adapter does not change in between.
        parms.put("groupIds", getSectionIds());
        Request<SectionalResponse> request = new Request<SectionalResponse>();
        request.loadDataPost("/api/contacts/groupDrag.json", SectionalResponse.class, parms, new Request.OnNetWorkListener<SectionalResponse>() {
            @Override
            public void onSuccess(SectionalResponse object) {
                // Only a valid reply notifies other screens and closes this one. An invalid reply
                // or an error leaves the screen open with no message.
                if (object != null && object.isVaild()) {
                    EventBusObject eventBus = new EventBusObject("update_contact_session_list");
                    EventBus.getDefault().post(eventBus);
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取拖拽后的ID集合（格式：1,2,3,4,5）
     *
     * @return
     */
    private String getSectionIds() {
        // The ids are joined in adapter order, which is the order after dragging. For example,
        // keyIds 3, 7, 5 build "3,7,5," and become "3,7,5".
        List<SectionalGroupList> sectionalGroupList = sectionalizationAdapter.getList();
        StringBuilder stringSection = new StringBuilder();
        for (SectionalGroupList section : sectionalGroupList) {
            stringSection.append(section.getKeyId()).append(",");
        }
        String str = stringSection.toString();
        // An empty list gives "", where lastIndexOf would return -1. The blank check keeps
        // substring from being called with that value.
        if (!StringUtils.isBlank(str)) {
            str = str.substring(0, str.lastIndexOf(","));
        }
        return str;
    }


    /**
     * This is a field initializer, so the listener exists before onCreate hands it to the views in
     * setListener.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The right_text case saves the dragged order; the add-row case below opens the
                // create dialog.
                case R.id.right_text:
                    dragGroup();
                    break;
                case R.id.linear_add_section:// 添加分组
                    // Passing null instead of a group is what separates creating a group from
                    // opening an existing one.
                    CreateSectionDialog createSection = new CreateSectionDialog(SectionalizationActivity.this, null);
                    createSection.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object result) {
                            String stringObj = (String) result;
                            if (stringObj != null) {
                                getResponse();
                            }
                        }
                    });
                    break;
            }
        }
    };
}
