package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产的一次维修记录
 */
public class AssetRepairList extends BaseEntity {
}
