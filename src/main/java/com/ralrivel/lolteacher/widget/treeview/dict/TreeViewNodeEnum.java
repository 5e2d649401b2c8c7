/*
 * Names tree depths 1 to 10 as constants, with getVal returning the depth number and parse mapping
 * a number back to its constant.
 */
package com.ralrivel.lolteacher.widget.treeview.dict;

/**
 * 模块名称:ListView树的节点枚举<br>
 */
public enum TreeViewNodeEnum {

    //一级目录
    TREE_NODE_ONE(1),
    //二级目录
    TREE_NODE_TWO(2),
    //三级目录
    TREE_NODE_THREE(3),
    //四级目录
    TREE_NODE_FOUR(4),
    //五级目录
    TREE_NODE_FIVE(5),
    //六级目录
    TREE_NODE_SIX(6),
    //七级目录
    TREE_NODE_SEVEN(7),
    //八级目录
    TREE_NODE_RIGHT(8),
    //九级目录
    TREE_NODE_NINE(9),
    //十级目录
    TREE_NODE_TEN(10);

    /**
     * The depth number, from 1 to 10.
     */
    private int val;

    TreeViewNodeEnum(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Mapping back from a depth number; any value outside 1 to 10 falls through the switch.
     */
    public static TreeViewNodeEnum parse(int val) {
        TreeViewNodeEnum node = null;
        switch (val) {
            case 1:
                node = TREE_NODE_ONE;
                break;

            case 2:
                node = TREE_NODE_TWO;
                break;

            case 3:
                node = TREE_NODE_THREE;
                break;

            case 4:
                node = TREE_NODE_FOUR;
                break;

            case 5:
                node = TREE_NODE_FIVE;
                break;

            case 6:
                node = TREE_NODE_SIX;
                break;

            case 7:
                node = TREE_NODE_SEVEN;
                break;
            case 8:
                node = TREE_NODE_RIGHT;
                break;
            case 9:
                node = TREE_NODE_NINE;
                break;
            case 10:
                node = TREE_NODE_TEN;
                break;
        }

        // Null for an unmatched value, so callers must check before use.
        return node;
    }

}
