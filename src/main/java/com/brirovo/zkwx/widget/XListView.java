/*
 * ListView with a header that follows a downward pull and a footer that loads more. onTouchEvent
 * resizes the header content as the finger moves and, on release, either starts a refresh or
 * collapses the header. Pulling up at the end or tapping the footer starts a load. The caller's
 * stopRefresh and stopLoadMore end each state.
 */
package com.brirovo.zkwx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirovo.zkwx.main.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。列表第0行是头部。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeaderContent, mFooterView, mFooterContent;
	private TextView mHeaderHint, mFooterHint;
	private ProgressBar mHeaderProgress, mFooterProgress;
	private int mHeaderFullHeight;
	/**
	 * -1 means no touch is being tracked.
	 */
	private float mLastY = -1;
	private boolean mEnablePullRefresh = true, mPullRefreshing = false;
	private boolean mEnablePullLoad = false, mPullLoading = false, mFooterReady = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The full header height is 60 dp in pixels, e.g. 120 px at density 2.
		mHeaderFullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// Added as not selectable; it occupies row 0.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading)
					startLoadMore();
			}
		});
		// The footer is the last row, so reaching getCount() - 1 means the footer is on screen.
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// The footer row stays in the list; only its content is shown or hidden.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (enable && !mPullLoading)
			setFooterState(R.string.xlistview_footer_hint_normal);
	}

	public boolean getPullRefreshing() {
		return mPullRefreshing;
	}

	public boolean getPullLoading() {
		return mPullLoading;
	}

	/** 显示头部为刷新中（不调用onRefresh，调用方自己去加载） */
	public void pullRefreshing() {
		mPullRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(View.VISIBLE);
		setHeaderHeight(mHeaderFullHeight);
	}

	public void stopRefresh() {
		if (!mPullRefreshing)
			return;
		// Collapses the header to 0 and resets the hint; does nothing when no refresh is active.
		mPullRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (!mPullLoading)
			return;
		mPullLoading = false;
		setFooterState(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		mPullLoading = true;
		mFooterReady = false;
		// The footer reuses the header's loading string.
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null)
			mListener.onLoadMore();
	}

	private void setFooterState(int hint) {
		mFooterHint.setText(hint);
		mFooterProgress.setVisibility(View.GONE);
	}

	// 头部可见高度：header_content的高度，内容贴底
	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers a MOVE that arrives without a DOWN first, so the first step gives dy 0
			// instead of a jump.
			if (mLastY == -1)
				mLastY = ev.getRawY();
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// This also runs for an upward move while the header is still open, so pushing back
			// shrinks it.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (dy > 0 || getHeaderHeight() > 0)) {
				// 头部的可见高度跟随手指
				setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
				if (!mPullRefreshing)
					mHeaderHint.setText(getHeaderHeight() > mHeaderFullHeight
							? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading && dy < 0
					&& getLastVisiblePosition() == getCount() - 1) {
				// Only marks the footer as ready; the load starts when the finger lifts.
				mFooterReady = true;
				mFooterHint.setText(R.string.xlistview_footer_hint_ready);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Releasing past full height starts a refresh. The header then stays at full height
			// until stopRefresh; a shorter pull collapses it to 0.
			if (mEnablePullRefresh && !mPullRefreshing
					&& getHeaderHeight() > mHeaderFullHeight) {
				pullRefreshing();
				if (mListener != null)
					mListener.onRefresh();
			}
			if (!mPullRefreshing) {
				mHeaderHint.setText(R.string.xlistview_header_hint_normal);
				setHeaderHeight(0);
			} else {
				setHeaderHeight(mHeaderFullHeight);
			}
			if (mFooterReady && mEnablePullLoad && !mPullLoading)
				startLoadMore();
			// Cleared on every release, so the next pull-up has to arm the footer again.
			mFooterReady = false;
			break;
		}
		// The event is always passed on, so normal scrolling continues during a pull.
		return super.onTouchEvent(ev);
	}
}
