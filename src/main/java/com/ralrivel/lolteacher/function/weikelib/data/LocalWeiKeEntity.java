/*
 * Plain holder for one locally recorded micro-lesson: its catalogue metadata (section, grade and
 * course version, each as a code and a name), its video file and thumbnail, and several integer
 * progress states. Each field has a matching column in the weikelib table built by
 * WeiKeLibDBHelper. WeiKeLibDBManager passes whole instances to WeiKeLibDao and gets lists of them
 * back, using the creation time to find and delete single records. The getters and setters do no
 * checking or conversion, so any value is kept exactly as given.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

/**
 * 本地微课实体类
 */
public class LocalWeiKeEntity {
    //微课信息
    private long weikeCreatTime;
    /**
     * Display name, remark and the six section, grade and course-version strings below map to
     * columns declared NOT NULL in the weikelib table.
     */
    private String weikeDisplayName;
    private String weikeRemark;
    private String weikeSectionCode;
    private String weikeSectionName;
    private String weikeGradeCode;
    private String weikeGradeName;
    private String weikeCourseVersionCode;
    private String weikeCourseVersionName;
    /**
     * Kept as an int to match the INTEGER NOT NULL weike_isshare column.
     */
    private int weikeIsshare;
    /**
     * Stored in the nullable weike_state column.
     */
    private int weikeState;
    /**
     * Text id held alongside the creation time; the manager's lookups and deletes go by creation
     * time, not by this value.
     */
    private String id;
    /**
     * File name and path of the recorded video; both columns are declared NOT NULL.
     */
    private String videoName;
    private String videoPath;
    /**
     * Held as a long, so sizes past 2,147,483,647 bytes (the int limit, about 2 GB) still fit;
     * videoTarget below is a long for the same range.
     */
    private long videoSize;
    private long videoTarget;
    private int videoState;
    /**
     * Digest of the video kept as text, in a nullable column.
     */
    private String videoMd5;
    private String videoThumbnailPath;//本地缩略图路径
    private String videoThumbnailWebPath;//网络缩略图路径
    /**
     * Stored in the videoThumbnailName and videoThumbnailUrl columns, which keep camel-case names
     * unlike most others in the table.
     */
    private String videoThumbnailName;
    private String videoThumbnailUrl;
    private int videoThumbnailState;//缩略图上传状态
    /**
     * Upload progress of the lesson data; WeiKeLibDBManager counts values equal to
     * WeikeDataUploaderStateEnum.SUCCESS or DELETE as finished and every other value as still
     * pending.
     */
    private int weikeDataUploaderState;

    /**
     * Creation time in milliseconds, comparable with Date.getTime(); WeiKeLibDBManager matches it
     * exactly to find or delete one lesson and tests it against half-open ranges in time queries.
     */
    public long getWeikeCreatTime() {
        return weikeCreatTime;
    }

    public void setWeikeCreatTime(long weikeCreatTime) {
        this.weikeCreatTime = weikeCreatTime;
    }

    public String getWeikeRemark() {
        return weikeRemark;
    }

    public void setWeikeRemark(String weikeRemark) {
        this.weikeRemark = weikeRemark;
    }

    public String getWeikeDisplayName() {
        return weikeDisplayName;
    }

    public void setWeikeDisplayName(String weikeDisplayName) {
        this.weikeDisplayName = weikeDisplayName;
    }

    public String getWeikeSectionCode() {
        return weikeSectionCode;
    }

    public void setWeikeSectionCode(String weikeSectionCode) {
        this.weikeSectionCode = weikeSectionCode;
    }

    public String getWeikeSectionName() {
        return weikeSectionName;
    }

    public void setWeikeSectionName(String weikeSectionName) {
        this.weikeSectionName = weikeSectionName;
    }

    public String getWeikeGradeCode() {
        return weikeGradeCode;
    }

    public void setWeikeGradeCode(String weikeGradeCode) {
        this.weikeGradeCode = weikeGradeCode;
    }

    public String getWeikeGradeName() {
        return weikeGradeName;
    }

    public void setWeikeGradeName(String weikeGradeName) {
        this.weikeGradeName = weikeGradeName;
    }

    public String getWeikeCourseVersionCode() {
        return weikeCourseVersionCode;
    }

    public void setWeikeCourseVersionCode(String weikeCourseVersionCode) {
        this.weikeCourseVersionCode = weikeCourseVersionCode;
    }

    public String getWeikeCourseVersionName() {
        return weikeCourseVersionName;
    }

    public void setWeikeCourseVersionName(String weikeCourseVersionName) {
        this.weikeCourseVersionName = weikeCourseVersionName;
    }

    public int getWeikeIsshare() {
        return weikeIsshare;
    }

    public void setWeikeIsshare(int weikeIsshare) {
        this.weikeIsshare = weikeIsshare;
    }

    public int getWeikeState() {
        return weikeState;
    }

    public void setWeikeState(int weikeState) {
        this.weikeState = weikeState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoTarget() {
        return videoTarget;
    }

    public void setVideoTarget(long videoTarget) {
        this.videoTarget = videoTarget;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    public String getVideoThumbnailWebPath() {
        return videoThumbnailWebPath;
    }

    public void setVideoThumbnailWebPath(String videoThumbnailWebPath) {
        this.videoThumbnailWebPath = videoThumbnailWebPath;
    }

    public String getVideoThumbnailName() {
        return videoThumbnailName;
    }

    public void setVideoThumbnailName(String videoThumbnailName) {
        this.videoThumbnailName = videoThumbnailName;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public int getVideoThumbnailState() {
        return videoThumbnailState;
    }

    public void setVideoThumbnailState(int videoThumbnailState) {
        this.videoThumbnailState = videoThumbnailState;
    }

    public int getWeikeDataUploaderState() {
        return weikeDataUploaderState;
    }

    public void setWeikeDataUploaderState(int weikeDataUploaderState) {
        this.weikeDataUploaderState = weikeDataUploaderState;
    }
}
