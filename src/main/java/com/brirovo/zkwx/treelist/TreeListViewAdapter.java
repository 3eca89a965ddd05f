/*
 * Adapter that turns a flat list of FileBeans into a tree of Nodes. It keeps every node in
 * depth-first order and, separately, the nodes whose ancestors are all expanded. Clicking a row
 * with children flips its expand flag, filters again and refreshes the list. Subclasses build each
 * row in getConvertView; getView then indents it by depth.
 */
package com.brirovo.zkwx.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的Adapter：数据为FileBean，只有可见节点在列表里，点击父节点展开或收起。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Every node in pre-order: each parent comes before its children.
	 */
	private List<Node> mAllNodes = new ArrayList<Node>();
	/**
	 * The rows the ListView shows; positions index into this list.
	 */
	private List<Node> mVisibleNodes = new ArrayList<Node>();
	private OnTreeNodeClickListener mListener;

	public TreeListViewAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		UpdateTreeNode(datas, defaultExpandLevel);
		// This replaces any item click listener already set on the ListView.
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Node node = mVisibleNodes.get(position);
				// The external listener hears about every click, leaf or not, before the expand
				// state changes.
				if (mListener != null)
					mListener.onClick(node, position);
				if (!node.isLeaf()) {
					node.setExpand(!node.isExpand());
					filterVisible();
					notifyDataSetChanged();
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
		mListener = listener;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller does that.
	 */
	public void RemoveAll() {
		mAllNodes.clear();
		mVisibleNodes.clear();
	}

	/** 由数据重建整棵树，层级小于defaultExpandLevel的节点展开 */
	public void UpdateTreeNode(List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		// TabClassLeiXing建Adapter时数据还未创建，此时为空树
		for (T t : datas == null ? new ArrayList<T>() : datas) {
			// Each element must be a FileBean, or this cast throws.
			FileBean bean = (FileBean) t;
			nodes.add(new Node(bean.getId(), bean.getpId(), bean.getLabel(), bean.getIdStr()));
		}
		// Every pair is compared, so n beans cost n*n checks. If two beans share an id, a child is
		// added to both children lists, but its parent ends up as the later one.
		for (Node p : nodes) {
			for (Node c : nodes) {
				if (c.getpId() == p.getId()) {
					p.getChildren().add(c);
					c.setParent(p);
				}
			}
		}
		mAllNodes.clear();
		for (Node n : nodes) {
			// Only parentless nodes start a walk; addInOrder reaches the rest through children.
			if (n.getParent() == null)
				addInOrder(n, defaultExpandLevel);
		}
		filterVisible();
	}

	private void addInOrder(Node node, int expandLevel) {
		mAllNodes.add(node);
		// With expandLevel 1 only roots expand, so roots and their children show. With 0 only
		// roots show.
		node.setExpand(node.getLevel() < expandLevel);
		for (Node c : node.getChildren())
			addInOrder(c, expandLevel);
	}

	private void filterVisible() {
		mVisibleNodes.clear();
		// Scanning in pre-order keeps children right below their parent in the list.
		for (Node n : mAllNodes) {
			if (n.isVisible())
				mVisibleNodes.add(n);
		}
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 父节点和子节点的行不同，分开复用
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Roots use view type 0 and every other node type 1, so a recycled view is always of the
		// same kind.
		return mVisibleNodes.get(position).getIcon() == -1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mVisibleNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Indent is 30 px per level, so a level-2 node gets 60 px of left padding.
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView,
			ViewGroup parent);
}
