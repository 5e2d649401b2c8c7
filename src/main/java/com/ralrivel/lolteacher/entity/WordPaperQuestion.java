/*
 * Plain data for one answered question. Nothing here works out studentScore from recordRight,
 * moreSelectionRight or the blanks, so whoever fills the object must keep the score consistent
 * with them.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * One question of a Word-based paper as the student answered it: its type
 * (WordPaperQuestionTypeEnum), whether the choice was right, the multiple-choice result
 * (1 right, 3 half right, else wrong), the blanks, and the student's and full score.
 */
public class WordPaperQuestion {
    private int type;
    private boolean recordRight;
    /**
     * Only 1 and 3 have a meaning; the default 0 and any other value count as wrong.
     */
    private int moreSelectionRight;
    /**
     * Null until set, so check it before iterating over the blanks.
     */
    private List<WordPaperKong> kongs;
    /**
     * The student's mark is out of score; both floats default to 0.
     */
    private float studentScore;
    private float score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRecordRight() {
        return recordRight;
    }

    public void setRecordRight(boolean recordRight) {
        this.recordRight = recordRight;
    }

    public int getMoreSelectionRight() {
        return moreSelectionRight;
    }

    public void setMoreSelectionRight(int moreSelectionRight) {
        this.moreSelectionRight = moreSelectionRight;
    }

    public List<WordPaperKong> getKongs() {
        return kongs;
    }

    public void setKongs(List<WordPaperKong> kongs) {
        this.kongs = kongs;
    }

    public float getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(float studentScore) {
        this.studentScore = studentScore;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
