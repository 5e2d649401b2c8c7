/*
 * Represents one question together with an answer to it and its marking result, and can nest
 * sub-questions of the same type. Its type enum is derived lazily from answerMode on first read
 * unless it is set directly. writeToParcel and the Parcel constructor handle every field in the
 * same order. Sub-questions are written and rebuilt recursively through the static CREATOR, and
 * Paper.collectQuestion overwrites questionTypeStr with the name of the section holding the
 * question.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;

import java.util.List;

public class Question implements Parcelable {

    private String id;
    private String answerMode;
    private String stem;
    /**
     * score and answerScore are independent floats; nothing here keeps one within the other or
     * ties answerCorrect to either.
     */
    private float score;
    private int judgementmode;
    private int sequenceNumber;
    /**
     * answerContent and answer share the AnswerContent type but are separate fields, each
     * parcelled on its own.
     */
    private AnswerContent answerContent;
    private QuestionTypeEnum questionTypeEnum;
    private AnswerContent answer;
    private boolean answerCorrect;
    private float answerScore;
    private int answerStatus;
    /**
     * Nests questions of this same class, so parcelling walks the tree to whatever depth the data
     * has.
     */
    private List<Question> subQuestions;
    private String questionTypeStr;
    private AnswerArea answerArea;
    private QuestionCategory category;
    private String difficultyDegree;
    private String solvingProcess;
    private String type;
    private String judgecontent;
    private List<AttachmentListEntity> attachmentListEntityList;
    private List<ReviewFile> reviewFiles;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswerMode() {
        return answerMode;
    }

    public void setAnswerMode(String answerMode) {
        this.answerMode = answerMode;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getJudgementmode() {
        return judgementmode;
    }

    public void setJudgementmode(int judgementmode) {
        this.judgementmode = judgementmode;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public AnswerContent getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(AnswerContent answerContent) {
        this.answerContent = answerContent;
    }

    public AnswerContent getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerContent answer) {
        this.answer = answer;
    }

    public boolean isAnswerCorrect() {
        return answerCorrect;
    }

    public void setAnswerCorrect(boolean answerCorrect) {
        this.answerCorrect = answerCorrect;
    }

    public float getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(float answerScore) {
        this.answerScore = answerScore;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public List<Question> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<Question> subQuestions) {
        this.subQuestions = subQuestions;
    }

    public String getQuestionTypeStr() {
        return questionTypeStr;
    }

    public void setQuestionTypeStr(String questionTypeStr) {
        this.questionTypeStr = questionTypeStr;
    }

    /**
     * Parses answerMode only while no enum is cached, then keeps the result. A later setAnswerMode
     * does not reach the cache, so a caller changing the mode must also set the enum or clear it
     * with null. If parsing yields null, it is retried on the next call.
     */
    public QuestionTypeEnum getQuestionTypeEnum() {
        if (questionTypeEnum == null) {
            questionTypeEnum = QuestionTypeEnum.parse(answerMode);
        }
        return questionTypeEnum;
    }

    public void setQuestionTypeEnum(QuestionTypeEnum questionTypeEnum) {
        this.questionTypeEnum = questionTypeEnum;
    }

    public AnswerArea getAnswerArea() {
        return answerArea;
    }

    public void setAnswerArea(AnswerArea answerArea) {
        this.answerArea = answerArea;
    }

    public QuestionCategory getCategory() {
        return category;
    }

    public void setCategory(QuestionCategory category) {
        this.category = category;
    }


    public String getDifficultyDegree() {
        return difficultyDegree;
    }

    public void setDifficultyDegree(String difficultyDegree) {
        this.difficultyDegree = difficultyDegree;
    }

    public String getSolvingProcess() {
        return solvingProcess;
    }

    public void setSolvingProcess(String solvingProcess) {
        this.solvingProcess = solvingProcess;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJudgecontent() {
        return judgecontent;
    }

    public void setJudgecontent(String judgecontent) {
        this.judgecontent = judgecontent;
    }

    public List<AttachmentListEntity> getAttachmentListEntityList() {
        return attachmentListEntityList;
    }

    public void setAttachmentListEntityList(List<AttachmentListEntity> attachmentListEntityList) {
        this.attachmentListEntityList = attachmentListEntityList;
    }

    public List<ReviewFile> getReviewFiles() {
        return reviewFiles;
    }

    public void setReviewFiles(List<ReviewFile> reviewFiles) {
        this.reviewFiles = reviewFiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.answerMode);
        dest.writeString(this.stem);
        dest.writeFloat(this.score);
        dest.writeInt(this.judgementmode);
        dest.writeInt(this.sequenceNumber);
        // writeParcelable records the object's class name before its contents, which is why the
        // reading side supplies a class loader.
        dest.writeParcelable(this.answerContent, flags);
        dest.writeParcelable(this.answer, flags);
        // A boolean goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.answerCorrect ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.answerScore);
        dest.writeInt(this.answerStatus);
        // For a null list, writeTypedList writes a -1 length and createTypedArrayList reads it
        // back as null, so null and empty lists survive as they were.
        dest.writeTypedList(this.subQuestions);
        dest.writeString(this.questionTypeStr);
        dest.writeParcelable(this.answerArea, flags);
        dest.writeParcelable(this.category, flags);
        dest.writeString(this.difficultyDegree);
        dest.writeString(this.solvingProcess);
        dest.writeString(this.type);
        dest.writeString(this.judgecontent);
        dest.writeTypedList(this.attachmentListEntityList);
        dest.writeTypedList(this.reviewFiles);
    }

    public Question() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch shifts every later
     * value into the wrong field.
     */
    protected Question(Parcel in) {
        this.id = in.readString();
        this.answerMode = in.readString();
        this.stem = in.readString();
        this.score = in.readFloat();
        this.judgementmode = in.readInt();
        this.sequenceNumber = in.readInt();
        // The AnswerContent class loader lets the Parcel locate the concrete class whose name
        // writeParcelable recorded.
        this.answerContent = in.readParcelable(AnswerContent.class.getClassLoader());
        this.answer = in.readParcelable(AnswerContent.class.getClassLoader());
        this.answerCorrect = in.readByte() != 0;
        this.answerScore = in.readFloat();
        this.answerStatus = in.readInt();
        // Rebuilds nested sub-questions through this class's own CREATOR, mirroring the recursive
        // write.
        this.subQuestions = in.createTypedArrayList(Question.CREATOR);
        this.questionTypeStr = in.readString();
        this.answerArea = in.readParcelable(AnswerArea.class.getClassLoader());
        this.category = in.readParcelable(QuestionCategory.class.getClassLoader());
        this.difficultyDegree = in.readString();
        this.solvingProcess = in.readString();
        this.type = in.readString();
        this.judgecontent = in.readString();
        this.attachmentListEntityList = in.createTypedArrayList(AttachmentListEntity.CREATOR);
        this.reviewFiles = in.createTypedArrayList(ReviewFile.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild Question objects and arrays, including the
     * nested sub-question lists.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
