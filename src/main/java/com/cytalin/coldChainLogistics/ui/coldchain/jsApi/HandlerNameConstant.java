/*
 * Bridge handler names shared by the web pages and RegisterHandler, which dispatches on these
 * exact strings, so a mismatch leaves a page call unhandled.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.jsApi;

public final class HandlerNameConstant
{
    public static final String HANDLERNAME_GONEXTCONTAIN = "gonextcontain";
    public static final String HANDLERNAME_GIVECALL = "giveCall";
    public static final String HANDLERNAME_GOCHATVIEW = "goChatView";
    public static final String HANDLERNAME_TABBAR = "tabbar";
    public static final String HANDLERNAME_SETTINGS = "setting";
    public static final String HANDLERNAME_SHOW_ROOTVIEW = "goRootController";
}
