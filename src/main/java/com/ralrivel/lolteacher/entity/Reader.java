/*
 * Holds only two strings, a name and an image path. Neither is checked, so either may be null when
 * shown.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 通知的阅读或签收人
 */
public class Reader {
    private String realName;
    private String imagePath;

    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
