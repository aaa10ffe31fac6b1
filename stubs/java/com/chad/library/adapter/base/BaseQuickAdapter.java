// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView adapter over a
// list, one layout per row filled by convert(), item and child clicks, a footer view, an empty view
// shown while the list is empty, and a load-more row that asks for the next page when it is bound
// (after a failed page it offers a retry instead).
// Rows are plain BaseViewHolders (the only holder type used with it).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER = 1, EMPTY = 2, LOAD_MORE = 3;

    private final int mLayoutResId;
    protected List<T> mData;
    private View mFooterView, mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading, mLoadEnd, mOffIfNotFullPage, mLoadFailed;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void onChildClick(View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    /**
     * Unlike the library, which stacks every added footer in one shared container, this keeps a
     * single footer view, so a second call replaces the first footer instead of adding below it.
     */
    public void addFooterView(View footer) {
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        mEmptyView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        notifyDataSetChanged();
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.getView(viewId);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    /** While the rows fit on one screen (the list cannot scroll), there is no load-more row. */
    public void disableLoadMoreIfNotFullPage() {
        mOffIfNotFullPage = true;
        // Unlike the library, which checks the page once shortly after the call, this listener
        // stays registered and checks on every layout pass; mRecyclerView must already be set by
        // setOnLoadMoreListener.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (mOffIfNotFullPage && mRecyclerView.canScrollVertically(1)) {
                mOffIfNotFullPage = false;
                notifyDataSetChanged();
            }
        });
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /** The page failed: the load-more row says so and asks again when tapped. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadFailed = true;
        notifyDataSetChanged();
    }

    /** No more pages: the load-more row goes away. */
    public void loadMoreEnd() {
        // Unlike the library's loadMoreEnd(), which by default keeps the row and shows an
        // end-of-list view, this drops the row from getItemCount.
        mLoading = false;
        mLoadEnd = true;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return mEmptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        boolean loadMore = mLoadMoreListener != null && !mLoadEnd && !mOffIfNotFullPage && !mData.isEmpty();
        return mData.size() + (mFooterView != null ? 1 : 0) + (loadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY;
        }
        if (position < mData.size()) {
            return 0;
        }
        return position == mData.size() && mFooterView != null ? FOOTER : LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER) {
            view = mFooterView;
        } else if (viewType == EMPTY) {
            view = mEmptyView;
        } else if (viewType == LOAD_MORE) {
            TextView loading = new TextView(parent.getContext());
            loading.setGravity(Gravity.CENTER);
            loading.setPadding(0, 30, 0, 30);
            loading.setText("加载中…");
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = loading;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        }
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == 0) {
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == 0) {
            convert(holder, mData.get(position));
        } else if (type == LOAD_MORE && mLoadFailed) {
            ((TextView) holder.itemView).setText("加载失败，请点我重试");
            holder.itemView.setOnClickListener(v -> {
                mLoadFailed = false;
                notifyDataSetChanged();
            });
        } else if (type == LOAD_MORE && !mLoading) {
            ((TextView) holder.itemView).setText("加载中…");
            holder.itemView.setOnClickListener(null);
            mLoading = true;
            mRecyclerView.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }
}
