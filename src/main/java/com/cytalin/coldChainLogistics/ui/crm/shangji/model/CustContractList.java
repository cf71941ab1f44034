/*
 * A Serializable row for one contract: id, name and two amounts, with plain accessors only.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.model;

import java.io.Serializable;

/**
 * 商机关联的合同
 */
public class CustContractList implements Serializable {
    private String id;
    private String contractName;
    /**
     * The amounts are strings, so they need parsing before any arithmetic; a null value fails
     * Double.parseDouble.
     */
    private String price;
    /**
     * A separate amount from price; nothing here checks it against price.
     */
    private String returnPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }
}
