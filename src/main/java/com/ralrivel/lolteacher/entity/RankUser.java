/*
 * One ranking row. finish and count are plain ints that default to 0, so a student with no data
 * ranks with zeros.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 班级作业排行中的一名学生：姓名、头像、完成作业数(finish)和得分(count)
 */
public class RankUser {
    private String studentName;
    private String imagePath;
    /**
     * finish and count are separate ints, and nothing here derives one from the other.
     */
    private int finish;
    private int count;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
