/*
 * Product entry holding a name, a productXinghao and a description as strings, plus a
 * leftIconStatus flag that the only constructor requires.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class ZhuYingProductEntity extends BaseEntity {
    /**
     * These strings stay null until their setters run.
     */
    private String productName,productXinghao;
    private String desc;
    /**
     * Public, yet also behind isLeftIconStatus and setLeftIconStatus, so it can be changed either
     * way.
     */
    public boolean leftIconStatus;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductXinghao() {
        return productXinghao;
    }

    public void setProductXinghao(String productXinghao) {
        this.productXinghao = productXinghao;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isLeftIconStatus() {
        return leftIconStatus;
    }

    public void setLeftIconStatus(boolean leftIconStatus) {
        this.leftIconStatus = leftIconStatus;
    }

    /**
     * There is no no-arg constructor, so every instance must state its initial leftIconStatus.
     */
    public ZhuYingProductEntity(boolean leftIconStatus){
        this.leftIconStatus = leftIconStatus;
    }
}
