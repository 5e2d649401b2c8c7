/*
 * Holds shared keys and request codes for video recording as static fields; every field except
 * VIDEOPATH is non-final, so any code can reassign it, and CONFIRMVIDEOPATH starts as null.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.constant;

/**
 * 录制视频配置变量
 **/
public class AeduRecordVideoConfig {

    public static final String VIDEOPATH = "videopath";

    //视频信息-目录名称
    public static String VIDEODIRNAME  = "videoDirName";

    //视频信息-录制视频名称
    public static String VIDEONAME = "videoName";

    //启动的code
    public static int STARTRECORDVIDEOCODE = 4113;

    /**
     * The four request codes run consecutively from 4113 to 4116.
     */
    public static int STARTREPREVIEWCODE = 4114;

    public static int GETRECORDVIDEOCODE = 4115;

    public static int RESTARTRECORDVIDEOCODE = 4116;

    public static String CONFIRMVIDEOPATH = null;
}
