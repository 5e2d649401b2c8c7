/*
 * Pairs a content string with a selection flag, as a plain bean whose flag accessors are named
 * isSelete and setSelete.
 */
package com.ralrivel.lolteacher.function.correctots.entity;

public class CorrectEntity {

    private String content;
    private boolean selete;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelete() {
        return selete;
    }

    public void setSelete(boolean selete) {
        this.selete = selete;
    }
}
