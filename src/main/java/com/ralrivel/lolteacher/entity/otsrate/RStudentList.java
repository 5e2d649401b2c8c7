/*
 * Wraps the list of ROptionStudent entries and makes it Parcelable so it can travel inside
 * RQuestionInfo.
 */
package com.ralrivel.lolteacher.entity.otsrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RStudentList implements Parcelable {
    private List<ROptionStudent> optionstudentlist;

    public List<ROptionStudent> getOptionstudentlist() {
        return optionstudentlist;
    }

    public void setOptionstudentlist(List<ROptionStudent> optionstudentlist) {
        this.optionstudentlist = optionstudentlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each entry through ROptionStudent.writeToParcel without class
        // names, and the constructor rebuilds them with ROptionStudent.CREATOR. A null list reads
        // back as null, so callers of getOptionstudentlist must allow for null.
        dest.writeTypedList(this.optionstudentlist);
    }

    public RStudentList() {
    }

    protected RStudentList(Parcel in) {
        this.optionstudentlist = in.createTypedArrayList(ROptionStudent.CREATOR);
    }

    public static final Parcelable.Creator<RStudentList> CREATOR = new Parcelable.Creator<RStudentList>() {
        @Override
        public RStudentList createFromParcel(Parcel source) {
            return new RStudentList(source);
        }

        @Override
        public RStudentList[] newArray(int size) {
            return new RStudentList[size];
        }
    };
}
