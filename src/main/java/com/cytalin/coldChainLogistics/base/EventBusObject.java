/*
 * Carries a string tag plus an optional text message or arbitrary object payload, with the tags
 * listed here as shared constants. A sender picks a tag and the constructor that matches its
 * payload. A receiver reads getType() to tell what happened, then reads getMessage() or
 * getObject(). Nothing in the class ties a tag to a payload kind, so sender and receiver must
 * agree on which field is filled and what type the object has.
 */
package com.cytalin.coldChainLogistics.base;

/**
 * Instances are mutable through the setters. If the same instance reaches several receivers, a
 * change made by one is seen by the ones after it.
 */
public class EventBusObject {
	
	/**
	 * Tags are compared as plain strings, so a receiver matches only the value the sender used,
	 * never the constant's name. Senders and receivers should both refer to the constant rather
	 * than retyping the literal.
	 */
	public static final String TYPE_CHANGE_HOME_BOTTOM_TAB = "change_home_bottom_tab"; //更换主页面底部菜单栏
	
	/**
	 * Where a constant's comment and its value describe different things, the value decides which
	 * receivers react.
	 */
	public static final String TYPE_UPDATE_DAKA_BTN_CLICKABLE = "update_daka_btn_clickable";//更新打卡按钮可不可以点击
	/**
	 * The three check tags below differ only in their last word, so a handler for one is not
	 * triggered by the others.
	 */
	public static final String TYPE_NOTIFY_CHECK_IN = "notify_check_in";//刷新首页“我要签到”文字下面的状态
	public static final String TYPE_NOTIFY_CHECK_XIA = "notify_check_xia";//我要签退
	public static final String TYPE_NOTIFY_CHECK_OUT = "notify_check_out";//我要签出
	
	/**
	 * Receivers must compare against this constant, because its value is not spelled the same as
	 * its name.
	 */
	public static final String TYPE_UPDATE_DAKA = "upate_daka"; //更新打卡
	//application ipHost 
	public static final String TYPE_UPDATE_APP_LIST_IPHOST = "update_app_list_iphost"; //更新第一页应用
	
	//======= ###### 考勤管理 ###### start ############
		public static final String TYPE_SET_KAOQIN_TIME_BANCI = "set_kaoqin_time_banci";//设置考勤时间班次
		
		/**
		 * Like every other tag, this only names the event; whatever list the receiver needs
		 * travels separately in the object payload.
		 */
		public static final String TYPE_SET_LOCATION_LIST = "set_location_list"; //更新经纬度列表
		
		//添加循环考勤规则  
		public static final String TYPE_SET_KAOQIN_NO_CHECK_DATE = "set_kaoqin_nocheck_date";//设置不需要考勤的日期
		/**
		 * These four settings tags are separate values, so a screen that handles all of them must
		 * test each one.
		 */
		public static final String TYPE_SET_KAOQIN_FREE_WEEK_DAY = "set_kaoqin_free_week_day";//设置周免考日期
		public static final String TYPE_SET_KAOQIN_TESHU_DATE = "set_kaoqin_teshu_date";//设置特殊日期
		public static final String TYPE_SET_KAOQIN_HOLIDAY = "set_kaoqin_holiday";//设置法定假期
		
		/**
		 * Belongs with the settings tags above, so the same receiver usually checks it alongside
		 * them.
		 */
		public static final String TYPE_SET_KAOQIN_WEEK_BANCI = "set_kaoqin_week_banci";//设置周循环考勤日期所选择的班次
		
		//======= ###### 考勤管理 ###### end ############
	
