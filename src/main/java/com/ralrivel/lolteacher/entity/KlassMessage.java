/*
 * One model for class notices, extending Entity for its id and Serializable support. The same
 * object carries the draft fields, such as receiver, and the tallies, such as markCount and
 * readCount. Any field that is never set stays null or 0.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 班级通知：本地草稿(KlassMessageDao)和已发布的通知共用
 */
public class KlassMessage extends Entity {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String title;
    private String content;
    private String createTime;
    /**
     * 0, the default on a new object, is neither of these values, so set this before sending.
     */
    private int needMark; // 1：需要签收 2：不需要
    /**
     * receiver and receiverId are separate strings, and nothing here keeps them in step.
     */
    private String receiver;
    private String receiverId;
    private String reason;
    /**
     * The tallies start at 0 on a new object and change only through their setters.
     */
    private int markCount;
    private int readCount;
    /**
     * Target class names arrive as a single string, not as a list.
     */
    private String targetKlassNames;
    private String createUserRealName;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public int getNeedMark() { return needMark; }
    public void setNeedMark(int needMark) { this.needMark = needMark; }
    public String getReceiver() { return receiver; }
    public void setReceiver(String receiver) { this.receiver = receiver; }
    public String getReceiverId() { return receiverId; }
    public void setReceiverId(String receiverId) { this.receiverId = receiverId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public int getMarkCount() { return markCount; }
    public void setMarkCount(int markCount) { this.markCount = markCount; }
    public int getReadCount() { return readCount; }
    public void setReadCount(int readCount) { this.readCount = readCount; }
    public String getTargetKlassNames() { return targetKlassNames; }
    public void setTargetKlassNames(String targetKlassNames) { this.targetKlassNames = targetKlassNames; }
    public String getCreateUserRealName() { return createUserRealName; }
    public void setCreateUserRealName(String createUserRealName) { this.createUserRealName = createUserRealName; }
}
