/*
 * Lists meetings page by page in a pull-to-refresh list and opens related screens. onCreate builds
 * a two-entry option menu, then sends a permission check that may add two management entries,
 * along with the first page request. Pull-down resets the shared page counter to 1 and reloads.
 * Pull-up asks for the page the counter holds. Each valid response advances the counter, clears
 * the rows on page 1 and turns off pull-up once the last page arrives. Tapping a row opens the
 * detail screen with its id and name. The plus icon shows the option popup and starts the screen
 * that matches the chosen entry's type.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.OptionListPop;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.FunctionItem;
import com.cytalin.coldChainLogistics.ui.meeting.adapter.MeetingListAdapter;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingEntity;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetingMeetingResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingCheckJurisdictionResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingMainListActivity extends BaseActivity {
    private PullToRefreshListView listview_mettinglist;
    private MeetingListAdapter meetingListAdapter;
    /**
     * The next page to request: it starts at 1, pull-down resets it to 1, and every valid list
     * response adds one.
     */
    private int index = 1;
    /**
     * Popup entries whose type codes 1 to 4 map to screens in tipCallBack. Types 3 and 4 are
     * appended only when the permission check reports a manager. The popup is rebuilt on each tap,
     * so it shows whatever the list holds at that moment.
     */
    private List<FunctionItem> optionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_list_layout);
        setImmergeState();
        optionList = new ArrayList<FunctionItem>();
        optionList.add(new FunctionItem(0, R.string.add_meet, 1));
        optionList.add(new FunctionItem(0, R.string.meet_used_status, 2));
        initView();
        setListener();
        checkUserMeetManager();
        getMeetMangeList();
    }

    private void initView() {
        setActionBarTitle(StringUtils.getStringById(this, R.string.meeting_title));
        listview_mettinglist = (PullToRefreshListView) findViewById(R.id.listview_mettinglist);
        // BOTH allows pull-down and pull-up until a response reports the last page.
        listview_mettinglist.setMode(PullToRefreshBase.Mode.BOTH);
        meetingListAdapter = new MeetingListAdapter(this);
        listview_mettinglist.setAdapter(meetingListAdapter);
        listview_mettinglist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is reset before the request so that page 1 comes back and its
                // response clears the old rows.
                index = 1;
                getMeetMangeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the counter as the last valid response left it, which is one past the page
                // last received.
                getMeetMangeList();
            }
        });

    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRightIcon(R.drawable.em_add, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OptionListPop option_sign = new OptionListPop(MeetingMainListActivity.this,
                        optionList);
                option_sign.showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack() {

                    @Override
                    public void tipCallBack(Object result) {
                        // Entries with a type outside 1 to 4 do nothing.
                        FunctionItem function = (FunctionItem) result;
                        if (function.getType() == 1) {
                            startActivity(new Intent(MeetingMainListActivity.this,
                                    MeetAddActivity.class));
                        } else if (function.getType() == 2) {
                            startActivity(new Intent(MeetingMainListActivity.this,
                                    MeetUsedSearchActivity.class));
                        } else if (function.getType() == 3) {
                            startActivity(new Intent(MeetingMainListActivity.this,
                                    MeetingMeetRoomListActivity.class));
                        } else if (function.getType() == 4) {
                            startActivity(new Intent(MeetingMainListActivity.this,
                                    MeetingMeetEquipmentListActivity.class));
                        }

                    }
                });
            }
        });

        listview_mettinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeetingMeetingEntity meeting = (MeetingMeetingEntity) parent.getAdapter().getItem(
                        position);
                Intent it = new Intent(MeetingMainListActivity.this, MeetingDetailActivity.class);
                // The extra keys "keyid" and "title" are the ones MeetingDetailActivity reads.
                it.putExtra("keyid", meeting.getId());
                it.putExtra("title", meeting.getMeetingName());
                startActivity(it);
            }
        });
    }

    private void getMeetMangeList() {
        // The shared parameters are given the current index through the application's getPageNum
        // before the request is posted.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // 分页 请求页码
        InstantMessageApplication.getInstance().getPageNum(params, index);
        Request<MeetingMeetingResponse> s_request = new Request<MeetingMeetingResponse>();
        s_request.loadDataPost(MeetingHttpConfig.MEET_MANAGE_LIST, MeetingMeetingResponse.class,
                params, new Request.OnNetWorkListener<MeetingMeetingResponse>() {
                    @Override
                    public void onSuccess(MeetingMeetingResponse object) {
                        meetManageSussess(object);
                    }

                    @Override
                    public void onError() {
                        // A failure goes through the same handler with null, so the refresh
                        // indicator stops and the failure toast appears.
                        meetManageSussess(null);
                    }
                });
    }

    private void meetManageSussess(MeetingMeetingResponse object) {
        // The indicator stops first so it ends in every case, including an invalid response, which
        // otherwise changes nothing.
        listview_mettinglist.onRefreshComplete();
        if (object == null) {
            ToastUtil.getInstance(this).show("获取数据失败");
        } else if (object.isVaild()) {
            String page = object.getPageNum();// 当前页
            // A missing page number or page count defaults to "1". A non-numeric value would make
            // parseInt throw NumberFormatException.
            if (StringUtils.isEmpty(page)) {
                page = "1";
            }
            int pageNo = Integer.parseInt(page);
            String pages = object.getPages();// 总共页数
            if (StringUtils.isEmpty(pages)) {
                pages = "1";
            }
            int pagesCount = Integer.parseInt(pages);
            // Page 1 restores both pull directions and drops the old rows, so a refresh replaces
            // the list instead of adding to it.
            if (pageNo == 1) {
                listview_mettinglist.setMode(PullToRefreshBase.Mode.BOTH);
                meetingListAdapter.clear();
            }
            // On the last page only pull-down remains. With pages "3", after responses for pages
            // 1, 2 and 3, pull-up is off and index is 4. With a single page, both branches run:
            // the mode becomes BOTH and then PULL_FROM_START.
            if (pageNo == pagesCount) {
                listview_mettinglist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            // The counter moves on from its own value, not from the page number the server
            // returned.
            index++;
            meetingListAdapter.addData(object.getMeetingManageList());
        }
    }

    private void checkUserMeetManager() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // These parameters go through the application's getorganid instead of getPageNum.
        InstantMessageApplication.getInstance().getorganid(params);
        Request<MeetingCheckJurisdictionResponse> request = new Request<MeetingCheckJurisdictionResponse>();
        request.loadDataPost(MeetingHttpConfig.MEET_MANAGE_JURISDICTION,
                MeetingCheckJurisdictionResponse.class, params,
                new Request.OnNetWorkListener<MeetingCheckJurisdictionResponse>() {
                    @Override
                    public void onSuccess(MeetingCheckJurisdictionResponse object) {
                        // Only the exact string "isManager" adds the room and equipment entries.
                        // This check runs once from onCreate, so the entries are appended a single
                        // time. On failure the menu keeps its two entries.
                        if (object != null && object.isVaild()) {
                            if ("isManager".equals(object.getIsManager())) {
                                optionList.add(new FunctionItem(0,
                                        R.string.meet_meeting_room_manage, 3));
                                optionList.add(new FunctionItem(0,
                                        R.string.meet_meeting_equipment_manage, 4));
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

}
