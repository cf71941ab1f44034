// Stand-in for the Easemob SDK's EMCallBack (com.easemob.EMCallBack): the callback of the chat
// replacement's asynchronous calls (log-in, sending, downloads).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
