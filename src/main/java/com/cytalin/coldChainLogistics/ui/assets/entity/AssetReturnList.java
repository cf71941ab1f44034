package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产的一次领用/归还记录
 */
public class AssetReturnList extends BaseEntity {
}
