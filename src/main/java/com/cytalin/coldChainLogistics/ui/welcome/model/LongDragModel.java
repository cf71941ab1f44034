/*
 * Plain holder for one feature that can be dragged onto the bottom navigation bar. It holds a
 * display name, two image resource ids for the normal and pressed states, and the class to open.
 * name is also public, so it can be read without its getter.
 */
package com.cytalin.coldChainLogistics.ui.welcome.model;

/**
 * 长按拖到底部导航栏的功能：名称、两种状态的图标和要打开的类。
 */
public class LongDragModel {
    public String name;
    private int normalImg;
    private int pressedImg;
    private Class<?> cls;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(int normalImg) {
        this.normalImg = normalImg;
    }

    public int getPressedImg() {
        return pressedImg;
    }

    public void setPressedImg(int pressedImg) {
        this.pressedImg = pressedImg;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
