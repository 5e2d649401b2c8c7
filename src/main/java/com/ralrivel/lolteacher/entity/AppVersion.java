/*
 * Version-check response parsed by the BaseVoParser named in its annotation. It carries a
 * forced-update flag, a version name, two version codes, update text and a download URL.
 * saveAppVersion stores the whole object as fastjson JSON under the preference key appVersion,
 * read through its getters.
 */
package com.ralrivel.lolteacher.entity;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

/**
 * 服务器上的最新版本
 */
@HttpResponse(parser = BaseVoParser.class)
public class AppVersion extends BaseResponseObj {

    private boolean forceUpdate;
    private String mobileVersion;
    private int versionCodeMaxForce;
    private int versionCodeMax;
    private String updateInfo;
    private String mobileVersionUrl;

    /**
     * Keeps the last version answer in preferences.
     */
    public static void saveAppVersion(AppVersion appVersion) {
        // Each call overwrites the previous snapshot; a reader must parse it back with these same
        // property names.
        PreferenceUtil.putString("appVersion", JSON.toJSONString(appVersion));
    }

    public boolean isForceUpdate() { return forceUpdate; }
    public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    public String getMobileVersion() { return mobileVersion; }
    public void setMobileVersion(String mobileVersion) { this.mobileVersion = mobileVersion; }
    public int getVersionCodeMaxForce() { return versionCodeMaxForce; }
    public void setVersionCodeMaxForce(int versionCodeMaxForce) { this.versionCodeMaxForce = versionCodeMaxForce; }
    public int getVersionCodeMax() { return versionCodeMax; }
    public void setVersionCodeMax(int versionCodeMax) { this.versionCodeMax = versionCodeMax; }
    public String getUpdateInfo() { return updateInfo; }
    public void setUpdateInfo(String updateInfo) { this.updateInfo = updateInfo; }
    public String getMobileVersionUrl() { return mobileVersionUrl; }
    public void setMobileVersionUrl(String mobileVersionUrl) { this.mobileVersionUrl = mobileVersionUrl; }
}
