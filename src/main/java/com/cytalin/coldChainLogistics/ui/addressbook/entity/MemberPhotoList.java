/*
 * Plain holder for one photo record of a member, with every value kept as a String, including the
 * heights, widths and sizes. It does no parsing or checking, so callers must convert numbers
 * themselves and expect null for any field that was never set.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.entity;

public class MemberPhotoList {
	private String photoType;
	private String createTime;
	private String photoDesc;
	private String photoName;
	/**
	 * Dimensions and sizes are text here, so a caller that needs numbers must parse them and
	 * handle null or non-numeric values.
	 */
	private String photosHeight;
	/**
	 * Paths, sizes and dimensions come in two parallel sets, one with the photol prefix and one
	 * with photos. Each getter returns only its own field and never falls back to the other set.
	 */
	private String photolPath;
	private String photosWidth;
	private String photosSize;
	private String photosPath;
	private String photolHeight;
	/**
	 * memberId ties the record to a member, while keyId is a separate value. Neither is checked or
	 * generated by this class.
	 */
	private String memberId;
	private String keyId;
	private String photolSize;
	private String photolWidth;
	public String getPhotoType() {
		return photoType;
	}
	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getPhotoDesc() {
		return photoDesc;
	}
	public void setPhotoDesc(String photoDesc) {
		this.photoDesc = photoDesc;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public String getPhotosHeight() {
		return photosHeight;
	}
	public void setPhotosHeight(String photosHeight) {
		this.photosHeight = photosHeight;
	}
	public String getPhotolPath() {
		return photolPath;
	}
	public void setPhotolPath(String photolPath) {
		this.photolPath = photolPath;
	}
	public String getPhotosWidth() {
		return photosWidth;
	}
	public void setPhotosWidth(String photosWidth) {
		this.photosWidth = photosWidth;
	}
	public String getPhotosSize() {
		return photosSize;
	}
	public void setPhotosSize(String photosSize) {
		this.photosSize = photosSize;
	}
	public String getPhotosPath() {
		return photosPath;
	}
	public void setPhotosPath(String photosPath) {
		this.photosPath = photosPath;
	}
	public String getPhotolHeight() {
		return photolHeight;
	}
	public void setPhotolHeight(String photolHeight) {
		this.photolHeight = photolHeight;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getKeyId() {
		return keyId;
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getPhotolSize() {
		return photolSize;
	}
	public void setPhotolSize(String photolSize) {
		this.photolSize = photolSize;
	}
	public String getPhotolWidth() {
		return photolWidth;
	}
	public void setPhotolWidth(String photolWidth) {
		this.photolWidth = photolWidth;
	}
	
}
