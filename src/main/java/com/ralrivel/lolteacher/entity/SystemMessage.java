/*
 * A Parcelable system notice. Its four strings go through the parcel directly, while the User is
 * written with Java serialization. The read order mirrors the write order.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统通知，user为发布人
 */
public class SystemMessage implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Because it travels through writeSerializable, User must implement Serializable and every
     * non-transient field it holds must serialize too.
     */
    private User user;

    public SystemMessage() {
    }

    protected SystemMessage(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        // readSerializable returns Object, so the cast is needed. A null user written by
        // writeSerializable reads back as null.
        user = (User) in.readSerializable();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        // The Serializable path is larger and slower than Parcelable, but it needs no parcel code
        // inside User.
        dest.writeSerializable(user);
    }

    public static final Creator<SystemMessage> CREATOR = new Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };
}
