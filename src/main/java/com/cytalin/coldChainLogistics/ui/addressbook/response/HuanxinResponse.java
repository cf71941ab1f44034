/*
 * Response that adds one member record to whatever BaseResponse carries. The record is a
 * ContactsList held in memberInfo, and it stays null until set.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;

/**
 * 功能描述 环信用户信息
 */
public class HuanxinResponse extends BaseResponse
{
    private ContactsList memberInfo;

    public ContactsList getMemberInfo()
    {
        return memberInfo;
    }

    public void setMemberInfo(ContactsList memberInfo)
    {
        this.memberInfo = memberInfo;
    }
}
