/*
 * Holds the string markers used to tell dialog actions apart: two close markers and five callback
 * markers for image, camera, file selection and adding card members. All seven values are
 * distinct, so a receiver can match them with equals.
 */
package com.cytalin.coldChainLogistics.tools;

/**
 * Dialog Action常量
 * 
 * 
 */

public final class DialogAction {

	// 对话框关闭常量
	/** 超过计划开始时间对话框关闭标识 **/
	public static final String DIALOG_ACTION_PLAN_BEGIN_CLOSE = "plan_begin_close";
	/** 过期对话框关闭标识 **/
	public static final String DIALOG_ACTION_EXPIRE_CLOSE = "expire_close";

	public static final String DIALOG_ACTION_CALL_BACK_IMG = "call_back_img";

	public static final String DIALOG_ACTION_CALL_BACK_CAMERA = "call_back_camera";

	public static final String DIALOG_ACTION_CALL_BACK_SELECTE_FILE = "call_back_select_file";

	public static final String DIALOG_ACTION_CALL_BACK_ADD_CARD_MEM = "call_back_add_card_mem";

	public static final String DIALOG_ACTION_CALL_BACK_ADD_CARD_CCMEM = "call_back_add_card_ccmem";
}
