/*
 * Holds meeting-service endpoint URLs as static strings, which are empty or null until
 * initMeetHttp derives them from HttpConfig.MEETING_IP and HttpConfig.APP_IP20. Most URLs end in
 * "?" so callers can append query parameters directly.
 */
package com.cytalin.coldChainLogistics.config;

public class MeetingHttpConfig {
    /**会议html链接地址*/
    public static String MEET_WEBVIEW = "";

    /**
     * Filled from HttpConfig.APP_IP20, not from MEETING_IP like the other meeting URLs.
     */
    public static String NEW_MEET_WEBVIEW = "";

    /**会议服务基础连接*/
    public static String MEET_BASE_URL = "";

    public static String MEET_MEETING_ROOM_LIST = "";

    public static String MEET_ADD_MEETROOM = "";

    public static String MEET_MEETING_ROOM_DETAIL = "";

    public static String MEET_MEETING_ROOM_DEL = "";

    public static String MEET_MANAGE_LIST = "";

    public static String MEET_SAVE_ADD = "";

    public static String MEET_DETAIL_LIST = "";

    public static String MEETING_COMPLETE_MEETING = "";

    public static String MEET_USED_STATUS = "";

    public static String MEET_MANAGE_JURISDICTION = "";

    public static String MEET_TYPE_LIST = "";

    /**会议室设备列表*/
    public static String MEET_EQUIPMENT_LIST;

    /**会议室设备保存*/
    public static String MEET_EQUIPMENT_SAVE;

    /**会议室设备详情*/
    public static String MEET_EQUIPMENT_DETAIL;

    /**会议室设备删除*/
    public static String MEET_EQUIPMENT_DEL;

    public static String MEET_EQUIPMENT_TYPE_LIST = "";

    public static String MEET_EQUIPMENT_COUNT_UNIT_LIST = "";

    public static String MEET_EQUIPMENT_POSITION_LIST = "";

    public static String MEETING_BOARD_LIST = "";

    public static String MEETING_BY_BOARD__LIST = "";

    public static String MEET_UPLOAD_FILE = "";

    /**
     * Reads the HttpConfig bases at call time; run it after those are set, and again if they
     * change, since nothing here updates automatically.
     */
    public static void initMeetHttp() {
        MEET_WEBVIEW = HttpConfig.MEETING_IP;
        NEW_MEET_WEBVIEW = HttpConfig.APP_IP20;
        // Every later URL here is built from this value; if this line moved below them, they would
        // be built from the previous value, an empty string on the first run.
        MEET_BASE_URL = HttpConfig.MEETING_IP+"/api";
        // The upload endpoint has no trailing "?", unlike the rest.
        MEET_UPLOAD_FILE = MEET_BASE_URL +"/upload/upload";
        MEET_MEETING_ROOM_LIST = MEET_BASE_URL + "/meetingRoom/meetingRoomList.json?";
        MEET_MEETING_ROOM_DETAIL = MEET_BASE_URL + "/meetingRoom/getDetail.json?";
        MEET_MEETING_ROOM_DEL = MEET_BASE_URL + "/meetingRoom/delete.json?";

        MEET_USED_STATUS = MEET_BASE_URL + "/meeting/meetingRoomUsed.json?";
        MEET_MANAGE_LIST = MEET_BASE_URL + "/meeting/list.json?";
        MEET_MANAGE_JURISDICTION = MEET_BASE_URL + "/meeting/isMeetingManager.json?";

        MEET_DETAIL_LIST = MEET_BASE_URL + "/meeting/getMeetingManage.json?";
        MEETING_COMPLETE_MEETING = MEET_BASE_URL + "/meeting/complete.json?";
        MEET_TYPE_LIST = MEET_BASE_URL + "/meeting/meetingType.json?";
        MEET_EQUIPMENT_TYPE_LIST = MEET_BASE_URL + "/meeting/equipmentTypeList.json?";
        MEET_EQUIPMENT_COUNT_UNIT_LIST = MEET_BASE_URL + "/meeting/equipmentUnitList.json?";
        MEET_EQUIPMENT_POSITION_LIST = MEET_BASE_URL + "/meeting/equipmentPositionList.json?";
        MEETING_BOARD_LIST = MEET_BASE_URL + "/meeting/getBoardList.json?";
        MEETING_BY_BOARD__LIST = MEET_BASE_URL + "/meeting/getBoardListByBoardId.json?";

        MEET_SAVE_ADD = MEET_BASE_URL + "/meeting/saveMeetingManage.json?";

        MEET_ADD_MEETROOM = MEET_BASE_URL + "/meetingRoom/saveMeetingRoom.json?";

        // Equipment create, read and delete use the /meetingRoomEquipment prefix, while the
        // equipment lookup lists come from /meeting.
        MEET_EQUIPMENT_LIST = MEET_BASE_URL + "/meetingRoomEquipment/meetingRoomEquipmentList.json?";
        MEET_EQUIPMENT_DETAIL = MEET_BASE_URL + "/meetingRoomEquipment/getDetail.json?";
        MEET_EQUIPMENT_SAVE = MEET_BASE_URL + "/meetingRoomEquipment/saveMeetingRoomEquipment.json?";
        MEET_EQUIPMENT_DEL = MEET_BASE_URL + "/meetingRoomEquipment/delete.json?";
    }
}
