/*
 * Holds app-wide constants: the update address, the two upload type strings, length limits for
 * card description and name, and two int tags that tell expandable-list group items from child
 * items.
 */
package com.cytalin.coldChainLogistics.tools;

/**
 * App 常量
 */
public final class AppConstant {
    public static final String APP_UPDATE_URL_COMPANY = "https://www.pgyer.com/YOUR_APP_ID"; // 公司升级网址

    public static final String UPLOAD_TYPE_FILE = "file"; // 上传类型 附件

    public static final String UPLOAD_TYPE_IMG = "img"; // 上传类型 图片

	/** 名片简介大小 **/
	public static final int CARD_DESC_SIZE = 256;
	/** 名片姓名大小 **/
	public static final int CARD_NAME_SIZE = 50;

	public static final int EXPANDLIST_GROUP_TAG = 1;
	public static final int EXPANDLIST_CHILD_TAG = 2;


}
