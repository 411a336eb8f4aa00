/*
 * Fills a downward arrow sized to the bounds: tip at bottom center, barbs at the side edges at
 * half height, shaft up to the top. draw rebuilds the cached Path only when the bounds size
 * changes, then fills it with the inherited Paint.
 */
package com.weldavel.basecore.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends PaintDrawable {
    private Path mPath;  //Path形状
    /**
     * Starting at 0 means the first draw with non-empty bounds builds the path; with 0×0 bounds
     * the path stays empty.
     */
    private int mWidth = 0, mHeight = 0;  //上次构建Path时的宽高

    public ArrowDrawable() {
        super();
        mPath = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();  //以当前边界的长宽作为参考
        int height = rect.height();

        if(mWidth != width || mHeight != height) {
            // Integer math truncates: width 225 gives 30, width 100 gives 13.
            int shaftWidth = width * 30/225;

            mPath.reset();
            // With shaftWidth = 30, dx ≈ 21.2 (30·sin45°) and dy ≈ 42.4 (30/sin45°).
            float dx = (float) (shaftWidth*Math.sin(Math.PI/4));
            float dy = (float) (shaftWidth/Math.sin(Math.PI/4));
            mPath.moveTo(width/2, height);
            mPath.lineTo(0, height/2);
            mPath.lineTo(dx, height/2 - dx);
            // Integer halves. An odd width or shaftWidth shifts the shaft by up to one pixel.
            mPath.lineTo(width/2 - shaftWidth/2, height - dy - shaftWidth/2);
            mPath.lineTo(width/2 - shaftWidth/2, 0);
            mPath.lineTo(width/2 + shaftWidth/2, 0);
            mPath.lineTo(width/2 + shaftWidth/2, height - dy - shaftWidth/2);
            mPath.lineTo(width - dx, height/2 - dx);
            mPath.lineTo(width, height/2);
            mPath.close();

            mWidth = width;
            mHeight = height;
        }

        canvas.drawPath(mPath, mPaint);
    }
}
