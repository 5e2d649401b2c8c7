/*
 * Carries the full detail of one question: answer-content and answer-area objects, eleven
 * descriptive strings, an RStudentList of option-to-student entries, nested RQuestionInfo
 * sub-questions and a sequence string. All counts, rates and scores are kept as strings, and
 * nothing here parses or checks them. Parcelling follows one fixed order shared by writeToParcel
 * and the Parcel constructor, and it recurses through subQuestionInfo. For example, a question
 * with two sub-questions, each holding one more, writes five RQuestionInfo records in all.
 */
package com.ralrivel.lolteacher.entity.otsrate;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrivel.lolteacher.entity.AnswerArea;
import com.ralrivel.lolteacher.entity.AnswerContent;

import java.util.List;

public class RQuestionInfo implements Parcelable {
    /**
     * AnswerContent and AnswerArea are passed to writeParcelable, so both must implement
     * Parcelable for this class to compile.
     */
    private AnswerContent answer;
    private AnswerArea answerArea;
    private String category;
    private String answerMode;
    /**
     * correctCount, correctRate and inCorrectCount are plain strings set from outside; none is
     * derived from the others here.
     */
    private String correctCount;
    private String correctRate;
    private String difficultyDegree;
    private String id;
    private String inCorrectCount;
    private String score;
    private String solvingProcess;
    private String stem;
    private String type;
    /**
     * The field is spelled stduentList, and its getter and setter use the same spelling; renaming
     * any of them also changes the bean property name.
     */
    private RStudentList stduentList;
    private List<RQuestionInfo> subQuestionInfo;
    private String sequence; //题目序号

    public AnswerContent getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerContent answer) {
        this.answer = answer;
    }

    public AnswerArea getAnswerArea() {
        return answerArea;
    }

    public void setAnswerArea(AnswerArea answerArea) {
        this.answerArea = answerArea;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAnswerMode() {
        return answerMode;
    }

    public void setAnswerMode(String answerMode) {
        this.answerMode = answerMode;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(String correctCount) {
        this.correctCount = correctCount;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public String getDifficultyDegree() {
        return difficultyDegree;
    }

    public void setDifficultyDegree(String difficultyDegree) {
        this.difficultyDegree = difficultyDegree;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInCorrectCount() {
        return inCorrectCount;
    }

    public void setInCorrectCount(String inCorrectCount) {
        this.inCorrectCount = inCorrectCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSolvingProcess() {
        return solvingProcess;
    }

    public void setSolvingProcess(String solvingProcess) {
        this.solvingProcess = solvingProcess;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RStudentList getStduentList() {
        return stduentList;
    }

    public void setStduentList(RStudentList stduentList) {
        this.stduentList = stduentList;
    }

    public List<RQuestionInfo> getSubQuestionInfo() {
        return subQuestionInfo;
    }

    public void setSubQuestionInfo(List<RQuestionInfo> subQuestionInfo) {
        this.subQuestionInfo = subQuestionInfo;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is answer, answerArea, the eleven strings from category to type, stduentList,
     * subQuestionInfo and finally sequence. The constructor below reads in the same order, and a
     * change to one side must be mirrored on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the object and writes a null marker for a
        // null field. readParcelable can therefore return null, or rebuild the concrete class with
        // the given class loader.
        dest.writeParcelable(this.answer, flags);
        dest.writeParcelable(this.answerArea, flags);
        dest.writeString(this.category);
        dest.writeString(this.answerMode);
        dest.writeString(this.correctCount);
        dest.writeString(this.correctRate);
        dest.writeString(this.difficultyDegree);
        dest.writeString(this.id);
        dest.writeString(this.inCorrectCount);
        dest.writeString(this.score);
        dest.writeString(this.solvingProcess);
        dest.writeString(this.stem);
        dest.writeString(this.type);
        dest.writeParcelable(this.stduentList, flags);
        // writeTypedList writes no class names, so sub-questions are rebuilt with
        // RQuestionInfo.CREATOR and always come back as RQuestionInfo. A null list reads back as
        // null.
        dest.writeTypedList(this.subQuestionInfo);
        dest.writeString(this.sequence);
    }

    public RQuestionInfo() {
    }

    protected RQuestionInfo(Parcel in) {
        this.answer = in.readParcelable(AnswerContent.class.getClassLoader());
        this.answerArea = in.readParcelable(AnswerArea.class.getClassLoader());
        this.category = in.readString();
        this.answerMode = in.readString();
        this.correctCount = in.readString();
        this.correctRate = in.readString();
        this.difficultyDegree = in.readString();
        this.id = in.readString();
        this.inCorrectCount = in.readString();
        this.score = in.readString();
        this.solvingProcess = in.readString();
        this.stem = in.readString();
        this.type = in.readString();
        this.stduentList = in.readParcelable(RStudentList.class.getClassLoader());
        // Recursion stops at any sub-question whose list is empty or null.
        this.subQuestionInfo = in.createTypedArrayList(RQuestionInfo.CREATOR);
        this.sequence = in.readString();
    }

    public static final Parcelable.Creator<RQuestionInfo> CREATOR = new Parcelable.Creator<RQuestionInfo>() {
        @Override
        public RQuestionInfo createFromParcel(Parcel source) {
            return new RQuestionInfo(source);
        }

        @Override
        public RQuestionInfo[] newArray(int size) {
            return new RQuestionInfo[size];
        }
    };
}
