/*
 * Contact detail response that inherits all contact data and holds its classifications as a list.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.util.List;

public class ContactDetailModel extends ContactItemBaseModel {
    public List<CrmContactClassContact> crmContactClassContact;

}
