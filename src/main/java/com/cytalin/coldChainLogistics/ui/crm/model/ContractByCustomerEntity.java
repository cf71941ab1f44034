/*
 * Keeps one contract's id, name and price as strings behind getters and setters.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 客户的相关合同
 */
public class ContractByCustomerEntity extends BaseEntity {
    private String contractId;
    private String contractName;
    /**
     * Price is a String that may be null, so it must be parsed before it is summed or compared;
     * this class does no parsing.
     */
    private String price;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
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
}
