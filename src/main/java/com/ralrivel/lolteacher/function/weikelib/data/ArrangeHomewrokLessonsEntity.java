/*
 * Plain data holder with a getter and a setter for each field and no logic of its own. The counts
 * are ints, so a count that is never set reads as 0.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

/**
 * One lesson of the teacher's, with the counts of what it holds, as findTeacherLessons.do sends it.
 */
public class ArrangeHomewrokLessonsEntity {

    /**
     * Identifier of the lesson, kept as text.
     */
    private String id;
    private String name;
    /**
     * Total of the lesson's resources as the server reports it; nothing here checks it against the
     * per-type counts below.
     */
    private int resourceCount;
    private int weikeCount;
    private int examCount;
    private int trainCount;
    private int discussCount;
    private int homeworkCount;
    /**
     * Creation time, kept as the text the server sends; this class does no parsing or conversion.
     */
    private String createTime;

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

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public int getWeikeCount() {
        return weikeCount;
    }

    public void setWeikeCount(int weikeCount) {
        this.weikeCount = weikeCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getTrainCount() {
        return trainCount;
    }

    public void setTrainCount(int trainCount) {
        this.trainCount = trainCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