	public static final String TYPE_UPDATE_MEETING_EQUIPMENT_LIST = "update_meetingequipment_list"; //更新会议室设备列表
	/**
	 * A distinct value from the equipment-list tag on the line above, so refreshing one list does
	 * not refresh the other.
	 */
	public static final String TYPE_UPDATE_MEETINGROOM_LIST = "update_meetingroom_list"; //更新会议室列表 
	
	
	/**
	 * The session tags that follow are independent values; a list refresh and a current-session
	 * refresh are not folded into one event.
	 */
	public static final String TYPE_UPDATE_CONTACT_CURRENT_SESSION_INFO = "update_contact_current_session_info"; //更新聊天功能的当前信息
	public static final String TYPE_UPDATE_CONTACT_SESSION_LIST = "update_contact_session_list"; //更新聊天功能的列表
	/**
	 * These three tags share one comment but have different values, so a screen listening only for
	 * finish_activity is not closed by the logout or password variant.
	 */
	public static final String TYPE_FINISH_ACTIVITY = "finish_activity"; //关闭当前界面
	public static final String TYPE_FINISH_ACTIVITY_LOGOUT = "finish_activity_logout"; //关闭当前界面
	public static final String TYPE_FINISH_CHANGE_PASSWORD_UI = "finish_change_password_ui"; //关闭当前界面
	/**
	 * A mode change and a list refresh are separate events here; a receiver gets no implied
	 * refresh of the data.
	 */
	public static final String TYPE_UPDATE_CONTACT_SHOW_MODE = "update_contact_show_mode"; //更新机构树展示的联系人列表类型
	public static final String TYPE_UPDATE_ORGAN_MANAGER_LIST = "update_organ_manager_list"; //更新机构（公司）管理列表
	public static final String TYPE_UPDATE_LOGIN_USER_AVATOR = "update_login_user_avator"; //更新登录用户的头像
	public static final String TYPE_UPDATE_HOMEACTIVITY_MESSAGE_COUNT = "update_homeactivity_message_count";//更新未处理消息数
	/**
	 * No comment marks this tag, but its value follows the same update_ pattern as the
	 * neighbouring tags.
	 */
	public static final String TYPE_UPDATE_CHAT_ALLHISTORY_MESSAGE_RECORD_LIST = "update_chat_allhistory_message_record_list";
	public static final String TYPE_UPDATE_GROUP_LIST = "update_group_list"; //更新“我的群组”列表
	
	public static final String TYPE_UPDATE_CREATEGROUP_FROMCONTACT = "update_creategroup_fromcontact";//更新生成群之后的成员列表
	public static final String TYPE_UPDATE_SELECTED_WIFI_LIST = "update_selected_wifi_list"; //更新选择到的wifi信息列表
	/**
	 * The five tags ending in crm_main_bottom are separate values, one per entry screen; a bottom
	 * bar that reacts to all of them must check each one.
	 */
	public static final String TYPE_UPDATE_FROM_CRM_CUSTOMERLIST_CRM_MAIN_BOTTOM = "update_from_crm_customerlist_crm_main_bottom"; //TODO更新从客户列表左菜单过来的底部菜单栏
	public static final String TYPE_UPDATE_FROM_CRM_CUST_POOL_CRM_MAIN_BOTTOM = "update_from_crm_cust_pool_crm_main_bottom"; //更新从客户池左菜单过来的底部菜单栏
	public static final String TYPE_UPDATE_FROM_CRM_LIANXIRENLIST_CRM_MAIN_BOTTOM = "update_from_crm_lianxirenlist_crm_main_bottom"; //更新从联系人列表左菜单过来的底部菜单栏
	public static final String TYPE_UPDATE_FROM_CRM_XIANSUOLIST_CRM_MAIN_BOTTOM = "update_from_crm_xiansuolist_crm_main_bottom";
	public static final String TYPE_UPDATE_FROM_CRM_XIANSUO_POOL_CRM_MAIN_BOTTOM ="update_from_crm_xiansuo_pool_crm_main_bottom";
	/**
	 * The doubled underscore exists only in the constant's name; the value uses a single
	 * underscore.
	 */
	public static final String TYPE_UPDATE_CRM__CUS_DETAIL_INFO = "update_crm_cus_detail_info";  //TODO更新客户详情信息界面当前客户信息
	public static final String TYPE_UPDATE_CUSTOMERLIST_SELECT_STATUS = "update_customerlist_select_status"; //更新客户列表是否进入编辑模式
	/**
	 * Any target position has to travel in the object or message payload, since the tag carries
	 * none.
	 */
	public static final String TYPE_SCROLL_LISTVIEW_SCROLLY = "scroll_listview_scrolly"; //滚动listview到某个Y
	/**
	 * Item sync and scroll-view sync use different values, so one listener does not fire for the
	 * other.
	 */
	public static final String TYPE_SYNCHRONOUS_LISTVIEW_ITEM = "synchronous_listview_item"; //同步listview的item
	public static final String TYPE_SYNCHRONOUS_SCROLLVIEW = "synchronous_scrollview";
	public static final String TYPE_UPDATE_XIANSUOPOOL_XIANSUOLIST = "update_xiansuopool_xiansuolist"; //更新线索池列表 
	
