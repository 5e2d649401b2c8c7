/*
 * Maps one library entry onto a plain bean. getList parses a whole reply with fastjson and turns
 * the teacherWeikeList array into these beans by matching JSON keys to property names.
 * EditWeikeActivity uses getList to find an entry by its id.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * One micro-lesson of the teacher's library as teacherweike/list.do sends it (data.teacherWeikeList).
 */
public class TeacherWeiKeEntity {

    /**
     * The micro-lessons of a reply body: {status, message, data: {teacherWeikeList: [...]}}; null
     * when the body has none.
     */
    public static List<TeacherWeiKeEntity> getList(String body) {
        // The full reply is parsed and its data object taken out; text that isn't JSON fails
        // inside fastjson, before the null checks below.
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        // A missing data object or a missing array both give null, not an empty list, so callers
        // have to test for null.
        if (data == null || data.getJSONArray("teacherWeikeList") == null) {
            return null;
        }
        // toJavaList builds one bean per array element and fills the fields whose names match the
        // element's keys.
        return data.getJSONArray("teacherWeikeList").toJavaList(TeacherWeiKeEntity.class);
    }

    private String id;
    private String displayName;
    /**
     * Address of the lesson's video, as the server sends it.
     */
    private String videoUrl;
    private String imagePath;
    private String releaseTime;
    /**
     * Kept as the server's raw text; it is not mapped to a Java enum here.
     */
    private String equipmentEnum;
    /**
     * View count; it stays 0 when the reply omits it.
     */
    private int seeCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getEquipmentEnum() {
        return equipmentEnum;
    }

    public void setEquipmentEnum(String equipmentEnum) {
        this.equipmentEnum = equipmentEnum;
    }

    public int getSeeCount() {
        return seeCount;
    }

    public void setSeeCount(int seeCount) {
        this.seeCount = seeCount;
    }
}
