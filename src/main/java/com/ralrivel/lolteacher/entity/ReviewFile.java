/*
 * Holds one id and file path pair and can pass through an Android Parcel. writeToParcel writes the
 * id and then the path, and the Parcel constructor reads them back in that order via CREATOR.
 * Question keeps a list of these and parcels it with writeTypedList.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewFile implements Parcelable {
    private String id;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.filePath);
    }

    public ReviewFile() {
    }

    protected ReviewFile(Parcel in) {
        this.id = in.readString();
        this.filePath = in.readString();
    }

    /**
     * Question reads its reviewFiles list through this field, so its name and static placement
     * must stay as they are.
     */
    public static final Parcelable.Creator<ReviewFile> CREATOR = new Parcelable.Creator<ReviewFile>() {
        @Override
        public ReviewFile createFromParcel(Parcel source) {
            return new ReviewFile(source);
        }

        @Override
        public ReviewFile[] newArray(int size) {
            return new ReviewFile[size];
        }
    };
}
