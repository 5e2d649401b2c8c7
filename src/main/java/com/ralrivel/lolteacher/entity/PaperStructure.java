package com.ralrivel.lolteacher.entity;

import java.util.List;

/**
 * One part of a paper (a question type such as 单选题) with its questions in order.
 */
public class PaperStructure {
    private String id;
    private String name;
    private List<Question> questions;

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

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
