/*
 * Named resolutions and quality levels that CaptureConfiguration.Builder turns into a video size
 * and a bitrate.
 */
package com.example.aedurecord.configuration;

/**
 * 预设的拍摄分辨率(16:9, 480P除外)与画质
 */
public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_2160P(3840, 2160),
        RES_1440P(2560, 1440),
        RES_1080P(1920, 1080),
        RES_720P(1280, 720),
        RES_480P_FWVGA(854, 480),
        RES_480P(640, 480);

        public final int width;
        public final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 画质: 每像素每帧的码率(bit)
     */
    public enum CaptureQuality {
        /**
         * Each level is twice the one below, so stepping up one level doubles the bitrate at a
         * given resolution.
         */
        HIGH(0.2f),
        MEDIUM(0.1f),
        LOW(0.05f);

        public final float bitsPerPixel;

        CaptureQuality(float bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }
    }
}
