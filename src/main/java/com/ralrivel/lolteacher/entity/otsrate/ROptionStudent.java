/*
 * Links one option string to a list of student strings and makes the pair Parcelable.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must handle option first and
 * then studentdetail.
 */
package com.ralrivel.lolteacher.entity.otsrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ROptionStudent implements Parcelable {
    private String option;
    private List<String> studentdetail;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public List<String> getStudentdetail() {
        return studentdetail;
    }

    public void setStudentdetail(List<String> studentdetail) {
        this.studentdetail = studentdetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.option);
        // writeStringList records the list length first, and createStringArrayList rebuilds a new
        // ArrayList from it. The object read back therefore does not share its list with the one
        // written, and a null list reads back as null.
        dest.writeStringList(this.studentdetail);
    }

    public ROptionStudent() {
    }

    protected ROptionStudent(Parcel in) {
        this.option = in.readString();
        this.studentdetail = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ROptionStudent> CREATOR = new Parcelable.Creator<ROptionStudent>() {
        @Override
        public ROptionStudent createFromParcel(Parcel source) {
            return new ROptionStudent(source);
        }

        @Override
        public ROptionStudent[] newArray(int size) {
            return new ROptionStudent[size];
        }
    };
}
