/*
 * Contact item response that adds a single classification, built from this instance because that
 * class is inner.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.io.Serializable;

/**
 * 联系人信息Item
 */

public class ContactItemModel extends ContactItemBaseModel implements Serializable {
    public CrmContactClassContact crmContactClassContact = new CrmContactClassContact();
}
