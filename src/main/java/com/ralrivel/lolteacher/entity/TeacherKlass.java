/*
 * Entity for one class a teacher teaches, carrying both the class id and the Klass object, each
 * set on its own with nothing keeping them in step.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 教师任教的班级
 */
public class TeacherKlass extends Entity {

    private static final long serialVersionUID = 1L;

    private String klassId;
    private Klass klass;

    public String getKlassId() { return klassId; }
    public void setKlassId(String klassId) { this.klassId = klassId; }
    public Klass getKlass() { return klass; }
    public void setKlass(Klass klass) { this.klass = klass; }
}