	/**
	 * Also targeted by TYPE_HTML_SUBMIT_AFTER_UPDATE further down, which is a different value, so
	 * a list that should refresh after both must listen for both.
	 */
	public static final String TYPE_UPDATE_SHENQING_SHENPI_LIST = "update_shenqing_shenpi_list";  //更新申请审批列表
	
	/**
	 * Detail and list refreshes for the same group are two separate tags (see
	 * TYPE_UPDATE_ATTENDGROUP_LIST).
	 */
	public static final String TYPE_UPDATE_ATTENDGROUP_DETAIL = "update_attendgroup_detail"; //更新考勤组详情
	
	/**
	 * The comment covers both adding and removing, but the tag is the same, so the payload has to
	 * tell the receiver which operation happened.
	 */
	public static final String TYPE_CUS_FOLLOW_GROUP_ADD_CUST_JOIN_USER = "cus_follow_group_add_cust_join_user"; //添加、减少客户跟进组里面的客户
	
	public static final String TYPE_UPDATE_ATTENDGROUP_LIST = "update_attendgroup_list";  //更新考勤组列表
	
	public static final String TYPE_FINISH_ADD_ATTENDGROUP_ACTIVITY = "finish_add_attendgroup_activity"; //关闭创建考勤组界面
	
	public static final String TYPE_UPDATE_BANCI_LIST = "update_banci_list"; //更新班次列表
	public static final String TYPE_FINISH_ADD_ATTENDGROUP_ADDJIABAN = "finish_add_attendgroup_adjiaban";   //关闭添加加班界面
	/**
	 * Select-status, sort and filter updates for this list are three separate tags. A screen that
	 * owns the list has to handle each of them.
	 */
	public static final String TYPE_UPDATE_LIANXIRENLIST_SELECT_STATUS = "update_lianxirenlist_select_status"; //更新联系人列表是否进入编辑模式
	public static final String TYPE_UPDATE_LIANXIRENLIST_BY_PAIXU = "update_lianxirenlist_by_paixu"; //更新联系人列表根据排序
	public static final String TYPE_UPDATE_LIANXIRENLIST_BY_SHAIXUAN = "update_lianxirenlist_by_shaixuan"; //更新联系人列表根据筛选条件
	public static final String TYPE_UPDATE_CRM_LIANXIREN_LIST = "update_crm_lianxiren_list"; //更新联系人列表
	public static final String TYPE_UPDATE_CRM_SHANGJI_LIST = "update_crm_shangji_list"; //更新商机列表
	public static final String TYPE_UPDATE_SHANGJILIST_PAIXU = "update_shangjilist_paixu"; //更新商机排序
	public static final String TYPE_UPDATE_SHANGJILIST_SHAIXUAN = "update_shangjilist_shaixuan"; //更新商机筛选
	/**
	 * Follows the same select-status pattern as the customer, lead and contact lists.
	 */
	public static final String TYPE_UPDATE_SHANGJILIST_SELECT_STATUS = "update_shangjilist_select_status"; //更新商机列表是否执行编辑状态
	public static final String TYPE_UPDATA_SHANGJI_LIST_BY_TYPEID = "";
	/**
	 * The only tag in this group whose name lacks the TYPE_ prefix. Its value still follows the
	 * update_ pattern.
	 */
	public static final String UPDATE_SHANGJI_DETAIL_INFO = "update_shangji_detail_info";
	/**
	 * The zan and comment tags come in pairs that differ only in their last segment. The same
	 * pairing repeats for customers, the customer pool and the lead pool below.
	 */
	public static final String TYPE_UPDATE_SHANGJI_GENJIN_ZAN_LIST = "update_shangji_genjin_zan_list"; //TODO更新商机跟进赞列表
	public static final String TYPE_UPDATE_SHANGJI_GENJIN_COMMENT_LIST = "update_shangji_genjin_comment_list";//TODO更新商机跟进评论列表

