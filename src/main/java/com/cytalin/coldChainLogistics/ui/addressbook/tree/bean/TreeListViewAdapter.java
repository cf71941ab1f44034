/*
 * Turns a flat list of Node objects into a tree list. The constructor links each node to its
 * parent by id and orders the nodes parent-first into mAllNodes, then filters the rows to show
 * into mNodes. A row click goes through expandOrCollapse, which flips the node, rebuilds mNodes
 * from mAllNodes and redraws, and then calls the optional OnTreeNodeClickListener. mNodes is
 * rebuilt from mAllNodes rather than edited in place, so both lists keep the same relative order.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of nodes as a tree in a ListView: the flat list given is linked by id/pId, sorted
 * parent-first, expanded to defaultExpandLevel, and a click on an organisation row opens or closes
 * it. Subclasses draw the rows in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Every node, in tree order.
     */
    protected List<Node> mAllNodes;
    /**
     * The nodes shown: roots and the children of expanded nodes.
     */
    protected List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * Called after the click has already expanded or collapsed the row, so the node passed already
     * shows its new state.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Nodes are linked and sorted before the visible rows are filtered from them. The Node objects
     * in datas are changed in place: their children, parent, expand state and icon. The ListView's
     * item click listener is replaced here, but the adapter does not attach itself to the
     * ListView; the caller does that.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel, boolean isHide)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNode(mAllNodes);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening or closing a node only changes rows after it, because its descendants
                // follow it in tree order. So position still points at the clicked node when the
                // listener reads mNodes below.
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    /**
     * Opens or closes the row at position; a leaf does nothing.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null && !n.isLeaf()) {
            // Collapsing also collapses every descendant, so reopening a node shows only its
            // direct children again.
            n.setExpand(!n.isExpand());
            setIcon(n);
            // The visible list is rebuilt from the full list instead of rows being inserted or
            // removed, so it always matches the expand flags of every ancestor.
            mNodes = filterVisibleNode(mAllNodes);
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
        // The id is the row position, so it changes when rows above open or close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented by 30 pixels.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Every element of datas must be a Node, or the cast throws.
     */
    @SuppressWarnings("unchecked")
    private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            nodes.add((Node) t);
        }
        // Link every node to its parent by id. Member rows all have id "-1", so only
        // organisations are matched as parents.
        for (Node n : nodes) {
            // These are cleared first so that building the tree twice from the same nodes neither
            // adds children twice nor keeps stale parents.
            n.getChildren().clear();
            n.setParent(null);
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node n = nodes.get(i);
            for (int j = 0; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                if (i == j || m.getId() == null || "-1".equals(m.getId())) {
                    continue;
                }
                // The break makes the first matching organisation win. A node whose pId matches no
                // id keeps parent null and becomes a root. Nodes whose parents form a loop have no
                // root above them and are left out of the result.
                if (m.getId().equals(n.getpId())) {
                    m.getChildren().add(n);
                    n.setParent(m);
                    break;
                }
            }
        }
        List<Node> result = new ArrayList<Node>();
        for (Node n : nodes) {
            if (n.isRoot()) {
                addNode(result, n, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        // Roots are at level 1, so defaultExpandLevel 1 opens only the roots, 2 opens the roots
        // and their children, and 0 opens nothing. Nodes below that level are not collapsed here;
        // they keep the expand state they came with.
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        setIcon(node);
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private void setIcon(Node node) {
        // A node with children gets the open or closed arrow according to its expand state. A leaf
        // gets -1, which AddOrganListAdapter draws as a hidden icon.
        if (node.getChildren().size() > 0 && node.isExpand()) {
            node.setIcon(R.drawable.tree_ex);
        } else if (node.getChildren().size() > 0 && !node.isExpand()) {
            node.setIcon(R.drawable.tree_ec);
        } else {
            node.setIcon(-1);
        }
    }

    private List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            // isVisible also returns true for a root, so the isRoot test is only a shortcut. The
            // result keeps tree order.
            if (node.isRoot() || isVisible(node)) {
                result.add(node);
            }
        }
        return result;
    }

    private boolean isVisible(Node node) {
        Node p = node.getParent();
        // A node is shown only if every ancestor up to the root is expanded. For example, with
        // root R open and its child D closed, D shows but D's children do not.
        while (p != null) {
            if (!p.isExpand()) {
                return false;
            }
            p = p.getParent();
        }
        return true;
    }
}
