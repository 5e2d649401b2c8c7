/*
 * A Parcelable key/value pair, so a question's kind can travel with it between Android components.
 * Both fields are strings, written and read in the same order.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kind of a question as the server names it (key and shown value).
 */
public class QuestionCategory implements Parcelable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes key, then value, to match the Parcel constructor. Parcel reads are positional, so
        // swapping these lines would silently exchange the two fields.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public QuestionCategory() {
    }

    protected QuestionCategory(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * Android finds this exact public static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<QuestionCategory> CREATOR = new Parcelable.Creator<QuestionCategory>() {
        @Override
        public QuestionCategory createFromParcel(Parcel source) {
            return new QuestionCategory(source);
        }

        @Override
        public QuestionCategory[] newArray(int size) {
            return new QuestionCategory[size];
        }
    };
}
