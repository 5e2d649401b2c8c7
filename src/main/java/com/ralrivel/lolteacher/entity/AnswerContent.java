/*
 * Carries an answer between components through a Parcel. The four fields are independent, so any
 * of them may be null. writeToParcel and the Parcel constructor handle them as one fixed sequence.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An answer to a question, the student's or the standard one: the chosen option id (single choice,
 * judgement), the chosen option ids (multiple choice), the blanks (fill-in) or free content (essay).
 */
public class AnswerContent implements Parcelable {
    private String id;
    private List<String> idList;
    private List<FillBlankPair> pairList;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public List<FillBlankPair> getPairList() {
        return pairList;
    }

    public void setPairList(List<FillBlankPair> pairList) {
        this.pairList = pairList;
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
        // The order is id, idList, pairList, content; the Parcel constructor must read in exactly
        // this order, because a Parcel stores no field names.
        dest.writeString(this.id);
        dest.writeStringList(this.idList);
        dest.writeTypedList(this.pairList);
        dest.writeString(this.content);
    }

    public AnswerContent() {
    }

    protected AnswerContent(Parcel in) {
        this.id = in.readString();
        // Pairs with writeStringList and returns null when a null list was written.
        this.idList = in.createStringArrayList();
        // Rebuilds each blank through FillBlankPair.CREATOR, pairing with writeTypedList above.
        this.pairList = in.createTypedArrayList(FillBlankPair.CREATOR);
        this.content = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<AnswerContent> CREATOR = new Parcelable.Creator<AnswerContent>() {
        @Override
        public AnswerContent createFromParcel(Parcel source) {
            return new AnswerContent(source);
        }

        @Override
        public AnswerContent[] newArray(int size) {
            return new AnswerContent[size];
        }
    };
}
