/*
 * Holds a snapshot of the screen's pixel size, density, scaled (font) density, orientation and
 * size class. init must give it a Context before load copies these values from the resources. The
 * getters return the values of the last load, or zero and false before any load.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen's size and density, read from the display metrics by load().
 */
public class DisplayInfo {

    /** Screen size class (Configuration.SCREENLAYOUT_SIZE_*). */
    public int displayType;

    private Context context;
    private int screenWidth, screenHeight;
    private float density, densityScale;
    private boolean landscape;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Must follow init, because with no context set the first line throws a NullPointerException.
     * It copies the values once, so it has to be called again after a rotation or configuration
     * change to see the new ones.
     */
    public void load() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        densityScale = metrics.scaledDensity;
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        displayType = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getDensity() {
        return density;
    }

    public float getDensityScale() {
        return densityScale;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
