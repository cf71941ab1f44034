/*
 * Carries a server reply that bundles records linked to one ShangJi item: a list of
 * CustContractList entries, a single CrmClue and a single CrmCustomer, each with its own count
 * field. It extends BaseResponse, so the validity checks from there apply. It declares
 * Serializable, which only succeeds at runtime if the nested types are serializable too.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.CustContractList;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

import java.io.Serializable;
import java.util.List;

public class ShangJiAboutResponse extends BaseResponse implements Serializable {

    private List<CustContractList> custContractList;
    /**
     * Counts are held as Strings rather than numbers, so callers must parse them before doing
     * arithmetic; nothing here keeps a count in step with its list.
     */
    private String custContractListCount;
    /**
     * The clue and customer types are nested classes taken from the XianSuo response classes, so
     * changing those classes changes this payload too.
     */
    private XianSuoDetailResponse.CrmClue crmClue;
    private String crmClueCount;
    private String crmCustomerCount;
    private XianSuoAboutResponse.CrmCustomer crmCustomer;

    public List<CustContractList> getCustContractList() {
        return custContractList;
    }

    public void setCustContractList(List<CustContractList> custContractList) {
        this.custContractList = custContractList;
    }

    public String getCustContractListCount() {
        return custContractListCount;
    }

    public void setCustContractListCount(String custContractListCount) {
        this.custContractListCount = custContractListCount;
    }

    public XianSuoDetailResponse.CrmClue getCrmClue() {
        return crmClue;
    }

    public void setCrmClue(XianSuoDetailResponse.CrmClue crmClue) {
        this.crmClue = crmClue;
    }

    public String getCrmClueCount() {
        return crmClueCount;
    }

    public void setCrmClueCount(String crmClueCount) {
        this.crmClueCount = crmClueCount;
    }

    public String getCrmCustomerCount() {
        return crmCustomerCount;
    }

    public void setCrmCustomerCount(String crmCustomerCount) {
        this.crmCustomerCount = crmCustomerCount;
    }

    public XianSuoAboutResponse.CrmCustomer getCrmCustomer() {
        return crmCustomer;
    }

    public void setCrmCustomer(XianSuoAboutResponse.CrmCustomer crmCustomer) {
        this.crmCustomer = crmCustomer;
    }
}
