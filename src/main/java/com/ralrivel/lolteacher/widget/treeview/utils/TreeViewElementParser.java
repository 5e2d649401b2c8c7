/*
 * Flattens two nested data models, courses with their menu trees and knowledge items with their
 * children, into one flat list of TreeViewElement in depth-first pre-order. Each top-level course
 * or knowledge item becomes a folded level-1 element with no parent, followed directly by all its
 * descendants. A descendant's level comes from the length of its id string, not from how deep the
 * recursion is. Each sibling group marks its last member with setLastElementOfSection. Empty or
 * null input lists give null rather than an empty list.
 */
package com.ralrivel.lolteacher.widget.treeview.utils;

import com.ralrivel.lolteacher.function.makeexam.data.KnowledgeInfo;
import com.ralrivel.lolteacher.function.makeexam.data.KnowledgeVo;
import com.ralrivel.lolteacher.function.weikelib.data.CourseNodeDataVo;
import com.ralrivel.lolteacher.function.weikelib.data.MenuTreeNodeList;
import com.ralrivel.lolteacher.function.weikelib.data.PersonalTopicPOTree;
import com.ralrivel.lolteacher.widget.treeview.dict.TreeViewNodeEnum;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;

import java.util.ArrayList;
import java.util.List;

public class TreeViewElementParser {
    private static final String TAG = "=TreeViewElementParser=";


    /**
     * 把CourseNodeDataVo转为到TreeViewElement列表
     */
    public static List<TreeViewElement> getCourseTreeNodeElements(CourseNodeDataVo courseNodeDataVo) {
        // The list is allocated before the check, but a null or empty course list returns null,
        // not this list.
        List<TreeViewElement> elements = new ArrayList<TreeViewElement>();
        List<PersonalTopicPOTree> list = courseNodeDataVo.getPersonalTopicPOTree();
        if ((list == null) || (list.size() == 0)) {
            return null;
        }
        // Each course is followed straight away by its descendants, so the list order is the
        // display order of a fully expanded tree.
        for (PersonalTopicPOTree personalTopic : list) {
            //每门课程为一级,第一级
            TreeViewElement element = new TreeViewElement();
            //code作为uid
            element.setId(personalTopic.getCourseCode());
            //第一级
            element.setLevel(1);
            element.setTitle(personalTopic.getCourseName());
            //第一级默认收缩
            element.setFold(true);
            // A course is always marked as having children, even when its menu tree is null or
            // empty.
            element.setHasChild(true);
            element.setHasParent(false);
            element.setParentId(null);
            elements.add(element);
            //每门课程的章节树
            List<TreeViewElement> childrenTree = personalTopicPOTreeParser(personalTopic.getMenuTreeNodeList());

            // A null result means the course has no menu nodes, so nothing is appended.
            if (childrenTree != null) {
                elements.addAll(childrenTree);
            }
        }
        return elements;
    }

    /**
     * 课程节点 包含tree
     */
    private static List<TreeViewElement> personalTopicPOTreeParser(List<MenuTreeNodeList> menuTreeNodeList) {
        // Null or empty sibling lists end the recursion and return null.
        if ((menuTreeNodeList == null) || (menuTreeNodeList.size() == 0)) {
            return null;
        }
        List<TreeViewElement> elements = new ArrayList<TreeViewElement>();
        int listSize = menuTreeNodeList.size();
        for (int i = 0; i < listSize; i++) {
            TreeViewElement element = new TreeViewElement();
            element.setId(menuTreeNodeList.get(i).getId());
            element.setTitle(menuTreeNodeList.get(i).getName());
            element.setFold(false);
            Boolean att = Boolean.valueOf(menuTreeNodeList.get(i).getIsParent());
            if (att) {
                element.setHasChild(true);
            } else {
                element.setHasChild(false);
            }
            element.setHasParent(true);
            element.setParentId(menuTreeNodeList.get(i).getParentId());
            //根据id长度赋予级别
            int lev = menuTreeNodeList.get(i).getId().length();

            // Ids of 9, 11, 13, 15 and 17 characters map to levels 1 to 5, two characters per
            // level; an id of 13 characters gives level 3. Any other length leaves the level
            // unset.
            switch (lev) {
                case 9:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_ONE.getVal());
                    break;

                case 11:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_TWO.getVal());
                    break;

                case 13:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_THREE.getVal());
                    break;

