/*
 * Keeps a flat list of all tree elements linked by id and parentId, and derives from it the
 * visible row list that a ListView shows. Expanding a node inserts its children right after it,
 * and collapsing removes every shown descendant. initData or refreshData must run first; they
 * rebuild the visible list with each level-1 element followed by its direct children. Subclasses
 * call ShowOrHiddenSectionsControler, CustomControler or multipleSelect from row clicks, which
 * edit fold and checked flags, update the selection, redraw and report to the listener. Id
 * comparisons are case-insensitive throughout.
 */
package com.ralrivel.lolteacher.widget.treeview.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeView Adapter 基类
 */
public abstract class TreeViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    private String TAG = "=TreeViewAdapter=";

    /**
     * Full flat list; a node's descendants are found by scanning it for matching parentId values.
     */
    protected List<TreeViewElement> treeElements = null;    // 总数
    /**
     * Rows currently shown, in order; the positions passed to the control methods index into this
     * list.
     */
    protected List<TreeViewElement> currentElements = null; // 当前显示列表
    /**
     * Scratch list returned by getChildElementsFromCurrentById and
     * delDirectChildElementByParentId; each call clears it, so a returned list is valid only until
     * the next call.
     */
    private List<TreeViewElement> tempElements = null;      // 中间变量
    private List<TreeViewElement> treeElementsToDel = null; // 即将要删除的元素
    /**
     * Selected elements, null until the first selection or default selection.
     */
    private List<TreeViewElement> tempSelectElements = null; // 被选中元素

    OnCustomTreeViewItemOnClickListener onCustomTreeViewItemOnClickListener = null;

    public TreeViewAdapter(List<TreeViewElement> treeElements) {
        this.treeElements = treeElements;
        currentElements = new ArrayList<>();
        // A no-op listener is installed so the control methods can call it without a null check.
        onCustomTreeViewItemOnClickListener = new OnCustomTreeViewItemOnClickListener() {
            @Override
            public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> selectedElements) {
            }
        };
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only logs the visible row count, and runs only if this adapter is set as the list's scroll
     * listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        //输出可见条目数
        Log.e(TAG, "=visibleItemCount="+visibleItemCount);
        Log.e(TAG, "=visibleItemCount=" + "init");
    }

    /**
     * 初始化数据
     * @param treeElements
     */
    public void initData(List<TreeViewElement> treeElements) {
        this.treeElements = treeElements;
        // 显示第一层及其直接子元素
        getFirstLevelElements();
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     * @param treeElements
     */
    public void refreshData(List<TreeViewElement> treeElements) {
        // Clears all state, the selection included, before loading the new list;
        // getFirstLevelElements then recreates the visible list that resetData set to null.
        resetData();
        this.treeElements = treeElements;
        // 显示第一层及其直接子元素
        getFirstLevelElements();
        notifyDataSetChanged();
    }

    /**
     * 重置数据
     */
    private void resetData() {
        treeElements = null;    // 总数
        currentElements = null; // 当前显示列表
        tempElements = null;      // 中间变量
        treeElementsToDel = null; // 即将要删除的元素
        tempSelectElements = null; // 被选中元素
    }

    public interface OnCustomTreeViewItemOnClickListener {
        public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> selectedElements);
    }
    public void setOnCustomTreeViewItemOnClickListener(OnCustomTreeViewItemOnClickListener onCustomTreeViewItemOnClickListener) {
        this.onCustomTreeViewItemOnClickListener = onCustomTreeViewItemOnClickListener;
    }

    /**
     * 折叠/展开
     * @param position
     */
    protected void ShowOrHiddenSectionsControler(int position) {
        // For example, if the element at position 3 is collapsed and has two children, they become
        // rows 4 and 5 and its fold flag turns true. When it is expanded instead, every shown
        // descendant is removed and nested expanded nodes are reset to collapsed.
        TreeViewElement element = currentElements.get(position);
        // 当前未展开
        if (!element.isFold()) {
            currentElements.addAll(position+1, getChildElementsFromAllById(element.getId()));
        } else if (element.isFold()){
            delAllChildElementsFromCurrentByParentId(element.getId());
        }
        element.setFold(!element.isFold());
        notifyDataSetChanged();
    }

    /**
     * 单一选择
     * @param position
     */
    protected void CustomControler(int position) {
        // Keeps at most one element selected: the element selected before is unchecked and
        // replaced.
        if (tempSelectElements == null) {
            tempSelectElements = new ArrayList<TreeViewElement>();
        } else {
            tempSelectElements.get(0).setChecked(false);
            tempSelectElements.clear();
        }
        currentElements.get(position).setChecked(!currentElements.get(position).isFold());
        tempSelectElements.add(currentElements.get(position));
        notifyDataSetChanged();

        // The listener receives the shared selection list itself, so later selections change what
        // it holds.
        onCustomTreeViewItemOnClickListener.onCustomTreeViewItemOnClick(position, tempSelectElements);
    }

    /**
     * 多选菜单控制
     * @param position
     */
    protected void multipleSelect(int position) {
        if (tempSelectElements == null) {
            tempSelectElements = new ArrayList<>();
        }
        // 已经在选择数组中
        boolean isSelected = false;
        // Clicking an element already selected deselects it, its whole subtree, and each ancestor
        // that now has an unchecked child.
        for (int i =0;i < tempSelectElements.size(); i++) {
            if (tempSelectElements.get(i).getId().equals(currentElements.get(position).getId())) {
                // 把自己删除
                tempSelectElements.remove(currentElements.get(position));
                currentElements.get(position).setChecked(false);
                // 如果含有子目录
                if (currentElements.get(position).isHasChild()) {
                    // 同样反选子元素
                    List<TreeViewElement> children = getAllChildElementsFromAllById(currentElements.get(position).getId());
                    for (TreeViewElement child:children) {
                        child.setChecked(false);
                        if (tempSelectElements.contains(child)) {
                            tempSelectElements.remove(child);
                        }
                    }
                }
                // 选中父元素制空
                setParentElementUnselectedByElement(currentElements.get(position));
                isSelected = true;
            }
        }

        // 单击到一条记录，设置选中状态、自动展开
        if (!isSelected) {
            // An unselected element becomes checked, and if it has children they are all checked
            // too. The visible list is rebuilt so its whole subtree, not only its direct children,
            // is shown under it.
            currentElements.get(position).setChecked(true);
            tempSelectElements.add(currentElements.get(position));
            // 如果含有自目录，并且未展开
            if (currentElements.get(position).isHasChild() && !currentElements.get(position).isFold()) {
                // 默认设置子元素
                List<TreeViewElement> children = getAllChildElementsFromAllById(currentElements.get(position).getId());
                currentElements.get(position).setFold(!currentElements.get(position).isFold());
                for (TreeViewElement ele:children) {
                    ele.setChecked(true);
                    ele.setFold(!ele.isFold());
                }
                // getAllChildElementsFromAllById lists the subtree depth-first, so inserting it at
                // position+1 places each node right above its own children.
                tempSelectElements.addAll(children);
                // 展开后加入
                currentElements.addAll(position+1, children);
            } else if (currentElements.get(position).isHasChild() && currentElements.get(position).isFold()){
                // 如果含有子目录，并且是展开的状态
                // 需要先把原先展开的子目录删掉
                List<TreeViewElement> children = delAllChildElementsFromCurrentByParentId(currentElements.get(position).getId());
                // 取消之前一起选中的元素
                tempSelectElements.removeAll(children);
                // 重新添加子元素
                children = getAllChildElementsFromAllById(currentElements.get(position).getId());
                // Descendants shown before were removed first, so the full subtree is inserted
                // once without duplicates. Each descendant is marked expanded because all of them
                // are now in the list.
                for (TreeViewElement element:children) {
                    element.setChecked(true);
                    element.setFold(true);
                }
                tempSelectElements.addAll(children);
                currentElements.addAll(position+1, children);
            }
            // 同级其他元素都已选中时，父元素改为选中状态
            setParentElementSelectedByElement(currentElements.get(position));
        }
        notifyDataSetChanged();

        onCustomTreeViewItemOnClickListener.onCustomTreeViewItemOnClick(position, tempSelectElements);
    }

    /**
     * 获取选中的
     * @return
     */
    public List<TreeViewElement> getSelementTreeElements() {
        return tempSelectElements;
    }

    /**
     * 设置默认选中项
     * @param Id
     */
    public void setDefaultSelecteElement(String Id) {
        // Finds the element by id, with the last match winning, then makes it the only selection;
        // the id must match some element, or setChecked throws NullPointerException.
        TreeViewElement element = null;
        for (TreeViewElement ele:treeElements) {
            if (!TextUtils.isEmpty(ele.getId()) && ele.getId().equalsIgnoreCase(Id)) {
                element = ele;
            }
        }
        element.setChecked(true);

        if (tempSelectElements == null) {
            tempSelectElements = new ArrayList<TreeViewElement>();
        } else {
            tempSelectElements.clear();
        }
        tempSelectElements.add(element);

        // 展开父目录
        List<TreeViewElement> parents = getParentElement(element);
        // The chain holds the element followed by its ancestors, nearest first.
        parents.add(0, element);
        // Expanding a matching row inserts its direct children right after it, and the outer loop
        // then walks over them, so each next ancestor down opens in turn. For root R, parent P and
        // element E, R opens to show P, then P opens to show E.
        for (int i=0;i<currentElements.size();i++) {
            for (int j = parents.size() - 1; j >= 0; j--) {
                if (parents.get(j).getId().equalsIgnoreCase(currentElements.get(i).getId())) {
                    if (!currentElements.get(i).isFold()) {
                        currentElements.get(i).setFold(true);
                        currentElements.addAll(i+1, getChildElementsFromAllById(currentElements.get(i).getId()));
                    }
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 获取上级目录
     * @param element
     * @return
     */
    public List<TreeViewElement> getParentElement(TreeViewElement element) {
        // Walks up by parentId, returning the nearest parent first and then its ancestors; a root
        // element gives an empty list.
        List<TreeViewElement> parentElements = new ArrayList<>();
        for (TreeViewElement ele:treeElements) {
            if (element.getParentId() != null && ele.getId().equalsIgnoreCase(element.getParentId())) {
                parentElements.add(ele);
                // 递归
                List<TreeViewElement> cParentElements = getParentElement(ele);
                if (cParentElements == null || cParentElements.size() == 0) {
                    break;
                }
                parentElements.addAll(cParentElements);
                break;
            }
        }
        return parentElements;
    }

    @Override
    public int getCount() {
        return currentElements.size();
    }

    @Override
    public Object getItem(int position) {
        return currentElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows are inserted or removed.
        return position;
    }

    /**
     * 获取第一层级元素及其直接子元素
     */
    private void getFirstLevelElements() {
        // Each level-1 element is followed by its direct children, in the full list's order, and
        // deeper levels stay hidden.
        int len = treeElements.size();
        if (currentElements == null) {
            currentElements = new ArrayList<>();
        }
        currentElements.clear();
        for (int i =0;i<len;i++) {
            // 加入第一层及其直接子元素
            if (treeElements.get(i).getLevel() == 1) {
                currentElements.add(treeElements.get(i));
                currentElements.addAll(currentElements.size(), getChildElementsFromAllById(treeElements.get(i).getId()));
            }
        }
    }

    /**
     * 同级有未选中的选项时，需要取消上级选中状态
     * @param element
     */
    private void setParentElementUnselectedByElement(TreeViewElement element) {
        // Unchecks the parent when any of its children, this element included, is unchecked,
        // removes the parent from the selection, and repeats upward; it stops at a root element.
        int len = treeElements.size();
        boolean isUnchecked = false;
        for (int i=0;i<len;i++) {
            if (treeElements.get(i).getParentId() != null && treeElements.get(i).getParentId().equalsIgnoreCase(element.getParentId()) && treeElements.get(i).isChecked() == false) {
                isUnchecked = true;
            }
        }

        if (element.getParentId() == null) {
            return;
        }

        if (isUnchecked) {
            // The parent must be in currentElements, since getElementIndexById returns -1
            // otherwise.
            currentElements.get(getElementIndexById(element.getParentId())).setChecked(false);
            tempSelectElements.remove(currentElements.get(getElementIndexById(element.getParentId())));
            // 递归
            setParentElementUnselectedByElement(currentElements.get(getElementIndexById(element.getParentId())));
        }
    }

    /**
     * 同级其它选项全被选中后，上级需要被选中
     * @param element
     */
    private void setParentElementSelectedByElement(TreeViewElement element) {
        // When every other child of the parent is checked, checks the parent, adds it to the
        // selection and repeats upward. Selecting the last unchecked sibling thus selects the
        // parent too.
        int len = treeElements.size();
        boolean isUnchecked = false;
        for (int i=0;i<len;i++) {
            // 除自己以外的同级其他元素中有未选中的
            if (treeElements.get(i).getParentId() != null && treeElements.get(i).getParentId().equalsIgnoreCase(element.getParentId()) && !treeElements.get(i).getId().equalsIgnoreCase(element.getId()) && treeElements.get(i).isChecked() == false) {
                isUnchecked = true;
            }
        }

        if (element.getParentId() == null) {
            return;
        }

        if (!isUnchecked) {
            currentElements.get(getElementIndexById(element.getParentId())).setChecked(true);
            tempSelectElements.add(currentElements.get(getElementIndexById(element.getParentId())));
            // 递归
            setParentElementSelectedByElement(currentElements.get(getElementIndexById(element.getParentId())));
        }
    }

    /**
     * 从全部中获取子元素
     * @param id
     * @return
     */
    private List<TreeViewElement> getChildElementsFromAllById(String id) {
        // Direct children only, in full-list order.
        List<TreeViewElement> list = new ArrayList<TreeViewElement>();
        int len = treeElements.size();
        for (int i =0;i<len;i++) {
            // 只加入子元素
            if (treeElements.get(i).getParentId() != null && treeElements.get(i).getParentId().equalsIgnoreCase(id)) {
                list.add(treeElements.get(i));
            }
        }
        return list;
    }

    /**
     * 递归获取全部子元素
     * @param id
     * @return
     */
    private List<TreeViewElement> getAllChildElementsFromAllById(String id) {
        // For A with children B and D, where B has child C, the result for A is B, C, D; the
        // method descends only into elements flagged as having children.
        List<TreeViewElement> list = new ArrayList<TreeViewElement>();
        int len = treeElements.size();
        for (int i =0;i<len;i++) {
            // 只加入子元素
            if (treeElements.get(i).getParentId() != null && treeElements.get(i).getParentId().equalsIgnoreCase(id)) {
                list.add(treeElements.get(i));
                if (treeElements.get(i).isHasChild() == false) {
                    continue;
                }
                list.addAll(getAllChildElementsFromAllById(treeElements.get(i).getId()));
            }
        }
        return list;
    }

    /**
     * 从当前显示列表中删除所有子元素（递归）
     * @param id
     */
    private synchronized List<TreeViewElement> delAllChildElementsFromCurrentByParentId(String id) {
        // Collapses deepest first: expanded direct children are collapsed recursively before this
        // node's own direct children are removed.
        List<TreeViewElement> list = new ArrayList<TreeViewElement>();
        TreeViewElement element = currentElements.get(getElementIndexById(id));

        // This returns the shared scratch list, which the recursive calls clear, so it is scanned
        // here before recursing.
        List<TreeViewElement> directChild = getChildElementsFromCurrentById(id);
        if (treeElementsToDel == null) {
            treeElementsToDel = new ArrayList<TreeViewElement>();
        } else {
            treeElementsToDel.clear();
        }

        int len = directChild.size();
        TreeViewElement item;
        for (int i=0;i<len;i++) {
            item = directChild.get(i);
            if (item.isHasChild() && item.isFold()) {
                treeElementsToDel.add(item);
            }
        }
        len = treeElementsToDel.size();
        // A copy is iterated because each recursive call clears treeElementsToDel.
        List<TreeViewElement> temp = new ArrayList<TreeViewElement>();
        temp.addAll(treeElementsToDel);
        for (int i = len -1 ;i >= 0; i--) {
            item = temp.get(i);
            // 递归删除已展开子目录下的子元素
            delAllChildElementsFromCurrentByParentId(item.getId());
        }
        // 删除当前子目录
        list.addAll(delDirectChildElementByParentId(id));
        return list;
    }

    /**
     * 从当前显示列表中获取直接子元素
     * @param id
     * @return
     */
    private synchronized List<TreeViewElement> getChildElementsFromCurrentById(String id) {
        if (tempElements == null) {
            tempElements = new ArrayList<TreeViewElement>();
        } else {
            tempElements.clear();
        }
        int len = currentElements.size();
        for (int i =0; i < len; i++) {
            // 只加入子元素
            if (currentElements.get(i).getParentId() != null && currentElements.get(i).getParentId().equalsIgnoreCase(id)) {
                tempElements.add(currentElements.get(i));
            }
        }
        return tempElements;
    }

    /**
     * 从当前显示列表中删除直接子元素
     * @param id
     */
    private synchronized List<TreeViewElement> delDirectChildElementByParentId(String id) {
        if (tempElements == null) {
            tempElements = new ArrayList<TreeViewElement>();
        } else {
            tempElements.clear();
        }
        // Returns null, not an empty list, when no rows are shown.
        if (currentElements == null ||currentElements.size() == 0) {
            return null;
        }
        synchronized (currentElements) {
            // Walks from the end so removing index j does not shift the rows still to be checked.
            // Removed rows get their fold flag reset, so they show as collapsed when inserted
            // again.
            for (int i = 0,j = currentElements.size() - 1; j >= i ; j--) {
                if (currentElements.get(j).getParentId() != null && currentElements.get(j).getParentId().equalsIgnoreCase(id)) {
                    tempElements.add(currentElements.get(j));
                    currentElements.get(j).setFold(false);
                    currentElements.remove(j);
                }
            }
        }
        return tempElements;
    }

    /**
     * 获取元素在当前显示列表中的索引
     * @param id
     * @return
     */
    public int getElementIndexById(String id) {
        // Returns the first case-insensitive id match, or -1 when the id is not shown.
        int len = currentElements.size();
        for (int i=0;i<len;i++) {
            if (currentElements.get(i).getId().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return -1;
    }
}
