package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * An approval state used as a search filter: its name and value; a null value means all states.
 */
public class TaskStatus implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public TaskStatus() {
    }

    public TaskStatus(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
