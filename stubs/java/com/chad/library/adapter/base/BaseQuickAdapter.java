/*
 * Stand-in for the adapter helper library's quick adapter (2.x API), a small working replacement
 * on the support library's RecyclerView: one item layout bound by convert(), a data list,
 * an empty view shown while the list is empty, and a paging footer that asks for the next page
 * when it is bound (the list scrolled to its end).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // 数据行的类型为 0 及以上，底部加载与空视图用负数
    protected static final int LOADING_VIEW = -1;
    protected static final int EMPTY_VIEW = -2;

    /**
     * 加载更多的状态：空闲（底部出现时请求下一页）、加载中、失败（点击重试）、没有更多
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private int mLoadMoreStatus = STATUS_IDLE;
    private View mEmptyView;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * The adapter shows the given list itself (no copy), so callers may keep and change it.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 列表为空时显示的视图
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreStatus = STATUS_IDLE;
    }

    /**
     * 本页加载完成：底部再次出现时请求下一页
     */
    public void loadMoreComplete() {
        mLoadMoreStatus = STATUS_IDLE;
        notifyLoadMoreChanged();
    }

    /**
     * 没有更多数据：底部显示“没有更多了”，不再请求
     */
    public void loadMoreEnd() {
        mLoadMoreStatus = STATUS_END;
        notifyLoadMoreChanged();
    }

    /**
     * 加载失败：底部显示重试，点击后再次请求
     */
    public void loadMoreFail() {
        mLoadMoreStatus = STATUS_FAIL;
        notifyLoadMoreChanged();
    }

    private void notifyLoadMoreChanged() {
        if (getLoadMoreViewCount() == 1) {
            notifyItemChanged(mData.size());
        }
    }

    private int getLoadMoreViewCount() {
        return (mRequestLoadMoreListener != null && mData.size() > 0) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return mEmptyView != null ? 1 : 0;
        }
        // This count covers only the data rows and one load-more row, or the single empty-view
        // row. The library's own adapter also counts the header and footer views added to it.
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() == 0) {
            return EMPTY_VIEW;
        }
        if (position == mData.size()) {
            return LOADING_VIEW;
        }
        return getDataItemViewType(position);
    }

    protected int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * 占满整行的类型（空视图、加载更多）
     */
    protected boolean isFullSpanType(int viewType) {
        return viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == LOADING_VIEW) {
            view = createLoadMoreView(mContext);
        } else if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        }
        if (isFullSpanType(viewType) && parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 行布局由列表生成（已是本类型），空视图与加载更多用的是 RecyclerView.LayoutParams
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams slp = lp instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) lp
                    : new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp);
            slp.setFullSpan(true);
            view.setLayoutParams(slp);
        }
        // Every holder is built as a plain BaseViewHolder and cast to K. The library's own adapter
        // instead creates the actual K subclass by reflection, so a subclass of BaseViewHolder
        // given as K fails here with a ClassCastException once the holder is used as that
        // subclass.
        return (K) new BaseViewHolder(view);
    }

    protected int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                break;
            case EMPTY_VIEW:
                FrameLayout container = (FrameLayout) holder.itemView;
                if (mEmptyView.getParent() != container) {
                    if (mEmptyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
                    }
                    container.removeAllViews();
                    container.addView(mEmptyView);
                }
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanType(getItemViewType(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * The footer is built in code as a small spinner followed by a text, and bindLoadMoreView
     * finds them by child index 0 and 1. The library's own adapter takes this row from a
     * replaceable LoadMoreView layout.
     */
    private View createLoadMoreView(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    /**
     * 底部出现（被绑定）且空闲时请求下一页。监听在布局过程中被调用，
     * 所以调用方要把 loadMoreComplete/loadMoreEnd 等放到之后执行（post）。
     */
    private void bindLoadMoreView(K holder) {
        if (mLoadMoreStatus == STATUS_IDLE && mRequestLoadMoreListener != null) {
            mLoadMoreStatus = STATUS_LOADING;
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
        LinearLayout layout = (LinearLayout) holder.itemView;
        ProgressBar progressBar = (ProgressBar) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        switch (mLoadMoreStatus) {
            case STATUS_FAIL:
                progressBar.setVisibility(View.GONE);
                textView.setText("加载失败，点击重试");
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadMoreStatus == STATUS_FAIL && mRequestLoadMoreListener != null) {
                            mLoadMoreStatus = STATUS_LOADING;
                            notifyLoadMoreChanged();
                            mRequestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
                break;
            case STATUS_END:
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多了");
                layout.setOnClickListener(null);
                layout.setClickable(false);
                break;
            default:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                layout.setOnClickListener(null);
                layout.setClickable(false);
                break;
        }
    }
}
