/*
 * onTouchEvent feeds each touch point to hitCell. hitCell maps the point onto an equal-thirds grid
 * and accepts it only inside a circle around an undrawn cell's centre. Accepted cells go through
 * addCellToPattern, which also supplies any skipped middle cell. pattern (the order) and drawn
 * (membership) are always changed together, and clearPattern resets both. onDraw paints from these
 * fields, displayMode and the last touch point.
 */
package com.me.zhanghai.android.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern lock: the finger joins cells, each cell is added once (a cell passed over on a
 * straight line between two cells is added too), and lifting the finger ends the pattern.
 * cellColor is the colour of the cells, drawnCellColor of the drawn cells, lineColor of the line; a wrong pattern is red.
 */
public class PatternView extends View {

    private static final int WRONG_COLOR = Color.RED;

    protected int cellColor = Color.GRAY;
    protected int drawnCellColor = 0xFF3F51B5;
    protected int lineColor = 0xFF3F51B5;

    /**
     * Capacity 9, since each cell enters at most once. drawn mirrors this list for constant-time
     * checks.
     */
    private final List<x> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.C;
    private boolean inStealthMode;
    /**
     * inProgress runs from the first accepted cell to finger up or cancel. touchX of -1 means
     * there is no live segment to draw.
     */
    private boolean inProgress;
    private float touchX = -1, touchY = -1;
    private OnPatternListener listener;

    public PatternView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // Clearing also drops a wrong-pattern display. The listener hears onPatternCleared even
        // when the pattern was already empty.
        displayMode = DisplayMode.C;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /** Adds a cell to the pattern and tells the listener. */
    public void addCellToPattern(x cell) {
        // drawn is set before any later hitCell, so the cell cannot be added twice. The listener
        // receives a copy, so later changes do not alter a list it keeps.
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    /** Ends the pattern when the finger is lifted and hands it to the listener. */
    public void handleActionUp() {
        // Lifting the finger with no cell drawn neither ends anything nor calls the listener.
        if (!pattern.isEmpty()) {
            inProgress = false;
            touchX = touchY = -1;
            if (listener != null) {
                listener.onPatternDetected(new ArrayList<>(pattern));
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch on a finished pattern starts over.
                if (!pattern.isEmpty()) {
                    clearPattern();
                }
                hitCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A MOVE event can batch several points. Checking each one stops a fast swipe from
                // skipping cells.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    hitCell(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                hitCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears only a pattern still being drawn; a finished one stays.
                if (inProgress) {
                    inProgress = false;
                    clearPattern();
                }
                return true;
            default:
                return false;
        }
    }

    private void hitCell(float px, float py) {
        touchX = px;
        touchY = py;
        float cw = getWidth() / 3f, ch = getHeight() / 3f;
        // In a 300x300 view, cw is 100, so (250, 40) falls in column 2, row 0. Out-of-grid points
        // only repaint so the trailing line follows the finger.
        int column = (int) (px / cw), row = (int) (py / ch);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            invalidate();
            return;
        }
        float dx = px - (column + 0.5f) * cw, dy = py - (row + 0.5f) * ch;
        // The hit radius is 35% of the smaller cell side. For (250, 40), the centre is (250, 50),
        // the distance is 10 and the radius is 35, so the cell is hit.
        float radius = Math.min(cw, ch) * 0.35f;
        if (dx * dx + dy * dy > radius * radius || drawn[row][column]) {
            invalidate();
            return;
        }
        // onPatternStart fires on the first accepted cell, not on finger down.
        if (!inProgress) {
            inProgress = true;
            displayMode = DisplayMode.C;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        if (!pattern.isEmpty()) {
            x last = pattern.get(pattern.size() - 1);
            int dRow = row - last.row, dColumn = column - last.column;
            // A middle cell exists only when each delta is 0 or ±2. (0,0)→(2,2) adds (1,1) and
            // (0,0)→(0,2) adds (0,1), while (0,0)→(1,2) has none. Both deltas can't be 0 here,
            // because the cell was already drawn.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int midRow = last.row + dRow / 2, midColumn = last.column + dColumn / 2;
                // A middle cell that is already drawn is not added again, so each cell still
                // appears once.
                if (!drawn[midRow][midColumn]) {
                    addCellToPattern(x.of(midRow, midColumn));
                }
            }
        }
        addCellToPattern(x.of(row, column));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 3f, ch = getHeight() / 3f;
        // The dots are drawn at 12% of the cell side, smaller than the 35% touch radius.
        float radius = Math.min(cw, ch) * 0.12f;
        // Stealth mode hides the cells and lines, but a wrong pattern (F) is always shown so the
        // mistake is visible.
        boolean show = !inStealthMode || displayMode == DisplayMode.F;
        int drawnColor = displayMode == DisplayMode.F ? WRONG_COLOR : drawnCellColor;
        if (show && !pattern.isEmpty()) {
            linePaint.setColor(displayMode == DisplayMode.F ? WRONG_COLOR : lineColor);
            linePaint.setStrokeWidth(radius * 0.6f);
            for (int n = 1; n < pattern.size(); n++) {
                x a = pattern.get(n - 1), b = pattern.get(n);
                canvas.drawLine((a.column + 0.5f) * cw, (a.row + 0.5f) * ch,
                        (b.column + 0.5f) * cw, (b.row + 0.5f) * ch, linePaint);
            }
            // The segment from the last cell to the finger is drawn only while drawing is in
            // progress.
            if (inProgress && touchX >= 0) {
                x a = pattern.get(pattern.size() - 1);
                canvas.drawLine((a.column + 0.5f) * cw, (a.row + 0.5f) * ch, touchX, touchY, linePaint);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                cellPaint.setColor(show && drawn[row][column] ? drawnColor : cellColor);
                canvas.drawCircle((column + 0.5f) * cw, (row + 0.5f) * ch, radius, cellPaint);
            }
        }
    }
}
