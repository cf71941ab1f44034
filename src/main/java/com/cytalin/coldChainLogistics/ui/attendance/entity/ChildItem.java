package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * One day of a statistics line; date is "yyyy-MM-dd..." (at least 10 characters).
 */
public class ChildItem implements Serializable {

    public String date;
}
