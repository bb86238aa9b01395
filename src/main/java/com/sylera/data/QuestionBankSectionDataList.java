/*
 * Represents one question-bank chapter as a node that can sit in a tree, with TreeNode annotations
 * marking which field supplies each node property. Two id schemes exist side by side: the int _id
 * and _pId carry @TreeNodeId and @TreeNodePid, while the String id and pId carry @TreeNodeLeafId
 * and @TreeNodeRootId. subChapters holds nodes of the same type, so a chapter can contain its
 * children directly. The unannotated fields from categoryId to isHidden are only stored.
 */
package com.sylera.data;

import com.sylera.tree.bean.TreeNodeBool;
import com.sylera.tree.bean.TreeNodeExamTotal;
import com.sylera.tree.bean.TreeNodeId;
import com.sylera.tree.bean.TreeNodeLabel;
import com.sylera.tree.bean.TreeNodeLeaf;
import com.sylera.tree.bean.TreeNodeLeafId;
import com.sylera.tree.bean.TreeNodePid;
import com.sylera.tree.bean.TreeNodeRootId;
import com.sylera.tree.bean.TreeNodedoExamTotal;

import java.util.List;

public class QuestionBankSectionDataList {

    /**
     * Leaves every field at its default, 0 or null, for filling through setters.
     */
    public QuestionBankSectionDataList() {

    }

    /**
     * Here id and pId are the String fields, separate from _id and _pId. examTotal and doExamTotal
     * arrive as Integer and are unboxed into int fields, so passing null throws
     * NullPointerException.
     */
    public QuestionBankSectionDataList(int _id, int _pId, String id, String pId, String chapterName, Integer examTotal, Integer doExamTotal, String bool, String isLeaf) {
        this._id = _id;
        this._pId = _pId;
        this.chapterName = chapterName;
        this.examTotal = examTotal;
        this.doExamTotal = doExamTotal;
        this.id = id;
        this.pId = pId;
        this.bool = bool;
        this.isLeaf = isLeaf;
    }

    //id、pid、label等Key需皆与"id"、"pid"、"label"一致，不一致的话就以添加注解的方式，注解作用于成员变量，且只能注释一个变量
    @TreeNodeId    // 已经在树中添加了id标识的注释// 可以为int类型或者String类型
    private int _id;
    @TreeNodePid   // 已经在树中添加了pid标识的注释
    private int _pId;
    @TreeNodeLabel  // 树中定义了label标注
    private String chapterName;
    /**
     * A plain int, so a node with no count reads 0.
     */
    @TreeNodeExamTotal
    private int examTotal;
    @TreeNodedoExamTotal
    private int doExamTotal;

    /**
     * A String held beside the int _id. The constructor fills both independently, and nothing
     * keeps them in agreement.
     */
    @TreeNodeLeafId
    private String id;
    @TreeNodeRootId
    private String pId;
    @TreeNodeBool
    private String bool;
    @TreeNodeLeaf
    private String isLeaf;


    /**
     * The fields from here to isHidden carry no tree annotation, so they serve only callers that
     * use their getters.
     */
    private String categoryId;
    private String sequence;
    private String deleted;
    private String size;
    private String subjectId;
    private String isHidden;

    /**
     * Null unless set; it holds children of this same type, so chapters can nest to any depth.
     */
    private List<QuestionBankSectionDataList> subChapters;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int get_pId() {
        return _pId;
    }

    public void set_pId(int _pId) {
        this._pId = _pId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    /**
     * bool is a String flag, so its meaning depends on exact text rather than a boolean value.
     */
    public String getBool() {
        return bool;
    }

    public void setBool(String bool) {
        this.bool = bool;
    }

    public int getExamTotal() {
        return examTotal;
    }

    public void setExamTotal(int examTotal) {
        this.examTotal = examTotal;
    }

    public int getDoExamTotal() {
        return doExamTotal;
    }

    public void setDoExamTotal(int doExamTotal) {
        this.doExamTotal = doExamTotal;
    }

    /**
     * Returns the stored list itself, so changes made through it change this node's children.
     */
    public List<QuestionBankSectionDataList> getSubChapters() {
        return subChapters;
    }

    /**
     * Replaces the children outright; passing null removes them.
     */
    public void setSubChapters(List<QuestionBankSectionDataList> subChapters) {
        this.subChapters = subChapters;
    }
}
