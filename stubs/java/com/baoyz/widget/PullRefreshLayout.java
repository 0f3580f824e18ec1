/*
 * Stand-in for the pull-to-refresh layout library, a small working replacement:
 * hands the work on to the support library's SwipeRefreshLayout (pull down, listener, spinner).
 */
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {

    /**
     * 下拉刷新的回调（onRefresh）
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新动画样式。SwipeRefreshLayout 只有一种转圈样式，所以任何取值都用它。
     */
    public void setRefreshStyle(int type) {
    }
}
