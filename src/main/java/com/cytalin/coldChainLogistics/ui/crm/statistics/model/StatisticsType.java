/*
 * Describes one time-range option: a display name, a typeid code and a boolean flag, held in
 * public fields that the constructor fills and any caller can reassign.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

public class StatisticsType extends BaseEntity {
    public String name;
    //1:今天、2：昨天、3：本周、4：上周、5：本月、6：上月、7：本季度、8：上季度、9：今年、10：上一年、11：自定义时间，具体日期：yyyy-MM-dd
    public String typeid;
    public boolean bool;

    /**
     * Takes a Boolean but stores it in a primitive boolean, so passing null throws
     * NullPointerException on unboxing.
     */
    public StatisticsType(String name, String id, Boolean bool) {
        this.name = name;
        this.typeid = id;
        this.bool = bool;
    }
}
