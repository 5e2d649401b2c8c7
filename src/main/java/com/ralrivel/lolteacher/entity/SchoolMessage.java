/*
 * A Parcelable school notice: plain strings plus a list of attachment strings. writeToParcel
 * flattens them in a fixed order, and the Parcel constructor that CREATOR calls rebuilds them in
 * the same order.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校通知(教师收到的校内消息)
 */
public class SchoolMessage implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String createUser;
    /**
     * Attachments are plain strings. They may be null on an object built in code, but never after
     * unparceling.
     */
    private List<String> messageAttachments;

    public SchoolMessage() {
    }

    /**
     * Reads id, title, content, createTime, createUser and then attachments, matching
     * writeToParcel exactly. New fields must be added at the same position in both methods.
     */
    protected SchoolMessage(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        createUser = in.readString();
        // Builds a fresh ArrayList, so later changes to it don't reach the sender's list.
        messageAttachments = in.createStringArrayList();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getCreateUser() { return createUser; }
    public void setCreateUser(String createUser) { this.createUser = createUser; }
    public List<String> getMessageAttachments() { return messageAttachments; }
    public void setMessageAttachments(List<String> messageAttachments) { this.messageAttachments = messageAttachments; }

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
        dest.writeString(createUser);
        // Null is replaced by an empty list, so a message sent with null attachments arrives with
        // a list of size 0, never null.
        dest.writeStringList(messageAttachments == null ? new ArrayList<String>() : messageAttachments);
    }

    public static final Creator<SchoolMessage> CREATOR = new Creator<SchoolMessage>() {
        @Override
        public SchoolMessage createFromParcel(Parcel source) {
            return new SchoolMessage(source);
        }

        @Override
        public SchoolMessage[] newArray(int size) {
            return new SchoolMessage[size];
        }
    };
}
