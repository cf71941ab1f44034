/*
 * Adds the server's contactsList to BaseResponse's status. The list is null when the reply carries
 * none, so readers must check it before use.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;
import java.util.List;

/**
 * The user's contacts (friends).
 */
public class ContactResponse extends BaseResponse {
    private List<ContactsList> contactsList;

    public List<ContactsList> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<ContactsList> contactsList) {
        this.contactsList = contactsList;
    }
}
