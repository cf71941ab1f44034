/*
 * Shows the user's apps for the current company in a pull-to-refresh grid and lets the user switch
 * company from a dropdown in the title bar. Each resume fetches the member's companies, picks the
 * current one into the shared preferences "corid"/"corname" and the static
 * FilterOrganPopView.filterEntity, and then loads that company's apps. Picking another company
 * asks the server to switch, reloads the apps on success, and restores the previous company on
 * failure. Loading the apps also copies some app hosts into static HttpConfig fields and posts an
 * event. An edit mode, entered from the adapter, hides the add and chat buttons and turns off
 * pull-to-refresh until "关闭" is tapped.
 */
package com.cytalin.coldChainLogistics.ui.appnew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshGridView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.appmarket.dialog.DeleteMyAppDialog;
import com.cytalin.coldChainLogistics.ui.appmarket.dialog.FilterOrganPopView;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.AppModel;
import com.cytalin.coldChainLogistics.ui.appmarket.entity.MemOrganEntity;
import com.cytalin.coldChainLogistics.ui.appmarket.response.MemInOrganResponse;
import com.cytalin.coldChainLogistics.ui.appmarket.response.MyAppResponse;
import com.cytalin.coldChainLogistics.ui.appnew.adapter.MyNewAppListAdapter;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.MyInfoActivity;
import com.cytalin.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 应用列表
 *
 */
public class NewAppActivity_5_3 extends BaseActivity {
    /**
     * Holds the current company name, or "应用" when the company list is empty or could not be
     * loaded.
     */
    private TextView title;
    ImageView iv_no_app;
    /**
     * Grid of the company's apps; when it holds at least one app, a trailing item with keyId "-1"
     * is appended after them.
     */
    PullToRefreshGridView gridViewMyApp;
    MyNewAppListAdapter myAppListAdapter;
    private ImageView iv_select_organ;


