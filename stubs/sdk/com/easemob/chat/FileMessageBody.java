// Stand-in for the Easemob SDK's FileMessageBody: a message body that refers to a file (local path,
// remote URL). The replacement moves no file contents, so a download is done at once.
package com.easemob.chat;

import com.easemob.EMCallBack;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;
    transient EMCallBack downloadCallback;

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }
}
