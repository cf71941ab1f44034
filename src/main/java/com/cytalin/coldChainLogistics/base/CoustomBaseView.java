/*
 * Base for custom views that inflates a layout into rootView and calls initView from the
 * constructor; subclasses report text through getTextString.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CoustomBaseView implements InterfaceBase {
    protected Context context;
    protected View rootView;
    protected String value;
    protected String valueTittle;
    public  CoustomBaseView(  Context context, int layoutId){
        rootView=LayoutInflater.from(context).inflate(layoutId,null);
        this.context=context;
        // context is set before this call so initView can use it, but subclass field initializers
        // have not run yet.
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    public   abstract String getTextString();

    public abstract void initView();

    public String getValue() {
        return value;
    }

    public String getValueTittle()  {
        return   valueTittle;
    }
}
