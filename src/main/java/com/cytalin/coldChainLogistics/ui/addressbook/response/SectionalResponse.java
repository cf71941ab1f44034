/*
 * Response holding two separate lists of SectionalGroupList, groupList and contactsGroupList, on
 * top of BaseResponse. They share a type but are kept apart. Each stays null until its setter is
 * called, and the setters keep the list passed in.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;

import java.util.List;

public class SectionalResponse extends BaseResponse
{

    private List<SectionalGroupList> groupList;
    private List<SectionalGroupList> contactsGroupList;

    public List<SectionalGroupList> getGroupList()
    {
        return groupList;
    }

    public void setGroupList(List<SectionalGroupList> groupList)
    {
        this.groupList = groupList;
    }

    public List<SectionalGroupList> getContactsGroupList()
    {
        return contactsGroupList;
    }

    public void setContactsGroupList(List<SectionalGroupList> contactsGroupList)
    {
        this.contactsGroupList = contactsGroupList;
    }
}
