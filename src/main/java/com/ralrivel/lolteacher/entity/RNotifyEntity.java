/*
 * Adds nothing to KlassMessage and only provides a separate type name.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 已发布通知列表(findTeacherSendNotify.do)的一条通知；阅读、签收数随列表另行返回
 */
public class RNotifyEntity extends KlassMessage {

    private static final long serialVersionUID = 1L;
}
