/*
 * Feeds a ListView with the visible part of a tree of Nodes built from annotated data. The
 * constructor gets all nodes in sorted order from TreeHelper, along with the visible subset. It
 * also installs an item-click listener that toggles the clicked node and then passes it to the
 * optional OnTreeNodeClickListener. mNodes is rebuilt from mAllNodes on each toggle, and list
 * positions index mNodes, so subclasses render each visible row through getConvertView.
 */
package com.sylera.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/** 树形ListView的适配器，子类只需实现getConvertView */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    // 所有可见的Node
    private List<Node> mNodes;
    // 所有的Node
    private List<Node> mAllNodes;
    protected LayoutInflater mInflater;

    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * 点击的回调接口
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * @param mTree              树所在的ListView
     * @param context
     * @param datas              带树注解的数据
     * @param defaultExpandLevel 默认展开几级树
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // 对所有的Node进行排序
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // 过滤出可见的Node
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        mInflater = LayoutInflater.from(context);

        // 设置节点点击时，可以展开以及关闭；并且将ItemClick事件继续往外公布
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called after the toggle, so mNodes and getCount already reflect
                // the new expansion when it runs.
                Node node = mNodes.get(position);
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        // Leaves are ignored, so tapping a leaf only reaches the click listener. A null entry is
        // skipped too.
        if (n != null && !n.isLeaf()) {
            n.setExpand(!n.isExpand());
            // Visibility is recomputed from the full list rather than patched, so collapsing a
            // parent also hides the descendants that setExpand closed.
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            // 刷新视图
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The visible position serves as the id, so ids shift whenever nodes above are expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        return getConvertView(node, position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
