/*
 * Stand-in for the Hyphenate instant-messaging SDK's group (a messaging service that cannot be had
 * here): a group's id and name, the members the app calls.
 */
package com.hyphenate.chat;

public class EMGroup {

    private final String groupId;
    private final String groupName;

    public EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
