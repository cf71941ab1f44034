/*
 * Holds one photo's metadata as plain string fields with getters and setters, and exposes it to
 * photo display code through ShowPhotoInterface. Width, height, creation time and ids are all kept
 * as unparsed strings. The interface's getPath reports oldPhotoPath rather than photoPath, so
 * viewers that go through the interface see the path held in oldPhotoPath.
 */
package com.cytalin.coldChainLogistics.ui.attachment.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ShowPhotoInterface;

public class PhotoEntity extends BaseEntity implements ShowPhotoInterface {
	private String photoName;// 图片名称
	private String photoPath;// 线上图片URL地址
	private String createId;
	private String createTime;
	private String keyId;
	private String photoWidth;
	private String photoHeight;
	private String oldPhotoPath;// 本地图片路径，getPath() 返回此值
	private String cardId;// 名片的id

	public String getOldPhotoPath() {
		return oldPhotoPath;
	}

	public void setOldPhotoPath(String oldPhotoPath) {
		this.oldPhotoPath = oldPhotoPath;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPhotoHeight() {
		return photoHeight;
	}

	public void setPhotoHeight(String photoHeight) {
		this.photoHeight = photoHeight;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoWidth() {
		return photoWidth;
	}

	public void setPhotoWidth(String photoWidth) {
		this.photoWidth = photoWidth;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * Code that uses the interface gets oldPhotoPath and never photoPath, so an entity that has
	 * only photoPath set returns null here.
	 */
	@Override
	public String getPath() {
		return oldPhotoPath;
	}
}
