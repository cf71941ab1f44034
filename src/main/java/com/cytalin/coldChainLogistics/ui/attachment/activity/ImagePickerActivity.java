package com.cytalin.coldChainLogistics.ui.attachment.activity;

public class ImagePickerActivity extends com.cytalin.coldChainLogistics.base.BaseActivity {
}
