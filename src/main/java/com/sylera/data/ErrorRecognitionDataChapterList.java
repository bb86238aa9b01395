/*
 * Describes one chapter in the wrong-question list; it can also be a node for the tree code in
 * com.sylera.tree.bean. The annotations tell that code which field plays which role: node id,
 * parent id, leaf id, root id, label, size, flag, leaf marker. Parsing can use the no-argument
 * constructor; the eight-argument one builds a node directly. Child chapters nest in
 * subExamQuestions.
 */
package com.sylera.data;

import com.sylera.tree.bean.TreeNodeBool;
import com.sylera.tree.bean.TreeNodeId;
import com.sylera.tree.bean.TreeNodeLabel;
import com.sylera.tree.bean.TreeNodeLeaf;
import com.sylera.tree.bean.TreeNodeLeafId;
import com.sylera.tree.bean.TreeNodePid;
import com.sylera.tree.bean.TreeNodeRootId;
import com.sylera.tree.bean.TreeNodeSize;

import java.util.List;

/** 错题的章节，可以作为树的节点 */
public class ErrorRecognitionDataChapterList {

    public ErrorRecognitionDataChapterList() {

    }

    /**
     * Six of the parameters are Strings in a row, so swapping, for example, chapterName and size
     * still compiles and silently mislabels the node.
     */
    public ErrorRecognitionDataChapterList(int index, int parentIndex, String chapterId, String pid, String chapterName, String size, String bool, String isLeaf) {
        this.index = index;
        this.parentIndex = parentIndex;
        this.chapterId = chapterId;
        this.pid = pid;
        this.chapterName = chapterName;
        this.size = size;
        this.bool = bool;
        this.isLeaf = isLeaf;
    }

    /**
     * An int here, while the ids in chapterId and pid are Strings.
     */
    @TreeNodeId    // 树中的序号
    private int index;
    @TreeNodePid   // 树中父节点的序号
    private int parentIndex;
    @TreeNodeLeafId  // 章节id
    private String chapterId;
    @TreeNodeRootId  // 所属章的id，"0"为顶层
    private String pid;
    @TreeNodeLabel
    private String chapterName;
    /**
     * The count is a String and must be parsed before doing arithmetic.
     */
    @TreeNodeSize  // 题数
    private String size;
    @TreeNodeBool
    private String bool;
    @TreeNodeLeaf
    private String isLeaf;

    /**
     * No annotation, and the constructors do not set it, so a node built with the eight-argument
     * constructor has null children.
     */
    private List<ErrorRecognitionDataChapterList> subExamQuestions;

    public String getChapterId() {
        return chapterId;
    }

    public String getPid() {
        return pid;
    }

    public String getChapterName() {
        return chapterName;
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

    public List<ErrorRecognitionDataChapterList> getSubExamQuestions() {
        return subExamQuestions;
    }
}
