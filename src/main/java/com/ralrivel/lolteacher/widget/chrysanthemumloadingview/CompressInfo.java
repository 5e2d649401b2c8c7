/*
 * Holds a source video path, the compressed copy's path and a state code; the paths are null and
 * the state is 0 until set.
 */
package com.ralrivel.lolteacher.widget.chrysanthemumloadingview;

/**
 * State of one compression: the source video, the compressed copy and the state (VideoCompressUtils' codes).
 */
public class CompressInfo {

    private String videoPath;
    private String zipVideoPath;
    private int videoCompressState;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getZipVideoPath() {
        return zipVideoPath;
    }

    public void setZipVideoPath(String zipVideoPath) {
        this.zipVideoPath = zipVideoPath;
    }

    public int getVideoCompressState() {
        return videoCompressState;
    }

    public void setVideoCompressState(int videoCompressState) {
        this.videoCompressState = videoCompressState;
    }
}
