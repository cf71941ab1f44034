/*
 * Empty subclass that adds nothing to BaseEntity.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class CrmBusiOwner extends BaseEntity {
}
