package com.cytalin.coldChainLogistics.ui.addressbook.tree.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the organisation tree. The data is either an organisation (Children) or a person
 * (Memberlist); id and pId link a row to its parent row. Nodes travel between screens in intents,
 * so they are Serializable together with their data.
 */
public class Node implements Serializable {
    private String id;
    /**
     * Id of the parent row; a row whose parent is not in the list is a root.
     */
    private String pId;
    private Object data;
    private boolean isExpand = false;
    /**
     * Drawable of the expand/collapse arrow, -1 for none (a leaf).
     */
    private int icon = -1;
    private List<Node> children = new ArrayList<Node>();
    private Node parent;

    public Node() {
    }

    public Node(String id, String pId, Object data) {
        this.id = id;
        this.pId = pId;
        this.data = data;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a row collapses every row below it too.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isParentExpand() {
        if (parent == null) {
            return false;
        }
        return parent.isExpand();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * Depth below the root, 0 for a root.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
