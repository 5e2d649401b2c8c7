/*
 * Holds the recording settings a recorder reads, built only through Builder because the
 * constructor is private. Builder derives the bitrate from the chosen resolution and quality, and
 * lets the caller add positive duration and size limits. Sources, encoders, output format and
 * frame rate are fixed, and the preview size returned is the video size.
 */
package com.example.aedurecord.configuration;

import android.media.MediaRecorder;

/**
 * 一次拍摄的参数: 视频尺寸(预览同尺寸)、帧率、码率、编码与时长/大小上限
 */
public class CaptureConfiguration {

    private static final int FPS = 30;

    private int videoWidth;
    private int videoHeight;
    private int videoBitrate;
    /**
     * -1 stays unless maxDuration is called, since the builder rejects zero and negatives.
     */
    private int maxDurationSec = -1;
    private int maxFileSizeMb = -1;

    private CaptureConfiguration() {
    }

    public int getAudioSource() {
        return MediaRecorder.AudioSource.CAMCORDER;
    }

    public int getVideoSource() {
        return MediaRecorder.VideoSource.CAMERA;
    }

    public int getOutputFormat() {
        return MediaRecorder.OutputFormat.MPEG_4;
    }

    public int getAudioEncoder() {
        return MediaRecorder.AudioEncoder.AAC;
    }

    public int getVideoEncoder() {
        return MediaRecorder.VideoEncoder.H264;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getPreWidth() {
        return videoWidth;
    }

    public int getPreHeight() {
        return videoHeight;
    }

    public int getVideoFPS() {
        return FPS;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    /**
     * 最长时长(秒), -1为不限
     */
    public int getMaxCaptureDuration() {
        return maxDurationSec;
    }

    /**
     * 最大文件(MB), -1为不限
     */
    public int getMaxCaptureFileSize() {
        return maxFileSizeMb;
    }

    public static class Builder {
        /**
         * build returns this same instance each time, so a setter called after build changes
         * configurations already handed out.
         */
        private final CaptureConfiguration configuration = new CaptureConfiguration();

        public Builder(PredefinedCaptureConfigurations.CaptureResolution resolution, PredefinedCaptureConfigurations.CaptureQuality quality) {
            configuration.videoWidth = resolution.width;
            configuration.videoHeight = resolution.height;
            // Bitrate is width × height × 30 × bits per pixel, e.g. 1280×720 at MEDIUM: 921600 ×
            // 30 × 0.1 = 2764800 bit/s.
            configuration.videoBitrate = (int) (resolution.width * resolution.height * FPS * quality.bitsPerPixel);
        }

        public Builder maxDuration(int maxDurationSec) {
            // Zero or negative is rejected, so the -1 for no limit comes only from never calling
            // this.
            if (maxDurationSec <= 0) {
                throw new IllegalArgumentException("maxDuration must be positive");
            }
            configuration.maxDurationSec = maxDurationSec;
            return this;
        }

        public Builder maxFileSize(int maxFileSizeMb) {
            // The same rule as for duration: -1 for no limit can only remain by not calling this.
            if (maxFileSizeMb <= 0) {
                throw new IllegalArgumentException("maxFileSize must be positive");
            }
            configuration.maxFileSizeMb = maxFileSizeMb;
            return this;
        }

        public CaptureConfiguration build() {
            return configuration;
        }
    }
}
