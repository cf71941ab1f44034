/*
 * Holds the app's server addresses as static strings. They come in three kinds: fixed relative
 * paths, a few absolute addresses on the account host, and groups of mutable fields built from
 * per-service host values. Four groups can be rebuilt: initOrgan from ORGAN_IP, initzichan from
 * ASSET_IP, initkaoqin from ATTENDANCE_IP and initCrmHttp from CRM_IP. Each joins its host with a
 * base suffix and an endpoint path. Until a group's init runs, its fields hold values computed at
 * class load from empty hosts, or null or "" where there is no initializer. Assign the host field
 * before calling its init, and call the init again after any host change.
 */
package com.cytalin.coldChainLogistics.config;

/**
 * Every member is static and there is no instance state. Callers read the fields directly, and a
 * write by one init method is seen by every later reader of that field. No field here is derived
 * lazily; a value changes only when an init method or outside code assigns it.
 */
public class HttpConfig {

    /**
     * Relative path with no host. Unlike the account addresses that follow, it has to be joined to
     * a base address by the code that sends the request. As a compile-time constant String, its
     * value is built into the classes that read it, so those classes must be rebuilt after editing
     * it.
     */
    public static final String XTONGLOGIN = "/api/member/login.json";
    /**
     * Absolute address that starts with the same scheme, host and port as XXZX_BASIC_URL but is
     * written out in full rather than concatenated. Changing XXZX_BASIC_URL therefore leaves this
     * address and the four below it unchanged. None of the init methods touches these final
     * fields.
     */
    public static final String XXZXLOGIN = "http://accounts.example:8811/api/member/zczxLogin.json";
    /**
     * Same form as the login address above: a fixed absolute address ending in .json on the
     * account host. Among the final path constants in this class, only this run of five carries a
     * host. The two final base URLs further down hold a host and port with no path.
     */
    public static final String GETBYVERCODE = "http://accounts.example:8811/api/member/vercodeValidate.json";
    public static final String REGIST = "http://accounts.example:8811/api/member/register.json";
    public static final String UPDATEPASS = "http://accounts.example:8811/api/member/forgetPassword.json";
    public static final String SENDXTX = "http://accounts.example:8811/api/member/sendXtx.json";

    // 功能信息接口
    public static final String LIST_APP = "/api/application/list.json";// 通讯录应用列表
    /**
     * Relative path in the /api/application group, alongside LIST_APP, ADD_APP and DEL_APP. As
     * with the other final paths in this block, a host has to be prefixed by the caller.
     */
    public static final String MYAPPLIST = "/api/application/findMyApplication.json";
    /**
     * A prefix rather than a complete endpoint. It ends in '/', so an image name is appended
     * without a leading slash: APP_FILE_SHOW + "a.png" gives /api/upload/img/a.png. Adding another
     * '/' in front of the name would produce a doubled slash.
     */
    public static final String APP_FILE_SHOW = "/api/upload/img/";// 图片显示路径
    /**
     * Add and delete for the same /api/application collection. The two paths differ only in the
     * verb segment, so they always share whatever base the caller prefixes.
     */
    public static final String ADD_APP = "/api/application/addMyApplication.json";// 添加为常用功能
    public static final String DEL_APP = "/api/application/delMyApplication.json";// 删除常用功能
    // 上传文件
    public static final String UPLOAD_FILE = "/api/fileUpload.json";


    //通信信息接口
    public static final String MEMBERSEARCH = "/api/member/memberSearch.json";
    /**
     * The chat endpoints share the /api/chat prefix. MESSMENBERREAD sits under /api/message
     * instead, so a change to one prefix has to be made separately to each group.
     */
    public static final String MYCHATLIST = "/api/chat/getMyChatList.json";
    public static final String MEMBERBYHUANXINID = "/api/member/getMemberByHuanxinId.json";
    public static final String CALENDAR = "/api/cardstatistics/getCalendar.json";
    /**
     * Single-item read-status update. BATCHUPDATEMESSMENBERREAD further down targets
     * batchUpdateMessReadStatus in the same /api/chat group, and BATCHDELETEMESS is the batch
     * delete path there.
     */
    public static final String UPDATEMESSMENBERREAD = "/api/chat/updateCardMessReadStatus.json";
    public static final String MESSMENBERREAD = "/api/message/messMemberRead.json";
    public static final String CARDMESSLIST = "/api/chat/getCardMessList.json";
    public static final String GETCARDMESSLISTBYCARDID = "/api/chat/getMessListByCardId.json";
    public static final String BATCHDELETEMESS = "/api/chat/batchDeleteMess.json";
    public static final String BATCHUPDATEMESSMENBERREAD = "/api/chat/batchUpdateMessReadStatus.json";


    //消息个人接口
    public static final String ASSISTANTLIST = "/api/message/assistantList.json";

    /**
     * Under /api/notice, the same prefix as SYSTEM_GONGGAO further down. That field is non-final
     * and its path has no .json suffix, unlike this one.
     */
    public static final String NOTICE_LIST = "/api/notice/columnList.json";


    //群组接口
    public static final String ADDGROUPANNO = "/api/group/addGroupAnno.json";
    /**
     * Group paths under /api/group. GROUP_CREATE further down is a different creation path under
     * /api/contacts, so the two constants are not interchangeable even though their names are
     * close.
     */
    public static final String GROUPCREATE = "/api/group/groupCreate.json";
    public static final String GROUPANNO = "/api/group/groupAnno.json";
    public static final String GROUPMEMBER = "/api/group/groupMember.json";
    public static final String GROUPINFO =  "/api/group/groupInfo.json";
    public static final String GROUPJOIN =  "/api/group/groupJoin.json";
    public static final String GROUPQUIT = "/api/group/groupQuit.json";
    /**
     * In this block, this is the one path under /api/board rather than /api/group.
     */
    public static final String BOARD_MEMBER_ADD = "/api/board/addBoardUser.json";


    // 个人基本信息接口
    public static final String MYINFO = "/api/member/myinfo.json";


    //公共地址接口
    public static final String ADDRESSLIST = "/api/member/getAddressList.json";

    //成员所属公司列表
    public static final String GET_MEM_COMPANY_LIST = "/api//organ/getMemberCompany.json";



    //链接HTTP访问网络请求
    private static final String PATH = "/api/";

    //冷链物流链接
    public static final String COLD_CHAIN_BASE_URL = "http://logistics.example:8888";

    //心信网络链接
    public static final String XXZX_BASIC_URL = "http://accounts.example:8811";

    //各服务地址
    public static String APP_IP1 = "";
    /**
     * Per-service host slots. They are public and non-final and start as empty strings at class
     * load. ATTENDANCE_IP, ASSET_IP, ORGAN_IP and CRM_IP feed the init methods below. Every init
     * appends a suffix that begins with '/', so a host value that ends in '/' would yield a
     * doubled slash in every derived address.
     */
    public static String APP_IP2 = "";
    public static String APP_IP3 = "";
    public static String APP_IP4 = "";
    /**
     * Read by initkaoqin, which appends PATH (/api/) to it. It is empty at class load, so calling
     * initkaoqin before assigning it fills the attendance fields with bare relative paths such as
     * /api/signin/createSignin.json.
     */
    public static String ATTENDANCE_IP = "";
    public static String APP_IP6 = "";
    public static String APP_IP7 = "";
    public static String APPROVAL_IP = "";
    public static String LOG_IP = "";
    public static String APP_IP10 = "";
    public static String APP_IP11 = "";
    public static String APP_IP12 = "";
    /**
     * Read at two points: by the ASSET_BASE_URL initializer at class load, while it is still
     * empty, and by initzichan. Assigning it later changes no asset field until initzichan runs
     * again.
     */
    public static String ASSET_IP = "";
    public static String MEETING_IP = "";
    public static String APP_IP15 = "";
    public static String APP_IP20 = "";
    /**
     * Copied into ORGAN_BASE_URL at class load and again at the start of initOrgan. The
     * organisation endpoint fields read ORGAN_BASE_URL, not this field.
     */
    public static String ORGAN_IP = "";
    /**
     * Read by initCrmHttp, which appends /api to it. The CRM field initializers do not read this
     * value; they are built from CRM_BASE_URL, which starts as an empty string.
     */
    public static String CRM_IP = "";

    /**
     * Static initializers run in textual order, so ORGAN_IP already holds its empty string here
     * and this base starts empty. A String value is copied, not linked, so later writes to
     * ORGAN_IP do not reach this field until initOrgan copies it again. Until then the
     * organisation fields below hold host-less paths such as
     * /facade/organ/mobile/organManagerList.
     */
    private static String ORGAN_BASE_URL = ORGAN_IP;
    //主题链接

    public static String UPDATAPPORGAN = ORGAN_BASE_URL+"/facade/xxzx/updateCurrentOrganRootId.json";
    //主题管理员
    public static String ORGAN_MANGER = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApply";
    //搜索公司
    public static String ORGAN_BYORGANNAME = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganByOrganName";
    //管理员列表
    public static String ORGAN_ORGANMANAGERLIST = ORGAN_BASE_URL+"/facade/organ/mobile/organManagerList";
    //受邀请企业群列表
    public static String ORGAN_COMPANYINVITELIST = ORGAN_BASE_URL+"/facade/organ/mobile/companyInviteList";
    //同意受邀请
    public static String ORGAN_MEMBERINVITE = ORGAN_BASE_URL+"/facade/organ/mobile/organInvitePass";
    //拒绝受邀请
    public static String ORGAN_ORGANMEMBERINVITECANCLE = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberCancle";

    //系统公告
    public static String SYSTEM_GONGGAO = "/api/notice/getNotice";

    //    公司邀请入职审批列表
    public static String APPLAYLIST = ORGAN_BASE_URL+"/facade/organ/mobile/memberApplyList";
    //    获取企业加入审批列表项数量
    public static String ADD_ORGAN_LIST = ORGAN_BASE_URL+"/facade/organ/mobile/getApplyListCount";
    //    获取企业加入审批列表
    public static String ADD_ORGAN_APPROVAL_LIST = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyList";
    //创建组织
    public static String CREATE_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/userRegisterCompany";
    //创建子组织
    public static String CREATE_CHILD_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/organCreate";
    //    获取组织信息
    public static String FIND_ORGAN_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/findOrganNodeList";
    //    根据用户id获取成员信息
    public static String GET_ORGAN_MEM_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganUser";
    //    删除组织成员
    public static String DEL_ORGAN_MEM = ORGAN_BASE_URL+"/facade/organ/mobile/organUserDelete";
    //    删除子组织
    public static String DEL_CHILD_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/organDelete";
    //    获取组织成员加入组织树的层次关系
    public static String FOR_MEM_ORGAN_LIST_TREE = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganForOrganUserUpdate";
    //    获取子组织加入组织树的层次关系
    public static String FOR_ORGAN_ORGAN_LIST_TREE = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganForOrganUpdate";
    //    成员更新组织信息
    public static String UPDATE_ORGAN_MEM_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/organUserUpdate";
    //    更新组织信息
    public static String UPDATE_ORGAN_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/organUpdate";
    //    从通讯录添加
    public static String ORGAN_ADD_FROM_CONTACTS = ORGAN_BASE_URL + "/facade/organ/mobile/contactsList";
    //    按手机号搜索成员
    public static String ORGAN_ADD_FROM_CONTACTS_SEARCH = ORGAN_BASE_URL + "/facade/organ/mobile/memberSearchByMobile";
    //    邀请入职
    public static String ORGAN_ADD_MEM = ORGAN_BASE_URL+"/facade/organ/mobile/organUserInvite";
    //    确认入职信息
    public static String ORGAN_ADD_MEM_PASS = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyPass";
    //    拒绝入职
    public static String ORGAN_ADD_MEM_CANCEL = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyCancle";