    /**
     * Turns pull-down refresh on or off; rightTxtStatus turns it off while the grid is in edit
     * mode, so a pull cannot reload the list in the middle of a deletion.
     */
    public void setListViewIsRefresh(boolean canRefresh) {
        if (canRefresh) {
            gridViewMyApp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            gridViewMyApp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    getMyAppList();
                }
            });
        } else {
            gridViewMyApp.setMode(PullToRefreshBase.Mode.DISABLED);
            gridViewMyApp.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapp_list);
        // initView must run before registering with EventBus, because the event handler draws into
        // riv_tou, which initView looks up.
        setImmergeState();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus no longer calls back into this destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the companies and then the apps each time the screen comes back, so apps added
        // in AddAppActivity appear on return.
        getCompanyList();
    }

    /**
     * EventBus 事件回调
     *
     * @param event
     */
    public void onEventMainThread(EventBusObject event) {
        if ("update_login_user_avator".equals(event.getType())) {
            ImageLoader.getInstance().displayImage(InstantMessageApplication.getInstance().getLoginphoto(), riv_tou,
                    InstantMessageApplication.userLogoDisplayImgOption);
        }
    }

    private LinearLayout linear_annadd;//添加应用 和 聊天
    private RelativeLayout linear_organ;

    /**
     * Title-bar avatar, also redrawn by onEventMainThread.
     */
    private ImageView riv_tou;
    private TextView del_cancel;
    /**
     * Stays null until a company list with at least one entry arrives, so taps on the company area
     * do nothing before then.
     */
    private FilterOrganPopView selectPop;
    /**
     * Null when the company request fails or returns an invalid response.
     */
    private List<MemOrganEntity> organList;

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        iv_no_app = (ImageView) findViewById(R.id.iv_no_app);
        int widthPixles = DisplayUtil.widthPixels; // 宽
        int heightPixles = DisplayUtil.heightPixels; // 高
        int w = (int) (216 * 1.0f);
        int h = (int) (306 * 1.0f);
        // The sizes scale the empty-state image to the screen in integer math, multiplying before
        // dividing: a 1080x1920 screen gives 1080*180/216 = 900 wide and 1920*180/306 = 1129 high.
        int imgW = widthPixles * 180 / w;
        int imgH = heightPixles * 180 / h;
        ViewGroup.LayoutParams para = iv_no_app.getLayoutParams();
        para.height = imgH;
        para.width = imgW;
        iv_no_app.setLayoutParams(para);
        gridViewMyApp = (PullToRefreshGridView) findViewById(R.id.grid_myapp);
        myAppListAdapter = new MyNewAppListAdapter(context);
        gridViewMyApp.setAdapter(myAppListAdapter);
        // Pulling from the top reloads the app list; setListViewIsRefresh later replaces this
        // listener or clears it.
        gridViewMyApp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                getMyAppList();
            }
        });
        myAppListAdapter.setDelAppListener(new MyNewAppListAdapter.DelAppListener() {

            @Override
            public void delApp(final AppModel app) {
                // The dialog is built with the app's keyId; a non-null result in the callback
                // means the deletion went through, and only then is the grid item removed.
                DeleteMyAppDialog delDialog = new DeleteMyAppDialog(context, app.getKeyId());
                delDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object result) {
                        if (result != null) {
                            myAppListAdapter.deleteObj(app);
                            // A count of 1 after the removal means only the trailing "-1" item is
                            // left, so the empty image is shown in place of the grid.
                            if (myAppListAdapter.getCount() == 1) {
                                gridViewMyApp.setVisibility(GridView.GONE);
                                iv_no_app.setVisibility(RelativeLayout.VISIBLE);
                            } else {
                                gridViewMyApp.setVisibility(GridView.VISIBLE);
                                iv_no_app.setVisibility(RelativeLayout.GONE);
                            }
                        }
                    }

                });

            }

            // The adapter calls this to enter edit mode.
            @Override
            public void changeUi() {
                rightTxtStatus(true);
            }
        });
        myAppListAdapter.setAddAppListener(new MyNewAppListAdapter.AddAppListener() {

            @Override
            public void addApp() {
                startActivity(new Intent(NewAppActivity_5_3.this, AddAppActivity.class));
            }
        });
        iv_select_organ = (ImageView) findViewById(R.id.iv_select_organ);
        linear_annadd = (LinearLayout) findViewById(R.id.linear_annadd);
        linear_organ = (RelativeLayout) findViewById(R.id.linear_organ);
        riv_tou = (ImageView) findViewById(R.id.left_icon);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        ImageView iv_ann = (ImageView) findViewById(R.id.iv_ann);
        del_cancel = (TextView) findViewById(R.id.del_cancel);
        setLeftIcon(ShareInfo.newInstance(this).getString("photo"), InstantMessageApplication.userLogoDisplayImgOption,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(NewAppActivity_5_3.this, MyInfoActivity.class);
                        startActivity(it);
                    }
                });
        ImageLoader.getInstance().displayImage(InstantMessageApplication.getInstance().getLoginphoto(), riv_tou,
                InstantMessageApplication.userLogoDisplayImgOption);
        iv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addapplay();
            }
        });
        iv_ann.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewAppActivity_5_3.this, MainActivity.class));
            }
        });
        // Leaves edit mode: brings back the add and chat buttons, turns refresh back on and tells
        // the adapter to hide its edit state.
        del_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rightTxtStatus(false);
                myAppListAdapter.setVisible(false);
            }
        });
        linear_organ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectPop != null) {
                    // Each tap toggles the popup; the arrow icon is turned 180 degrees while the
                    // popup is open and back to 0 when it closes.
                    if (selectPop.isShow()) {
                        selectPop.close();
                        iv_select_organ.setRotation(0);
                    } else {
                        iv_select_organ.setRotation(180);
                        // 获取企业选择区域的左上角绝对坐标
                        int[] loc = new int[2];
                        linear_organ.getLocationOnScreen(loc);
                        // The popup stores its pick at once, so the current company is kept here
                        // to be put back if the server refuses the change.
                        final MemOrganEntity before = FilterOrganPopView.filterEntity;
                        // 弹出窗口显示
                        selectPop.showAsDropDown(title, new BasePopWindow.PopWindowCallBack() {

                            @Override
                            public void tipCallBack(Object result) {
                                // The title changes at once; the server update below restores it
                                // and the stored company if the change is not accepted.
                                MemOrganEntity organ = (MemOrganEntity) result;
                                title.setText(organ.getOrgan_name());
                                updateUserOrgan(organ, before);
                            }
                        });
                        // Resets the arrow when the popup is closed by a touch outside it, a path
                        // that does not go through the close branch above.
                        selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                iv_select_organ.setRotation(0);
                            }
                        });
                    }
                }
            }
        });
    }

    private void addapplay() {
        startActivity(new Intent(NewAppActivity_5_3.this, AddAppActivity.class));
    }

    private void getMyAppList() {


        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // With no company stored in "corid", no request is made and the grid is left as it is.
        String organId = ShareInfo.newInstance(this).getString("corid");
        if (StringUtils.isEmpty(organId)) {
            return;
        }
        // The shared parameters are passed to getorganid before the post, so the request goes out
        // with whatever that call adds to the map.
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<MyAppResponse>().loadDataPost("/api/application/findMyApplication.json", MyAppResponse.class, params,
                new Request.OnNetWorkListener<MyAppResponse>() {

                    @Override
                    public void onSuccess(MyAppResponse object) {
                        getMyAppOnSucess(object);
                    }

                    @Override
                    public void onError() {
                        // A network error goes through the same handler with null, which leaves
                        // the grid empty.
                        getMyAppOnSucess(null);
                    }
                });
    }

    private void getMyAppOnSucess(MyAppResponse object) {
        // Stops the refresh spinner and clears the old items first, so an error or invalid
        // response ends with an empty grid rather than stale data.
        gridViewMyApp.onRefreshComplete();
        myAppListAdapter.clear();
        if (object != null && object.isVaild()) {
            List<AppModel> list = object.getResultList();
            myAppListAdapter.addData(list);
            // When several apps share one of these types, the last one in the list sets the host.
            for (AppModel a : list) { // 各服务地址取自应用的 appHost
                if ("5".equals(a.getAppType())) HttpConfig.ATTENDANCE_IP = a.getAppHost();
                if ("13".equals(a.getAppType())) HttpConfig.ASSET_IP = a.getAppHost();
                if ("14".equals(a.getAppType())) HttpConfig.MEETING_IP = a.getAppHost();
                if ("16".equals(a.getAppType())) HttpConfig.CRM_IP = a.getAppHost();
            }
            // Posted only after the hosts have been set from a valid response.
            EventBus.getDefault().post(new EventBusObject("update_app_list_iphost"));
        }
        // The "-1" item is appended only when real apps were loaded, so an empty result leaves the
        // adapter at zero and shows the empty image.
        if (myAppListAdapter.getCount() > 0) {
            AppModel app = new AppModel();
            app.setKeyId("-1");
            myAppListAdapter.addData(app);
        }
        showEmptyView();
    }

    private void showEmptyView() {
        // A count of zero can only follow a load with no apps, since the "-1" item is never added
        // on its own.
        if (myAppListAdapter.getCount() == 0) {
            iv_no_app.setVisibility(RelativeLayout.VISIBLE);
        } else {
            gridViewMyApp.setVisibility(GridView.VISIBLE);
            iv_no_app.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * 右上角文字状态
     *
     * @param isEdit true:编辑 false:完成
     */
    private void rightTxtStatus(boolean isEdit) {
        // isEdit true hides the add and chat group behind a "关闭" button and turns refresh off;
        // false reverses both.
        if (isEdit) {
            del_cancel.setVisibility(View.VISIBLE);
            linear_annadd.setVisibility(View.GONE);
            del_cancel.setText("关闭");
            setListViewIsRefresh(false);
        } else {
            del_cancel.setVisibility(View.GONE);
            linear_annadd.setVisibility(View.VISIBLE);
            setListViewIsRefresh(true);
        }
    }

    private void updateUserOrgan(final MemOrganEntity organ, final MemOrganEntity before) {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The id of the newly picked company is sent; the stored "corid" is only rolled back on
        // failure, and on success the app list is reloaded.
        params.put("corId", organ.getKeyId());
        new Request<BaseResponse>().loadDataGet(HttpConfig.UPDATAPPORGAN, BaseResponse.class, params,
                new Request.OnNetWorkListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse object) {
                        // An invalid response is handled exactly like a network error, so both
                        // failure paths roll back the company.
                        if (object != null && object.isVaild()) {
                            getMyAppList();
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        // before is null only if no company was stored in filterEntity when the
                        // popup opened; in that case nothing is restored and the title keeps the
                        // name picked in the popup.
                        if (before != null) {
                            FilterOrganPopView.filterEntity = before;
                            ShareInfo.newInstance(context).put("corid", before.getKeyId());
                            ShareInfo.newInstance(context).put("corname", before.getOrgan_name());
                            title.setText(before.getOrgan_name());
                        }
                    }
                });
    }

    private void getCompanyList() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // Fetches the companies the user belongs to; both the success and error paths end in
        // setOrgan, which always goes on to load the app list.
        new Request<MemInOrganResponse>().loadDataPost("/api//organ/getMemberCompany.json", MemInOrganResponse.class, params,
                new Request.OnNetWorkListener<MemInOrganResponse>() {
                    @Override
                    public void onSuccess(MemInOrganResponse object) {
                        setOrgan(object);
                    }

                    @Override
                    public void onError() {
                        setOrgan(null);
                    }
                });
    }

    /**
     * A null or invalid response both clear organList, so selectOrgan falls back to the "应用"
     * title.
     */
    private void setOrgan(MemInOrganResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                organList = object.getResultList();
            } else {
                organList = null;
            }
        } else {
            organList = null;
        }

        selectOrgan();
    }

    private void selectOrgan() {
        if (organList != null) {
            if (organList.size() > 0) {
                // Looks up, with checkList, companies whose keyId matches the stored "corid"; if
                // any are found, the stored company stays current and the first match becomes the
                // popup's selection.
                Collection<MemOrganEntity> collection = ObjectUtils.checkList(organList, "keyId", ShareInfo.newInstance(this).getString("corid"));
                if (collection != null && collection.size() > 0) {
                    title.setText(ShareInfo.newInstance(context).getString("corname"));
                    List<MemOrganEntity> entities = new ArrayList<MemOrganEntity>(collection);
                    FilterOrganPopView.filterEntity = entities.get(0);
                } else {
                    // If the stored company is not in the list (or none was stored), the first
                    // company becomes current and is saved, e.g. a user removed from company A but
                    // still in B is moved to B.
                    FilterOrganPopView.filterEntity = organList.get(0);
                    title.setText(organList.get(0).getOrgan_name());
                    ShareInfo.newInstance(this).put("corid", organList.get(0).getKeyId());
                    ShareInfo.newInstance(this).put("corname", organList.get(0).getOrgan_name());
                }
                //组装  企业选择框数据
                selectPop = new FilterOrganPopView(this, organList);
            } else {
                // With no companies, selectPop keeps any popup built earlier.
                title.setText("应用");
                showEmptyView();
            }
        } else {
            title.setText("应用");
            showEmptyView();
        }

        // Runs on every path; with no company stored, getMyAppList returns without a request.
        getMyAppList();
    }
}
