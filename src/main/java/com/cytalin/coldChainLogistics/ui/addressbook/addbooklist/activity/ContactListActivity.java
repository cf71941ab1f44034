/*
 * Reads the phone's contacts once in onCreate into contacts. Each edit of the query box rebuilds
 * the adapter from that list through filter. The SideBar scrolls to the first visible row with the
 * touched letter. readPhoneContacts is static and package-visible, and ActivityAddFriends calls it
 * to collect numbers. The list it returns is already sorted by sort letter, so rows sharing a
 * letter stay together for the SideBar jump and for the catalog headers in ContactAdapter.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.PinyinUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.GroupMemberBean;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 手机通讯录：列出手机里的联系人（按拼音首字母排序，可按姓名或号码筛选），
 * 点一个联系人即把它放在 "contact" 中以 RESULT_OK 返回给调用者。
 */
public class ContactListActivity extends BaseActivity {
    /**
     * Full unfiltered result of readPhoneContacts. The adapter only ever holds the subset that
     * filter picks from here, so this list must stay intact.
     */
    private List<GroupMemberBean> contacts = new ArrayList<GroupMemberBean>();
    private ContactAdapter adapter;
    private ListView listView;
    private ImageView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_contact_list_activity);
        setImmergeState();
        setActionBarTitle("手机通讯录");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        no_data = (ImageView) findViewById(R.id.no_data);
        EditText query = (EditText) findViewById(R.id.query);
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Searches the rows currently in the adapter, not contacts, so while a filter is
                // active a letter with no visible rows moves nothing. Because rows are sorted, the
                // first match is the top of that letter's group.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (s.equals(adapter.getItem(i).getSortLetters())) {
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the bean from the adapter bound to the list, so the position refers to the
                // filtered rows the user sees.
                GroupMemberBean contact = (GroupMemberBean) parent.getAdapter().getItem(position);
                Intent it = new Intent();
                it.putExtra("contact", contact);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the text, with the whole current text, so the list
                // always matches what is typed.
                filter(s.toString());
            }
        });
        // The TextWatcher fires only on edits, so filter("") is needed here to show every contact
        // on first open.
        contacts = readPhoneContacts(getContentResolver());
        filter("");
    }

    /**
     * 读取手机通讯录中有号码的联系人，号码去掉空格和横线。
     */
    static List<GroupMemberBean> readPhoneContacts(ContentResolver resolver) {
        // Each Phone row is one number, so a contact with two numbers yields two beans with the
        // same name.
        List<GroupMemberBean> list = new ArrayList<GroupMemberBean>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Indices 0 and 1 follow the order of the projection above.
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (StringUtils.isEmpty(number)) {
                    continue;
                }
                GroupMemberBean bean = new GroupMemberBean();
                // A contact with no display name is shown under its number.
                bean.setRealName(StringUtils.isEmpty(name) ? number : name);
                // For example, "12-34 56" becomes "123456".
                bean.setMobile(number.replace(" ", "").replace("-", ""));
                String pinyin = PinyinUtil.hanziToPinyin(bean.getRealName(), "");
                // Takes the first character of the pinyin and upper-cases it. Any result outside
                // A–Z, and an empty pinyin, become "#".
                String letter = StringUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                list.add(bean);
            }
        } catch (SecurityException e) {
            // 没有读取通讯录的权限时列表为空
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released both after a SecurityException and
                // after a normal read.
                cursor.close();
            }
        }
        // Letters sort A–Z and "#" goes last: "B", "#", "A" becomes "A", "B", "#".
        // Collections.sort is stable, so within one letter the cursor's order is kept.
        Collections.sort(list, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean o1, GroupMemberBean o2) {
                // The inequality holds only when exactly one side is "#". That side sorts after
                // the other.
                if ("#".equals(o1.getSortLetters()) != "#".equals(o2.getSortLetters())) {
                    return "#".equals(o1.getSortLetters()) ? 1 : -1;
                }
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        });
        return list;
    }

    /**
     * An empty text shows every contact. Otherwise the match is a case-sensitive substring test on
     * name or number: "138" matches any number containing 138.
     */
    private void filter(String text) {
        adapter.clear();
        for (GroupMemberBean bean : contacts) {
            if (text.length() == 0 || bean.getRealName().contains(text) || bean.getMobile().contains(text)) {
                adapter.addData(bean);
            }
        }
        no_data.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private class ContactAdapter extends MyBaseAdapter<GroupMemberBean> {
        ContactAdapter() {
            super(ContactListActivity.this);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows reuse convertView. ViewHolder.get fetches the child views from it.
                convertView = mInflater.inflate(R.layout.phone_contact_list_item, parent, false);
            }
            TextView catalog = ViewHolder.get(convertView, R.id.catalog);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView phone = ViewHolder.get(convertView, R.id.phone);
            GroupMemberBean bean = getItem(position);
            // 每个字母只在它的第一行显示
            if (position == 0 || !bean.getSortLetters().equals(getItem(position - 1).getSortLetters())) {
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(bean.getSortLetters());
            } else {
                // The catalog's visibility is set in both branches because a recycled row keeps
                // its previous visibility.
                catalog.setVisibility(View.GONE);
            }
            name.setText(bean.getRealName());
            phone.setText(bean.getMobile());
            return convertView;
        }
    }
}
