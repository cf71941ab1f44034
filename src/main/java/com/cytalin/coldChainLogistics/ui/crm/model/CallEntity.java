/*
 * Holds a name and a phone number as two public fields, both null until set.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class CallEntity extends BaseEntity {
    public String name;
    public String phoneNumber;
}
