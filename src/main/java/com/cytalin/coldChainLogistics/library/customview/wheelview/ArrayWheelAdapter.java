/*
 * Serves wheel rows from a fixed array, turning each element into text by index. An index outside
 * the array yields null rather than an exception, and getMaximumLength reports whatever length the
 * three-argument constructor received.
 */
package com.cytalin.coldChainLogistics.library.customview.wheelview;

import android.content.Context;

/**
 * 从数组传递内容的适配器实现
 *
 * @param <T>
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter implements WheelAdapter {

    // Default length
    public static final int DEFAULT_LENGTH = -1;

    // 项目
    private T items[];
    // 配置项的最大长度（字符或像素）
    private int length;

    /**
     * Constructor
     *
     * @param context The current context
     * @param items   The items
     */
    public ArrayWheelAdapter(Context context, T items[], int length) {
        super(context);
        this.items = items;
        this.length = length;
    }
    /**
     * Constructor
     *
     * @param context The current context
     * @param items   The items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        // This constructor never sets length, so it stays at the int default of 0, not
        // DEFAULT_LENGTH, and getMaximumLength returns 0.
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // CharSequence items are returned as they are, so any spans they carry survive. Other
        // items go through toString, which needs the element to be non-null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
