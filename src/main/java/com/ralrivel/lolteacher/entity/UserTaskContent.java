/*
 * Entity with no fields of its own; everything it carries comes from Entity.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 学生作答内容
 */
public class UserTaskContent extends Entity {

    private static final long serialVersionUID = 1L;
}
