/*
 * A Parcelable option row: its id and content strings are flattened for passing between Android
 * components and rebuilt by CREATOR.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a choice or judgement question: its id and its HTML content.
 */
public class QuestionOption implements Parcelable {
    private String id;
    private String content;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, then content, in the order the Parcel constructor reads them. Any new field
        // must go in the same position on both sides.
        dest.writeString(this.id);
        dest.writeString(this.content);
    }

    /**
     * No-argument constructor for building options in code or by a parser; the protected one is
     * what CREATOR calls.
     */
    public QuestionOption() {
    }

    protected QuestionOption(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<QuestionOption> CREATOR = new Parcelable.Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel source) {
            return new QuestionOption(source);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };
}
