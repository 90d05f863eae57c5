/*
 * setGifImageResource decodes a raw resource into a Movie and restarts the clock. onDraw picks the
 * frame from the elapsed time and then schedules the next draw.
 */
package com.ixvidor.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource in a loop until another one is set.
 */
public class GifImageView extends View {

    private Movie movie;
    private long movieStart;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImageResource(int resId) {
        // If decoding fails, movie is null and onDraw draws nothing.
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        movieStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        // A movie reporting 0 ms uses 1000, so the modulo never divides by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % duration));
        // Fits and centres the movie: a 300x200 view with a 100x100 movie scales by 2 and shifts
        // 50 px right.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
