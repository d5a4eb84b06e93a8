package com.quarira.transkey;

import android.graphics.Color;
import android.os.Bundle;

/**
 * Options and state of one secure input ("view data"): the options read from the caller's Intent
 * (mTK_* extras) and what has been typed so far (the encrypted 16-byte blocks, their count and the
 * dummy characters shown in their place).
 */
public class KeypadListener {

    /** Pattern options (TransKeyPatternManager), read by the Bundle constructor. */
    public static final String PATTERN_COLOR = "mTK_pattern_color";
    public static final String PATTERN_SECONDARY_COLOR = "mTK_pattern_secondary_color";
    public static final String PATTERN_LINE_COLOR = "mTK_pattern_line_color";
    public static final String PATTERN_CLEAR_DELAY = "mTK_pattern_clear_delay";
    public static final String PATTERN_STEALTH_MODE = "mTK_pattern_stealth_mode";

    // state of the input
    public byte[] cipherData;
    /**
     * Number of blocks in cipherData; each block stands for one key, as TransKeyActivity
     * describes.
     */
    public int dataLength;
    /**
     * Starts empty, not null, so it can be appended to and measured straight away.
     */
    public String dummyData = "";
    public int savedKeypadType;
    public int savedKeypadIndex;
    public boolean shiftActive;
    public Object[] keypadRefs = new Object[5];
    public boolean keyPressHold;
    public String licenseKey;

    // options
    public int keypadType = 5;
    public int inputMode;
    public int maxLength = 16;
    public int minLength;
    public String label = "";
    public boolean disableSymbol;
    public String disableSymbolMessage;
    public boolean disableSpace;
    public boolean sequentialKey;
    public boolean showCursor;
    public boolean useAutoFocusing;
    public boolean useCustomCursor;
    public float qwertyButtonMargin = 1F;
    public float numberButtonMargin = 1F;
    public boolean randomNumpad;
    public int outputMode;
    public String hint;
    public int hintTextSize;
    public String maxLengthMessage;
    public String minLengthMessage;
    public int keypadMargin;
    public int keypadTopMargin;
    public int keypadHighestTopMargin;
    public int editCharReduceRate = 40;
    public boolean playButtonSound;
    public int leftRightMargin;
    public boolean useTalkBack;
    public int buttonEventListenerType;
    public boolean speakPassword;
    public boolean extraFlag;
    public int language;
    public boolean useClearButton = true;
    public boolean preventCapture;
    public boolean useKeypadAnimation;
    public boolean sameKeyEncrypt = true;
    public boolean numpadUseCancelButton;
    public String alertTitle;
    public boolean disableButtonEffect;
    public String publicKey;
    public float qwertyHeight;
    public float numberHeight;
    public boolean useCustomDummy;
    public boolean disableDragEffect;
    public boolean useShiftOption;
    public String dummyString;

    // pattern options
    public int patternColor = Color.GRAY;
    /**
     * ARGB with full alpha (0xFF), like the other pattern colors read with getInt.
     */
    public int patternSecondaryColor = 0xFF3F51B5;
    public int lineColor = 0xFF3F51B5;
    public int clearPatternDelayMilli = 700;
    public int minCellCount = 4;
    /**
     * Taken from mTK_maxLength in the Bundle constructor, so pattern padding follows the keypad's
     * maximum length.
     */
    public int paddedLength = 16;
    public boolean stealthMode;
    public boolean useSecureRandom = true;

    public KeypadListener() {
    }

    /**
     * Reads the options that only the Intent's extras can give: the RSA public key and the pattern
     * options. A pattern's minimum cell count and padded length are the keypad's minimum and maximum
     * length; its random filling of the blocks is the keypad's mTK_SameKeyEncrypt.
     */
    public KeypadListener(Bundle extras) {
        // A null Bundle keeps every default, so the object still works without extras.
        if (extras == null) {
            return;
        }
        // Stays null when the extra is absent, because no default is given.
        publicKey = extras.getString("mTK_rsa_public_key");
        // A missing extra keeps the field's default: 4 cells minimum and a padded length of 16.
        minCellCount = extras.getInt("mTK_minLength", minCellCount);
        paddedLength = extras.getInt("mTK_maxLength", paddedLength);
        // Reads the keypad's mTK_SameKeyEncrypt extra, so one switch controls both.
        useSecureRandom = extras.getBoolean("mTK_SameKeyEncrypt", useSecureRandom);
        patternColor = extras.getInt(PATTERN_COLOR, patternColor);
        patternSecondaryColor = extras.getInt(PATTERN_SECONDARY_COLOR, patternSecondaryColor);
        lineColor = extras.getInt(PATTERN_LINE_COLOR, lineColor);
        clearPatternDelayMilli = extras.getInt(PATTERN_CLEAR_DELAY, clearPatternDelayMilli);
        stealthMode = extras.getBoolean(PATTERN_STEALTH_MODE, stealthMode);
    }

    /** Forgets the typed input (after a pattern has been handed over). */
    public void reset() {
        // Clears only the typed input; options and pattern settings keep their values for the next
        // entry.
        cipherData = null;
        dataLength = 0;
        dummyData = "";
    }
}
