package com.cytalin.coldChainLogistics.ui.crm.home.model;

/**
 * The CRM home entry being dragged onto the bottom bar: its label, both icons and the screen it
 * opens.
 */
public class LongDragModel {
    public String name;
    public int normalImg;
    public int pressedImg;
    public Class<?> cls;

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