    //按ORGAN_IP重新生成组织相关接口地址
    public static void initOrgan(){
        // The base must be copied first, because every assignment below reads ORGAN_BASE_URL; in
        // the reverse order the new paths would be built from the old base. With ORGAN_IP set to
        // H, ORGAN_ORGANMANAGERLIST becomes H/facade/organ/mobile/organManagerList. A second call
        // with the same ORGAN_IP produces the same strings, so repeated calls change nothing.
        ORGAN_BASE_URL = ORGAN_IP;

        // Unlike the /facade/organ/mobile paths below, this one sits under /facade/xxzx and keeps
        // a .json suffix.
        UPDATAPPORGAN = ORGAN_BASE_URL+"/facade/xxzx/updateCurrentOrganRootId.json";
        //主题管理员
        ORGAN_MANGER = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApply";

        // Each assignment here depends only on ORGAN_BASE_URL, so the order among them does not
        // matter. They repeat the paths of the field initializers above, so a path changed in one
        // place also has to be changed in the other.
        ORGAN_BYORGANNAME = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganByOrganName";
        ORGAN_ORGANMANAGERLIST=ORGAN_BASE_URL+"/facade/organ/mobile/organManagerList";
        ORGAN_COMPANYINVITELIST = ORGAN_BASE_URL+"/facade/organ/mobile/companyInviteList";
        // Accept and decline for an invitation: organInvitePass and organMemberCancle. Both are
        // built from the same base, so after this method they resolve to one host.
        ORGAN_MEMBERINVITE = ORGAN_BASE_URL+"/facade/organ/mobile/organInvitePass";
        ORGAN_ORGANMEMBERINVITECANCLE = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberCancle";

        // Three addresses for membership applications: the apply list, a count (getApplyListCount)
        // and the organisation application list. Because they share a base, the count and its list
        // are always fetched from the same host.
        APPLAYLIST = ORGAN_BASE_URL+"/facade/organ/mobile/memberApplyList";
        ADD_ORGAN_LIST = ORGAN_BASE_URL+"/facade/organ/mobile/getApplyListCount";
        ADD_ORGAN_APPROVAL_LIST = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyList";
        // Top-level creation (userRegisterCompany) and child creation (organCreate) are separate
        // endpoints. Callers pick one by whether a parent organisation is involved.
        CREATE_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/userRegisterCompany";
        CREATE_CHILD_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/organCreate";
        FIND_ORGAN_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/findOrganNodeList";
        GET_ORGAN_MEM_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganUser";
        // Member removal and child-organisation removal use separate endpoints, organUserDelete
        // and organDelete.
        DEL_ORGAN_MEM = ORGAN_BASE_URL+"/facade/organ/mobile/organUserDelete";
        DEL_CHILD_ORGAN = ORGAN_BASE_URL+"/facade/organ/mobile/organDelete";
        // Tree lookups that come before an update. One serves member updates
        // (getOrganForOrganUserUpdate) and one serves organisation updates
        // (getOrganForOrganUpdate). They pair with the organUserUpdate and organUpdate paths that
        // follow.
        FOR_MEM_ORGAN_LIST_TREE = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganForOrganUserUpdate";
        FOR_ORGAN_ORGAN_LIST_TREE = ORGAN_BASE_URL+"/facade/organ/mobile/getOrganForOrganUpdate";
        UPDATE_ORGAN_MEM_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/organUserUpdate";
        UPDATE_ORGAN_INFO = ORGAN_BASE_URL+"/facade/organ/mobile/organUpdate";
        // Contact listing and mobile-number search, both on the organisation host once this method
        // has run.
        ORGAN_ADD_FROM_CONTACTS = ORGAN_BASE_URL + "/facade/organ/mobile/contactsList";
        ORGAN_ADD_FROM_CONTACTS_SEARCH = ORGAN_BASE_URL + "/facade/organ/mobile/memberSearchByMobile";
        // Invite, then accept or decline: organUserInvite, organMemberApplyPass and
        // organMemberApplyCancle.
        ORGAN_ADD_MEM = ORGAN_BASE_URL+"/facade/organ/mobile/organUserInvite";
        ORGAN_ADD_MEM_PASS = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyPass";
        ORGAN_ADD_MEM_CANCEL = ORGAN_BASE_URL+"/facade/organ/mobile/organMemberApplyCancle";
    }

    //企业群组接口
    public static final String GROUPINGLIST = "/api/contacts/groupList.json";
    //个人群组接口
    public static final String CONTACTS_BY_GROUP = "/api/contacts/contactsGroupList.json";
    // 成员群组接口
    public static final String MEMBER_SET_SECTION = "/api/contacts/groupMember.json";
    // 联系人详情接口
    public static final String ADDRESSBOOKDETAIL = "/api/contacts/contactsInfo.json";
    // 通讯录列表接口
    public static final String ADDRESSBOOK = "/api/contacts/contactsList.json";
    // 公共创建群组接口
    public static final String GROUP_CREATE = "/api/contacts/groupCreate.json";
    // 公共删除群组接口
    public static final String GROUP_DELETE = "/api/contacts/groupDelete.json";
    //公共拖动群组接口
    public static final String GROUP_DRAG = "/api/contacts/groupDrag.json";
    //公共修改群组接口
    public static final String GROUP_UPDATE = "/api/contacts/groupUpdate.json";
    // 添加团队成员
    public static final String ADDTEAMMEMBER = "/api/team/addTeamMember.json";



    //删除通讯录
    public static final String DELETEFRIEND = "/api/contacts/deleteFriend.json";
    //组织成员树
    public static final String ORGANNODE = "/api/organ/organMemberTree.json";
    //亲友圈
    public static final String FRIENDAPPLAY_LIST = "/api/friendapply/list";
    /**
     * The friend-apply paths have neither a .json suffix nor a host, and they are final, so no
     * init method rewrites them.
     */
    public static final String FRIENDAPPLAY_UPDATE = "/api/friendapply/update";
    public static final String FRIENDAPPLAY_ADD = "/api/friendapply/add";
    public static final String FRIENDAPPLAY_DELETEFRIENDRELATION = "/api/friendapply/deleteFriendRelation";


    /**
     * Computed once at class load from ASSET_IP, which is still empty then. This therefore starts
     * as just /api, and the asset fields below start as paths such as
     * /api/asset/assetMine/assetMineList. Unlike ORGAN_BASE_URL, this base already includes the
     * /api segment, so the endpoint suffixes below begin at /asset or /upload.
     */
    private static String ASSET_BASE_URL = ASSET_IP + "/api";

    /**
     * Sits directly under the base rather than under /asset. With ASSET_IP set to H and initzichan
     * run, it becomes H/api/upload/upload.
     */
    public static String ASSET_UPLOAD_FILE = ASSET_BASE_URL + "/upload/upload";
    public static String ASSET_MY_LIST = ASSET_BASE_URL + "/asset/assetMine/assetMineList";
    public static String ASSET_LEDGER_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetLedgerList";
    public static String ASSET_MSG_LIST = ASSET_BASE_URL + "/asset/assetTask/taskList";
    public static String ASSET_TASK_INFO = ASSET_BASE_URL + "/asset/assetTask/taskInfo";
    /**
     * The path ends in assetTask/createCardInfo, which is distinct from ASSET_GET_FORM's
     * assetTask/createAssetTask. Choose between them by path, not by field name.
     */
    public static String ASSET_TASK_CREATE = ASSET_BASE_URL + "/asset/assetTask/createCardInfo";
    public static String ASSET_DETAIL_BASE_INFO = ASSET_BASE_URL + "/asset/assetLedger/getAssetInfo";
    public static String ASSET_ADD_NEW = ASSET_BASE_URL + "/asset/assetLedger/insertAsset";
    /**
     * Same path as ASSET_GET_FILTER_TYPE_LIST. initzichan rebuilds both from the same base, so the
     * two fields still hold equal values after it runs.
     */
    public static String ASSET_TYPE = ASSET_BASE_URL + "/asset/assetFilter/assetType";
    //变更列表
    public static String ASSET_CHANGELIST = ASSET_BASE_URL+"assetLedger/assetChangeList";
    /**
     * Counting endpoints under /asset/assetCount: the count list, the count title and the
     * uncounted list. ASSET_SOURCE between them is a filter path under /asset/assetFilter.
     */
    public static String ASSET_COUNTLIST = ASSET_BASE_URL + "/asset/assetCount/assetCountList";
    public static String ASSET_DETAILCOUNTTITLE=ASSET_BASE_URL+"/asset/assetCount/assetCountTitle";
    public static String ASSET_SOURCE=ASSET_BASE_URL+"/asset/assetFilter/assetSource";
    public static String ASSET_UNCOUNTLIST=ASSET_BASE_URL+"/asset/assetCount/assetUncountList";
    //盘点状态
    public static String ASSET_COUNTSTATUS = ASSET_BASE_URL + "/asset/assetCount/setAssetCountStatus";
    /**
     * Finishing a count (finishAssetCount) and setting count status (setAssetCountStatus, just
     * above) are separate calls on the same assetCount group.
     */
    public static String ASSET_FINISHCOUNT = ASSET_BASE_URL + "/asset/assetCount/finishAssetCount";
    //资产正常列表
    public static String ASSET_USUALLIST = ASSET_BASE_URL+"/asset/assetCount/assetUsualList";
    //资产异常列表
    public static String ASSET_UNUSUALLIST = ASSET_BASE_URL+"/asset/assetCount/assetUnusualList";

    //使用信息
    public static String ASSET_ASSETUSEINFO = ASSET_BASE_URL+"/asset/assetCount/getCountAssetUseInfo";
    //更新使用信息
    public static String ASSET_UNDATAUSEINFO = ASSET_BASE_URL+"/asset/assetCount/updateCountAssetUseInfo";
    //已盘资产
    public static String ASSET_ASSETCOUNTEDLIST =ASSET_BASE_URL+"/asset/assetCount/assetCountedList";

    /**
     * Looks an asset up by barcode under assetLedger. It is a different path from
     * ASSET_DETAIL_BASE_INFO's getAssetInfo.
     */
    public static String ASSET_BARCODE = ASSET_BASE_URL+"/asset/assetLedger/getAssetInfoByBarcode";

    // 资产详情调拔列表
    public static String ASSET_DETAIL_ALLOCATION_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetReturnList";
    // 资产详情维修列表
    public static String ASSET_DETAIL_FIX_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetRepairList";

    // 表单
    public static String ASSET_GET_FORM = ASSET_BASE_URL + "/asset/assetTask/createAssetTask";
    // 保存表单信息
    public static String ASSET_SAVE_FORM = ASSET_BASE_URL + "/asset/assetTask/saveAssetTaskFormItem";
    // 筛选状态列表
    public static String ASSET_GET_FILTER_STATUS_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetStatus";
    //表单类型
    public static String ASSET_FORMTYPE = ASSET_BASE_URL + "/asset/assetFilter/assetFormType";
    // 筛选资产类型列表
    public static String ASSET_GET_FILTER_TYPE_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetType";

    // 消息筛选类型列表
    public static String ASSET_MSG_FILTER_TYPE_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetTaskStatus";

    //资产详情抬头
    public static String ASSET_DETAIL_HEADER = ASSET_BASE_URL+"asset/assetLedger/getAssetInfo";

    /**
     * Same path as ASSET_ASSETUSEINFO. The two fields are set separately here and in initzichan,
     * so a change to this path has to be made to both fields in both places.
     */
    public static String ASSET_USEINFO = ASSET_BASE_URL+"/asset/assetCount/getCountAssetUseInfo";

    /**
     * Same path as ASSET_UNDATAUSEINFO, with the same rule: update both fields, at declaration and
     * in initzichan.
     */
    public static String ASSET_USEINFOUPDATA = ASSET_BASE_URL+"/asset/assetCount/updateCountAssetUseInfo";

    /**
     * Deletes an asset via the assetLedger group. Like the other asset fields, it holds
     * /api/asset/assetLedger/deleteAsset until initzichan adds the host.
     */
    public static String ASSET_DEL = ASSET_BASE_URL+"/asset/assetLedger/deleteAsset";

    //资产统计
    //新增资产统计
    public static String ASSET_ADD_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetAddUsed";
    //资产报废统计
    public static String ASSET_SCRAP_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetScrapUsed";
    //资产维修统计
    public static String ASSET_FIX_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetRepairUsed";

    //资产新增分时统计列表
    public static String ASSET_ADD_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetAddData";
    //资产报废分时统计列表
    public static String ASSET_SCRAP_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetScrapData";
    //资产维修分时统计列表
    public static String ASSET_FIX_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetRepairData";

