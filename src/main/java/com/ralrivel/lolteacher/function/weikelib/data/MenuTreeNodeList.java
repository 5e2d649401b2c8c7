/*
 * Holds one node of a chapter tree. The children list uses this same type, so a tree of any depth
 * is built from nested instances, and parentId names the enclosing node's id.
 */
package com.ralrivel.lolteacher.function.weikelib.data;

import java.util.List;

/**
 * One chapter node of a course's menu tree; isParent is "true" when it has children.
 */
public class MenuTreeNodeList {

    private String id;
    private String name;
    /**
     * Kept as a string, not a boolean, so callers compare it as text.
     */
    private String isParent;
    private String parentId;
    /**
     * May be null when the reply gives the node no children; nothing here replaces it with an
     * empty list.
     */
    private List<MenuTreeNodeList> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<MenuTreeNodeList> getChildren() {
        return children;
    }

    public void setChildren(List<MenuTreeNodeList> children) {
        this.children = children;
    }
}
