/*
 * Keeps one competitor row as three text fields behind getters and setters, plus a public flag
 * that chooses the row's left icon.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 同业竞争：名称、优势、劣势
 */
public class CompeteEntity extends BaseEntity {
    private String name;
    private String advantage;
    private String disadvantaged;

    /**
     * 左侧图标：true 为添加，false 为删除
     */
    public boolean leftIconStatus;

    /**
     * Only the icon flag is set here; name, advantage and disadvantaged stay null until their
     * setters run, so callers must null-check them before display.
     */
    public CompeteEntity(boolean leftIconStatus) {
        this.leftIconStatus = leftIconStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getDisadvantaged() {
        return disadvantaged;
    }

    public void setDisadvantaged(String disadvantaged) {
        this.disadvantaged = disadvantaged;
    }
}
