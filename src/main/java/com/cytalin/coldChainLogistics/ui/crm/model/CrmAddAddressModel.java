/*
 * Wraps one list of AddressInfoModel entries behind a getter and setter. The list is null until
 * set, so callers must check it before iterating.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.ui.crm.home.model.AddressInfoModel;

import java.util.List;

public class CrmAddAddressModel {
    private List<AddressInfoModel> crmOrganCustomerAddr;

    public List<AddressInfoModel> getCrmOrganCustomerAddr() {
        return crmOrganCustomerAddr;
    }

    public void setCrmOrganCustomerAddr(List<AddressInfoModel> crmOrganCustomerAddr) {
        this.crmOrganCustomerAddr = crmOrganCustomerAddr;
    }
}
