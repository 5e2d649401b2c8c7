/*
 * Adds no fields, so a homework record is only an Entity id.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 作业
 */
public class HomeWork extends Entity {

    private static final long serialVersionUID = 1L;
}
