/*
 * Wraps an ArrayList of RQuestion so the whole list can travel in a single Parcel.
 */
package com.ralrivel.lolteacher.entity.otsrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ROtsPaper implements Parcelable {
    private ArrayList<RQuestion> questions;

    public ArrayList<RQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<RQuestion> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each question through RQuestion.writeToParcel without class names.
        // The constructor must therefore read with RQuestion.CREATOR, and every element comes back
        // as a plain RQuestion. A null list reads back as null.
        dest.writeTypedList(questions);
    }

    public ROtsPaper() {
    }

    protected ROtsPaper(Parcel in) {
        this.questions = in.createTypedArrayList(RQuestion.CREATOR);
    }

    public static final Parcelable.Creator<ROtsPaper> CREATOR = new Parcelable.Creator<ROtsPaper>() {
        @Override
        public ROtsPaper createFromParcel(Parcel source) {
            return new ROtsPaper(source);
        }

        @Override
        public ROtsPaper[] newArray(int size) {
            return new ROtsPaper[size];
        }
    };
}
