/*
 * Entity for a user as shown in lists and messages: id, user name, real name and image path, all
 * strings that stay null until set.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 用户(学生、发消息的人)
 */
public class User extends Entity {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String realName;
    /**
     * The path is kept exactly as given; nothing here turns it into a full address.
     */
    private String imagePath;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
}
