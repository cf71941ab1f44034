/*
 * Holds one weight and colour pair. Both the constructor and setWeight reject a negative weight
 * with IllegalArgumentException, while zero passes because only values below zero are refused.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

public class WheelIndicatorItem {
    private float weight;
    private int color;

    /**
     * Weight starts at 0 and color at the int default of 0.
     */
    public WheelIndicatorItem() {
        this.weight = 0F;
    }

    public WheelIndicatorItem(float weight, int color) {
        if (weight < 0F) {
            throw new IllegalArgumentException("weight value should be positive");
        } else {
            this.weight = weight;
            this.color = color;
        }
    }

    public void setWeight(float weight) {
        if (weight < 0.0F) {
            throw new IllegalArgumentException("weight value should be positive");
        } else {
            this.weight = weight;
        }
    }

    public float getWeight() {
        return weight;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
