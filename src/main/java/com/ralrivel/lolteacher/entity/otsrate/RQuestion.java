/*
 * Describes one question as sequence, type-name and rate strings, an RQuestionInfo with its
 * details, and a list of nested RQuestion sub-questions, and parcels the whole tree recursively.
 * writeToParcel and the Parcel constructor must stay in step: three strings, then the info object,
 * then the sub-question list.
 */
package com.ralrivel.lolteacher.entity.otsrate;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RQuestion implements Parcelable {
    private String questiontypename;
    private String sequence; //题目序号
    private String rate; //正确率
    private RQuestionInfo questionInfo;
    private List<RQuestion> subquestions;//子题信息

    public String getQuestiontypename() {
        return questiontypename;
    }

    public void setQuestiontypename(String questiontypename) {
        this.questiontypename = questiontypename;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public RQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(RQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public List<RQuestion> getSubquestions() {
        return subquestions;
    }

    public void setSubquestions(List<RQuestion> subquestions) {
        this.subquestions = subquestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.questiontypename);
        dest.writeString(this.sequence);
        dest.writeString(this.rate);
        dest.writeParcelable(this.questionInfo, flags);
        // writeList goes through writeValue, which tags each element with its type and writes
        // RQuestion elements as Parcelables with their class name. Each sub-question in turn
        // writes its own sub-questions.
        dest.writeList(this.subquestions);
    }

    public RQuestion() {
    }

    protected RQuestion(Parcel in) {
        this.questiontypename = in.readString();
        this.sequence = in.readString();
        this.rate = in.readString();
        this.questionInfo = in.readParcelable(RQuestionInfo.class.getClassLoader());
        // The list is created before readList fills it, so after unparcelling subquestions is
        // never null, even when the written list was null or empty.
        this.subquestions = new ArrayList<RQuestion>();
        in.readList(this.subquestions, RQuestion.class.getClassLoader());
    }

    public static final Parcelable.Creator<RQuestion> CREATOR = new Parcelable.Creator<RQuestion>() {
        @Override
        public RQuestion createFromParcel(Parcel source) {
            return new RQuestion(source);
        }

        @Override
        public RQuestion[] newArray(int size) {
            return new RQuestion[size];
        }
    };
}
