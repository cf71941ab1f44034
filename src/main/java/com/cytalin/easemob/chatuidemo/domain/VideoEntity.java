package com.cytalin.easemob.chatuidemo.domain;

/**
 * 视频实体类
 */
public class VideoEntity {
    /**
     * Public fields with no accessors; callers read and write them directly.
     */
    public int ID;// 视频id
    public String title;
    public String filePath;// 视频文件的路径
    public int duration;// 视频的长度
    public int size;// 视频的大小
}
