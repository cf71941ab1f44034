/*
 * Plain data for one bottom-bar entry: the public fields are set by the constructors and read or
 * changed through the getters and setters, with no checks or side effects. The selected, shown and
 * drag flags, the badge count and the target class change independently after construction. The
 * constructors chain, so the drag-enabled form reuses the five-argument setup.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.model;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * One CRM bottom bar entry: label, icon resource IDs for both states, target class and badge
 * count.
 */
public class CrmBottomModel extends BaseEntity {
    public boolean isSelect;//是否选择状态
    public String name;//导航名称
    public int pressedImg;//选择状态图片ID
    public int normalImg;//未选择状态图片ID
    /**
     * Starts true, but every constructor overwrites it with its argument, so the default only
     * matters for subclasses or reflection-built instances.
     */
    public boolean isNullDate = true;//是否使用缺省数据
    public boolean show = true;
    public Class<?> cls;//跳转的类
    private boolean isEnableDrag = false;//是否支持拖拽，防止误点， 默认为false
    private int unReadMsgCount = -1;// 模块角标值，-1 为无角标， 0 为可有角标但消息为0

    /**
     * Sets everything except isEnableDrag (stays false) and unReadMsgCount (stays -1, no badge);
     * note normalImg comes before pressedImg in the argument order.
     */
    public CrmBottomModel(String name, int normalImg, int pressedImg,
                          boolean isNullDate, Class<?> cls) {
        this.name = name;
        this.pressedImg = pressedImg;
        this.normalImg = normalImg;
        this.isNullDate = isNullDate;
        this.cls = cls;
    }

    public CrmBottomModel(String name, int normalImg, int pressedImg,
                          boolean isNullDate, Class<?> cls, boolean isEnableDrag) {

        // Runs the five-argument constructor first, then overrides only the drag flag.
        this(name, normalImg, pressedImg, isNullDate, cls);
        this.isEnableDrag = isEnableDrag;
    }

    /**
     * Leaves name and cls null and both image IDs 0, so callers must fill them before rendering or
     * opening cls.
     */
    public CrmBottomModel(boolean isNullDate) {
        this.isNullDate = isNullDate;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPressedImg() {
        return pressedImg;
    }

    public void setPressedImg(int pressedImg) {
        this.pressedImg = pressedImg;
    }

    public int getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(int normalImg) {
        this.normalImg = normalImg;
    }

    public boolean isNullDate() {
        return isNullDate;
    }

    public void setNullDate(boolean nullDate) {
        isNullDate = nullDate;
    }

    public boolean isEnableDrag() {
        return isEnableDrag;
    }

    public void setEnableDrag(boolean enableDrag) {
        isEnableDrag = enableDrag;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
}
