/*
 * A bean for one address row, with a display name and an ID for each of province, city and
 * district. Coordinates are kept as strings and not parsed here. Only setCustomerId returns this,
 * so it can be chained after construction, as in new AddressInfoModel(true).setCustomerId(id).
 * Every other setter returns void.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 一行地址：省/市/区的名称和 id、拼好的地址、街道、经纬度
 */
public class AddressInfoModel extends BaseEntity {
    /**
     * The customer the address belongs to. It is null until setCustomerId is called.
     */
    private String customerId;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String district;
    private String districtId;
    private String address;
    private String street;
    /**
     * Longitude and latitude as given. No range or format check is made.
     */
    private String lng;
    private String lat;
    /**
     * 左侧图标：true 为添加，false 为删除
     */
    public boolean leftIconStatus;

    /**
     * leftIconStatus stays false here, and every string field stays null.
     */
    public AddressInfoModel() {
    }

    /**
     * Sets only the icon flag. All address fields start null.
     */
    public AddressInfoModel(boolean leftIconStatus) {
        this.leftIconStatus = leftIconStatus;
    }

    public boolean isLeftIconStatus() {
        return leftIconStatus;
    }

    public void setLeftIconStatus(boolean leftIconStatus) {
        this.leftIconStatus = leftIconStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns this so it can be chained after a constructor.
     */
    public AddressInfoModel setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
