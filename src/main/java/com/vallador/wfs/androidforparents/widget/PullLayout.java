/*
 * Stacks two child view groups: the first holds the main content and the second is a bottom panel
 * whose height is mPullMaxHeight. setBottomVisible sets that height, either to a given pixel value
 * or to 200 dp or zero. onLayout then shifts the content up by that height and places the panel in
 * the strip freed at the bottom. Children are read in onAttachedToWindow, so the layout must
 * contain them by then, and setBottomVisible must be called only after attachment because it edits
 * the panel's layout params.
 */
package com.vallador.wfs.androidforparents.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.vallador.wfs.androidforparents.utils.Convert;

public class PullLayout extends FrameLayout {

    private static final String TAG = "PullLayout";
    private ViewGroup mContentView;
    private ViewGroup mPullView;
    private View mContentChild;

    private int mPullMaxHeight;
    private Scroller mScroller;
    private float threshold;
    private boolean once = true;

    private int mCurState = STATE_IDLE;
    private boolean isChange;
    private int HEIGHT;
    private int mCurPullRange;
    private int mPullViewHeight;
    private boolean visibleState;

    /**
     * 闲置状态
     */
    private static final int STATE_IDLE = 0x01;
    /**
     * 展开状态
     */
    private static final int STATE_EXPAND = 0x02;
    /**
     * 收起状态
     */
    private static final int STATE_COLLAPSE = 0x03;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context, new DecelerateInterpolator(2));
        HEIGHT = getResources().getDisplayMetrics().heightPixels;
        Log.i(TAG, "PullLayout: " + HEIGHT);
        // Default panel height for setBottomVisible(true): 200 dp converted to pixels for this
        // screen.
        mPullViewHeight = Convert.dip2px(context, 200);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, "onAttachedToWindow: ");
        // The children must already be present when attached. The pull view takes mPullMaxHeight,
        // 0 until setBottomVisible is called, so it stays hidden until then.
        mContentView = (ViewGroup) getChildAt(0);
        mPullView = (ViewGroup) getChildAt(1);

        setPullViewHeight(mPullMaxHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.i(TAG, "onLayout: ");
        super.onLayout(changed, left, top, right, bottom);

        //将mContentView向上移动mPullMaxHeight，将mPullView放在底部mPullMaxHeight高度内
        mContentView.layout(0, -mPullMaxHeight, right - left, bottom - top - mPullMaxHeight);
        // For a layout 1000 px tall and mPullMaxHeight 200, the content spans -200 to 800 and the
        // panel 800 to 1000. With 0, the content spans 0 to 1000 and the panel has zero height.
        mPullView.layout(0, bottom - top - mPullMaxHeight, right - left, bottom - top);
    }


    /**
     * Takes the panel height in pixels and leaves visibleState unchanged. Setting the panel's
     * layout params requests the new layout.
     */
    public void setBottomVisible(int height) {
        mPullMaxHeight = height;
        setPullViewHeight(mPullMaxHeight);
    }

    /**
     * Switches between the default 200 dp height and zero, records the choice for
     * getBottomVisible, and requests a layout so onLayout moves the content.
     */
    public void setBottomVisible(boolean visible) {
        visibleState = visible;
        if (visible) {
            Log.i(TAG, "setBottomVisible: " + mPullViewHeight);
            mPullMaxHeight = mPullViewHeight;
        } else {
            mPullMaxHeight = 0;
        }
        setPullViewHeight(mPullMaxHeight);
        requestLayout();
    }

    /**
     * Reuses the panel's existing layout params, so the panel must already have params from its
     * parent. A negative value would be read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    private void setPullViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mPullView.getLayoutParams();
        layoutParams.height = height;
        mPullView.setLayoutParams(layoutParams);
    }

    /**
     * Reflects only the last setBottomVisible(boolean) call, not heights set through
     * setBottomVisible(int).
     */
    public boolean getBottomVisible() {
        return visibleState;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.i(TAG, "computeScroll: ");
    }
}
