/*
 * Carries six string properties for one teacher, each with a plain getter and setter and no
 * validation or derived values. Every field stays null until its setter is called.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 班主任老师实体
 */
public class KlassLeader {
    /**
     * specialtyCode and specialtyEnum are separate strings; setting one does not update the other.
     */
    private String specialtyCode;
    private String absImagePath;
    private String realName;
    private String helpCode;
    private String specialtyEnum;
    private String userName;

    public String getSpecialtyCode() {
        return specialtyCode;
    }

    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    public String getAbsImagePath() {
        return absImagePath;
    }

    public void setAbsImagePath(String absImagePath) {
        this.absImagePath = absImagePath;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHelpCode() {
        return helpCode;
    }

    public void setHelpCode(String helpCode) {
        this.helpCode = helpCode;
    }

    public String getSpecialtyEnum() {
        return specialtyEnum;
    }

    public void setSpecialtyEnum(String specialtyEnum) {
        this.specialtyEnum = specialtyEnum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
