/*
 * Holds one answer paper as a list of sections with their questions, plus record ids, a score
 * value and judge text. collectQuestion flattens the sections into one list and labels each
 * question with its section's name, while getQuestionCount reads the last question's sequence
 * number. Through an Android Parcel only the four id strings are written and read back. Sections,
 * submit time, achievement and judge content come back at their defaults after that round trip.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Paper implements Parcelable {

    /**
     * Android finds this static field to rebuild Paper objects. createFromParcel hands off to the
     * Parcel constructor, which must read in the same order writeToParcel writes.
     */
    public static final Creator<Paper> CREATOR = new Creator<Paper>() {
        @Override
        public Paper createFromParcel(Parcel in) {
            return new Paper(in);
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
    private List<PaperStructure> paperStructures;
    private String quessubmittime;
    private String arrangementid;
    private String answerPaperRecordId;
    private String scoreid;
    private String activityTypeId;

    public String getQuessubmittime() {
        return quessubmittime;
    }

    public void setQuessubmittime(String quessubmittime) {
        this.quessubmittime = quessubmittime;
    }

    public String getArrangementid() {
        return arrangementid;
    }

    public void setArrangementid(String arrangementid) {
        this.arrangementid = arrangementid;
    }

    public String getAnswerPaperRecordId() {
        return answerPaperRecordId;
    }

    public void setAnswerPaperRecordId(String answerPaperRecordId) {
        this.answerPaperRecordId = answerPaperRecordId;
    }

    public String getScoreid() {
        return scoreid;
    }

    public void setScoreid(String scoreid) {
        this.scoreid = scoreid;
    }

    public String getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(String activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    /**
     * A float default of 0 means an unset value and a real zero look the same.
     */
    private float achievement;
    private String judgeContent;

    public float getAchievement() {
        return achievement;
    }

    public void setAchievement(float achievement) {
        this.achievement = achievement;
    }

    public String getJudgeContent() {
        return judgeContent;
    }

    public void setJudgeContent(String judgeContent) {
        this.judgeContent = judgeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PaperStructure> getPaperStructures() {
        return paperStructures;
    }

    public void setPaperStructures(List<PaperStructure> paperStructures) {
        this.paperStructures = paperStructures;
    }

    /**
     * Uses the last section's last question's sequence number as the count, which holds only if
     * numbers run from 1 in section order. For example, sections of 3 and 2 questions numbered 1
     * to 5 give 5. A null or empty section list, or an empty last section, throws instead of
     * returning 0.
     */
    public int getQuestionCount() {
        List<PaperStructure> structures = getPaperStructures();
        List<Question> questions = structures.get(structures.size() - 1).getQuestions();
        return questions.get(questions.size() - 1).getSequenceNumber();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding or moving a
        // field must be done in both places, or later values land in the wrong fields.
        dest.writeString(this.arrangementid);
        dest.writeString(this.answerPaperRecordId);
        dest.writeString(this.scoreid);
        dest.writeString(this.activityTypeId);
    }

    public Paper() {
    }

    protected Paper(Parcel in) {
        this.arrangementid = in.readString();
        this.answerPaperRecordId = in.readString();
        this.scoreid = in.readString();
        this.activityTypeId = in.readString();
    }

    /**
     * Skips null or empty sections and sets each remaining question's type string to its section's
     * name before appending the section's questions in order. It returns an empty list, not null,
     * when there are no sections.
     */
    public List<Question> collectQuestion() {
        List<Question> list = new ArrayList<>();
        List<PaperStructure> paperStructures = getPaperStructures();
        if (paperStructures != null && !paperStructures.isEmpty()) {
            PaperStructure paper;
            List<Question> paperQuestions;
            Question question;
            for (int i = 0; i < paperStructures.size(); i++) {
                paper = paperStructures.get(i);
                paperQuestions = paper.getQuestions();
                if (paperQuestions != null && !paperQuestions.isEmpty()) {
                    for (int j = 0; j < paperQuestions.size(); j++) {
                        question = paperQuestions.get(j);
                        // The label is written into the same Question objects the sections hold,
                        // so the paper's own questions keep it after this call.
                        question.setQuestionTypeStr(paper.getName());
                    }
                    // Appending after labelling keeps the result ordered by section first, then by
                    // position within each section.
                    list.addAll(paper.getQuestions());
                }
            }
        }
        return list;
    }
}
