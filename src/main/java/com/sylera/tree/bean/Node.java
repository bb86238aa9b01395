/*
 * Holds one entry of a collapsible tree: numeric id and parent id, string ids, label, question
 * counts and flags, plus links to its parent and children. Each node keeps its own expansion
 * state, but collapsing a node collapses its whole subtree. isParentExpand reads the parent's
 * state, so visibility follows from the chain above. Leaf status comes from whether the children
 * list is empty, not from the isLeaf string.
 */
package com.sylera.tree.bean;

import java.util.ArrayList;
import java.util.List;

/** 树的节点，由TreeHelper根据数据的注解字段生成 */
public class Node {

    // 节点的id和父节点id，用于建立父子关系
    private int _id;
    private int _pId;
    // 叶子ID（getId）
    private String leafId;
    // 根节点ID（getpId），"0"为顶层
    private String rootId;
    // 标签
    private String name;
    // 试题总数量
    private int examTotal;
    // 已做过的试题数量
    private int doExamTotal;
    // 目录类型（错题、标记为题数）
    private String size;
    // 训练范围，"Yes"为章
    private String bool;
    /**
     * Stored as given and returned only by getIsLeaf. isLeaf() checks the children list instead.
     */
    private String isLeaf;

    // 图标类型，由TreeHelper设置
    private int icon;
    // 是否展开
    private boolean isExpand = false;
    private Node parent;
    /**
     * getChildren returns this list itself, so changes made through it change this node's
     * children.
     */
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String leafId, String rootId, String label, int examTotal, int doExamTotal,
                String size, String bool, String isLeaf) {
        this._id = id;
        this._pId = pId;
        this.leafId = leafId;
        this.rootId = rootId;
        this.name = label;
        this.examTotal = examTotal;
        this.doExamTotal = doExamTotal;
        this.size = size;
        this.bool = bool;
        this.isLeaf = isLeaf;
    }

    public int get_id() {
        return _id;
    }

    public int get_pId() {
        return _pId;
    }

    public String getId() {
        return leafId;
    }

    public String getpId() {
        return rootId;
    }

    public String getName() {
        return name;
    }

    public int getExamTotal() {
        return examTotal;
    }

    public int getDoExamTotal() {
        return doExamTotal;
    }

    public String getSize() {
        return size;
    }

    public String getBool() {
        return bool;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时同时收起所有子节点
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Expanding affects only this node, but collapsing recurses. Reopening a parent therefore
        // shows its children closed.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    /**
     * 是否为根节点
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 父节点是否处于展开状态
     */
    public boolean isParentExpand() {
        // A root reports false, since it has no parent to be expanded.
        if (parent == null) {
            return false;
        }
        return parent.isExpand();
    }

    /**
     * 是否是叶子节点（没有子节点）
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * node是否为本节点的最后一个子节点
     */
    public boolean isLastChildNode(Node node) {
        // The comparison is by reference, so an equal but distinct Node does not count as the last
        // child. An empty list gives false.
        return children.size() > 0 && children.get(children.size() - 1) == node;
    }
}
