package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A member's month: a line per kind (出勤天数, 缺卡, 旷工, ...) with its days.
 */
public class StatisticUserResponse extends BaseResponse implements Serializable {

    public List<CheckTypeEntity> memberList;
}
