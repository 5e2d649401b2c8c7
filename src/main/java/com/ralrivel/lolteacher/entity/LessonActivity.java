/*
 * An activity entry extending Entity for its id; type is an int code whose values aren't defined
 * here.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 课程中的一个活动（资源、练习、活动、讨论、微课、自主培优课），checked 为选择活动时的勾选状态
 */
public class LessonActivity extends Entity {

    private static final long serialVersionUID = 1L;

    private String activityName;
    private int type;
    /**
     * UI selection state kept on the model. It defaults to false and, not being transient, is
     * serialized along with the object.
     */
    private boolean checked;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
