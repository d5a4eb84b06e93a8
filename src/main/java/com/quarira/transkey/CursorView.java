/*
 * Blinks the caret: a Runnable flips caretShown every 500 ms and reposts itself on the view, from
 * attach until detach. onDraw paints a bar only while caretShown is true.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The blinking caret at the end of the secure input row.
 */
public class CursorView extends View {

    private static final long BLINK_MILLIS = 500;

    private final Paint paint = new Paint();
    private boolean caretShown = true;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            caretShown = !caretShown;
            invalidate();
            // Reposting keeps the blink going. removeCallbacks on detach is what stops the chain.
            postDelayed(this, BLINK_MILLIS);
        }
    };

    public CursorView(Context context) {
        super(context);
        paint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(blink, BLINK_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (caretShown) {
            // The bar spans the middle 70% of the height: on a 40-pixel view, from 6 to 34.
            canvas.drawRect(0, getHeight() * 0.15f, getWidth(), getHeight() * 0.85f, paint);
        }
    }
}
