/*
 * Base for drawables that fill a shape with one Paint: the constructor sets up an anti-aliased
 * fill in a default color, setAlpha, setColor and setColorFilter all write into that Paint, and
 * subclasses only implement draw using mPaint.
 */
package com.weldavel.basecore.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class PaintDrawable extends Drawable {
    private static final int PAINT_DRAWABLE_DEFAULT_COLOR = 0xFFAAAAAA;
    protected Paint mPaint;

    protected PaintDrawable() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(PAINT_DRAWABLE_DEFAULT_COLOR);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, whatever the paint's alpha, so nothing beneath is assumed hidden.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public abstract void draw(@NonNull Canvas canvas);
}
