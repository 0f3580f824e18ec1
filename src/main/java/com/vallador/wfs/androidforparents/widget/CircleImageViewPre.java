/*
 * Shows its image center-cropped and clipped to the largest circle that fits, centred in the view.
 */
package com.vallador.wfs.androidforparents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按控件内切圆裁剪后显示。
 */
public class CircleImageViewPre extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageViewPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The path is rebuilt on every draw so it follows size changes; e.g. a 100×60 view gets a
        // circle of radius 30 centred at (50, 30).
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save/restore undo the clip once the image has drawn.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
