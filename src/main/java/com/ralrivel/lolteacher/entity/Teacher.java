/*
 * A teacher record extending Entity, so it carries an id and is Serializable as a whole. All its
 * fields are plain strings, ints and booleans, which Java serialization handles without extra
 * code.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 教师，登录后保存在LoginSession中
 */
public class Teacher extends Entity {

    /**
     * Changing this value makes previously serialized Teacher objects fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String userName;
    private String password;
    private String realName;
    private String mobile;
    /**
     * An int here, unlike the String score in ExamList.
     */
    private int score;
    /**
     * Kept as a code, as in GroupTeacher.
     */
    private String specialtyCode;
    private String absImagePath;
    private String token;
    /**
     * A boolean that reads false unless it is set explicitly.
     */
    private boolean canPaperByTopic;
    private String schoolName;
    /**
     * Separate from the Entity id; nothing here keeps the two related.
     */
    private String imUserId;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getSpecialtyCode() { return specialtyCode; }
    public void setSpecialtyCode(String specialtyCode) { this.specialtyCode = specialtyCode; }
    public String getAbsImagePath() { return absImagePath; }
    public void setAbsImagePath(String absImagePath) { this.absImagePath = absImagePath; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean isCanPaperByTopic() { return canPaperByTopic; }
    public void setCanPaperByTopic(boolean canPaperByTopic) { this.canPaperByTopic = canPaperByTopic; }
    public String getSchoolName() { return schoolName; }
    public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
    public String getImUserId() { return imUserId; }
    public void setImUserId(String imUserId) { this.imUserId = imUserId; }
}