	/**
	 * The date-type and user-selection tags for statistics are independent, so changing one does
	 * not announce the other.
	 */
	public static final String TYPE_CRM_UPDATE_SELECTED_DATE_TYPE = "crm_update_selected_date_type"; //TODO 更新crm统计的日期
	public static final String TYPE_CRM_STATISTICSALL_SELECT_USER = "crm_statisticsall_select_user"; //TODO 更新crm统计选择的用户
	
	/**
	 * Declared without final, unlike most tags here, so code elsewhere can reassign it at runtime.
	 */
	public static String CRM_LIANXIREN_CREATEGENJIN = "crm_lianxiren_creategenjin";  //TODO联系人增加了跟进
	//编辑联系人成功，则刷新联系人列表数据
	public static final String CRM_DANWEI_CUS_UPDATE_DATA = "crm_danwei_cus_update_data";
	//编辑或者增加跟进成功
	public static final String CRM_DANWEI_CUS_UPDATE_GENJIN = "crm_kehu_cus_update_genjin";
	/**
	 * These CRM tags drop the TYPE_ prefix, but they are compared the same way as the rest.
	 */
	public static final String CRM_XIANSUO_UPDATE_GENJIN_LIST = "crm_xiansuo_update_genjin_list";
	/**
	 * Whatever header height goes with this tag has to travel in the payload.
	 */
	public static final String CRM_CUS_DETIAL_SETTING_HEADER_HEIGHT = "crm_cus_detail_setting_header_height";
	/**
	 * Declared without final, like the sort and comment constants just below, so their values can
	 * be reassigned at runtime.
	 */
	public static String CRM_DANWEI_CUS_UPDATE_DATA_CONDITION = "crm_danwei_cus_update_data_condition";  //TODO根据筛选条件更新线索列表
  	public static String CRM_DANWEI_CUS_UPDATE_DATA_SORT = "crm_danwei_cus_update_data_sort";  //TODO根据排序条件更新线索列表
  	public static String CRM_DANWEI_CUS_UPDATE_COMMENT = "crm_kehu_cus_update_comment";
  	
  	/**
  	 * Another route to refreshing the apply-and-approve list, separate from
  	 * TYPE_UPDATE_SHENQING_SHENPI_LIST.
  	 */
  	public static final String TYPE_HTML_SUBMIT_AFTER_UPDATE = "html_submit_after_update";  //h5审批提交后刷新申请审批列表
  	
