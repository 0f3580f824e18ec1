/*
 * Overrides only touch interception. The parent ViewPager's logic runs as usual, and when it
 * throws IllegalArgumentException, the stack trace is printed and false is returned. The gesture
 * is then not intercepted and stays with the child view, and the app does not crash.
 */
package com.vallador.wfs.androidforparents.test.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager：PhotoView 缩放时多点触控会让 ViewPager 抛出
 * IllegalArgumentException (pointerIndex out of range)，这里吞掉它。
 */
public class ImgBrowserViewPager extends ViewPager {

    public ImgBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
