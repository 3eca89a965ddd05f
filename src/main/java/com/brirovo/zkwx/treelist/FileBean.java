/*
 * Flat input record for TreeListViewAdapter, which links beans into a tree by matching each pId
 * against the ids of the others.
 */
package com.brirovo.zkwx.treelist;

/**
 * 树形列表的一条数据：id、父id（0为根）、名称和服务器端id
 */
public class FileBean {
	private int id;
	private int pId;
	private String label;
	private String idStr;

	public FileBean(int id, int pId, String label, String idStr) {
		this.id = id;
		this.pId = pId;
		this.label = label;
		this.idStr = idStr;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getLabel() {
		return label;
	}

	public String getIdStr() {
		return idStr;
	}
}
