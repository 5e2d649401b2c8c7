/*
 * Holds shared integer request codes and string keys for video recording; most are non-final
 * statics, so any code may reassign them at runtime.
 */
package com.example.aedurecord.configuration;

public class AeduRecordVideoConfig {
	public static int GETRECORDVIDEOCODE = 4115;
	
	public static int SETVIDEOROTATION = 4118;
	
	public static int SETFOCUS = 4119;
	
	public static final String VIDEOPATH = "videopath";
	
	public static final int STARTRECORDVIDEOCODE = 4113;
	
	public static final int STARTREPREVIEWCODE = 4114;
	
	public static int STARTANIM = 4117;
	
	public static int RESTARTRECORDVIDEOCODE = 4116;
	
	public static String VIDEONAME= "videoName";
	
	public static String VIDEODIRNAME= "videoDirName";
	
	/**
	 * Has no initializer, so it stays null until some code assigns a path.
	 */
	public static String CONFIRMVIDEOPATH;
}
