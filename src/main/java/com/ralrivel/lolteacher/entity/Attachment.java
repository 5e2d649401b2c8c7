/*
 * Adds nothing to Entity but a fixed serialVersionUID for Java serialization.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 作业附件
 */
public class Attachment extends Entity {

    private static final long serialVersionUID = 1L;
}
