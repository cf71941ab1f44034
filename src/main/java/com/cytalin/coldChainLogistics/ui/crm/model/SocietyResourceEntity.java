/*
 * Holds one social-resource row of eight strings behind getters and setters, plus a public flag
 * that picks the row's left icon, just as in CompeteEntity.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 社会资源：姓名、关系、电话、描述，联系人的还有年龄、单位、职务
 */
public class SocietyResourceEntity extends BaseEntity {
    private String name;
    private String relationShip;
    private String phone;
    private String discription;
    /**
     * age is a String, so it is not range-checked and must be parsed before any numeric use.
     */
    private String age;
    private String danwei;
    private String position;
    /**
     * type is a free String; nothing here ties it to which of age, danwei and position are filled.
     */
    private String type;

    /**
     * 左侧图标：true 为添加，false 为删除
     */
    public boolean leftIconStatus;

    /**
     * Only the icon flag is set; all eight strings start null, so callers must null-check them
     * before display or before sending them anywhere.
     */
    public SocietyResourceEntity(boolean leftIconStatus) {
        this.leftIconStatus = leftIconStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
