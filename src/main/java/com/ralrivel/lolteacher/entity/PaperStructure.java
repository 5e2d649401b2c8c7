/*
 * Parcelable part of a paper, holding id, name and a list of Question objects written as a typed
 * list, so a whole part can be handed between Android components.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One part of a paper (a question type) with its questions in order.
 */
public class PaperStructure implements Parcelable {

    private String id;
    private String name;
    private List<Question> questions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes each Question through that Question's own writeToParcel. It must
        // stay in step with createTypedArrayList(Question.CREATOR) in the Parcel constructor.
        dest.writeTypedList(this.questions);
    }

    public PaperStructure() {
    }

    /**
     * Reads the fields in the exact write order: id, name, then questions. Reordering either side
     * misreads the parcel.
     */
    protected PaperStructure(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // A null list that was written reads back as null.
        this.questions = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Parcelable.Creator<PaperStructure> CREATOR = new Parcelable.Creator<PaperStructure>() {
        @Override
        public PaperStructure createFromParcel(Parcel source) {
            return new PaperStructure(source);
        }

        @Override
        public PaperStructure[] newArray(int size) {
            return new PaperStructure[size];
        }
    };
}
