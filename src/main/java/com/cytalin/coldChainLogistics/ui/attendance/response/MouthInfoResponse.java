package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The members of one line of a month's statistics.
 */
public class MouthInfoResponse extends BaseResponse implements Serializable {

    public List<MemStatisticEntity> memberList;
}
