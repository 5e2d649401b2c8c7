/*
 * Entity with no fields of its own; everything it carries comes from Entity.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 学生作答附件
 */
public class UserTaskAttachment extends Entity {

    private static final long serialVersionUID = 1L;
}
