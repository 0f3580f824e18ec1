/*
 * Stand-in for the adapter helper library's item click listener, a small working replacement:
 * added with RecyclerView.addOnItemTouchListener, it reports taps on data rows with their position.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends ItemTapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(RecyclerView rv, BaseQuickAdapter adapter, View itemView, int position, float x, float y) {
        onSimpleItemClick(adapter, itemView, position);
    }
}
