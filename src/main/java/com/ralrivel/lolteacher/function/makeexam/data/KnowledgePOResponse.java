/*
 * Typed reply for the knowledge list, filled by BaseVoParser through the HttpResponse annotation.
 * name labels the range, and categoryItem holds the root KnowledgeInfo nodes, each carrying its
 * own subtree.
 */
package com.ralrivel.lolteacher.function.makeexam.data;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;
import java.util.List;

/**
 * Reply of exam/findKnowledgeList.do (parsed by BaseVoParser): the knowledge range's name and its
 * knowledge trees.
 */
@HttpResponse(parser = BaseVoParser.class)
public class KnowledgePOResponse extends BaseResponseObj {

    private String name;
    private List<KnowledgeInfo> categoryItem;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<KnowledgeInfo> getCategoryItem() {
        return categoryItem;
    }

    public void setCategoryItem(List<KnowledgeInfo> categoryItem) {
        this.categoryItem = categoryItem;
    }
}
