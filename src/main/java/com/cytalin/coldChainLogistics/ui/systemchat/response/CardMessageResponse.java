package com.cytalin.coldChainLogistics.ui.systemchat.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;

import java.util.List;

/**
 * Holds the rows for the reminder, dynamic and to-do lists. The list stays null until set, so
 * check it before iterating.
 */
public class CardMessageResponse extends BaseResponse {
    //消息提醒列表（工作提醒，工作动态，待办台提醒）
    private List<CardMessList> cardMessList;

    public List<CardMessList> getCardMessList() {
        return cardMessList;
    }

    public void setCardMessList(List<CardMessList> cardMessList) {
        this.cardMessList = cardMessList;
    }
}
