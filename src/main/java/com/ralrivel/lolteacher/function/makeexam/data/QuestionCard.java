/*
 * Parcelable value for one question-type row of the question card, so it can travel inside an
 * Intent or a Bundle. writeToParcel and the Parcel constructor must handle typeNumber, typeName
 * and questionCount in the same order, and CREATOR is what Android uses to rebuild the object.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question type of a paper on the question card: its Chinese number (一, 二...), name and
 * how many questions it has.
 */
public class QuestionCard implements Parcelable {

    private String typeNumber;
    private String typeName;
    private int questionCount;

    public String getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(String typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Swapping the two writeString calls
        // would swap number and name without any error.
        dest.writeString(this.typeNumber);
        dest.writeString(this.typeName);
        dest.writeInt(this.questionCount);
    }

    public QuestionCard(String typeNumber, String typeName, int questionCount) {
        this.typeNumber = typeNumber;
        this.typeName = typeName;
        this.questionCount = questionCount;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected QuestionCard(Parcel in) {
        this.typeNumber = in.readString();
        this.typeName = in.readString();
        this.questionCount = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming it
     * breaks reading.
     */
    public static final Parcelable.Creator<QuestionCard> CREATOR = new Parcelable.Creator<QuestionCard>() {
        @Override
        public QuestionCard createFromParcel(Parcel source) {
            return new QuestionCard(source);
        }

        @Override
        public QuestionCard[] newArray(int size) {
            return new QuestionCard[size];
        }
    };
}
