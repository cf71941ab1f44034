/*
 * Moves one contact, identified by friendId from the intent, into another contact group. It loads
 * the group list from the server into SectionalizationAdapter, which is told the contact's current
 * groupId. Tapping a row stores that row's key id and name, then POSTs the move. Only when the
 * server accepts the move does the activity post two EventBus events, one asking contact lists to
 * refresh and one carrying the new group id and name, and then close. The add-group row opens
 * CreateSectionDialog and reloads the list when the dialog returns a non-null title.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.adapter.SectionalizationAdapter;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CreateSectionDialog;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;
import com.cytalin.coldChainLogistics.ui.addressbook.response.SectionalResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ContactMoveSectionActivity extends BaseActivity {
    private String friendId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_move_section);
        setImmergeState();
        // friendId is the contact being moved; it is sent as "friendId" with every move request.
        friendId = getIntent().getStringExtra("friendId");
        // groupId and groupName are read here before initView runs, because initView passes
        // groupId to the adapter.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        initView();
        initData();
        setListener();
    }

    private ListView dragListView;
    private SectionalizationAdapter sectionalizationAdapter;
    private LinearLayout linear_add_section;
    /**
     * These fields start as the contact's current group and then hold the group last tapped. Both
     * setMemSection and setMemSectionSuccess read them, so the click handler sets them before the
     * request goes out.
     */
    private String groupId;
    private String groupName;

    private void initView() {
        setActionBarTitle("分组管理");
        dragListView = (ListView) findViewById(R.id.listview);
        sectionalizationAdapter = new SectionalizationAdapter(this);
        sectionalizationAdapter.setGroupId(groupId);
        dragListView.setAdapter(sectionalizationAdapter);
        linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);

    }

    private void setListener() {
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将联系人移动到所点击的分组

                SectionalGroupList section = (SectionalGroupList) parent.getAdapter()
                        .getItem(position);
                // Both fields are assigned before the request, so the request parameters and the
                // event map posted on success name the same tapped group.
                groupName = section.getGroupName();
                groupId = section.getKeyId();
                setMemSection();
            }
        });
        setLeftIcon(R.drawable.back, onclickListener);
        linear_add_section.setOnClickListener(onclickListener);

    }

    private void initData() {
        getResponse();
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_icon:

                    finish();
                    break;
                case R.id.linear_add_section:
                    // The dialog is created with a null second argument, and its callback receives
                    // the result as a String title.
                    CreateSectionDialog createSection = new CreateSectionDialog(ContactMoveSectionActivity.this, null);
                    createSection.tipShow(new BaseDialog.TipCallBack() {

                        @Override
                        public void tipCallBack(Object result) {
                            String title = (String) result;
                            // A null result means no group was created, so the list is left alone.
                            // Any non-null title triggers a full reload from the server instead of
                            // adding the new row locally.
                            if (title != null) {
                                getResponse();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取分组列表
     */
    private void getResponse() {

        // Only the base parameters from getParams_2 are sent.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        Request<SectionalResponse> request = new Request<SectionalResponse>();
        request.loadDataPost("/api/contacts/groupList.json", SectionalResponse.class, params,

                new Request.OnNetWorkListener<SectionalResponse>() {
                    @Override
                    public void onSuccess(SectionalResponse object) {
                        Success(object);
                    }

                    @Override
                    public void onError() {
                        // An error goes through Success with null, which leaves the current rows
                        // unchanged.
                        Success(null);
                    }
                });

    }

    /**
     * 获取网络数据
     *
     */
    private void Success(SectionalResponse object) {
        if (object != null && object.isVaild()) {
            // The adapter is cleared and then filled, so a reload after creating a group replaces
            // the rows instead of duplicating them.
            sectionalizationAdapter.clear();
            sectionalizationAdapter.addData(object.getGroupList());
        }
    }


    /**
     * 移动联系人分组
     */
    private void setMemSection() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The target group and the contact go in as "groupId" and "friendId" alongside the base
        // parameters.
        params.put("groupId", groupId);
        params.put("friendId", friendId);
        Request<BaseResponse> request = new Request<BaseResponse>();
        request.loadDataPost("/api/contacts/groupMember.json", BaseResponse.class, params,

                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse object) {
                        setMemSectionSuccess(object);
                    }

                    @Override
                    public void onError() {
                        setMemSectionSuccess(null);
                    }
                });

    }

    /**
     * 获取网络数据
     *
     */
    private void setMemSectionSuccess(BaseResponse object) {
        // On a null or invalid response nothing happens: no event is posted and the screen stays
        // open, so another group can be tapped.
        if (object != null && object.isVaild()) {
            // The refresh event is posted first. The second event then carries a map such as
            // {"groupId": keyId of the tapped row, "groupName": its name}. Both are posted before
            // finish closes the screen.
            EventBus.getDefault().post(new EventBusObject("update_contact_session_list"));
            Map<String, String> map = new HashMap<String, String>();
            map.put("groupId", groupId);
            map.put("groupName", groupName);
            EventBus.getDefault().post(new EventBusObject("update_contact_current_session_info", map));
            finish();
        }
    }
}
