/*
 * Response holding a list of customer types, each pairing a display name with its id.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

/**
 * 单位的分类Model
 */

public class CrmDanweiCategoryListModel extends BaseResponse {

    /**
     * Public and also reachable through the getter and setter. It stays null until assigned.
     */
    public List<CusTomerTypeMap> customerTypeMap;

    public List<CusTomerTypeMap> getCustomerTypeMap() {
        return customerTypeMap;
    }

    public void setCustomerTypeMap(List<CusTomerTypeMap> customerTypeMap) {
        this.customerTypeMap = customerTypeMap;
    }

    /**
     * Inner, non-static class, so each entry needs an enclosing model. Unlike the Serializable
     * nested types in the other models, it does not implement Serializable.
     */
    public class CusTomerTypeMap {

        public String typeName;

        public String customerTypeId;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getCustomerTypeId() {
            return customerTypeId;
        }

        public void setCustomerTypeId(String customerTypeId) {
            this.customerTypeId = customerTypeId;
        }

    }
}
