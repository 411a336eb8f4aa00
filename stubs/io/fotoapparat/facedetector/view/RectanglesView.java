// Stand-in for Fotoapparat's face rectangles view, written for this project's callers: it outlines
// each rectangle, given as fractions, over its own area.
package io.fotoapparat.facedetector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.fotoapparat.facedetector.Rectangle;

public class RectanglesView extends View {

    private final Paint mPaint = new Paint();
    private List<Rectangle> mRectangles = new ArrayList<>();

    public RectanglesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRectangles(List<Rectangle> rectangles) {
        mRectangles = new ArrayList<>(rectangles);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Rectangle r : mRectangles) {
            canvas.drawRect(r.getX() * getWidth(), r.getY() * getHeight(),
                    (r.getX() + r.getWidth()) * getWidth(), (r.getY() + r.getHeight()) * getHeight(), mPaint);
        }
    }
}
