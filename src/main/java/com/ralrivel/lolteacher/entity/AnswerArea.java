/*
 * Parcelable holder for a question's option list, so it can travel in intents and bundles.
 * writeToParcel writes the list as a typed list, and the Parcel constructor reads it back with
 * QuestionOption.CREATOR. Both sides must change together if fields are added.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The answer area of a question: the options a student chooses from.
 */
public class AnswerArea implements Parcelable {
    private List<QuestionOption> optionList;

    public List<QuestionOption> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QuestionOption> optionList) {
        this.optionList = optionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.optionList);
    }

    public AnswerArea() {
    }

    protected AnswerArea(Parcel in) {
        // A null list written by writeTypedList comes back as null, not as an empty list.
        this.optionList = in.createTypedArrayList(QuestionOption.CREATOR);
    }

    /**
     * Android looks this field up by the name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<AnswerArea> CREATOR = new Parcelable.Creator<AnswerArea>() {
        @Override
        public AnswerArea createFromParcel(Parcel source) {
            return new AnswerArea(source);
        }

        @Override
        public AnswerArea[] newArray(int size) {
            return new AnswerArea[size];
        }
    };
}
