/*
 * Pairs each recording status with an integer label from 1 to 6 and a Chinese message text, and
 * maps a label back to its constant. Each label is distinct, so the lookup in prase is one-to-one.
 */
package com.ralrivel.lolteacher.widget.aedurecordvideo.dict;

public enum AeduRecordVideoEnum {
    /**
     * 提示手机内存空间不足
     */
    UNENOUGHFREESPACE(1, "手机内存不足，无法录制"),

    /**
     * 已暂停录制视频
     */
    ACHIEVEMAXTIME(2, "视频超过最大时长，已自动暂停"),

    /**
     * 开始拍摄视频
     */
    STARTRECORDVIDEO(3, "开始拍摄视频"),

    /**
     * 停止拍摄视频
     */
    STOPRECORDVIDEO(4, "停止拍摄视频"),

    /**
     * 开始拍摄视频失败
     */
    STARTRECORDERROR(5, "开始拍摄视频失败"),

    /**
     * 停止拍摄视频失败
     */
    STOPRECORDERROR(6, "停止拍摄视频失败");

    /**
     * 标签值
     */
    private String value;

    /**
     * 标签
     */
    private int label;

    /**
     * Takes the label first and the message second; the field named value holds the message text,
     * while label holds the number.
     */
    AeduRecordVideoEnum(int label, String value) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public int getLabel() {
        return label;
    }

    /**
     * 根据标签获取枚举，未知标签返回null
     */
    public static AeduRecordVideoEnum prase(int label) {
        AeduRecordVideoEnum aeduRecordVideoEnum = null;
        // The switch repeats the constructor labels case by case, so a new constant also needs a
        // new case here, or prase maps its label to null as it does for 0 or 7.
        switch (label) {
            case 1:
                aeduRecordVideoEnum = UNENOUGHFREESPACE;
                break;
            case 2:
                aeduRecordVideoEnum = ACHIEVEMAXTIME;
                break;
            case 3:
                aeduRecordVideoEnum = STARTRECORDVIDEO;
                break;
            case 4:
                aeduRecordVideoEnum = STOPRECORDVIDEO;
                break;
            case 5:
                aeduRecordVideoEnum = STARTRECORDERROR;
                break;
            case 6:
                aeduRecordVideoEnum = STOPRECORDERROR;
                break;
            default:
                break;
        }
        return aeduRecordVideoEnum;
    }
}
