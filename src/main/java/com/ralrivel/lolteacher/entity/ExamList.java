/*
 * Plain holder filled from the paper list; it only stores values and checks none of the flag codes
 * described above.
 */
package com.ralrivel.lolteacher.entity;

/**
 * One paper of a teacher's paper library, as teacherexam/list.do sends it.
 * equipment 1 = made on the PC, fromType 1 = made online (not a word paper), isShare 1 = shared, 2 = not.
 */
public class ExamList {

    private String id;
    private String name;
    private int equipment;
    private int useCount;
    private int fromType;
    private String topicCode;
    private String gradeCode;
    private int isShare;
    private int questionCount;
    /**
     * The score is kept as a String, not a number, so any arithmetic must parse it first and
     * handle null or non-numeric text.
     */
    private String score;
    private String examLabel;
    /**
     * The time stays as the server's text, not a parsed date, so sorting by it compares strings.
     */
    private String createTime;
    /**
     * This is an int flag whose codes aren't defined here. Any int field missing from the source
     * stays 0, which matches none of the codes listed above.
     */
    private int haveAnswerCard;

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

    public int getEquipment() {
        return equipment;
    }

    public void setEquipment(int equipment) {
        this.equipment = equipment;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public void setTopicCode(String topicCode) {
        this.topicCode = topicCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExamLabel() {
        return examLabel;
    }

    public void setExamLabel(String examLabel) {
        this.examLabel = examLabel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHaveAnswerCard() {
        return haveAnswerCard;
    }

    public void setHaveAnswerCard(int haveAnswerCard) {
        this.haveAnswerCard = haveAnswerCard;
    }
}
