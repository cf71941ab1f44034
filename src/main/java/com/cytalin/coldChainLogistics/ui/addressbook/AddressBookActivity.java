/*
 * Shows a contact list whose form depends on a stored preference. When the "contact_show_mode"
 * value read through ShareInfo is "1", it shows the grouped-by-organisation fragment; any other
 * value shows the plain contact list. Intent extras read in onCreate are copied into the
 * fragment's arguments, but only when paramKey is non-empty, so a caller that sends no key gets a
 * fragment with no arguments. The activity stays registered on the default EventBus from onCreate
 * to onDestroy. An "update_contact_show_mode" event rebuilds the fragment, so a changed preference
 * takes effect without reopening the screen.
 */
package com.cytalin.coldChainLogistics.ui.addressbook;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.easemob.chatuidemo.activity.ContactListByGroupFragment;
import com.cytalin.easemob.chatuidemo.activity.ContactListFragment;

import de.greenrobot.event.EventBus;

/**
 * 联系人
 */
public class AddressBookActivity extends BaseActivity {

    /**
     * These intent extras are held only to be forwarded to the fragment and are never read here;
     * each is null when the caller did not send it.
     */
    private String model;

    private String paramKey;
    private String paramValue;
    private String boardBelong;
    private String boardid;
    private String cardHeaderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook);
        setImmergeState();
        model = getIntent().getStringExtra("model");
        paramKey = getIntent().getStringExtra("paramKey");
        paramValue = getIntent().getStringExtra("paramValue");
        boardBelong = getIntent().getStringExtra("boardBelong");
        boardid = getIntent().getStringExtra("boardid");
        cardHeaderId = getIntent().getStringExtra("cardHeaderId");
        findView();
        // Registration must be paired with the unregister in onDestroy; otherwise the default bus
        // keeps the destroyed activity as a subscriber and keeps delivering events to it.
        EventBus.getDefault().register(AddressBookActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AddressBookActivity.this);
    }

    private void findView() {
        setActionBarTitle("联系人列表");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // changeView uses replace, so calling it again, either after a recreation or from the
        // event handler, swaps in a fresh fragment instead of stacking a second one in the
        // container.
        changeView();
    }

    private void changeView() {
        // The mode is read on every call rather than cached, so a call triggered by the event
        // picks up the newly saved value. A missing value is treated like any value other than "1"
        // and selects the plain list.
        String viewMode = ShareInfo.newInstance(AddressBookActivity.this).getString("contact_show_mode");
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if ("1".equals(viewMode)) {//组织列表
            ContactListByGroupFragment contactListFragment = new ContactListByGroupFragment();
            // The grouped fragment gets four keys; boardBelong and boardid are passed only to the
            // plain contact list.
            if (!StringUtils.isEmpty(paramKey)) {
                Bundle param = new Bundle();
                param.putString("paramKey", paramKey);
                param.putString("paramValue", paramValue);
                param.putString("cardHeaderId", cardHeaderId);
                param.putString("model", model);
                contactListFragment.setArguments(param);
            }
            trx.replace(R.id.fragment_contact, contactListFragment);
            // commitAllowingStateLoss lets the swap proceed even when the event arrives after the
            // activity's state has been saved, at the cost that the change may not survive a later
            // restore.
            trx.commitAllowingStateLoss();
        } else {//联系人
            ContactListFragment contactListFragment = new ContactListFragment();
            if (!StringUtils.isEmpty(paramKey)) {
                Bundle param = new Bundle();
                param.putString("paramKey", paramKey);
                param.putString("paramValue", paramValue);
                param.putString("cardHeaderId", cardHeaderId);
                param.putString("boardBelong", boardBelong);
                param.putString("model", model);
                param.putString("boardid", boardid);
                contactListFragment.setArguments(param);
            }

            trx.replace(R.id.fragment_contact, contactListFragment);
            trx.commitAllowingStateLoss();
        }
    }

    /**
     * EventBus calls this on the main thread for every posted EventBusObject; every type except
     * "update_contact_show_mode" is ignored.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("update_contact_show_mode".equals(object.getType())) {
            changeView();
        }
    }
}
