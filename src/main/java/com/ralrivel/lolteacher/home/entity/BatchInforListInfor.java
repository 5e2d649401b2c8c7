/*
 * Plain bean for a reply wrapped as an error code plus a nested Response. It has no parsing
 * annotation, so a JSON mapper fills it by key through the setters. Every value in Response is a
 * string, including score and finishTime, so callers convert them themselves.
 */
package com.ralrivel.lolteacher.home.entity;

/**
 * Old-API reply of a student's activity answer: {errcode ("00" = ok), response}.
 */
public class BatchInforListInfor {
    /**
     * Kept as a String: compare it with equals, not ==, and note that "0" and "00" differ.
     */
    private String errcode;
    /**
     * Holds the answer fields; null when the reply has no response key.
     */
    private Response response;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * The answer: grade (score "1".."4", "0" when not marked), the teacher's comment, the task's and
     * the student's HTML, and when it was finished.
     */
    public static class Response {
        /**
         * Text, not a number: parse it before comparing grades.
         */
        private String score;
        /**
         * Null when the reply has no such key.
         */
        private String commentToStudent;
        private String title;
        /**
         * HTML markup, so it must be rendered as HTML rather than shown as plain text.
         */
        private String answer;
        /**
         * Kept as text in whatever format the server sends; nothing here parses it.
         */
        private String finishTime;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCommentToStudent() {
            return commentToStudent;
        }

        public void setCommentToStudent(String commentToStudent) {
            this.commentToStudent = commentToStudent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
