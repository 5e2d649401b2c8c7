package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The knowledge point or chapter a question belongs to; value is its name.
 */
public class QuestionCategory implements Parcelable {
    private String value;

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
        dest.writeString(this.value);
    }

    public QuestionCategory() {
    }

    protected QuestionCategory(Parcel in) {
        this.value = in.readString();
    }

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
