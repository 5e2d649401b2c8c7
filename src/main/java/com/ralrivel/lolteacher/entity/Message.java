/*
 * An Entity subclass that adds only a group name; the id comes from Entity.
 */
package com.ralrivel.lolteacher.entity;

/**
 * 消息分组
 */
public class Message extends Entity {

    private static final long serialVersionUID = 1L;

    private String groupName;

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
}
