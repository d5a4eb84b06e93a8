package com.quarira.transkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pop-over window that holds the dialog keypad under a label (layout transkey_quick_action).
 */
public class QuickAction extends PopupWindows {

    private final ViewGroup keypadHolder;
    private int animStyle;

    public QuickAction(Context context) {
        super(context);
        // getIdentifier gives 0 for a name that is missing, and inflating 0 throws, so this layout
        // must exist.
        View root = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("transkey_quick_action", "layout", context.getPackageName()), null);
        keypadHolder = root.findViewById(
                context.getResources().getIdentifier("transkey_keypad_holder", "id", context.getPackageName()));
        setContentView(root);
    }

    /** 1..5: the window comes in animated; any other value: without animation. */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public View getRootView() {
        return contentView;
    }

    public void removeAllActionItem() {
        // Empties the holder so that the next keypad added is the only one shown.
        keypadHolder.removeAllViews();
    }

    public void addActionItem(KeypadViewDialog keypad) {
        keypadHolder.addView(keypad);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the window at the given gravity over the anchor's window, widthPx wide (0: as wide as needed). */
    public void show(View anchor, int gravity, int widthPx) {
        // The base class sets the window up first; the animation and placement below depend on
        // that.
        super.show(widthPx);
        // Set before showAtLocation, because the window takes its animation style when it is
        // shown.
        popupWindow.setAnimationStyle(animStyle >= 1 && animStyle <= 5 ? android.R.style.Animation_Dialog : 0);
        popupWindow.showAtLocation(anchor, gravity, 0, 0);
        // Runs after showAtLocation, so the window is already on screen.
        onPostShow();
    }
}
