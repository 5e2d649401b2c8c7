/*
 * Parcelable holder for one blank that can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle id, content and contentList in the same order, because Parcel
 * reads are positional.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.util.ArrayList;

/**
 * One blank of a fill-in question: its text, or the accepted answers in turn.
 */
public class FillBlankPair implements Parcelable {

    private String id;
    private String content;
    /**
     * May be null. writeStringList records a null, and createStringArrayList then returns null, so
     * null survives a round trip.
     */
    private List<String> contentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getContentList() {
        return contentList;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeStringList(this.contentList);
    }

    public FillBlankPair() {
    }

    protected FillBlankPair(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        // Builds a new ArrayList, so the restored list is a separate object from the one that was
        // written.
        this.contentList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<FillBlankPair> CREATOR = new Parcelable.Creator<FillBlankPair>() {
        @Override
        public FillBlankPair createFromParcel(Parcel source) {
            return new FillBlankPair(source);
        }

        @Override
        public FillBlankPair[] newArray(int size) {
            return new FillBlankPair[size];
        }
    };
}