    //按ASSET_IP重新生成资产相关接口地址
    public static void initzichan(){

        // The base must be rebuilt first, because every later assignment reads ASSET_BASE_URL.
        // With ASSET_IP set to H it becomes H/api, so ASSET_MY_LIST turns into
        // H/api/asset/assetMine/assetMineList. Called while ASSET_IP is still empty, this method
        // recreates the /api-prefixed values from class load.
        ASSET_BASE_URL = ASSET_IP + "/api";

        //新的资产详情
        ASSET_DETAIL_HEADER = ASSET_BASE_URL+"/asset/assetLedger/getAssetInfo";


        // Each assignment from here on depends only on ASSET_BASE_URL, so their relative order is
        // free. They restate the paths given at declaration, so a path edited in one place has to
        // be edited in the other.
        ASSET_UPLOAD_FILE = ASSET_BASE_URL + "/upload/upload";
        ASSET_MY_LIST = ASSET_BASE_URL + "/asset/assetMine/assetMineList";
        ASSET_LEDGER_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetLedgerList";
        ASSET_MSG_LIST = ASSET_BASE_URL + "/asset/assetTask/taskList";
        ASSET_TASK_INFO = ASSET_BASE_URL + "/asset/assetTask/taskInfo";
        ASSET_TASK_CREATE = ASSET_BASE_URL + "/asset/assetTask/createCardInfo";
        ASSET_DETAIL_BASE_INFO = ASSET_BASE_URL + "/asset/assetLedger/getAssetInfo";
        ASSET_ADD_NEW = ASSET_BASE_URL + "/asset/assetLedger/insertAsset";
        // Gets the same value as ASSET_GET_FILTER_TYPE_LIST further down in this method.
        ASSET_TYPE = ASSET_BASE_URL + "/asset/assetFilter/assetType";
        //变更列表
        ASSET_CHANGELIST = ASSET_BASE_URL+"/asset/assetLedger/assetChangeList";
        // Counting endpoints on the rebuilt base. With ASSET_IP H, ASSET_COUNTLIST becomes
        // H/api/asset/assetCount/assetCountList.
        ASSET_COUNTLIST = ASSET_BASE_URL + "/asset/assetCount/assetCountList";
        ASSET_DETAILCOUNTTITLE=ASSET_BASE_URL+"/asset/assetCount/assetCountTitle";
        ASSET_SOURCE=ASSET_BASE_URL+"/asset/assetFilter/assetSource";
        ASSET_UNCOUNTLIST=ASSET_BASE_URL+"/asset/assetCount/assetUncountList";

        //已盘资产
        ASSET_ASSETCOUNTEDLIST = ASSET_BASE_URL+"/asset/assetCount/assetCountedList";
        //资产正常列表
        ASSET_USUALLIST = ASSET_BASE_URL + "/asset/assetCount/assetUsualList";

        // Finish and status updates for a count are separate endpoints, and both land on the asset
        // host once this runs.
        ASSET_FINISHCOUNT = ASSET_BASE_URL + "/asset/assetCount/finishAssetCount";
        //盘点状态
        ASSET_COUNTSTATUS = ASSET_BASE_URL + "/asset/assetCount/setAssetCountStatus";
        //资产异常列表
        ASSET_UNUSUALLIST = ASSET_BASE_URL+"/asset/assetCount/assetUnusualList";

        //使用信息
        ASSET_ASSETUSEINFO = ASSET_BASE_URL+"/asset/assetCount/getCountAssetUseInfo";
        //更新使用信息
        ASSET_UNDATAUSEINFO = ASSET_BASE_URL+"/asset/assetCount/updateCountAssetUseInfo";

        // The barcode lookup moves to the asset host together with the rest of the ledger paths.
        ASSET_BARCODE = ASSET_BASE_URL + "/asset/assetLedger/getAssetInfoByBarcode";
        // 资产详情调拔列表
        ASSET_DETAIL_ALLOCATION_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetReturnList";
        // 资产详情维修列表
        ASSET_DETAIL_FIX_LIST = ASSET_BASE_URL + "/asset/assetLedger/assetRepairList";

        // 表单
        ASSET_GET_FORM = ASSET_BASE_URL + "/asset/assetTask/createAssetTask";
        // 保存表单信息
        ASSET_SAVE_FORM = ASSET_BASE_URL + "/asset/assetTask/saveAssetTaskFormItem";
        // 筛选状态列表
        ASSET_GET_FILTER_STATUS_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetStatus";
        // 筛选资产类型列表
        ASSET_GET_FILTER_TYPE_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetType";

        //表单类型
        ASSET_FORMTYPE = ASSET_BASE_URL + "/asset/assetFilter/assetFormType";

        // 消息筛选类型列表
        ASSET_MSG_FILTER_TYPE_LIST = ASSET_BASE_URL + "/asset/assetFilter/assetTaskStatus";



        // Receives exactly the same string as ASSET_ASSETUSEINFO above, and the next line mirrors
        // ASSET_UNDATAUSEINFO the same way.
        ASSET_USEINFO = ASSET_BASE_URL+"/asset/assetCount/getCountAssetUseInfo";

        ASSET_USEINFOUPDATA = ASSET_BASE_URL+"/asset/assetCount/updateCountAssetUseInfo";

        // Last ledger path rebuilt before the statistics group. Those statistics paths use
        // /asset/assetStatistics and follow the same base rule.
        ASSET_DEL = ASSET_BASE_URL+"/asset/assetLedger/deleteAsset";

        //资产统计
        //新增资产统计
        ASSET_ADD_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetAddUsed";
        //资产报废统计
        ASSET_SCRAP_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetScrapUsed";
        //资产维修统计
        ASSET_FIX_STATISTICS = ASSET_BASE_URL+"/asset/assetStatistics/findAssetRepairUsed";

        //资产新增分时统计列表
        ASSET_ADD_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetAddData";
        //资产报废分时统计列表
        ASSET_SCRAP_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetScrapData";
        //资产维修分时统计列表
        ASSET_FIX_LIST_BY_TIME = ASSET_BASE_URL+"/asset/assetStatistics/findAssetRepairData";
    }

    /**
     * An empty string, not null, until initkaoqin assigns it. A caller that concatenates it before
     * then gets only the text it appends itself. initkaoqin sets it to
     * statistics/statisticsDayItem.json on the attendance base.
     */
    public static String ATTENDANCEMEMBER = "";
    /**
     * Monthly counterpart of ATTENDANCEMEMBER. initkaoqin sets it to
     * statistics/statisticsMonthItem.json.
     */
    public static String ATTENDANCEMEMBERMONTH = "";

    /**
     * Set by initkaoqin to attendgroup/getList.json, a shorter list path than
     * ATTENDANCEGROUP_LIST's attendgroup/getAttendgroupList.json.
     */
    public static String STATISTIC_ATTEND_GROUP_LIST  = "";


    //小助手/签到

    //签到历史
    public static String PERSON_SIGN_HISTORY;
    /**
     * Fields declared without an initializer start as null, unlike the ones set to "".
     * Concatenating one of them before initkaoqin runs produces text that starts with "null":
     * SIGN_DETAIL_CLOCK + "?id=1" gives null?id=1.
     */
    public static String SIGN_DETAIL_CLOCK;//签到创建新记录
    public static String SIGN_LIST;//打卡list显示
    public static String SIGN_FOOT_MARK_LIST_BY_TEAM;//按团队显示签到集合
    public static String SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP;//足迹分布地图
    public static String SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG;//团队签到足迹
    public static String SIGN_PERSON_MORE_DISCRTION_DETAIL;//个人签到足迹列表查看详情
    /**
     * Although APPROVAL_IP exists as a separate slot, initkaoqin points this field at
     * attendance/attendanceGroupInfo/getBoardList on the attendance host.
     */
    public static String APPROVALBOARDLIST = "";//审批小助手头部按钮
    public static String SIGN_BU_KA_WORKRANK;//班次
    /**
     * The trailing comment shows the suffix with a leading '/'. initkaoqin appends it without one
     * because PATH already ends in '/', for example
     * H/api/attendgroup/updateAttendgroupMember.json.
     */
    public static String UPDATE_ATTENDANCEGROUP_MEMS = "";//更新考勤组人员   /attendgroup/updateAttendgroupMember.json
    public static String UPDATE_ATTENDANCEGROUP_RULE = "";//更新考勤组规则/attendgroup/updateAttendgroupRule.json
    public static String ATTENDANCEGROUP_LIST = "";//获取考勤组列表 /attendgroup/getAttendgroupList.json
    public static String ATTENDANCEGROUP_DETAIL = "";//获取考勤组详细信息/attendgroup/getAttendgroupInfo.json
    public static String ATTENDANCEGROUP_DEL = "";//删除考勤组接口 /attendgroup/deleteAttendgroup.json
    public static String INSERTATTENDANCEGROUP = "";//创建考勤组请求接口 /attendgroup/createAttendgroup.json
    /**
     * Schedule (attendanceIndex.json) and punch (punshClock.json) both live under attendance/ on
     * the attendance base.
     */
    public static String ATTENDANCE_SCEDU;//考勤日程
    public static String ATTENDANCE_DAKA;//打卡
    /**
     * The shift fields map to attendgroup/createWorkrank, updateWorkrank, getWorkrankList,
     * getWorkrankInfo and deleteWorkrank, all with .json.
     */
    public static String ATTENDANCE_BANCI_CREATE;//创建班次
    public static String ATTENDANCE_BANCI_UPDATE;//更新班次
    public static String ATTENDANCE_BANCI_LIST;//获取班次列表
    public static String ATTENDANCE_BANCI_DETAIL;//获得班次详细信息
    public static String ATTENDANCE_BANCI_DEL;//删除班次的请求接口
    /**
     * initkaoqin sets this to attendgroup/getRuleList.json.
     */
    public static String ATTENDANCE_JIABAN = "";// 获取加班规则的列表
    public static String ATTENDANCE_TIME_AXIS = "";//考勤时间轴
    /**
     * The four create-application paths each use a different module prefix (leave, businessTrip,
     * out, extraWork), but all sit on the one attendance base.
     */
    public static String CREATE_LEAVEAPPLY = "";//创建请假申请
    public static String CREATE_BUSSINESSTRIPAPPLY = "";//创建出差申请
    public static String CREATE_GOOUTAPPLY = "";//创建外出申请
    public static String CREATE_EXTRAWORKAPPLY = "";//创建加班申请
    /**
     * The form paths pair with the create paths above by module. For example, GETLEAVEAPPLYFORM is
     * leave/leaveApply/leaveApplyForm and CREATE_LEAVEAPPLY is leave/leaveApply/createLeaveApply.
     */
    public static String GETEXTRAWORKAPPLYFORM = "";//加班申请表单
    public static String GETGOOUTAPPLYFORM = "";//外出申请表单
    public static String GETBUSINESSAPPLYFORM = "";//出差申请表单
    public static String GETLEAVEAPPLYFORM = "";//请假申请表单
    /**
     * The approval-flow paths share attendance/memberApply/ and differ only in their last segment.
     */
    public static String GETSUPPLEMENTAPPROVETASK = "";//补卡审批申请流程
    public static String GETLEAVEAPPROVETASK = "";//请假审批申请流程
    public static String GETBUSINESSAPPROVETASK = "";//出差审批申请流程
    /**
     * Set by initkaoqin to attendance/memberApply/vehicleApproveTask, in the same group as the
     * approval-flow paths above.
     */
    public static String CAR_APPROVAL = "";
    public static String SIGN_BU_KA_APPROVALDETAIL;//审批的详情
    /**
     * Set to approve/approveTask. SIGN_BU_KA_APPROVE_SIGN uses approve/sign in the same approve/
     * group.
     */
    public static String SIGN_BU_KA_APPROVETASK;//审批---同意，驳回，转交，评论
    public static String SIGN_BU_KA_CREATE;//创建补卡申请
    public static String SIGN_BU_KA_APPROVE_SIGN = "";
    public static String SIGN_APPROVAL = "";// 补签审批
    /**
     * initkaoqin gives this the same path as MYMONTHCOUNT, statistics/statisticsUser.json.
     */
    public static String MYBUKAMONTHCOUNT = "";// 我的月度统计
    public static String MONTHCOUNTLIST = ""; //新的月度统计
    /**
     * The rank fields all use statistics/ and differ in their last segment: rankEarly, rankOver,
     * rankLate and rankLateDay.
     */
    public static String EARLYRANKLIST = "";//早退次数排名
    public static String DILIGENCERANKLIST = "";//勤劳次数排名
    public static String LATERANKLIST = "";//迟到次数排名
    public static String DAY_LATERANKLIST = "";//迟到时长排名
    public static String DAYCOUNTHOSELIST = "";//每日统计查看列表
    public static String DAY_STATISTIC_PROGRESS = "";//每日统计点头像后的界面
    public static String MYMONTHCOUNT = "";//新的月度统计
    /**
     * Set to attendance/memberApply/createSignApply, which differs from SIGN_BU_KA_CREATE's
     * supplement/supplementApply/createSupplementApply.
     */
    public static String SIGN_BU_QIAN_CREATE;//创建补签申请
    public static String APPLY_CAR_LIST;//用车列表
    public static String LEAVE_TYPE_LIST;//请假类型
    /**
     * The four approval list fields map to approve/myTodoRecord, myHaveDoneRecord, myCcRecord and
     * myStartRecord, all .json.
     */
    public static String KAOQIN_WAIT_APPROVAL_LIST;//待办列表
    public static String KAOQIN_DONE_APPROVAL_LIST;//已办列表
    public static String KAOQIN_COPY_TO_ME_APPROVAL_LIST;//抄送我的列表
    public static String KAOQIN_MY_CREATED_APPROVAL_LIST;//我发起的列表