	/**
	 * Sort, filter, refresh and select-status for this list each have their own tag, mirroring the
	 * contact and business-opportunity groups.
	 */
	public static final String TYPE_UPDATE_XIANSUOLIST_BY_PAIXU = "update_xiansuolist_by_paixu"; //更新线索列表根据排序
	public static final String TYPE_UPDATE_XIANSUOLIST_BY_SHAIXUAN = "update_xiansuolist_by_shaixuan"; //更新线索列表根据筛选条件
	public static final String TYPE_UPDATE_CRM_XIANSUO_LIST = "update_crm_xiansuo_list"; //TODO更新线索列表
	public static final String TYPE_UPDATE_XIANSUOLIST_SELECT_STATUS = "update_xiansuolist_select_status"; //TODO 更新线索列表是否进入编辑模式
	/**
	 * These four set-data tags use short values without the update_ pattern, so any other tag that
	 * reused such a short literal would collide with them.
	 */
	public static final String TYPE_SEND_SETDATA_CRM_SHANGJI_DETAIL = "sahngji_detail"; //TODO赋值商机详情数据
	public static final String TYPE_SEND_SETDATA_CRM_SHANGJI_GENJINJILU = "sahngji_genjin";//TODO赋值商机跟进记录
	public static final String TYPE_SEND_SETDATA_CRM_LIANXIREN_DETAIL = "lianxiren_detail";//TODO赋值联系人详情数据
	public static final String TYPE_SEND_SETDATA_CRM_XIANSUO_DETAIL = "xiansuo_detail"; //TODO 赋值线索详情数据

	/**
	 * The customer, customer-pool and lead-pool zan/comment pairs below are all distinct values.
	 */
	public static final String TYPE_UPDATE_CUST_CUS_GENJIN_ZAN_LIST = "update_cust_cus_genjin_zan_list"; //TODO客户的跟进赞
	public static final String TYPE_UPDATE_CUST_CUS_GENJIN_COMMENT_LIST = "update_cust_cus_genjin_comment_list";//TODO客户的跟进评论
	
	/**
	 * Pool refresh here and the pool actions below are separate events.
	 */
	public static final String TYPE_UPDATE_CUSTPOOL_CUSTOMERLIST = "update_custpool_customerlist";
	
	public static final String TYPE_SET_CUSTPOOL_GIVE_CUSTOMER = "set_custpool_give_customer"; //客户池点击领取客户
	
	/**
	 * The value says move_customer, the comment says leads; the value is what receivers match.
	 */
	public static final String TYPE_SET_CUSTLIST_MOVE_CUSTOMER = "set_custlist_move_customer"; //设置客户列表移动线索
	
	public static final String TYPE_UPDATE_CUSTPOOL_CUS_GENJIN_ZAN_LIST = "update_custpool_cus_genjin_zan_list"; //TODO客户池跟进赞列表
	public static final String TYPE_UPDATE_CUSTPOOL_CUS_GENJIN_COMMENT_LIST = "update_custpool_cus_genjin_comment_list"; //TODO客户池跟进评论列表
	
	public static final String TYPE_UPDATE_XIANSUOPOOL_XIANSUO_GENJIN_ZAN_LIST = "update_xiansuopool_xiansuo_genjin_zan_list"; //TODO线索跟进赞列表
	public static final String TYPE_UPDATE_XIANSUOPOOL_XIANSUO_GENJIN_COMMENT_LIST = "update_xiansuopool_xiansuo_genjin_comment_list"; //TODO线索跟进评论列表
	
	/**
	 * Parallels TYPE_SET_CUSTPOOL_GIVE_CUSTOMER for the lead pool, as a separate value.
	 */
	public static final String TYPE_SET_XIANSUOPOOL_GIVE_XIANSUO = "set_xiansuopool_give_xiansuo"; //更新线索池领取线索
	
