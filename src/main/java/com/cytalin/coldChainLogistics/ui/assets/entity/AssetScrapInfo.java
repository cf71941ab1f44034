package com.cytalin.coldChainLogistics.ui.assets.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 资产的报废信息
 */
public class AssetScrapInfo extends BaseEntity {
}
