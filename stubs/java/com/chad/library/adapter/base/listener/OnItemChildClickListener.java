/*
 * Stand-in for the adapter helper library's item child click listener, a small working replacement:
 * added with RecyclerView.addOnItemTouchListener, it reports taps that land on a child view
 * registered with BaseViewHolder.addOnClickListener, with the row's position.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener extends ItemTapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemTap(RecyclerView rv, BaseQuickAdapter adapter, View itemView, int position, float x, float y) {
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(itemView);
        for (Integer id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
            rv.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) x, (int) y)) {
                onSimpleItemChildClick(adapter, child, position);
                return;
            }
        }
    }
}
