package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A picture of an attendance record, shown by its path.
 */
public class AllPathFileId implements Serializable {

    public String fileId;
}
