/*
 * Keeps the view square by measuring and reporting its size using the width in place of the
 * height.
 */
package com.solvenor.application.hijri_calendar_and_converter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {
    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too. When the width is exact, say 120px, the
        // height is forced to 120px as well.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass sees the width as the new height, while the old height is passed through
        // as given.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
