package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTimeAxisEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The time axis of a day: the clock-ins and sign-ins of the current member, in time order.
 */
public class TimeAxisResponse extends BaseResponse implements Serializable {

    public List<CheckTimeAxisEntity> axisList;
}
