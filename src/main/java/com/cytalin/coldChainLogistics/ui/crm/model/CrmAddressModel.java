/*
 * Response carrying province, city and district lists. Each level points to its parent by id: a
 * city holds its provinceId, and a district holds its cityId.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class CrmAddressModel extends BaseResponse {
    /**
     * All three lists stay null until assigned, and nothing here links or filters them.
     */
    public List<ListCity> listCity;//城市列表
    public List<ListDistrict> listDistrict;//地区列表
    public List<ListProvince> listProvince;//省市列表


    public static class ListDistrict {
        public String cityId;
        public String districtId;
        public String districtName;
    }
    public static class ListProvince {
        public String provinceId;
        public String provinceName;
    }

    public static class ListCity {
        public String cityId;
        public String cityName;
        public String provinceId;
    }
}
