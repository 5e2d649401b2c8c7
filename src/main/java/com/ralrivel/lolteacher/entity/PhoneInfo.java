/*
 * Stores the version as an int code and a string name. The int compares numerically, so 10 > 9,
 * whereas as strings "10" sorts before "9".
 */
package com.ralrivel.lolteacher.entity;

/**
 * 本机记录的应用版本
 */
public class PhoneInfo {

    private int versionCode;
    private String versionName;

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
}
