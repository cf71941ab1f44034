/*
 * Response pairing one ContactsInfo record with a list of MemOrganInfo entries on top of
 * BaseResponse. Both fields start as null and hold exactly what their setters were given.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsInfo;
import com.cytalin.easemob.applib.model.MemOrganInfo;

import java.util.List;

public class UserProfileResponse extends BaseResponse
{
    private ContactsInfo contactsInfo;
    /**
     * Independent of contactsInfo; nothing in this class keeps the two in step.
     */
    private List<MemOrganInfo> organList;

    public List<MemOrganInfo> getOrganList()
    {
        return organList;
    }

    public void setOrganList(List<MemOrganInfo> organList)
    {
        this.organList = organList;
    }

    public ContactsInfo getContactsInfo()
    {
        return contactsInfo;
    }

    public void setContactsInfo(ContactsInfo contactsInfo)
    {
        this.contactsInfo = contactsInfo;
    }
}
