/*
 * Holds the login state in static fields, each backed by PreferenceUtil: session id, login id, OTS
 * URL, training flag, month, the teacher profile and the class list. Each save writes both the
 * field and the preference. Each get returns the field and falls back to the stored preference
 * when the field is empty, so values survive a process restart. The profile and the class list are
 * stored as fastjson strings. clear() wipes only the session id, the profile and the class list;
 * login id, OTS URL, training flag and month remain.
 */
package com.ralrivel.lolteacher.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import java.util.List;

public class LoginSession {

    private static String sessionId;
    private static String loginId;
    private static String otsUrl;
    private static Teacher userInfo;
    private static List<Klass> klassList;
    private static String isTrain;
    private static String month;

    public static String getMonth() {
        // An empty string in memory counts as unset, so the stored value is read instead, and ""
        // is returned if nothing was stored.
        if (!TextUtils.isEmpty(month)) {
            return month;
        } else {
            return PreferenceUtil.getString("MONTH", "");
        }
    }

    public static void saveMonth(String month) {
        LoginSession.month = month;
        PreferenceUtil.putString("MONTH", month);
    }


    public static String getSessionId() {
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        } else {
            return PreferenceUtil.getString("KEY_SESSIONID", "");
        }
    }

    public static void saveSessionId(String sessionId) {
        LoginSession.sessionId = sessionId;
        PreferenceUtil.putString("KEY_SESSIONID", sessionId);
    }


    public static String getLoginId() {
        if (!TextUtils.isEmpty(loginId)) {
            return loginId;
        } else {
            return PreferenceUtil.getString("KEY_LOGIN", "");
        }
    }

    public static void saveLoginId(String loginId) {
        LoginSession.loginId = loginId;
        PreferenceUtil.putString("KEY_LOGIN", loginId);
    }


    public static String getOtsUrl() {
        if (!TextUtils.isEmpty(otsUrl)) {
            return otsUrl;
        } else {
            return PreferenceUtil.getString("KEY_OTSURL", "");
        }
    }

    public static void saveOtsUrl(String otsUrl) {
        LoginSession.otsUrl = otsUrl;
        PreferenceUtil.putString("KEY_OTSURL", otsUrl);
    }

    public static void saveIsTrain(String isTrain) {
        LoginSession.isTrain = isTrain;
        PreferenceUtil.putString("KEY_IS_TRAIN", isTrain);
    }

    public static String getIsTrain() {
        if (!TextUtils.isEmpty(isTrain)) {
            return isTrain;
        } else {
            return PreferenceUtil.getString("KEY_IS_TRAIN", "");
        }
    }


    private static void saveToLocal(Teacher userInfo) {
        PreferenceUtil.putString("loginSession_userInfo", JSONObject.toJSONString(userInfo));
    }

    private static Teacher extractFromLocal() {
        String userInfoString = PreferenceUtil.getString("loginSession_userInfo", "");

        // An empty or missing stored string gives null rather than a parse attempt.
        if (!TextUtils.isEmpty(userInfoString)) {
            return JSONObject.parseObject(userInfoString, Teacher.class);
        }
        return null;
    }

    public static void saveUserInfo(Teacher userInfo) {
        LoginSession.userInfo = userInfo;
        saveToLocal(userInfo);
    }

    /**
     * After a restart the field is null, so the first call parses the stored JSON and caches it;
     * saveUserInfo then writes the same object back. Returns null if no profile was ever saved or
     * after clear().
     */
    public static Teacher getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        } else {
            userInfo = extractFromLocal();
            if (userInfo != null) {
                saveUserInfo(userInfo);
            }
            return userInfo;
        }


    }

    public static void saveKlassList(List<Klass> _klassList) {
        klassList = _klassList;
        PreferenceUtil.putString("loginSession_klassList", JSONObject.toJSONString(klassList));
    }

    /**
     * Same lazy load as getUserInfo, but the stored value is a JSON array parsed into a list of
     * Klass.
     */
    public static List<Klass> getKlassList() {
        if (klassList != null) {
            return klassList;
        } else {
            klassList = extractKlassListFromLocal();
            if (klassList != null) {
                saveKlassList(klassList);
            }
            return klassList;
        }
    }

    private static List<Klass> extractKlassListFromLocal() {
        String klassListString = PreferenceUtil.getString("loginSession_klassList", "");

        if (!TextUtils.isEmpty(klassListString)) {
            return JSONObject.parseArray(klassListString, Klass.class);
        }
        return null;
    }


    /**
     * Checks the stored preference, not the field, so it is true only while a saved profile exists
     * and clear() has not removed it.
     */
    public static boolean haveLoginedBefore() {
        return LoginSession.extractFromLocal() != null;
    }

    public static void clear() {
        sessionId = null;
        PreferenceUtil.remove("KEY_SESSIONID");
        userInfo = null;
        PreferenceUtil.remove("loginSession_userInfo");
        klassList = null;
        PreferenceUtil.remove("loginSession_klassList");
    }

}
