package com.cytalin.coldChainLogistics.ui.attachment.activity;

public class FilePickActivity extends com.cytalin.coldChainLogistics.base.BaseActivity {
}
