/*
 * Pairs a list of answers with the student's answer, held as one String, and a boolean recordRight
 * flag. These are plain getters and setters; nothing here compares the answer with the list or
 * sets the flag.
 */
package com.ralrivel.lolteacher.entity;

import java.util.List;

public class WordPaperKong {

    private List<String> answers;
    private String studentAnswers;
    private boolean recordRight;

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public boolean isRecordRight() {
        return recordRight;
    }

    public void setRecordRight(boolean recordRight) {
        this.recordRight = recordRight;
    }

    public String getStudentAnswers() {
        return studentAnswers;
    }

    public void setStudentAnswers(String studentAnswers) {
        this.studentAnswers = studentAnswers;
    }
}
