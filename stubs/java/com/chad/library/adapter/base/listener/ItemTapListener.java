/*
 * Stand-in for the adapter helper library's touch-based click listeners, a small working replacement:
 * watches the touches that reach the RecyclerView (added with addOnItemTouchListener) and reports
 * a tap (down and up without moving past the touch slop) at the point of the up event.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

abstract class ItemTapListener implements RecyclerView.OnItemTouchListener {

    private float mDownX;
    private float mDownY;
    private boolean mTracking;

    /**
     * A tap on a data row (not on the empty view or the paging footer).
     *
     * @param itemView the row's view, x and y in the RecyclerView's coordinates
     */
    abstract void onItemTap(RecyclerView rv, BaseQuickAdapter adapter, View itemView, int position, float x, float y);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                    mTracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking && Math.abs(e.getX() - mDownX) <= slop && Math.abs(e.getY() - mDownY) <= slop) {
                    mTracking = false;
                    dispatchTap(rv, e.getX(), e.getY());
                }
                mTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
        }
        // 不拦截，子控件照常收到事件
        return false;
    }

    private void dispatchTap(RecyclerView rv, float x, float y) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View itemView = rv.findChildViewUnder(x, y);
        if (itemView == null) {
            return;
        }
        int position = rv.getChildViewHolder(itemView).getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
            return;
        }
        onItemTap(rv, adapter, itemView, position, x, y);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
