/*
 * Serializable location record whose latitude and longitude are kept as strings, together with an
 * address and a street. Each field is a plain property, with no checks or conversion.
 */
package com.cytalin.coldChainLogistics.base;

import java.io.Serializable;

/**
 * 在地图上显示的位置：经纬度、地址、街道
 */
public class ShowLocationInfoEntity implements Serializable {

	private String lat;
	private String lng;
	private String address;
	private String street;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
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
}
