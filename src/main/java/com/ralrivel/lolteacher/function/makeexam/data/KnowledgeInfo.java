/*
 * Node of a knowledge-point tree. children nests the same type, so a whole tree is one list of
 * roots that can be walked recursively.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import java.util.List;

/**
 * One knowledge point with its children.
 */
public class KnowledgeInfo {

    private String id;
    private String name;
    /**
     * The parent flag is stored apart from children, so a node can be flagged as a parent while
     * its children list is null or empty. Check the list itself before descending.
     */
    private boolean parent;
    private String parentId;
    private List<KnowledgeInfo> children;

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

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<KnowledgeInfo> getChildren() {
        return children;
    }

    public void setChildren(List<KnowledgeInfo> children) {
        this.children = children;
    }
}
