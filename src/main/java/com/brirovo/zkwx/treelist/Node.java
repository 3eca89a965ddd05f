/*
 * Tree node built by TreeListViewAdapter. Level, icon and visibility are all worked out from the
 * parent chain each time they are read.
 */
package com.brirovo.zkwx.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点。根节点（项目）的icon为-1，其余（科目）为0。
 */
public class Node {
	private int id;
	private int pId;
	private String name;
	private String idStr;
	private boolean expand;
	private Node parent;
	/**
	 * The list is returned directly, and the adapter adds children to it while linking the tree.
	 */
	private List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name, String idStr) {
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.idStr = idStr;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public String getIdStr() {
		return idStr;
	}

	public int getIcon() {
		// Any node without a parent counts as a root and gets -1, whatever its pId.
		return parent == null ? -1 : 0;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	public int getLevel() {
		// A root is level 0, its child 1 and a grandchild 2; every call walks up to the root.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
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

	/** 所有上级都展开时可见 */
	public boolean isVisible() {
		// A grandchild is visible only when both its parent and its root are expanded.
		return parent == null || (parent.isExpand() && parent.isVisible());
	}
}
