package com.cytalin.coldChainLogistics.base;

public class BaseDialog extends android.app.Dialog {
}