    //按ATTENDANCE_IP重新生成考勤相关接口地址
    public static void initkaoqin(){
        // Unlike the other init methods, this one keeps the base only in a local variable, so no
        // field holds the attendance base after the call. PATH ends in '/', so every suffix below
        // is written without a leading slash. With ATTENDANCE_IP set to H, ATTENDANCE_DAKA becomes
        // H/api/attendance/punshClock.json; an ATTENDANCE_IP ending in '/' would give H//api/....
        String ATTENDANCE_BASE_URL = ATTENDANCE_IP + PATH;

        // Sign-in endpoints under signin/. Each depends only on the local base, so their order
        // among themselves does not matter.
        PERSON_SIGN_HISTORY = ATTENDANCE_BASE_URL+"signin/getMemberSigninList.json";
        SIGN_DETAIL_CLOCK = ATTENDANCE_BASE_URL+"signin/createSignin.json";
        SIGN_LIST = ATTENDANCE_BASE_URL+"signin/signinIndex.json";
        SIGN_FOOT_MARK_LIST_BY_TEAM = ATTENDANCE_BASE_URL+"signin/getTeamSigninList.json";
        SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP = ATTENDANCE_BASE_URL+"signin/getMemberSigninFootList.json";
        SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG = ATTENDANCE_BASE_URL+"signin/getTeamSigninFootList.json";
        SIGN_PERSON_MORE_DISCRTION_DETAIL = ATTENDANCE_BASE_URL+"signin/getSigninInfo.json";
        APPROVALBOARDLIST = ATTENDANCE_BASE_URL+"attendance/attendanceGroupInfo/getBoardList";
        // The shift lookup for a supplement application, built under supplement/supplementApply
        // rather than attendgroup.
        SIGN_BU_KA_WORKRANK = ATTENDANCE_BASE_URL+"supplement/supplementApply/getWorkInfo";



        // These six assignments fill the fields that were declared with "" and the attendgroup
        // suffixes noted in their comments.
        UPDATE_ATTENDANCEGROUP_MEMS = ATTENDANCE_BASE_URL+"attendgroup/updateAttendgroupMember.json";
        UPDATE_ATTENDANCEGROUP_RULE = ATTENDANCE_BASE_URL+"attendgroup/updateAttendgroupRule.json";
        ATTENDANCEGROUP_LIST = ATTENDANCE_BASE_URL+"attendgroup/getAttendgroupList.json";
        ATTENDANCEGROUP_DETAIL = ATTENDANCE_BASE_URL+"attendgroup/getAttendgroupInfo.json";
        ATTENDANCEGROUP_DEL = ATTENDANCE_BASE_URL+"attendgroup/deleteAttendgroup.json";
        INSERTATTENDANCEGROUP = ATTENDANCE_BASE_URL+"attendgroup/createAttendgroup.json";
        ATTENDANCE_SCEDU = ATTENDANCE_BASE_URL+"attendance/attendanceIndex.json";
        ATTENDANCE_DAKA = ATTENDANCE_BASE_URL+"attendance/punshClock.json";
        // The shift set. Create, update, list, detail and delete all share attendgroup/ and the
        // .json suffix.
        ATTENDANCE_BANCI_CREATE = ATTENDANCE_BASE_URL+"attendgroup/createWorkrank.json";
        ATTENDANCE_BANCI_UPDATE = ATTENDANCE_BASE_URL+"attendgroup/updateWorkrank.json";
        ATTENDANCE_BANCI_LIST = ATTENDANCE_BASE_URL+"attendgroup/getWorkrankList.json";
        ATTENDANCE_BANCI_DETAIL = ATTENDANCE_BASE_URL+"attendgroup/getWorkrankInfo.json";
        ATTENDANCE_BANCI_DEL = ATTENDANCE_BASE_URL+"attendgroup/deleteWorkrank.json";
        ATTENDANCE_JIABAN = ATTENDANCE_BASE_URL+"attendgroup/getRuleList.json";
        ATTENDANCE_TIME_AXIS = ATTENDANCE_BASE_URL+"timeaxis/timeAxis.json";
        // The statistics endpoints share statistics/. Both month-count fields are set in this
        // method, MYMONTHCOUNT here and MYBUKAMONTHCOUNT further down, to the same
        // statisticsUser.json.
        MYMONTHCOUNT = ATTENDANCE_BASE_URL+"statistics/statisticsUser.json";
        DAYCOUNTHOSELIST = ATTENDANCE_BASE_URL+"statistics/statisticsIndex.json";
        DAY_STATISTIC_PROGRESS = ATTENDANCE_BASE_URL+"statistics/statisticsDay.json";
        MONTHCOUNTLIST = ATTENDANCE_BASE_URL+"statistics/statisticsMonth.json";
        EARLYRANKLIST = ATTENDANCE_BASE_URL+"statistics/rankEarly.json";
        DILIGENCERANKLIST = ATTENDANCE_BASE_URL+"statistics/rankOver.json";
        LATERANKLIST = ATTENDANCE_BASE_URL+"statistics/rankLate.json";
        DAY_LATERANKLIST =ATTENDANCE_BASE_URL+"statistics/rankLateDay.json";
        // The two fields declared at "" near the top of the attendance section are assigned here,
        // so they stop being empty only after this method runs.
        ATTENDANCEMEMBER = ATTENDANCE_BASE_URL+"statistics/statisticsDayItem.json";
        ATTENDANCEMEMBERMONTH=  ATTENDANCE_BASE_URL+"statistics/statisticsMonthItem.json";
        STATISTIC_ATTEND_GROUP_LIST  = ATTENDANCE_BASE_URL+"attendgroup/getList.json";
        // Supplement detail and creation sit under supplement/supplementApply. The approval action
        // (approve/approveTask) and the sign step (approve/sign) sit under approve/.
        SIGN_BU_KA_APPROVALDETAIL = ATTENDANCE_BASE_URL+"supplement/supplementApply/supplementApplyForm";
        SIGN_BU_KA_APPROVETASK = ATTENDANCE_BASE_URL+"approve/approveTask";
        SIGN_BU_KA_CREATE = ATTENDANCE_BASE_URL+"supplement/supplementApply/createSupplementApply";
        SIGN_BU_KA_APPROVE_SIGN = ATTENDANCE_BASE_URL+"approve/sign";

        // Create endpoints for four application types. The suffixes have no .json, unlike the
        // signin and attendgroup paths above.
        CREATE_LEAVEAPPLY = ATTENDANCE_BASE_URL+"leave/leaveApply/createLeaveApply";
        CREATE_BUSSINESSTRIPAPPLY = ATTENDANCE_BASE_URL+"businessTrip/tripApply/createBusinessTripApply";
        CREATE_GOOUTAPPLY = ATTENDANCE_BASE_URL+"out/outApply/createOutApply";
        CREATE_EXTRAWORKAPPLY = ATTENDANCE_BASE_URL+"extraWork/extraWorkApply/createExtraWorkApply";
        GETEXTRAWORKAPPLYFORM = ATTENDANCE_BASE_URL+"extraWork/extraWorkApply/extraWorkApplyForm";
        GETGOOUTAPPLYFORM = ATTENDANCE_BASE_URL+"out/outApply/outApplyForm";
        GETBUSINESSAPPLYFORM = ATTENDANCE_BASE_URL+"businessTrip/tripApply/businessApplyForm";
        GETLEAVEAPPLYFORM = ATTENDANCE_BASE_URL+"leave/leaveApply/leaveApplyForm";


        // The three approval-flow paths share attendance/memberApply/, as do the vehicle and sign
        // approval paths assigned next.
        GETSUPPLEMENTAPPROVETASK = ATTENDANCE_BASE_URL+"attendance/memberApply/supplementApproveTask";
        GETLEAVEAPPROVETASK = ATTENDANCE_BASE_URL+"attendance/memberApply/leaveApproveTask";
        GETBUSINESSAPPROVETASK = ATTENDANCE_BASE_URL+"attendance/memberApply/businessApproveTask";


        CAR_APPROVAL = ATTENDANCE_BASE_URL+"attendance/memberApply/vehicleApproveTask";
        SIGN_APPROVAL = ATTENDANCE_BASE_URL+"attendance/memberApply/signApproveTask";


        // Sign-apply creation and the car list are also under attendance/memberApply/.
        SIGN_BU_QIAN_CREATE = ATTENDANCE_BASE_URL+"attendance/memberApply/createSignApply";
        APPLY_CAR_LIST = ATTENDANCE_BASE_URL+"attendance/memberApply/carList";


        // Gets the same address as MYMONTHCOUNT assigned earlier in this method.
        MYBUKAMONTHCOUNT = ATTENDANCE_BASE_URL+"statistics/statisticsUser.json";


        // The leave-type list and the four approval record lists are the last fields this method
        // sets.
        LEAVE_TYPE_LIST = ATTENDANCE_BASE_URL+"leave/leaveApply/leaveTypeList";
        KAOQIN_WAIT_APPROVAL_LIST = ATTENDANCE_BASE_URL + "approve/myTodoRecord.json";
        KAOQIN_DONE_APPROVAL_LIST = ATTENDANCE_BASE_URL + "approve/myHaveDoneRecord.json";
        KAOQIN_COPY_TO_ME_APPROVAL_LIST = ATTENDANCE_BASE_URL + "approve/myCcRecord.json";
        KAOQIN_MY_CREATED_APPROVAL_LIST = ATTENDANCE_BASE_URL + "approve/myStartRecord.json";
    }


