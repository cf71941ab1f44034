package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A day's statistics of a group: how many take part and a count per kind.
 */
public class DayStatisticResponse extends BaseResponse implements Serializable {

    public Statistics statistics;
    public List<CheckTypeEntity> statisticsList;

    public static class Statistics implements Serializable {
        public String totalCount;
        public String checkinCount;
    }
}