                case 15:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_FOUR.getVal());
                    break;

                case 17:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_FIVE.getVal());
                    break;

                default:
                    break;
            }
            // Only the final sibling of each group is flagged; the flag is never set to false
            // here.
            if (i == (listSize - 1)) {
                element.setLastElementOfSection(true);
            }
            elements.add(element);

            //继续添加子节点
            List<TreeViewElement> sub = personalTopicPOTreeParser(menuTreeNodeList.get(i).getChildren());

            // Descendants are appended right after their parent, giving pre-order.
            if (sub != null) {
                elements.addAll(sub);
            }
        }
        return elements;
    }

    /**
     * 把课程知识点转换为TreeViewElement列表
     */
    public static List<TreeViewElement> getKnowledgeTreeNodeElements(KnowledgeVo knowledgeVo) {
        List<TreeViewElement> elements = new ArrayList<TreeViewElement>();
        List<KnowledgeInfo> knowledgeList = knowledgeVo.getKnowledgeList();
        if ((knowledgeList == null) || (knowledgeList.size() == 0)) {
            return null;
        }
        //转换每门课程的知识点树
        for (KnowledgeInfo knowledge : knowledgeList) {
            //第一级
            TreeViewElement element = new TreeViewElement();
            //code作为uid
            element.setId(knowledge.getId());
            //第一级
            element.setLevel(1);
            element.setTitle(knowledge.getName());
            //第一级默认收缩
            element.setFold(true);
            //是否含有子节点
            boolean att = knowledge.isParent();
            // Unlike courses, a top-level knowledge item takes its child flag from isParent.
            element.setHasChild(att);
            element.setHasParent(false);
            element.setParentId(null);
            elements.add(element);
            //每门课程的知识点树
            List<KnowledgeInfo> knowledges = knowledge.getChildren();
            // Null when the item has no children, and nothing is then appended.
            List<TreeViewElement> kt = KnowledgeTreeParser(knowledges);

            if (kt != null) {
                elements.addAll(kt);
            }
        }
        return elements;
    }

    /**
     * 知识点的树
     */
    private static List<TreeViewElement> KnowledgeTreeParser(List<KnowledgeInfo> kt) {
        List<TreeViewElement> elements = new ArrayList<TreeViewElement>();
        if ((kt == null) || (kt.size() == 0)) {
            return null;
        }
        int ktSize = kt.size();
        for (int i = 0; i < ktSize; i++) {
            TreeViewElement element = new TreeViewElement();
            element.setId(kt.get(i).getId());
            // Ids of 7, 10, 13, 16, 19 and 22 characters map to levels 1 to 6, three characters
            // per level; an id of 16 characters gives level 4. Other lengths leave the level
            // unset.
            int lev = kt.get(i).getId().length();
            switch (lev) {
                case 7:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_ONE.getVal());
                    break;

                case 10:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_TWO.getVal());
                    break;

                case 13:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_THREE.getVal());
                    break;

                case 16:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_FOUR.getVal());
                    break;

                case 19:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_FIVE.getVal());
                    break;

                case 22:
                    element.setLevel(TreeViewNodeEnum.TREE_NODE_SIX.getVal());
                    break;

                default:
                    break;
            }
            element.setTitle(kt.get(i).getName());
            element.setFold(false);
            boolean hc = kt.get(i).isParent();

            if (hc) {

                element.setHasChild(true);
            } else element.setHasChild(false);
            element.setHasParent(true);
            element.setParentId(kt.get(i).getParentId());
            // Marks the last member of this sibling group.
            if (i == (ktSize - 1)) {
                element.setLastElementOfSection(true);
            }
            elements.add(element);
            //继续添加子节点
            List<TreeViewElement> sub = KnowledgeTreeParser(kt.get(i).getChildren());

            // Recursion appends each node's subtree straight after it.
            if (sub != null) {
                elements.addAll(sub);
            }
        }

        return elements;
    }


}
