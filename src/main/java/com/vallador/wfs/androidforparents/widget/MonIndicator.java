/*
 * Draws five coloured dots in equal cells across the width, each growing and shrinking out of step
 * with its neighbours. A repeating one-second linear animator writes one shared progress value
 * that onDraw reads; updateAnimation, called on attach, detach and visibility changes, starts it
 * when the view is attached and shown and cancels it otherwise.
 */
package com.vallador.wfs.androidforparents.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载指示器：一排彩色圆点依次放大缩小。只在显示并且挂在窗口上时播放动画。
 */
public class MonIndicator extends View {

    private static final int[] COLORS = new int[]{0xff51ac55, 0xff47b9ea, 0xffe8a73b, 0xffe66d40, 0xff6b6cc6};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * 动画进度，0 到 1 循环
     */
    private float mFraction;

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = COLORS.length;
        float cellWidth = getWidth() / (float) count;
        // The largest radius is half the smaller of cell width and height, so a full-size dot fits
        // its cell.
        float maxRadius = Math.min(cellWidth, getHeight()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 每个点的相位错开，形成波浪
            float phase = (mFraction + 1f - i / (float) count) % 1f;
            // scale follows a triangle wave, 0.4 at phase 0 or 1 and 1.0 at phase 0.5; e.g. with 5
            // dots and mFraction 0, dot 1 has phase 0.8 and scale 0.4 + 0.6 × 0.4 = 0.64.
            float scale = 0.4f + 0.6f * (1f - Math.abs(phase * 2f - 1f));
            mPaint.setColor(COLORS[i]);
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, cy, maxRadius * scale, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        boolean shouldRun = isAttachedToWindow() && isShown();
        // mAnimator is non-null only while a started animation hasn't been cancelled, so repeated
        // calls neither start a second one nor cancel twice.
        if (shouldRun && mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else if (!shouldRun && mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
