// Stand-in for the Easemob SDK's VideoMessageBody: a video's file, thumbnail, length in seconds and
// file size.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {
    String localThumb;
    String thumbnailUrl;
    int length;
    long fileLength;

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        this.localUrl = videoFile.getAbsolutePath();
        this.fileName = videoFile.getName();
        this.localThumb = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getLength() {
        return length;
    }

    public long getVideoFileLength() {
        return fileLength;
    }
}
