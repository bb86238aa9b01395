/*
 * Turns a list of arbitrary data objects into a tree of Node objects by reading their annotated
 * fields through reflection, then flattens the tree into display order. getSortedNodes converts
 * the data, links parents to children by matching ids, and walks each root depth-first, expanding
 * nodes down to a given level. filterVisibleNode later cuts that flat list down to roots and nodes
 * whose parent is expanded. setNodeIcon picks each node's icon code from its children, its
 * expansion state and string flags. A static end-leaf flag is shared by every caller and is
 * cleared as soon as one node uses it.
 */
package com.sylera.tree.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper
{
    /**
     * Static, so one setting applies across every tree built. setNodeIcon resets it after using it
     * once.
     */
    private static boolean IsEndLeaf;

    public static boolean isEndLeaf() {
        return IsEndLeaf;
    }

    public static void setEndLeaf(boolean flag) {
        IsEndLeaf = flag;
    }

    public TreeHelper()
    {
    }

    /**
     * 将用户的原数据的list转换成node节点
     *
     * @param datas
     * @param defaultExpandLevel
     * @param <T>
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    public static <T> List<Node> getSortedNodes(
            List<T> datas, int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException
    {
        List<Node> result = new ArrayList<Node>();

        // 讲我们的数据转化为树的节点
        List<Node> nodes = convetData2Node(datas);

        // 拿到根节点
        List<Node> rootNodes = getRootNodes(nodes);

        // Only nodes reachable from a root appear in the result. A node whose parent chain never
        // reaches a root is dropped.
        for (Node node : rootNodes)
        {
            // Roots start at level 1. A defaultExpandLevel of 1 expands only the roots, 2 expands
            // the roots and their children, and 0 expands nothing.
            addNode(result, node, defaultExpandLevel, 1);
        }

        return result;

    }

    /**
     * 过滤出所有可见的Node
     *
     * @param nodes
     * @return
     */
    public static List<Node> filterVisibleNode(List<Node> nodes)
    {
        List<Node> result = new ArrayList<Node>();

        // Keeps the input order. A node is kept when it is a root or its parent reports being
        // expanded.
        for (int i = 0; i < nodes.size(); i++)
        {
            if (nodes.get(i).isRoot() || nodes.get(i).isParentExpand())
            {
                if(nodes.size() == i){
                    setEndLeaf(false);
                }
                // Icons are recomputed here because expansion may have changed since the nodes
                // were built.
                setNodeIcon(nodes.get(i));
                result.add(nodes.get(i));
            }
        }
        return result;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     *
     * @param nodes
     * @param rootNode
     * @param
     */
    private static void addNode(List<Node> nodes, Node rootNode,
                                int defaultExpandLeve, int currentLevel)
    {

        // A parent is added before its children, giving preorder. For example, root A with
        // children B and C, where B has child D, yields A, B, D, C.
        nodes.add(rootNode);
        // 若当前的深度 <= 展开层级，则展开该节点
        if (defaultExpandLeve >= currentLevel)
        {
            // Only ever sets expansion to true, so a node already expanded deeper than the level
            // stays expanded.
            rootNode.setExpand(true);
        }

        /**
         * 递归实现，跳出根据 是否是叶子节点
         */
        if (rootNode.isLeaf())
        {
            return;
        }

        /**
         * 递归不是叶子节点的节点
         */
        for (int i = 0; i < rootNode.getChildren().size(); i++)
        {
            addNode(nodes, rootNode.getChildren().get(i), defaultExpandLeve,
                    currentLevel + 1);
        }

    }

    /**
     * 将我们的数据转化为树的节点
     *
     * @param datas
     * @param <T>
     * @return
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    private static <T> List<Node> convetData2Node(List<T> datas)
            throws IllegalArgumentException, IllegalAccessException
    {
        List<Node> nodes = new ArrayList<Node>();
        Node node = null;
        // Each element is read on its own. Fields inherited from superclasses are not seen,
        // because getDeclaredFields returns only the class's own fields.
        for (T t : datas)
        {
            /**
             * 数据的类
             */
            Class<? extends Object> clazz = t.getClass();
            /**
             * 类的所有字段
             */
            Field[] declaredFields = clazz.getDeclaredFields();

            //树的ID
            TreeNodeId nodeId = null;
            //树的父节点id
            TreeNodePid nodePid = null;
            //树的标签
            TreeNodeLabel nodeLabel = null;
            //树的根节点
            TreeNodeRootId rootId = null;
            //树的叶子ID
            TreeNodeLeafId leafId = null;
            //树练习的试题总数量
            TreeNodeExamTotal examTotal = null;
            //树已经做过的试题数量或者是试卷中得分
            TreeNodedoExamTotal doExamTotal = null;
            //树的目录类型
            TreeNodeSize treeSize = null;
            //树的训练范围（小范围）
            TreeNodeBool treeBool = null;
            //树的科目
            TreeNodeLeaf treeLeaf = null;

            String label = null, rootID = null, leafID = null, treelabel = null,
                    tablePath = null, tableBelong = null;
            // -1 and null mark values not yet found, and they reach the Node unchanged when the
            // annotation is absent. For example, an object without a TreeNodePid field gets pId
            // -1.
            int id = -1, pId = -1;
            int total = -1, donneTotal = -1;
            for (Field field : declaredFields)
            {
                /**
                 树的ID
                 */
                nodeId = field.getAnnotation(TreeNodeId.class);
                if(nodeId != null){
                    // setAccessible lets private annotated fields be read. getInt needs a
                    // primitive field that widens to int, and the String casts need String fields;
                    // otherwise an exception propagates to the caller.
                    field.setAccessible(true);
                    id = field.getInt(t);
                }

                /**
                 树的父节点
                 */
                nodePid = field.getAnnotation(TreeNodePid.class);
                if(nodePid != null){
                    field.setAccessible(true);
                    pId = field.getInt(t);
                }

                /**
                 树的标签
                 */
                nodeLabel = field.getAnnotation(TreeNodeLabel.class);
                if(nodeLabel != null){
                    field.setAccessible(true);
                    label = (String)field.get(t);
                }

                /**
                 树的根节点
                 */
                rootId = field.getAnnotation(TreeNodeRootId.class);
                if(rootId != null){
                    field.setAccessible(true);
                    rootID = (String)field.get(t);
                }

                /**
                 树的叶子节点
                 */
                leafId = field.getAnnotation(TreeNodeLeafId.class);
                if(leafId != null){
                    field.setAccessible(true);
                    leafID = (String)field.get(t);
                }

                /**
                 树的试题总数量
                 */
                examTotal = field.getAnnotation(TreeNodeExamTotal.class);
                if(examTotal != null){
                    field.setAccessible(true);
                    total = field.getInt(t);
                }

                /**
                 树的做过的试题数量
                 */
                doExamTotal = field.getAnnotation(TreeNodedoExamTotal.class);
                if(doExamTotal != null){
                    field.setAccessible(true);
                    donneTotal = field.getInt(t);
                }

                /**
                 树的目录类型
                 */
                treeSize = field.getAnnotation(TreeNodeSize.class);
                if(treeSize != null){
                    field.setAccessible(true);
                    tablePath = (String)field.get(t);
                }

                /**
                 树的训练范围（小范围）
                 */
                treeBool = field.getAnnotation(TreeNodeBool.class);
                if(treeBool != null){
                    field.setAccessible(true);
                    tableBelong = (String)field.get(t);
                }

                /**
                 树的科目
                 */
                treeLeaf = field.getAnnotation(TreeNodeLeaf.class);
                if(treeLeaf != null){
                    field.setAccessible(true);
                    treelabel = (String)field.get(t);
                }

                //所有参数都已取到，则不再查找其余字段
                if(id != -1 && pId != -1 && label != null &&
                        leafID != null && rootID != null && total != -1 && donneTotal != -1
                        && tablePath != null && tableBelong != null && treelabel != null){
                    // A String that is really null, or an int really equal to -1, keeps the scan
                    // going through every field. That costs time but does not change the result.
                    break;
                }
            }
            // The constructor takes leafID before rootID, and label after both.
            node = new Node(id, pId, leafID, rootID, label, total, donneTotal, tablePath, tableBelong, treelabel);
            nodes.add(node);
        }

        /**
         * 设置Node间，父子关系;让每两个节点都比较一次，即可设置其中的关系
         */
        for (int i = 0; i < nodes.size(); i++)
        {
            // Each unordered pair is checked once in both directions, so list order does not
            // matter. For A (id 1, pId 0) and B (id 2, pId 1), B becomes A's child whether A comes
            // first or second. With duplicate ids, a node is added to every matching parent's
            // children and setParent runs once per match.
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++)
            {
                Node m = nodes.get(j);
                // When two nodes name each other as parent, only this first branch runs for that
                // pair.
                if (m.get_pId() == n.get_id())
                {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.get_id() == n.get_pId())
                {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }

        // 将所有节点给分配好Icon
        for (Node n : nodes)
        {
            // Icons are assigned only after all links exist, because they depend on child counts.
            setNodeIcon(n);
        }

        return nodes;
    }

    /**
     * 筛选出所有的根节点
     *
     * @param nodes
     * @return
     */
    private static List<Node> getRootNodes(List<Node> nodes)
    {
        List<Node> root = new ArrayList<Node>();
        for (Node node : nodes)
        {
            if (node.isRoot())
            {
                root.add(node);
            }
        }
        return root;

    }

    /**
     * 为Node设置图标
     *
     * @param n
     */
    private static void setNodeIcon(Node n)
    {
        // An expanded node with children gets 5 when its pId string is "0" and 1 otherwise.
        if (n.getChildren().size() > 0 && n.isExpand())
        {
            if(n.getpId().equals("0")){
                n.setIcon(5);
            }else{
                n.setIcon(1);
            }
        } else if (n.getChildren().size() > 0 && !n.isExpand())
        {
            // A collapsed node with children gets 4 only when both flags are "Yes" and its pId is
            // not "0"; otherwise it gets 0.
            if (n.getBool().equals("Yes") && n.getIsLeaf().equals("Yes") && !n.getpId().equals("0"))
            {
                n.setIcon(4);
            } else
            {
                n.setIcon(0);
            }
        } else if (n.getBool().equals("Yes") && n.getIsLeaf().equals("Yes") && n.getpId().equals("0"))
        {
            // A childless node with both flags "Yes" and pId "0" gets 3.
            n.setIcon(3);
        } else
        {
            // Other nodes get 2. If the end-leaf flag is set, the first such node gets 6 instead
            // and clears the flag, so later nodes get 2 again.
            if(isEndLeaf()){
                n.setIcon(6);
                setEndLeaf(false);
            }else{
                n.setIcon(2);
            }
        }
    }
}
