package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * An approval kind used as a search filter: its name and its code (kq_leave, kq_trip, ...); a null code means all kinds.
 */
public class CategoryList implements Serializable {

    private String categoryName;
    private String categoryCode;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public CategoryList() {
    }

    public CategoryList(String categoryName, String categoryCode) {
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
    }
}