    //Crm
    private static String CRM_BASE_URL = "";
    /**
     * Many CRM fields have no initializer and stay null until initCrmHttp runs. The others are
     * built from CRM_BASE_URL, which is still "" when they initialize. Those begin as host-less
     * paths without the /api segment that initCrmHttp later adds.
     */
    public static String CRM_SELECT_CONDITION;//新建单位客户筛选条件
    public static String CRM_NEW_XIANSUO;//新建线索
    public static String CRM_LIANXIREN_FOLLOW;//添加关注联系人
    public static String CRM_FOLLOW;//添加关注
    public static String CRM_THREE_ADDRESS;
    public static String CRM_LIANXIREN_CANCEL_FOLL0W;//取消关注联系人
    public static String CRM_CANCEL_FOLL0W;//取消关注客户
    public static String CRM_CUS_COPY;
    public static String CRM_CUS_MOVE;
    public static String CRM_CUS_MOVE_TODEFINE;
    public static String CRM_XIANSUO_MOVE;
    public static String CRM_XIANSUO_DELETE;
    public static String CRM_XIANSUO_COPY;
    public static String CRM_XIANSUO_FOLLOW;
    public static String CRM_XIANSUO_CANCEL_FOLLOW;
    public static String CRM_ADD_LIANXIREN_TYPE;
    public static String CRM_ADD_LIANXIREN_DELETE;
    public static String CRM_ADD_LIANXIREN_DETAIL;
    public static String CRM_ADD_LIANXIREN_COPY;
    public static String CRM_ADD_LIANXIREN_MOVE;
    public static String CRM_XIANSUO_WUXIAO;
    public static String CRM_XIANSUO_TO_CUSTOMER;
    public static String CRM_SHANGJI_GENJIN_LIST;
    public static String CRM_SHANGJI_NEW_GENJIN;
    /**
     * A worked case of the load-time value. Before initCrmHttp this holds
     * /crm/crmBusiOpportunity/selectCondition. After it, with CRM_IP set to H, it holds
     * H/api/crm/crmBusiOpportunity/selectCondition. The value gains both a host and /api, not only
     * a host.
     */
    public static String CRM_SAHNGJI_LIST_SHAIXUAN = CRM_BASE_URL + "/crm/crmBusiOpportunity/selectCondition";
    public static String CRM_SHANGJI_GENJIN_SHAIXUAN = CRM_BASE_URL + "/crm/busiFollowup/busiFollowupSelectConditionList";
    public static String CRM_BUSINESS_OPPORTUNITY = CRM_BASE_URL + "/crm/crmBusiOpportunity/saveBusi";
    public static String CRM_SHANGJI_TYPE_LIST = CRM_BASE_URL + "/crm/crmBusiType/busiTypeList";
    public static String CRM_SHANGJI_TYPE_ADD = CRM_BASE_URL + "/crm/crmBusiType/saveBusiType";
    public static String CRM_SHANGJI_TYPE_DELETE = CRM_BASE_URL + "/crm/crmBusiType/deleteBusiType";
    public static String CRM_SHANGJI_DETAIL = CRM_BASE_URL + "/crm/crmBusiOpportunity/busiDetail";
    public static String CRM_SHANGJI_BUSILIST = CRM_BASE_URL + "/crm/crmBusiOpportunity/busiList";
    public static String CRM_SHANGJI_NEW_GENJIN_TASK_LIST = CRM_BASE_URL + "/crm/crmBusiTask/crmBusiTaskList";
    public static String CRM_SHANGJI_NEW_GENJIN_TASK_DETAIL = CRM_BASE_URL + "/crm/crmBusiTask/getBusiTaskInfo";
    public static String CRM_SHANGJI_NEW_GENJIN_TASK = CRM_BASE_URL + "/crm/crmBusiTask/addBusiTask";
    public static String CRM_SHANGJI_DIANZAN = CRM_BASE_URL + "/crm/busiFollowup/thumbUp";
    public static String CRM_SHANGJI_GUANZHU = CRM_BASE_URL + "/crm/crmBusiOpportunity/attentionBusi";
    /**
     * Declared null. initCrmHttp sets it to busiFollowup/addComment on the CRM base.
     */
    public static String CRM_SAHNGJI_ADDCOMMENT;
    public static String CRM_SHANGJI_QUXIAOGUANZHU = CRM_BASE_URL + "/crm/crmBusiOpportunity/cancelAttentionBusi";
    public static String CRM_SHANGJI_NEW_GENJIN_DETAIL = CRM_BASE_URL + "/crm/busiFollowup/getBusiFollowupDetail";
    public static String CRM_TASK_MANAGERMENT_LIST;
    public static String CRM_NEARBY_CUSTOMER_LIST;
    /**
     * Initialized to /crm/crmClue/getClueRelation. initCrmHttp reassigns it with the host and /api
     * in front.
     */
    public static String CRM_CLUERELATION = CRM_BASE_URL + "/crm/crmClue/getClueRelation";
    public static String CRM_XIANSUO_THUMBUP = CRM_BASE_URL + "/crm/clueFollowup/thumbUp";
    public static String CRM_XIANSUO_ADDCOMMENT = CRM_BASE_URL + "/crm/clueFollowup/addComment";
    public static String CRM_SHANGJI_COPY;
    public static String CRM_SHANGJI_MOVE = CRM_BASE_URL + "/crm/crmBusiOpportunity/moveBusi";
    public static String CRM_CLUEFOLLOWUP_ADDCLUEFOLLOWUP;
    public static String CRM_XIANSUO_GENJIN_TRENDS;
    public static String CRM_CATEGORY_LIST;
    public static String CRM_SET_DEFAULT_CONTACT;
    public static String CRM_DELETE_ADDR;
    public static String CRM_SET_DEFAULT_ADDR;
    public static String CRM_DANWEI_CUS_CATEGORY_DETAIL;
    public static String CRM_NEW_DANWEI_SAVE;
    public static String CRM_DANWEI_CHECK_NAME;
    public static String CRM_DANWEI_CUS_ADDCUSTOMERADDR;
    public static String CRM_CUSTOMER_TYPE_ADD;
    public static String CRM_CUSTOMER_TYPE_DELETE;
    public static String CRM_DANWEI_CUS_LIST_BY_TAB;
    public static String CRM_DANWEI_SEARCH;
    public static String CRM_XIANSUO_SELECT_CONDITION;
    public static String CRM_XIANSUO_GENJIN_DETAIL = CRM_BASE_URL + "/crm/clueFollowup/getClueFollowupDetail";
    public static String CRM_XIANSUO_GENJIN_OTHER_ADD = CRM_BASE_URL + "/crm/otherfollowup/add";
    public static String CRM_XIANSUO_GENJIN_BAIFANG_ADD = CRM_BASE_URL + "/crm/visit/add";
    public static String CRM_XIANSUO_GENJIN_GOUTONG_ADD = CRM_BASE_URL + "/crm/communicate/add";
    public static String CRM_CUSTOMER_GENJIN_PLAN_ADD = CRM_BASE_URL + "/crm/plan/add";
    public static String CRM_CUSTOMER_GENJIN_QUOTE_ADD = CRM_BASE_URL + "/crm/quote/add";
    public static String CRM_CUSTOMER_GENJIN_ACTIVITY_ADD = CRM_BASE_URL + "/crm/activity/add";
    public static String CRM_CUSTOMER_GENJIN_BUSIDINNER_ADD = CRM_BASE_URL + "/crm/busidinner/add";
    public static String CRM_XIANSUO_MOVETOXIANSUOCHI = CRM_BASE_URL + "crm/crmCluePool/moveToCluePool";
    public static String CRM_XIANSUO_CREATE_GENJIN_TASK;
    public static String CRM_XIANSUO_GENJIN_TASK_LIST = CRM_BASE_URL + "/crm/crmClueTask/crmClueTaskList";
    public static String CRM_XIANSUO_GENJIN_TASK_DETAIL = CRM_BASE_URL + "/crm/crmClueTask/getClueTaskInfo";
    public static String CRM_XIANSUO_MOVE_TO_POOL = CRM_BASE_URL + "/crm/crmClue/crmClueMoveToCluePool";
    public static String CRM_XIANSUO_DETAIL = CRM_BASE_URL + "/crm/crmClue/clueDetail";
    public static String CRM_CUS_DETIAL;
    public static String CRM_CUS_GENJIN_FILTER;
    public static String CRM_CUS_FOLLOW_GROUP_ADD_JOIN_USER;
    public static String CRM_CUS_FOLLOW_GROUP_DEL_JOIN_USER;
    public static String CRM_CUS_COMMENT;
    public static String CRM_CONTACT_LIST;
    public static String CRM_CONTACT_FENLEI_LIST;
    /**
     * Starts as /crm/crmContact/selectConditionList and is rebuilt near the end of initCrmHttp
     * along with the relation lists.
     */
    public static String CRM_CONTACT_LIST_SELECT = CRM_BASE_URL + "/crm/crmContact/selectConditionList";
    public static String CRM_NEW_CONTACT;
    public static String CRM_CUS_FOLLOWUPDETAIL;
    public static String CRM_CUS_FOLLOWUP_JURISDICTION;
    public static String CRM_CUS_FOLLOWUP_THUMBUP;
    public static String CRM_CUS_SAVEFOLLOWUP;
    public static String CRM_CUS_CUSTCONTACTTASK;
    public static String CRM_SHANGJI_DETAIL_ABOUT;
    public static String CRM_CUSTOMER_MOVE_POOL = CRM_BASE_URL + "/crm/crmCustPool/moveToCustPool";
    public static String CRM_CUSTOMER_GOUTONG_GENJIN_DETAIL = CRM_BASE_URL + "/crm/communicate/view";
    public static String CRM_CUSTOMER_BAIFANG_GENJIN_DETAIL = CRM_BASE_URL + "/crm/visit/view";
    public static String CRM_CUSTOMER_BAOJIA_GENJIN_DETAIL = CRM_BASE_URL + "/crm/quote/view";
    public static String CRM_CUSTOMER_ACTIVITY_GENJIN_DETAIL = CRM_BASE_URL + "/crm/activity/view";
    public static String CRM_CUSTOMER_YANQING_GENJIN_DETAIL = CRM_BASE_URL + "/crm/busidinner/view";
    public static String CRM_CUSTOMER_OTHER_GENJIN_DETAIL = CRM_BASE_URL + "/crm/otherfollowup/view";
    public static String CRM_GENJIN_CREATE_TASK = CRM_BASE_URL + "/crm/followup/createRelationTask";
    public static String CRM_GENJIN_GOUTONG_CUSTOMER_LIST = CRM_BASE_URL + "/crm/communicate/init";
    public static String CRM_SHANGJI_INFO = CRM_BASE_URL + "/crm/crmBusiOpportunity/view";
    /**
     * The schedule list and follow-up list start host-less. initCrmHttp rebuilds both with the
     * same suffixes.
     */
    public static String CRM_CUSTOMER_GENJIN_TASK_LIST = CRM_BASE_URL + "/crm/crmCustContactTask/crmCustContactTaskList";//日程列表
    public static String CRM_CUSTOMER_GENJIN_TRENDS = CRM_BASE_URL + "/crm/followup/list";//日志列表
    public static String CRM_CUS_DETAIL_ABOUT_LIST = CRM_BASE_URL + "/crm/crmOrganCustomer/getCustomerRelation";
    public static String CRM_LIANXIREN_DETAIL_ABOUT_LIST;
    public static String CRM_DANWEI_CUS_CATEGORY_LIST;
    public static String CRM_SALE_FUNNEL_DETAIL;
    //客户
    public static String CRM_UPLOAD_FILE = CRM_BASE_URL + "/upload/upload";
    /**
     * Customer endpoints that start as host-less paths. initCrmHttp reassigns each of them from
     * CRM_BASE_URL with the same suffix.
     */
    public static String CRM_DRAG_CUSTOMER = CRM_BASE_URL + "/crm/crmCustomer/dragCustomerList";
    public static String CRM_CUSTOMER_INFO = CRM_BASE_URL + "/crm/crmOrganCustomer/crmOrganCustomerDetail";
    public static String CRM_CUSTOMER_GEREN_INFO = CRM_BASE_URL + "/crm/crmMyCustomer/crmMyCustomerDetail";
    public static String CRM_CUSTOMER_TYPE = CRM_BASE_URL + "/crm/crmCustomerType/crmCustomerTypeList";
    public static String CRM_CUSTOMER_INTIMACY = CRM_BASE_URL + "/crm/crmFilter/crmIntimacyList";
    public static String CRM_CUSTOMER_INDUSTRY = CRM_BASE_URL + "/crm/crmFilter/crmIndustryList";
    public static String CRM_CUSTOMER_SRC_LIST = CRM_BASE_URL + "/crm/crmFilter/crmSrcList";
    public static String CRM_CUSTOMER_STAFF_SIZE = CRM_BASE_URL + "/crm/crmFilter/crmStaffSizeList";
    public static String CRM_PRODUCT_QUALITY_LIST = CRM_BASE_URL + "/crm/crmFilter/crmProductQualityList";
    public static String CRM_SOCIETY_RESOURCE_TYPE = CRM_BASE_URL + "/crm/crmFilter/crmSocietyResourceTypeList";
    public static String CRM_ADDRESS_TYPE = CRM_BASE_URL + "/crm/crmFilter/crmAddrTypeList";
    public static String CRM_COMPETITION = CRM_BASE_URL + "/crm/crmFilter/crmCompetitionList";
    public static String CRM_SEX_LIST = CRM_BASE_URL + "/crm/crmFilter/crmSexList";
    public static String CRM_CLUE_SRC_LIST = CRM_BASE_URL + "/crm/crmFilter/crmClueSrcList";
    public static String CRM_GENJIN_STATUS_LIST = CRM_BASE_URL + "/crm/crmFilter/crmFollowStateList";
    public static String CRM_SALE_STAGE_LIST = CRM_BASE_URL + "/crm/crmFilter/crmSaleStageList";
    public static String CRM_PURPOSE_LIST = CRM_BASE_URL + "/crm/crmFilter/crmPurposeList";
    public static String CRM_ORGANCREATE = CRM_BASE_URL + "/crm/crmOrganCustomer/crmOrganCustomerAdd";
    public static String CRM_ORGAN_CUSTOMER_EDIT = CRM_BASE_URL + "/crm/crmOrganCustomer/crmOrganCustomerEdit";
    public static String CRM_MY_CREATE = CRM_BASE_URL + "/crm/crmMyCustomer/crmMyCustomerAdd";
    public static String CRM_MY_EDIT = CRM_BASE_URL + "/crm/crmMyCustomer/crmMyCustomerEdit";
    /**
     * The customer-pool fields are null until initCrmHttp sets them under /crm/crmCustPool.
     */
    public static String CRM_CUS_POOL_SHAIXUAN_TYPE;
    public static String CRM_CUS_POOL_LIST;
    public static String CRM_CUS_POOL_TYPE_LIST;
    public static String CRM_CONTACT_LIST_BY_CUSTOMER = CRM_BASE_URL + "/crm/crmContact/crmContactCustomerList";
    public static String CRM_CONTACT_ADD = CRM_BASE_URL + "/crm/crmContact/crmContactAdd";
    public static String CRM_CONTACT_CUSTOMER_LIST = CRM_BASE_URL + "/crm/crmCustomer/crmCustomerList";
    public static String CRM_CUS_POOL_ADD_CUSTOMER_INPOOL;
    public static String CRM_CUS_POOL_TAKE_CUSTOMER;
    public static String CRM_CUS_POOL_GIVE_CUSTOMER;
    //线索
    public static String CRM_XIANSUO_POOL_SHAIXUAN_TYPE;
    /**
     * The clue-pool fields mirror the customer-pool ones under /crm/crmCluePool and are likewise
     * null before initCrmHttp.
     */
    public static String CRM_XIANSUO_POOL_LIST;
    public static String CRM_XIANSUO_POOL_TYPE_LIST;
    public static String CRM_XIANSUO_POOL_TAKE_XIANSUO;
    public static String CRM_XIANSUO_POOL_GIVE_XIANSUO;
    public static String CRM_XIANSUO_GENJIN_SHAIXUAN_LIST;
    public static String CRM_XIANSUOPOOL_NEW_XIANSUO;
    public static String CRM_CLUE_TYPE_LIST;
    public static String CRM_CLUE_TYPE_ADD;
    public static String CRM_CLUE_TYPE_DEL;
    /**
     * Starts as /crm/crmClue/crmClueList. initCrmHttp sets the same suffix on the CRM base.
     */
    public static String CRM_CLUE_LIST = CRM_BASE_URL + "/crm/crmClue/crmClueList";
    //主界面
    public static String CRM_APP_UPLOAD_FILE;
    /**
     * The main-page fields are null until initCrmHttp. CRM_APP_SHOWIMG then ends in '/', so an
     * image name is appended without a leading slash.
     */
    public static String CRM_APP_SHOWIMG;
    public static String CRM_MAIN_CARD_JIANBAO;
    public static String CRM_MAIN_CARD_DAIBAN_TASK;
    public static String CRM_MAIN_JIAN_BAO_DETAIL;
    public static String CRM_MAIN_CARD_YEJI;
    public static String CRM_MAIN_CARD_BUSINESS_FUNNEL;
    public static String CRM_YEJI_DETAIL;
    //客户功能
    public static String CRM_MAIN_LIST = CRM_BASE_URL + "/crm/index/indexData";
    public static String CRM_CLUE_INFO = CRM_BASE_URL + "/crm/crmClue/crmClueDetail";
    public static String CRM_CLUE_ADD = CRM_BASE_URL + "/crm/crmClue/saveClue";
    public static String CRM_CLUE_EDIT = CRM_BASE_URL + "/crm/crmClue/crmClueEdit";
    public static String CRM_FOLLOW_STATE_LIST = CRM_BASE_URL + "/crm/crmFilter/crmFollowStateList";
    // 顾问
     public  static String CRM_TONGJI_CUSTOMER_DATA;
     /**
      * Statistics fields with no initializer. All of them are null until initCrmHttp assigns the
      * crmStatisticalAnalysis, crmCustomerBehaviorAnalytical or crmClueAnalytical paths.
      */
     public static String CRM_TOATL_CUSTOMER_DETAIL_DATA;
     public static String CRM_TONGJI_NEWCUSTOMER_DATA;
     public static String CRM_TONGJI_NEWCUSTOMER_DETAIL_DATA;
     public static String CRM_TONGJI_CUSTOMER_ZHUANHUALV_DATA;
     public static String CRM_TONGJI_CUSTOMER_ZHUANHUALV_DETAIL_DATA;
     public static String CRM_TONGJI_CUSTOMER_HANGYE_DATA;
     public static String CRM_TONGJI_CUSTOMER_HANGYE_DETAIL_DATA;
     public static String CRM_TONGJI_CUSTOMER_ZHUANGTAI_DATA;
     public static String CRM_TONGJI_CUSTOMER_ZHUANGTAI_DETAIL_DATA;
     public static String CRM_TONGJI_NEW_GENJIN_ACT_LIST;
     public static String CRM_TONGJI_NEW_GENJIN_ACT_DETAIL;
     public static String CRM_TONGJI_GENJIN_TYPE_LIST;
     public static String CRM_TONGJI_GENGJI_TYPE_DETAIL;
     public static String CRM_TONGJI_CUSTOMER_BAIFANG_LIST;
     public static String CRM_TONGJI_GENJINLIST_20;
     public static String CRM_TONGJI_GENJINLIST_DETAIL;
     public static String CRM_TONGJI_GENJIN_RANK_LIST;
     public static String CRM_TONGJI_GENJIN_RANK_DETAIL;
     public static String CRM_TONGJI_XIANSUO_ACT_LIST;
     public static String CRM_TONGJI_XIANSUO_ACT_DETAIL;
     public static String CRM_TONGJI_NEW_XIANSUO_ACT_LIST;
     public static String CRM_TONGJI_NEW_XIANSUO_ACT_DETAIL;
     public static String CRM_TONGJI_XIANSUO_STATUS_ACT_LIST;
     public static String CRM_TONGJI_XIANSUO_STATUS_ACT_DETAIL;
     public static String CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_LIST;
     public static String CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_DETAIL;
     //个人
     public static String CRM_STATISTICS_CUSTOMER_DETAIL;
     /**
      * Set by initCrmHttp to crmCustomerBehaviorAnalytical/getAnalyticalDate.
      */
     public static String CRM_STATISTICS_ANALYSIS_DATE;
     //联系人
    public static String CRM_STATISTICS_CONTACT_ANALYSIS;
    public static String CRM_STATISTICS_CONTACT_FOLLOW_ANALYSIS;
    public static String CRM_STATISTICS_CONTACT_FOLLOW_RANK;
    public static String CRM_STATISTICS_CONTACT_FOLLOW_LIST;
    public static String CRM_STATISTICS_CONTACT_LIST_BY_DATE;
    public static String CRM_STATISTICS_CONTACT_GENJIN_LIST_BY_DATE;
    //跟进
    public static String CRM_STATISTICS_GENJIN_TOTAL;
    public static String CRM_STATISTICS_GENJIN_TOTAL_GENJINLIST;
    public static String CRM_STATISTICS_GENJIN_ADDGENJIN;
    public static String CRM_STATISTICS_ADDFOLLOW_LIST_BY_DATE;
     //商机
    public static String CRM_STATISTICS_SHANGJI_ADDFOLLOW;
    public static String CRM_STATISTICS_SHANGJI_ADDFOLLOW_LIST_BY_DATE;
    public static String CRM_STATISTICS_SHANGJI_FOLLOWTYPE;
    public static String CRM_STATISTICS_SHANGJI_FOLLOWLIST_BY_TYPE;
    public static String CRM_STATISTICS_SHANGJI_GENJINTOTAL_20_LIST;
    public static String CRM_STATISTICS_SHANGJI_GENJINLIST_BY_SHANGJI;
    public static String CRM_STATISTICS_SHANGJI_GENJINTOTAL_MEMBER_RANK;
    public static String CRM_STATISTICS_SHANGJI_GENJINLIST_BY_MEM;
    public static String CRM_STATISTICS_SHANGJI_TOTAL;
    public static String CRM_STATISTICS_SHANGJI_LIST_BY_DATE;
    public static String CRM_STATISTICS_SHANGJIADD;
    public static String CRM_STATISTICS_SHANGJIADD_SHANGJILIST_BY_DATE;
    public static String CRM_STATISTICS_SHANGJI_SALESTAGE;
    public static String CRM_STATISTICS_SHANGJI_LIST_BY_SALESTAGE;
    public static String CRM_STATISTICS_SHANGJICOUNTPRICE;
    public static String CRM_STATISTICS_SHANGJICOUNTPRICE_LIST_BY_DATE;
//线索
    public static String CRM_STATISTICS_XIANSUO_ADDFOLLOW;
    public static String CRM_STATISTICS_XIANSUO_ADDFOLLOW_GENJINLIST;
    public static String CRM_STATISTICS_XIANSUO_FOLLOWTYPE;
    public static String CRM_XIANSUO_FOLLOWLIST_BY_TYPE;
    public static String CRM_XIANSUOGENJINTOTAL_TWENTY;
    public static String CRM_STATISTICS_XIANSUO_GENJINLIST_BY_XIANSUO;
    public static String CRM_STATISTICS_XIANSUO_FOLLOWTOTAL_MEM_RANK;
    public static String CRM_STATISTICS_XIANSUO_GENJINLIST_BY_MEM;
    /**
     * The comprehensive-statistics fields are assigned at the end of initCrmHttp under
     * /crm/crmSynthesisAnalytical.
     */
    public static String CRM_STATISTICS_ALL_ANALYSIS;//综合
    public static String CRM_STATISTICS_ALL_CUSTOMERTOTAL_LIST;
    public static String CRM_STATISTICS_ALL_NEWCUSTOMER_LIST;
    public static String CRM_STATISTICS_ALL_CUSTOMERGENJINTOTAL_LIST;
    public static String CRM_STATISTICS_ALL_CUSTOMERNEWGENJIN_LIST;
    public static String CRM_STATISTICS_ALL_XIANSUOTOTAL_LIST;
    public static String CRM_STATISTICS_ALL_NEWXIANSUO_LIST;
    public static String CRM_STATISTICS_ALL_XIANSUOGENJINTOTAL_LIST;
    public static String CRM_STATISTICS_ALL_XIANSUONEWGENJIN_LIST;
    public static String CRM_STATISTICS_ALL_SHANGJITOTAL_LIST;
    public static String CRM_STATISTICS_ALL_NEWSHANGJI_LIST;
    public static String CRM_STATISTICS_ALL_SHANGJIGENJINTOTAL_LIST;
    public static String CRM_STATISTICS_ALL_SHANGNEWJIGENJIN_LIST;

//按CRM_IP重新生成CRM相关接口地址
public static void initCrmHttp(){
    // CRM_BASE_URL must be set first, because every later line reads it. With CRM_IP set to H it
    // becomes H/api. This method writes both the null CRM fields and the ones that had host-less
    // initial values, so after it runs both kinds point at one host.
    CRM_BASE_URL = CRM_IP + "/api";
    CRM_APP_UPLOAD_FILE = CRM_BASE_URL+"/upload/upload";
    // A prefix, not an endpoint. With CRM_IP H it is H/api/upload/img/, and a file name is
    // appended directly.
    CRM_APP_SHOWIMG = CRM_BASE_URL+"/upload/img/";
    CRM_MAIN_CARD_JIANBAO = CRM_BASE_URL+"/crm/index/indexBriefReportQuery";
    CRM_MAIN_CARD_DAIBAN_TASK = CRM_BASE_URL+"/crm/index/indexWaitDoTaskQuery";
    CRM_MAIN_JIAN_BAO_DETAIL = CRM_BASE_URL+"/crm/index/indexBriefReportDetail";
    CRM_MAIN_CARD_YEJI = CRM_BASE_URL+"/crm/index/indexSalePerformanceQuery";
    CRM_MAIN_CARD_BUSINESS_FUNNEL = CRM_BASE_URL+"/crm/index/indexSaleStageQuery";
    CRM_YEJI_DETAIL = CRM_BASE_URL+"/crm/index/indexSalePerformanceDetail";
    CRM_SALE_FUNNEL_DETAIL = CRM_BASE_URL+"/crm/index/indexSaleStageDetail";

    // Sets the organisation-customer type list.
    CRM_DANWEI_CUS_CATEGORY_LIST = CRM_BASE_URL + "/crm/crmOrganCustomer/getOrganCustomerType";//单位客户的业务类型list

    // The analytics date endpoint sits in crmCustomerBehaviorAnalytical, while the customer data
    // lists below use crmStatisticalAnalysis.
    CRM_STATISTICS_ANALYSIS_DATE = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/getAnalyticalDate";
    // Each customer statistic comes as a list path and a matching ...Detail path. For example,
    // customerTotalDataList pairs with customerTotalDataListDetail.
    CRM_TONGJI_CUSTOMER_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/customerTotalDataList";
    CRM_TOATL_CUSTOMER_DETAIL_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/customerTotalDataListDetail";
    CRM_TONGJI_NEWCUSTOMER_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/addCustomerDataList";
    CRM_TONGJI_NEWCUSTOMER_DETAIL_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/addCustomerDataListDetail";
    CRM_TONGJI_CUSTOMER_ZHUANHUALV_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custTransformRatio";
    CRM_TONGJI_CUSTOMER_ZHUANHUALV_DETAIL_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custTransformRatioDetail";
    CRM_TONGJI_CUSTOMER_HANGYE_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custIndustryDataList";
    CRM_TONGJI_CUSTOMER_HANGYE_DETAIL_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custIndustryDataListDetail";
    CRM_TONGJI_CUSTOMER_ZHUANGTAI_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custStateDataList";
    CRM_TONGJI_CUSTOMER_ZHUANGTAI_DETAIL_DATA = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custStateDataListDetail";


    // Same address as CRM_TONGJI_NEWCUSTOMER_DETAIL_DATA assigned above.
    CRM_STATISTICS_CUSTOMER_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/addCustomerDataListDetail";


    // The follow-up statistics mix two groups: summary lists from crmCustomerBehaviorAnalytical,
    // and detail lists from crmStatisticalAnalysis.
    CRM_TONGJI_NEW_GENJIN_ACT_LIST = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/getFollowupAmount";//增加跟进 的统计列表
    CRM_TONGJI_NEW_GENJIN_ACT_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/addCustFollowDataListDetail";//增加跟进 的详情列表展示
    CRM_TONGJI_GENJIN_TYPE_LIST = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/getFollowTypeProportion";//跟进类型占比列表
    CRM_TONGJI_GENGJI_TYPE_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custFollowTypeDataListDetail";//跟进类型占比——详情
    CRM_TONGJI_CUSTOMER_BAIFANG_LIST = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/custVisitInfo";//成员累计拜访次数统计列表及详情，统计列表列表与详情一块返回
    CRM_TONGJI_GENJINLIST_20 = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/getFollowupBeforeTwenty";//跟进次数前二十
    CRM_TONGJI_GENJINLIST_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custFollowBeforeTwentyCustDetail";//跟进次数前二十——详情
    CRM_TONGJI_GENJIN_RANK_LIST = CRM_BASE_URL +"/crm/crmCustomerBehaviorAnalytical/getFollowupTotalRank";//跟进次数排行榜列表
    CRM_TONGJI_GENJIN_RANK_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/custFollowTotalRankDetail";//跟进次数排行榜——详情
    // The clue statistics: totals and new-clue detail use crmStatisticalAnalysis, while status and
    // conversion use crmClueAnalytical for both list and detail.
    CRM_TONGJI_XIANSUO_ACT_LIST = CRM_BASE_URL +"/crm/crmClueAnalytical/getClueTotal";//线索统计
    CRM_TONGJI_XIANSUO_ACT_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/clueTotalDataListDetail";//线索数统计
    CRM_TONGJI_NEW_XIANSUO_ACT_LIST = CRM_BASE_URL +"/crm/crmClueAnalytical/getAddClue";//新增线索统计
    CRM_TONGJI_NEW_XIANSUO_ACT_DETAIL = CRM_BASE_URL +"/crm/crmStatisticalAnalysis/addClueDataListDetail";//新增线索统计详情
    CRM_TONGJI_XIANSUO_STATUS_ACT_LIST = CRM_BASE_URL +"/crm/crmClueAnalytical/getClueState";//线索状态
    CRM_TONGJI_XIANSUO_STATUS_ACT_DETAIL = CRM_BASE_URL +"/crm/crmClueAnalytical/getClueStateDetail";//线索状态详情
    CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_LIST = CRM_BASE_URL +"/crm/crmClueAnalytical/getClueConversion";//线索转化统计
    CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_DETAIL = CRM_BASE_URL +"/crm/crmClueAnalytical/getClueConversionDetail";//线索转化统计详情
    // Same suffix as CRM_CUS_DETIAL, which is assigned further down, so the two fields end up
    // equal.
    CRM_DANWEI_CUS_CATEGORY_DETAIL = CRM_BASE_URL +"/crm/crmOrganCustomer/findCustomerDetail";//单位客户详情
    CRM_DANWEI_CUS_ADDCUSTOMERADDR = CRM_BASE_URL +"/crm/crmOrganCustomer/addCustomerAddr";//添加地址

    CRM_CUSTOMER_TYPE_ADD = CRM_BASE_URL +"/crm/crmCustomerCategory/saveCustomerCategory";//添加业务类型
    CRM_CUSTOMER_TYPE_DELETE = CRM_BASE_URL +"/crm/crmCustomerCategory/deleteCustomerCategory";//删除业务类型

    CRM_DANWEI_CUS_LIST_BY_TAB = CRM_BASE_URL +"/crm/crmOrganCustomer/crmOrganCustomerList";//客户中的单位列表
    // The nearby-customer and task fields were null before this line.
    CRM_NEARBY_CUSTOMER_LIST = CRM_BASE_URL +"/crm/crmOrganCustomer/getNearestCustomer";
    CRM_TASK_MANAGERMENT_LIST = CRM_BASE_URL +"/crm/crmIndexTask/getTask";

    // These three were given host-less initial values and now receive the CRM host.
    CRM_CLUERELATION = CRM_BASE_URL +"/crm/crmClue/getClueRelation";
    CRM_XIANSUO_THUMBUP = CRM_BASE_URL +"/crm/clueFollowup/thumbUp";//线索跟进点赞
    CRM_XIANSUO_ADDCOMMENT = CRM_BASE_URL +"/crm/clueFollowup/addComment";//给跟进添加评论(日志)

    // The business-opportunity paths sit under crmBusiOpportunity, crmBusiTask and busiFollowup.
    // Several of them restate their declaration-time suffixes, now with the CRM host.
    CRM_SHANGJI_COPY = CRM_BASE_URL +"/crm/crmBusiOpportunity/copyBusi";//复制商机
    CRM_SHANGJI_MOVE = CRM_BASE_URL +"/crm/crmBusiOpportunity/moveBusi";//移动商机
    CRM_SHANGJI_NEW_GENJIN_DETAIL = CRM_BASE_URL +"/crm/busiFollowup/getBusiFollowupDetail";//商机跟进详情
    CRM_SHANGJI_NEW_GENJIN_TASK_DETAIL = CRM_BASE_URL +"/crm/crmBusiTask/getBusiTaskInfo";//商机日程详情列表
    CRM_SHANGJI_NEW_GENJIN_TASK = CRM_BASE_URL +"/crm/crmBusiTask/addBusiTask";//添加商机关联日程
    CRM_SHANGJI_DIANZAN = CRM_BASE_URL +"/crm/busiFollowup/thumbUp";//商机跟进 点赞
    CRM_SHANGJI_GUANZHU = CRM_BASE_URL +"/crm/crmBusiOpportunity/attentionBusi";//添加关注商机
    CRM_SHANGJI_QUXIAOGUANZHU = CRM_BASE_URL +"/crm/crmBusiOpportunity/cancelAttentionBusi";//取消关注商机
    CRM_SHANGJI_GENJIN_SHAIXUAN = CRM_BASE_URL +"/crm/busiFollowup/busiFollowupSelectConditionList";//跟进筛选条件查询
    CRM_SAHNGJI_LIST_SHAIXUAN = CRM_BASE_URL +"/crm/crmBusiOpportunity/selectCondition";//商机筛选条件查询
    CRM_SAHNGJI_ADDCOMMENT = CRM_BASE_URL +"/crm/busiFollowup/addComment";//商机跟进添加评论
    // Organisation-customer lookups and saves all sit under crmOrganCustomer.
    CRM_SELECT_CONDITION = CRM_BASE_URL +"/crm/crmOrganCustomer/getSelectCondition";//新建单位客户筛选条件
    CRM_NEW_DANWEI_SAVE = CRM_BASE_URL +"/crm/crmOrganCustomer/crmOrganSave";//添加一个新单位
    CRM_DANWEI_SEARCH = CRM_BASE_URL +"/crm/crmOrganCustomer/searchOrganCustomer";//根据名字查询/手机号查询;
    CRM_CATEGORY_LIST = CRM_BASE_URL +"/crm/crmOrganCustomer/getOtherType";//获取客户类型列表
    CRM_DANWEI_CHECK_NAME = CRM_BASE_URL +"/crm/crmOrganCustomer/checkCustomerName";//新建单位中客户名字重名验证
    CRM_LIANXIREN_FOLLOW = CRM_BASE_URL +"/crm/crmContact/attentionContact";//添加关注联系人
    CRM_XIANSUO_DELETE = CRM_BASE_URL +"/crm/crmClue/deleteClue";//删除线索

    // Follow and unfollow for customers, contacts and clues use separate controllers: crmCustomer,
    // crmContact and crmClue.
    CRM_FOLLOW = CRM_BASE_URL + "/crm/crmCustomer/attentionCustomer";//添加关注
    CRM_CANCEL_FOLL0W = CRM_BASE_URL +"/crm/crmCustomer/cancelAttentionCustomer";//取消关注客户
    CRM_LIANXIREN_CANCEL_FOLL0W = CRM_BASE_URL +"/crm/crmContact/cancelAttentionContact";//取消关注联系人
    // Contact-category and contact copy/move endpoints.
    CRM_ADD_LIANXIREN_TYPE = CRM_BASE_URL +"/crm/crmContactClass/saveContactClass";//添加联系人分类
    CRM_ADD_LIANXIREN_DELETE = CRM_BASE_URL +"/crm/crmContactClass/deleteContactClass";//删除联系人分类
    CRM_ADD_LIANXIREN_DETAIL = CRM_BASE_URL +"/crm/crmContact/detail";//联系人的详情接口
    CRM_ADD_LIANXIREN_COPY = CRM_BASE_URL +"/crm/crmContact/copyContact";//联系人的复制到分类
    CRM_ADD_LIANXIREN_MOVE = CRM_BASE_URL +"/crm/crmContact/moveContact";//联系人的移动到分类
    CRM_CUS_COPY = CRM_BASE_URL +"/crm/crmCustomer/copyDefinedCustomer";//复制客户
    CRM_CUS_MOVE = CRM_BASE_URL +"/crm/crmCustomer/changeCustomerCategory";//移动客户
    CRM_XIANSUO_COPY = CRM_BASE_URL +"/crm/crmClue/copyClue";//复制线索
    CRM_XIANSUO_GENJIN_TASK_DETAIL = CRM_BASE_URL +"/crm/crmClueTask/getClueTaskInfo";//获取日志信息详情
    CRM_XIANSUO_GENJIN_TASK_LIST = CRM_BASE_URL +"/crm/crmClueTask/crmClueTaskList";//跟进的日志列表
    CRM_XIANSUO_MOVE = CRM_BASE_URL +"/crm/crmClue/moveClue";//移动线索
    CRM_CLUEFOLLOWUP_ADDCLUEFOLLOWUP = CRM_BASE_URL +"/crm/clueFollowup/addClueFollowup";//添加线索跟进
    CRM_XIANSUO_GENJIN_TRENDS = CRM_BASE_URL +"/crm/clueFollowup/clueFollowupList";//线索跟进列表
    CRM_XIANSUO_WUXIAO = CRM_BASE_URL +"/crm/crmClue/setInvalidClue";//设置线索为无效
    CRM_XIANSUO_TO_CUSTOMER = CRM_BASE_URL +"/crm/crmClue/clueToCustomer";//线索转为客户
    CRM_XIANSUO_MOVETOXIANSUOCHI = CRM_BASE_URL +"/crm/crmCluePool/moveToCluePool";//移动到线索池
    // The province/city/district lookup is under crmMyCustomer.
    CRM_THREE_ADDRESS = CRM_BASE_URL +"/crm/crmMyCustomer/getProvinceCityDistrict";//省市区
    CRM_SHANGJI_GENJIN_LIST = CRM_BASE_URL +"/crm/busiFollowup/busiFollowupList";//商机的跟进日志列表
    CRM_SHANGJI_DETAIL_ABOUT = CRM_BASE_URL +"/crm/crmBusiOpportunity/getBusiRelation";//商机关联信息
    CRM_BUSINESS_OPPORTUNITY = CRM_BASE_URL +"/crm/crmBusiOpportunity/saveBusi";
    CRM_SHANGJI_NEW_GENJIN_TASK_LIST = CRM_BASE_URL +"/crm/crmBusiTask/crmBusiTaskList";
    CRM_SHANGJI_TYPE_LIST = CRM_BASE_URL +"/crm/crmBusiType/busiTypeList";
    CRM_SHANGJI_TYPE_ADD = CRM_BASE_URL +"/crm/crmBusiType/saveBusiType";
    CRM_SHANGJI_TYPE_DELETE = CRM_BASE_URL +"/crm/crmBusiType/deleteBusiType";
    CRM_SHANGJI_BUSILIST = CRM_BASE_URL +"/crm/crmBusiOpportunity/busiList";
    CRM_SHANGJI_DETAIL = CRM_BASE_URL +"/crm/crmBusiOpportunity/busiDetail";
    CRM_SHANGJI_NEW_GENJIN = CRM_BASE_URL +"/crm/busiFollowup/saveBusiFollowup";
    CRM_CONTACT_LIST = CRM_BASE_URL +"/crm/crmContact/crmContactList";
    CRM_CONTACT_FENLEI_LIST = CRM_BASE_URL +"/crm/crmContactClass/contactClassList";
    CRM_NEW_CONTACT = CRM_BASE_URL +"/crm/crmContact/crmContactSave";
    // Same address as CRM_DANWEI_CUS_CATEGORY_DETAIL assigned earlier in this method.
    CRM_CUS_DETIAL = CRM_BASE_URL +"/crm/crmOrganCustomer/findCustomerDetail";//获取单位客户详情
    CRM_CUS_GENJIN_FILTER = CRM_BASE_URL +"/crm/followup/selectConditionList";//获取客户的跟进筛选条件
    CRM_DELETE_ADDR = CRM_BASE_URL +"/crm/crmOrganCustomer/deleteCustomrAddr";//删除地址
    CRM_SET_DEFAULT_ADDR = CRM_BASE_URL +"/crm/crmOrganCustomer/setDefaultCustomerAddr";//设置默认地址
    CRM_SET_DEFAULT_CONTACT = CRM_BASE_URL +"/crm/crmContact/setDefaultContact";//设置默认联系人

    // Follow-up endpoints under /crm/followup, plus the schedule permission and schedule creation
    // endpoints under crmCustContactTask.
    CRM_CUS_FOLLOWUP_THUMBUP = CRM_BASE_URL +"/crm/followup/thumbUp";//跟进点赞

    CRM_CUS_FOLLOWUP_JURISDICTION = CRM_BASE_URL +"/crm/crmCustContactTask/getJurisdiction";//获取日程权限
    CRM_CUS_FOLLOWUPDETAIL = CRM_BASE_URL +"/crm/followup/followupDetail";//获取跟进详情
    CRM_CUS_COMMENT = CRM_BASE_URL +"/crm/followup/addComment";//添加评论
    CRM_CUS_SAVEFOLLOWUP = CRM_BASE_URL +"/crm/followup/saveFollowUp";//保存跟进
    CRM_CUS_CUSTCONTACTTASK = CRM_BASE_URL +"/crm/crmCustContactTask/addCustContactTask";//添加客户日程
    // From here the customer and filter fields that had host-less initial values are reassigned
    // with the CRM host, keeping their suffixes.
    CRM_UPLOAD_FILE = CRM_BASE_URL+"/upload/upload";//客户上传图片接口
    CRM_DRAG_CUSTOMER = CRM_BASE_URL+"/crm/crmCustomer/dragCustomerList";//dragCustomerList//拖动客户接口，部分展示的客户列表接口
    CRM_CUSTOMER_INFO = CRM_BASE_URL+"/crm/crmOrganCustomer/crmOrganCustomerDetail";//客户单位客户信息
    CRM_CUSTOMER_GEREN_INFO = CRM_BASE_URL+"/crm/crmMyCustomer/crmMyCustomerDetail";//个人客户信息
    CRM_CUSTOMER_TYPE = CRM_BASE_URL+"/crm/crmCustomerType/crmCustomerTypeList";//客户单位客户业务信息
    // The crmFilter lookup lists give the options for customer, contact and clue forms.
    CRM_CUSTOMER_INTIMACY = CRM_BASE_URL+"/crm/crmFilter/crmIntimacyList";//客户亲密度
    CRM_CUSTOMER_INDUSTRY = CRM_BASE_URL+"/crm/crmFilter/crmIndustryList";//客户行业
    CRM_CUSTOMER_SRC_LIST = CRM_BASE_URL+"/crm/crmFilter/crmSrcList";//客户来源
    CRM_CUSTOMER_STAFF_SIZE = CRM_BASE_URL+"/crm/crmFilter/crmStaffSizeList";//人员规模
    CRM_PRODUCT_QUALITY_LIST = CRM_BASE_URL+"/crm/crmFilter/crmProductQualityList";//产品质量
    CRM_SOCIETY_RESOURCE_TYPE = CRM_BASE_URL+"/crm/crmFilter/crmSocietyResourceTypeList";//社会资源
    CRM_ADDRESS_TYPE = CRM_BASE_URL+"/crm/crmFilter/crmAddrTypeList";//地址
    CRM_COMPETITION = CRM_BASE_URL+"/crm/crmFilter/crmCompetitionList";//竞争态势
    CRM_SEX_LIST = CRM_BASE_URL+"/crm/crmFilter/crmSexList";//联系人性别
    CRM_CLUE_SRC_LIST = CRM_BASE_URL+"/crm/crmFilter/crmClueSrcList";//线索来源
    CRM_GENJIN_STATUS_LIST = CRM_BASE_URL+"/crm/crmFilter/crmFollowStateList";//跟进状态
    CRM_SALE_STAGE_LIST = CRM_BASE_URL+"/crm/crmFilter/crmSaleStageList";//销售阶段
    CRM_PURPOSE_LIST = CRM_BASE_URL+"/crm/crmFilter/crmPurposeList";//客户目的
    CRM_ORGANCREATE = CRM_BASE_URL+"/crm/crmOrganCustomer/crmOrganCustomerAdd";
    CRM_ORGAN_CUSTOMER_EDIT = CRM_BASE_URL+"/crm/crmOrganCustomer/crmOrganCustomerEdit";//更新单位客户
    CRM_MY_CREATE = CRM_BASE_URL+"/crm/crmMyCustomer/crmMyCustomerAdd";//创建个人客户
    CRM_MY_EDIT = CRM_BASE_URL+"/crm/crmMyCustomer/crmMyCustomerEdit";//更新个人客户
    // Customer-pool operations: filter conditions, list, type counts, adding to the pool, taking a
    // customer and giving a customer.
    CRM_CUS_POOL_SHAIXUAN_TYPE = CRM_BASE_URL+"/crm/crmCustPool/custPoolCondition";
    CRM_CUS_POOL_LIST = CRM_BASE_URL+"/crm/crmCustPool/crmCustPoolList";//客量池户列表
    CRM_CUS_POOL_TYPE_LIST = CRM_BASE_URL+"/crm/crmCustPool/getCustPoolType";//客量池总客户数及分类客量数
    CRM_CONTACT_LIST_BY_CUSTOMER = CRM_BASE_URL+"/crm/crmContact/crmContactCustomerList";//根据客户ID查询联系人列表
    CRM_CONTACT_ADD = CRM_BASE_URL+"/crm/crmContact/crmContactAdd";//添加联系人
    CRM_CONTACT_CUSTOMER_LIST = CRM_BASE_URL+"/crm/crmCustomer/crmCustomerList";//客户列表
    CRM_CUS_POOL_ADD_CUSTOMER_INPOOL = CRM_BASE_URL+"/crm/crmCustPool/addCustomerInPool";//添加客户进入客量池
    CRM_CUS_POOL_TAKE_CUSTOMER = CRM_BASE_URL+"/crm/crmCustPool/takeCustomer";//领取客户
    CRM_CUS_POOL_GIVE_CUSTOMER = CRM_BASE_URL+"/crm/crmCustPool/giveCustomer";//分配客户

    // Clue-pool operations mirror the customer-pool ones under crmCluePool.
    CRM_XIANSUO_POOL_SHAIXUAN_TYPE = CRM_BASE_URL+"/crm/crmCluePool/cluePoolCondition";
    CRM_XIANSUO_POOL_LIST = CRM_BASE_URL+"/crm/crmCluePool/crmCluePoolList";//线索池户列表
    CRM_XIANSUO_POOL_TYPE_LIST = CRM_BASE_URL+"/crm/crmCluePool/getCluePoolType";//线索池总客户数及分类客量数
    CRM_XIANSUO_POOL_TAKE_XIANSUO = CRM_BASE_URL+"/crm/crmCluePool/takeClue";//领取线索
    CRM_XIANSUO_POOL_GIVE_XIANSUO = CRM_BASE_URL+"/crm/crmCluePool/giveClue";//分配线索
    CRM_XIANSUO_GENJIN_SHAIXUAN_LIST = CRM_BASE_URL+"/crm/clueFollowup/clueFollowupSelectConditionList";//跟进列表筛选条件
    CRM_XIANSUOPOOL_NEW_XIANSUO = CRM_BASE_URL+"/crm/crmCluePool/addClueInPool";// 添加线索成员到线索池
    // The clue-type list, add and delete paths under crmClueType.
    CRM_CLUE_TYPE_LIST = CRM_BASE_URL+"/crm/crmClueType/clueTypeList";//线索类型列表接口
    CRM_CLUE_TYPE_ADD = CRM_BASE_URL+"/crm/crmClueType/saveClueType";//添加线索类型接口
    CRM_CLUE_TYPE_DEL = CRM_BASE_URL+"/crm/crmClueType/deleteClueType";//删除线索类型接口
    CRM_CLUE_LIST = CRM_BASE_URL+"/crm/crmClue/crmClueList";//客户线索列表接口
    CRM_NEW_XIANSUO = CRM_BASE_URL+"/crm/crmClue/saveClue";//新建线索
    CRM_MAIN_LIST = CRM_BASE_URL+"/crm/index/indexData";//主界面接口
    CRM_CLUE_INFO = CRM_BASE_URL+"/crm/crmClue/crmClueDetail";//线索详情
    CRM_CLUE_ADD = CRM_BASE_URL+"/crm/crmClue/crmClueAdd";//线索添加
    CRM_CLUE_EDIT = CRM_BASE_URL+"/crm/crmClue/crmClueEdit";//线索编辑
    CRM_FOLLOW_STATE_LIST = CRM_BASE_URL+"/crm/crmFilter/crmFollowStateList";//跟进状态
    // Follow-up creation paths, one controller per follow-up kind: communicate, visit, plan,
    // quote, activity, busidinner and otherfollowup. Each ends in /add.
    CRM_XIANSUO_GENJIN_GOUTONG_ADD = CRM_BASE_URL+"/crm/communicate/add";//线索跟进沟通创建
    CRM_XIANSUO_GENJIN_BAIFANG_ADD = CRM_BASE_URL+"/crm/visit/add";//线索跟进拜访创建
    CRM_CUSTOMER_GENJIN_PLAN_ADD = CRM_BASE_URL+"/crm/plan/add";//计划单创建
    CRM_CUSTOMER_GENJIN_QUOTE_ADD = CRM_BASE_URL+"/crm/quote/add";//报价单创建
    CRM_CUSTOMER_GENJIN_ACTIVITY_ADD = CRM_BASE_URL+"/crm/activity/add";//活动跟进创建
    CRM_CUSTOMER_GENJIN_BUSIDINNER_ADD = CRM_BASE_URL+"/crm/busidinner/add";//应酬跟进创建
    CRM_XIANSUO_GENJIN_OTHER_ADD = CRM_BASE_URL+"/crm/otherfollowup/add";//线索跟进其它创建
    CRM_XIANSUO_SELECT_CONDITION = CRM_BASE_URL+"/crm/crmClue/selectConditionList";//新建线索筛选条件查询
    CRM_XIANSUO_GENJIN_DETAIL = CRM_BASE_URL+"/crm/clueFollowup/getClueFollowupDetail";//线索跟进详情
    CRM_XIANSUO_MOVE_TO_POOL = CRM_BASE_URL+"/crm/crmClue/crmClueMoveToCluePool";//线索转移到线索池
    CRM_XIANSUO_FOLLOW = CRM_BASE_URL+"/crm/crmClue/attentionClue";//关注线索
    CRM_XIANSUO_CANCEL_FOLLOW = CRM_BASE_URL+"/crm/crmClue/cancelAttentionClue";//取消关注线索
    CRM_XIANSUO_DETAIL = CRM_BASE_URL+"/crm/crmClue/clueDetail";//查看线索详情
    CRM_XIANSUO_CREATE_GENJIN_TASK = CRM_BASE_URL+"/crm/crmClueTask/addClueTask";//添加关联线索的日程
    // The relation lists for customers and contacts, plus the contact filter conditions.
    CRM_CUS_DETAIL_ABOUT_LIST = CRM_BASE_URL+"/crm/crmOrganCustomer/getCustomerRelation";
    CRM_LIANXIREN_DETAIL_ABOUT_LIST = CRM_BASE_URL+"/crm/crmContact/getContactRelation";
    CRM_CONTACT_LIST_SELECT = CRM_BASE_URL+"/crm/crmContact/selectConditionList";
    // The follow-up list and the schedule list are reassigned with the same suffixes they had at
    // declaration.
    CRM_CUSTOMER_GENJIN_TRENDS = CRM_BASE_URL + "/crm/followup/list";//跟进的列表显示
    CRM_CUSTOMER_GENJIN_TASK_LIST = CRM_BASE_URL + "/crm/crmCustContactTask/crmCustContactTaskList";//日程的列表显示
    CRM_SHANGJI_INFO = CRM_BASE_URL + "/crm/crmBusiOpportunity/view";//商机详情
    CRM_GENJIN_GOUTONG_CUSTOMER_LIST = CRM_BASE_URL + "/crm/communicate/init";
    CRM_CUSTOMER_MOVE_POOL = CRM_BASE_URL + "/crm/crmCustPool/moveToCustPool";//移动到客量池

    //客户跟进数据详情
    CRM_CUSTOMER_GOUTONG_GENJIN_DETAIL = CRM_BASE_URL + "/crm/communicate/view";
    // Detail views use the same controllers as the creation paths above, with /view in place of
    // /add.
    CRM_CUSTOMER_BAIFANG_GENJIN_DETAIL = CRM_BASE_URL + "/crm/visit/view";
    CRM_CUSTOMER_BAOJIA_GENJIN_DETAIL = CRM_BASE_URL + "/crm/quote/view";
    CRM_CUSTOMER_ACTIVITY_GENJIN_DETAIL = CRM_BASE_URL + "/crm/activity/view";
    CRM_CUSTOMER_YANQING_GENJIN_DETAIL = CRM_BASE_URL + "/crm/busidinner/view";
    CRM_CUSTOMER_OTHER_GENJIN_DETAIL = CRM_BASE_URL + "/crm/otherfollowup/view";

    // Creates a task linked to a follow-up.
    CRM_GENJIN_CREATE_TASK = CRM_BASE_URL + "/crm/followup/createRelationTask";

    //成员加入新群组
    CRM_CUS_FOLLOW_GROUP_ADD_JOIN_USER = CRM_BASE_URL + "/crm/crmOrganCustomer/addParticipant";
    // Removes a participant, the counterpart of the addParticipant path just above.
    CRM_CUS_FOLLOW_GROUP_DEL_JOIN_USER = CRM_BASE_URL + "/crm/crmOrganCustomer/deleteParticipant";

    // Set to crmCustomer/allotCustomer, a different path from CRM_CUS_MOVE's
    // changeCustomerCategory.
    CRM_CUS_MOVE_TODEFINE = CRM_BASE_URL+"/crm/crmCustomer/allotCustomer";//定义客户移动到客量通用分类

    //综合统计
    CRM_STATISTICS_ALL_ANALYSIS = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAnalytical";
    //联系人统计
    CRM_STATISTICS_CONTACT_ANALYSIS = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addContactDataList";
    // Contact statistics under crmStatisticalAnalysis. Each summary list has a ...Detail path for
    // its per-date or per-rank breakdown.
    CRM_STATISTICS_CONTACT_FOLLOW_ANALYSIS = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addContactFollowDataList";
    CRM_STATISTICS_CONTACT_FOLLOW_RANK = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/contactFollowTotalRankDataList";
    CRM_STATISTICS_CONTACT_FOLLOW_LIST = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/contactFollowTotalRankDataListDetail";
    CRM_STATISTICS_CONTACT_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addContactDataListDetail";
    CRM_STATISTICS_CONTACT_GENJIN_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addContactFollowDataListDetail";
    //跟进统计
    CRM_STATISTICS_GENJIN_TOTAL = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/totalFollowDataList";
    // Follow-up totals and new-follow-up counts, each with a detail path.
    CRM_STATISTICS_GENJIN_TOTAL_GENJINLIST = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/totalFollowDataListDetail";
    CRM_STATISTICS_GENJIN_ADDGENJIN = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addFollowDataList";
    CRM_STATISTICS_ADDFOLLOW_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmStatisticalAnalysis/addFollowDataListDetail";
    //商机统计
    CRM_STATISTICS_SHANGJI_ADDFOLLOW = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupAmount";
    // Opportunity follow-up statistics from crmBusiBehaviorAnalytical, list and detail pairs.
    CRM_STATISTICS_SHANGJI_ADDFOLLOW_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupAmountDetail";
    CRM_STATISTICS_SHANGJI_FOLLOWTYPE = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowTypeProportion";
    CRM_STATISTICS_SHANGJI_FOLLOWLIST_BY_TYPE = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowTypeProportionDetail";
    CRM_STATISTICS_SHANGJI_GENJINTOTAL_20_LIST = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupBeforeTwenty";
    CRM_STATISTICS_SHANGJI_GENJINLIST_BY_SHANGJI = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupBeforeTwentyDetail";
    CRM_STATISTICS_SHANGJI_GENJINTOTAL_MEMBER_RANK = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupTotalRank";
    CRM_STATISTICS_SHANGJI_GENJINLIST_BY_MEM = CRM_BASE_URL + "/crm/crmBusiBehaviorAnalytical/getFollowupTotalRankDetail";
    // Opportunity totals, additions, funnel and amount from crmBusiAnalytical, each with a
    // ...Detail path.
    CRM_STATISTICS_SHANGJI_TOTAL = CRM_BASE_URL + "/crm/crmBusiAnalytical/getBusiTotal";
    CRM_STATISTICS_SHANGJI_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getBusiTotalDetail";
    CRM_STATISTICS_SHANGJIADD = CRM_BASE_URL + "/crm/crmBusiAnalytical/getAddBusiCount";
    CRM_STATISTICS_SHANGJIADD_SHANGJILIST_BY_DATE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getAddBusiCountDetail";
    CRM_STATISTICS_SHANGJI_SALESTAGE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getSalesFunnel";
    CRM_STATISTICS_SHANGJI_LIST_BY_SALESTAGE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getSalesFunnelDetail";
    CRM_STATISTICS_SHANGJICOUNTPRICE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getBusiAmount";
    CRM_STATISTICS_SHANGJICOUNTPRICE_LIST_BY_DATE = CRM_BASE_URL + "/crm/crmBusiAnalytical/getBusiAmountDetail";
    //线索统计
    CRM_STATISTICS_XIANSUO_ADDFOLLOW = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupAmount";
    // Clue follow-up statistics from crmClueBehaviorAnalytical, in the same list and detail layout
    // as the opportunity group.
    CRM_STATISTICS_XIANSUO_ADDFOLLOW_GENJINLIST = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupAmountDetail";
    CRM_STATISTICS_XIANSUO_FOLLOWTYPE = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowTypeProportion";
    CRM_XIANSUO_FOLLOWLIST_BY_TYPE = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowTypeProportionDetail";
    CRM_XIANSUOGENJINTOTAL_TWENTY = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupBeforeTwenty";
    CRM_STATISTICS_XIANSUO_GENJINLIST_BY_XIANSUO = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupBeforeTwentyDetail";
    CRM_STATISTICS_XIANSUO_FOLLOWTOTAL_MEM_RANK = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupTotalRank";
    CRM_STATISTICS_XIANSUO_GENJINLIST_BY_MEM = CRM_BASE_URL + "/crm/crmClueBehaviorAnalytical/getFollowupTotalRankDetail";
    //综合统计明细
    CRM_STATISTICS_ALL_CUSTOMERTOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalCustomer";
    // The comprehensive detail lists come in total and added pairs for customers, clues and
    // opportunities and their follow-ups. They are the last fields this method assigns.
    CRM_STATISTICS_ALL_NEWCUSTOMER_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddCustomer";
    CRM_STATISTICS_ALL_CUSTOMERGENJINTOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalCustFollow";
    CRM_STATISTICS_ALL_CUSTOMERNEWGENJIN_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddCustFollow";
    CRM_STATISTICS_ALL_XIANSUOTOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalClue";
    CRM_STATISTICS_ALL_NEWXIANSUO_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddClue";
    CRM_STATISTICS_ALL_XIANSUOGENJINTOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalClueFollow";
    CRM_STATISTICS_ALL_XIANSUONEWGENJIN_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddClueFollow";
    CRM_STATISTICS_ALL_SHANGJITOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalBusi";
    CRM_STATISTICS_ALL_NEWSHANGJI_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddBusi";
    CRM_STATISTICS_ALL_SHANGJIGENJINTOTAL_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisTotalBusiFollow";
    CRM_STATISTICS_ALL_SHANGNEWJIGENJIN_LIST = CRM_BASE_URL + "/crm/crmSynthesisAnalytical/getSynthesisAddBusiFollow";
}

}
