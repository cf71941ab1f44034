package com.cytalin.easemob.chatuidemo.activity;

/**
 * 通讯录：联系人列表（按字母排序，顶部有新朋友、组织、群组等入口）
 */
public class ContactListFragment extends EaseContactListFragment {
}
