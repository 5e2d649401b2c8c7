/*
 * One row of a version picker: a code, a display name and a checked flag that starts as false.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 年级可选的教材版本，checked为当前选中
 */
public class GradeVersionBean {

    private String courseVersionCode;
    private String courseVersionName;
    /**
     * Nothing here clears the other rows when one is checked, so callers must do that themselves.
     */
    private boolean checked;

    public String getCourseVersionCode() { return courseVersionCode; }
    public void setCourseVersionCode(String courseVersionCode) { this.courseVersionCode = courseVersionCode; }
    public String getCourseVersionName() { return courseVersionName; }
    public void setCourseVersionName(String courseVersionName) { this.courseVersionName = courseVersionName; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
