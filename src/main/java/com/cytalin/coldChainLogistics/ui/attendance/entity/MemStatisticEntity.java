package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A member line of the statistics, the people lists and the ranks.
 */
public class MemStatisticEntity implements Serializable {

    public String memberId;
    public String memberName;
    public String memberPhoto;
    public String organName;
    public String count;
    public String checkinTime;
}
