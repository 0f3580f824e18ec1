/*
 * Stand-in for the adapter helper library's view holder, a small working replacement:
 * caches the item's child views, sets texts and records the ids whose taps go to the
 * child-click listener.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;
    /**
     * 需要响应子控件点击的 id，由 OnItemChildClickListener 读取
     */
    private final HashSet<Integer> mChildClickViewIds;

    public BaseViewHolder(View view) {
        super(view);
        mViews = new SparseArray<>();
        mChildClickViewIds = new HashSet<>();
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 点击这个子控件时回调 OnItemChildClickListener，而不是 OnItemClickListener
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        mChildClickViewIds.add(viewId);
        return this;
    }

    public HashSet<Integer> getChildClickViewIds() {
        return mChildClickViewIds;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
