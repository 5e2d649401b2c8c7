/*
 * Holds one flattened tree node as plain mutable state, with no checks of its own. The tree shape
 * exists only as parentId pointing at another element's id, plus level. Whoever builds the list
 * must keep those consistent with hasChild and hasParent.
 */
package com.ralrivel.lolteacher.widget.treeview.entity;

/**
 * One row of a tree view: the node's id, title and level, its parent, whether it has children,
 * whether it is unfolded (fold) and checked.
 */
public class TreeViewElement {

    /**
     * Matched against other elements' parentId; nothing here enforces uniqueness.
     */
    private String id;
    private String title;
    private int level;
    /**
     * Starts false, like every boolean here, and level starts at 0, until a builder sets them.
     */
    private boolean fold;
    private boolean hasChild;
    private boolean hasParent;
    private String parentId;
    private boolean checked;
    private boolean lastElementOfSection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isHasParent() {
        return hasParent;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isLastElementOfSection() {
        return lastElementOfSection;
    }

    public void setLastElementOfSection(boolean lastElementOfSection) {
        this.lastElementOfSection = lastElementOfSection;
    }
}
