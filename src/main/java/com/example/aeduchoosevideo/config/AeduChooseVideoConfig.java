/*
 * Intent extra keys that the video picker and its callers must both use for values to pass between
 * them.
 */
package com.example.aeduchoosevideo.config;

/**
 * 选择视频的参数名: 最多选几个、一个文件夹中的视频列表、选中的视频路径列表
 */
public class AeduChooseVideoConfig {

    public static final String MAXSELECTEDVIDEOCOUNT = "maxSelectedVideoCount";

    public static final String FILELIST = "fileList";

    public static final String VIDEOPATH = "videoPath";
}
