package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One line of a statistics summary: its name (正常, 迟到, 缺卡, ...), type code, count and the days it covers.
 */
public class CheckTypeEntity implements Serializable {

    public String name;
    public String type;
    public String count;
    public List<ChildItem> list;

    public List<ChildItem> getList() {
        return list;
    }
}
