/*
 * Draws a stroked arc whose sweep is proportional to progress out of 100; setProgress stores the
 * value and invalidates, so onDraw redraws the arc.
 */
package com.caltenex.band.my.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class CircleProgressView extends View {

    private static final float STROKE_WIDTH = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setColor(0xFFE65100);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width on each side so the stroke, which is centred on the oval's
        // edge, is not clipped at the view's bounds.
        oval.set(STROKE_WIDTH, STROKE_WIDTH, getWidth() - STROKE_WIDTH, getHeight() - STROKE_WIDTH);
        // An angle of -90 degrees is twelve o'clock, so progress 25 sweeps 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
