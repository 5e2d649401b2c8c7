/*
 * Wraps a raw list in the value object the parser expects and returns the parser's flattened
 * elements. There is one entry point for the course tree and one for the knowledge tree. Each call
 * builds a fresh value object, so no state is shared between calls.
 */
package com.ralrivel.lolteacher.widget.treeview.util;

import com.ralrivel.lolteacher.function.makeexam.data.KnowledgeInfo;
import com.ralrivel.lolteacher.function.makeexam.data.KnowledgeVo;
import com.ralrivel.lolteacher.function.weikelib.data.CourseNodeDataVo;
import com.ralrivel.lolteacher.function.weikelib.data.PersonalTopicPOTree;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.utils.TreeViewElementParser;

import java.util.List;

/**
 * 出卷页的树数据: 课程章节树与知识点树转为TreeViewElement列表(由TreeViewElementParser完成)
 */
public class MockDataUtil {

    /**
     * The list is handed over as is; flattening, levels and parent links all come from
     * getCourseTreeNodeElements.
     */
    public static List<TreeViewElement> getDefaultTreeViewElementList(List<PersonalTopicPOTree> courseElement) {
        CourseNodeDataVo courseNodeDataVo = new CourseNodeDataVo();
        courseNodeDataVo.setPersonalTopicPOTree(courseElement);
        return TreeViewElementParser.getCourseTreeNodeElements(courseNodeDataVo);
    }

    /**
     * Same path for knowledge points, through getKnowledgeTreeNodeElements.
     */
    public static List<TreeViewElement> getDefaultTreeViewElementListKnowledge(List<KnowledgeInfo> categoryItem) {
        KnowledgeVo knowledgeVo = new KnowledgeVo();
        knowledgeVo.setKnowledgeList(categoryItem);
        return TreeViewElementParser.getKnowledgeTreeNodeElements(knowledgeVo);
    }
}
