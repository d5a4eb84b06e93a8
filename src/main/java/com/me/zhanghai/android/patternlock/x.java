package com.me.zhanghai.android.patternlock;

/**
 * One cell of the 3x3 pattern grid. index is its index (row * 3 + column, 0..8). The class's static i is
 * the pattern package's hidden-string decoder: the strings it is given are emptied, so it hands back
 * what it is given.
 */
public final class x {

    /**
     * There is one shared instance per cell, so of returns the same object for a cell and ==
     * compares cells.
     */
    private static final x[] CELLS = new x[9];

    static {
        for (int n = 0; n < CELLS.length; n++) {
            CELLS[n] = new x(n / 3, n % 3);
        }
    }

    public final int row;
    public final int column;
    public int index;

    private x(int row, int column) {
        this.row = row;
        this.column = column;
        this.index = row * 3 + column;
    }

    /**
     * There is no range check. (0,3) silently gives the cell (1,0).
     */
    public static x of(int row, int column) {
        return CELLS[row * 3 + column];
    }

    public static String i(String text) {
        return text;
    }
}