	/**
	 * The next three tags have no explanatory comments; what travels with them has to be agreed
	 * between sender and receiver.
	 */
	public static final String TYPE_CHANGE_FRAGMENT_TAB = "change_fragment_tab";
	public static final String TYPE_SEND_BITMAP_TO_SHOW_ACTIVITY = "send_bitmap_to_show_activity";
	/**
	 * Distinct from TYPE_UPDATE_HOMEACTIVITY_MESSAGE_COUNT, so a listener for one is not reached
	 * by the other.
	 */
	public static final String TYPE_UPDATE_MESSAGE_COUNT = "update_message_count";
	//当联系人通讯录的listview滚过一个字母时
	public static final String TYPE_CRM_CONTACT_LIST_SCROLL_BY_LETTER = "crm_contact_list_scroll_by_letter";
	//客户模块关于客户信息的一些操作
	public static final String TYPE_CRM_CUST_ABOUT_CUSTOMERINFO = "crm_cust_about_customerinfo";
	//客户信息列表设置当前页面是否是编辑状态
	public static final String TYPE_CRM_SET_CUSTOMER_VIEW_IS_EDIT = "crm_set_customer_view_is_edit";
	
	
	//是否共享
	public static final String TYPE_ASSETMANAGEMENT_HEADER =  "assetmanagementactivity_header";
	//固定资产
	public static final String TYPE_ASSETMANAGEMENT_LEDGERASSET =  "assetmanagementactivity_ledgerasset";

	//关闭固定资产
	public static final String TYPE_ASSETMANAGEMENT_LEDGERASSET_CLOSE =  "assetmanagementactivity_ledgerasset_close";

	//开启固定资产
	public static final String TYPE_ASSETMANAGEMENT_LEDGERASSET_OPEN =  "assetmanagementactivity_ledgerasset_open";

	//移动资产
	public static final String TYPE_ASSETMANAGEMENT_MYASSET =  "assetmanagementactivity_myasset";
	//关闭移动资产
	public static final String TYPE_ASSETMANAGEMENT_MYASSET_CLOSE =  "assetmanagementactivity_myasset_close";
	//开启移动资产
	public static final String TYPE_ASSETMANAGEMENT_MYASSET_OPEN =  "assetmanagementactivity_myasset_open";
	//报废统计开启
	public static final String TYPE_ASSET_STATIS_OPEN =  "asset_statis_open";
	//报废统计关闭
	public static final String TYPE_ASSET_STATIS_CLOSE =  "asset_statis_close";
	
	// 控制列表是否进入拖拽模式
	public static String DRAG_ITEM_LONG_CLICK = "drag_item_long_click";
	/**
	 * Every constructor overwrites this default with its argument, so getType() returns exactly
	 * what the sender passed, null included.
	 */
	private String type = "";
	/**
	 * Stays "" unless the String constructor or setMessage sets it, so type-only and object events
	 * give receivers an empty string rather than null.
	 */
	private String message = "";
    /**
     * Null for the type-only and String constructors; receivers must cast it back to whatever type
     * the sender stored.
     */
    private Object object;
    /**
     * The other two constructors delegate here first, so the tag is always assigned before a
     * payload field.
     */
    public EventBusObject(String type){
        this.type = type;
    }
    
    /**
     * Java chooses the overload by the argument's static type. A String argument goes to the
     * String constructor and lands in message, not object, unless it is cast to Object. A literal
     * null also selects the String overload, because String is the more specific type.
     */
    public EventBusObject(String type, Object object){
        this(type);
        this.object = object;
    }
    
    /**
     * Leaves object null, so a receiver that expects an object payload gets null from events built
     * this way.
     */
    public EventBusObject(String type, String message){
        this(type);
        this.message = message;
    }
    
    public String getType() {
        return type;
    }
    /**
     * Changing the tag after sending affects any receiver that still holds this instance.
     */
    public void setType(String type) {
        this.type = type;
    }
    public Object getObject() {
        return object;
    }
    /**
     * The setter accepts any type; a receiver casting to the wrong class fails at the cast, not
     * here.
     */
    public void setObject(Object object) {
        this.object = object;
    }
    
    
    public String getMessage() {
        return message;
    }
    
    /**
     * Setting null here makes getMessage() return null, overriding the empty-string default.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
