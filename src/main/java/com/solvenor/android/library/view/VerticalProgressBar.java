/*
 * Turns a horizontal-style ProgressBar on its side by swapping the axes in every step: onMeasure
 * and onSizeChanged give the parent swapped values, and onDraw rotates the canvas so the parent's
 * left-to-right fill runs bottom to top. applyProgress sets the range before the value and
 * animates only where the platform offers it.
 */
package com.solvenor.android.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar turned on its side, so it fills from the bottom to the top.
 */
public class VerticalProgressBar extends ProgressBar {
    // handed back by a ProgressUpdater once it has run
    ProgressUpdater progressUpdater;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * Max is set first so the new progress is judged against the new range; the other order could
     * clamp the value to the old max.
     */
    synchronized void applyProgress(int progress, int max, boolean animated) {
        setMax(max);
        // The animated overload exists only from API 24 (N), so older releases set the value
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setProgress(progress, animated);
        } else {
            setProgress(progress);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measured as a horizontal bar with width and height swapped
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped like onMeasure, so the parent sizes its drawable for a bar that is h wide and w
        // high.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // the bar's start ends up at the bottom
        canvas.rotate(-90);
        // After the -90 degree turn the x axis points up the screen; shifting by minus the view
        // height puts x = 0 at the bottom edge, so the drawing fills the view.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }
}
