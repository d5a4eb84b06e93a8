package com.me.zhanghai.android.patternlock;

import java.util.List;

/**
 * Told of the steps of drawing a pattern on a PatternView.
 */
public interface OnPatternListener {

    void onPatternStart();

    void onPatternCleared();

    /**
     * PatternView passes a fresh copy on each call, so later cells do not change a list already
     * received.
     */
    void onPatternCellAdded(List<x> pattern);

    void onPatternDetected(List<x> pattern);
}
