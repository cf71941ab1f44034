/*
 * Holds one arc of a drawn dial: the angle where it starts, the angle it spans, and the color it
 * is painted in.
 */
package com.cytalin.coldChainLogistics.library.customview.watchboard;

public class MeetTimeConvertAngleModel {

    //起始角度
    public float startAngel;
    //跨度角度
    public float deviationAngel;
    //日的颜色
    public int color;

    public MeetTimeConvertAngleModel(float startAngel, float deviationAngel, int color) {
        this.startAngel = startAngel;
        this.deviationAngel = deviationAngel;
        this.color = color;
    }

}
