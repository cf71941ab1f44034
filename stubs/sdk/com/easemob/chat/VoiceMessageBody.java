// Stand-in for the Easemob SDK's VoiceMessageBody: a voice recording's file and length in seconds.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    int length;

    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.fileName = file.getName();
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
