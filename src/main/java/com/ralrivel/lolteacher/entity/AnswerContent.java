package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.util.ArrayList;

/**
 * An answer: the chosen option ids, the typed text, or one pair per blank.
 */
public class AnswerContent implements Parcelable {

    private String id;
    private List<String> idList;
    private String content;
    private List<FillBlankPair> pairList;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FillBlankPair> getPairList() {
        return pairList;
    }

    public void setPairList(List<FillBlankPair> pairList) {
        this.pairList = pairList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeStringList(this.idList);
        dest.writeString(this.content);
        dest.writeTypedList(this.pairList);
    }

    public AnswerContent() {
    }

    protected AnswerContent(Parcel in) {
        this.id = in.readString();
        this.idList = in.createStringArrayList();
        this.content = in.readString();
        this.pairList = in.createTypedArrayList(FillBlankPair.CREATOR);
    }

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
