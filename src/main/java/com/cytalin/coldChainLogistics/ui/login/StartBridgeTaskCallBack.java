/*
 * Bridge callback bound to one StartBridgeTask. When called, it sets the task's callCount to 4,
 * the value doInBackground maps to "success", and logs the data it received.
 */
package com.cytalin.coldChainLogistics.ui.login;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;

class StartBridgeTaskCallBack implements CallBackFunction {
    final LoginActivity.StartBridgeTask task;

    StartBridgeTaskCallBack(LoginActivity.StartBridgeTask task) {
        this.task = task;
    }

    @Override
    public void onCallBack(String data) {
        task.callCount = 4;
        LogUtils.paintE(true, "data=" + data, this);
    }
}
