package com.quarira.transkey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * One key of a keypad view. keyCode is the key's index in its keypad's key table (0 and up) or a
 * function code (-1 rebuild, -2 symbols, -3 back from symbols, -4 space, -5 done, -6 shift,
 * -8 backspace, -9 blank, -10 cancel). left/top/right/bottom give the rectangle that touches are
 * matched against. A key without an image shows its label as text.
 */
public class KeypadKey extends ImageView {

    public int keyCode;
    public int index;
    public int left, top, right, bottom;
    public int centerX;
    public int row, column;
    public String imageName;

    private String label;
    private Paint labelPaint;

    public KeypadKey(Context context, int keyCode) {
        super(context);
        this.keyCode = keyCode;
    }

    /**
     * Places the key. mapKey is the key under which its keypad keeps it (its character or its function
     * code); the keyCode given at construction stays.
     */
    public void setInfo(int mapKey, int x, int y, int width, int height, int row, int column, String imageName) {
        this.left = x;
        this.top = y;
        // right and bottom are x + width and y + height: a key at x 10, width 40 gets right 50 and
        // centerX 30.
        this.right = x + width;
        this.bottom = y + height;
        this.centerX = x + width / 2;
        this.row = row;
        this.column = column;
        this.imageName = imageName;
    }

    public void setLabel(String label) {
        this.label = label;
        // The paint is made on the first label and reused, so later labels only change the text.
        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.CENTER);
        }
        // Redraw so the new label appears at once.
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A label is drawn only while no image is set; setting an image hides it.
        if (label != null && getDrawable() == null) {
            // Text size follows the key's height: a 100 px tall key gets 45 px text.
            labelPaint.setTextSize(getHeight() * 0.45f);
            // ascent is negative, so this moves the baseline until the text's middle sits on the
            // key's middle.
            float y = getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
            canvas.drawText(label, getWidth() / 2f, y, labelPaint);
        }
    }
}
