package com.cytalin.coldChainLogistics.ui.systemchat.model;

/**
 * One card message row. Counts and flags arrive as strings, so the adapters compare them as text,
 * never as numbers.
 */
public class CardMessList {
    //提醒业务具体字段
    private String messRedirect;
    //消息内容
    private String content;
    //工作消息名称
    private String boardName;
    //工作消息时间
    private String sendTime;
    //消息ID 用于标记已读（提醒类型）
    private String keyId;
    //工作消息 Logo
    private String boardPhoto;
    //工作消息内容所属卡片ID
    private String cardId;
    //业务ID  （根据类型传值）
    private String objectId;
    //业务名称
    private String objectName;
    private String boardId;
    //判断消息是否跳转页面 1跳转，0不跳转
    private String intoFlag;
    //消息跳转HTML地址
    private String urlWeb;
    //卡片未读消息数
    private String noReadCount;
    //卡片消息总数
    private String cardMessCount;
    //已读状态 1 已读 0未读
    private String readFlag;
    //消息类型 1 动态 2 提醒 3 待办
    private String messType;
    //选择标记
    private boolean bool;

    public String getMessRedirect() {
        return messRedirect;
    }

    public void setMessRedirect(String messRedirect) {
        this.messRedirect = messRedirect;
    }

    /**
     * The adapters treat only "1" as read. "0", null or anything else shows as unread.
     */
    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getBoardPhoto() {
        return boardPhoto;
    }

    public void setBoardPhoto(String boardPhoto) {
        this.boardPhoto = boardPhoto;
    }

    public String getIntoFlag() {
        return intoFlag;
    }

    public void setIntoFlag(String intoFlag) {
        this.intoFlag = intoFlag;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    /**
     * Compared literally with "0" to decide read or unread. The string is shown as is and never
     * parsed.
     */
    public String getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getMessType() {
        return messType;
    }

    public void setMessType(String messType) {
        this.messType = messType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Local selection flag used by WorkTaskMessageByIdAdapter for multi-select. It is false until
     * set.
     */
    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    /**
     * Shown raw as the total after the slash, as in 未读(3/10). A null here is printed as "null" by
     * string concatenation.
     */
    public String getCardMessCount() {
        return cardMessCount;
    }

    public void setCardMessCount(String cardMessCount) {
        this.cardMessCount = cardMessCount;
    }
}
