/*
 * Draws the bars from three ints set by setters, each of which triggers a redraw. progress counts
 * filled bars from the left, so 0 or less fills none and 3 or more fills all.
 */
package com.ixvidor.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three rising signal bars. The first progress bars are filled with color, the others are only
 * outlined with strokeColor.
 */
public class SignalView extends View {

    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int color;
    private int strokeColor;

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels, in device pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the width into five equal slots with bars on the even ones: a 100 px view gives
        // 20 px bars at 0, 40 and 80.
        float barWidth = getWidth() / (BARS * 2f - 1);
        // Pulling in by half the stroke keeps outlines inside the bar and the view.
        float inset = paint.getStrokeWidth() / 2;
        for (int i = 0; i < BARS; i++) {
            float left = i * 2 * barWidth;
            // Bar 0 starts two thirds down and bar 2 at the top, so the heights rise.
            float top = getHeight() * (BARS - 1 - i) / (float) BARS;
            boolean filled = i < progress;
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(filled ? color : strokeColor);
            canvas.drawRect(left + inset, top + inset, left + barWidth - inset, getHeight() - inset, paint);
        }
    }
}
