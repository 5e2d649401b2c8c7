/*
 * Holds the reply to one chunk of a video upload. As the @HttpResponse annotation names,
 * BaseVoParser reads it, on top of whatever BaseResponseObj carries.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 视频分片上传的结果：已收到的字节数、视频id和key
 */
@HttpResponse(parser = BaseVoParser.class)
public class VedioUploaderEntity extends BaseResponseObj {

    /**
     * Kept as text, so it has to be parsed before it can serve as the offset for the next chunk.
     */
    private String lastPosition;
    private String id;
    private String videoKey;

    public String getLastPosition() { return lastPosition; }
    public void setLastPosition(String lastPosition) { this.lastPosition = lastPosition; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getVideoKey() { return videoKey; }
    public void setVideoKey(String videoKey) { this.videoKey = videoKey; }
}
