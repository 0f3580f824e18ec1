/*
 * Stand-in for the round text image view library, a small working replacement:
 * an ImageView drawn as a circle, filled with a colour, with its image clipped to the circle
 * and a short text in the middle.
 */
package com.thinkcool.circletextimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleTextImageView extends ImageView {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mFillColor = Color.TRANSPARENT;
    private String mText;

    /**
     * Here attrs only reach ImageView; the library's view reads its own XML attributes (border,
     * fill colour, text, text colour and size) in its constructor, which this stub ignores, and
     * this stub draws no border.
     */
    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 圆中间显示的文字
     */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /**
     * 圆的填充色
     */
    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        if (mFillColor != Color.TRANSPARENT) {
            mFillPaint.setColor(mFillColor);
            canvas.drawCircle(cx, cy, radius, mFillPaint);
        }
        if (getDrawable() != null) {
            canvas.save();
            mClipPath.reset();
            mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        }
        if (!TextUtils.isEmpty(mText)) {
            // 文字越长字号越小，整体放在圆内
            float textSize = Math.min(radius * 0.8f, radius * 1.6f / mText.length());
            mTextPaint.setTextSize(textSize);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mText, cx, baseline, mTextPaint);
        }
    }
}
