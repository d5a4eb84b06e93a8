package com.quarira.transkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Full-screen secure keypad: shows the keypad that the Intent's mTK_* extras ask for (mTK_keypadType,
 * the number pad by default) through TransKeyWebCtrl, and returns its result extras (mTK_cipherData,
 * mTK_cipherDataEx, ...) with RESULT_OK on done or RESULT_CANCELED on cancel.
 *
 * It also holds the key tables: for each keypad type the encoded character (TransKeyCipher.encodeWord)
 * of each key index. An encrypted block [type + 1, index + 1, ...] stands for table[type][index].
 * The tables stand under the names that their users give them.
 */
public class TransKeyActivity extends Activity implements ITransKeyActionListener {

    /** 4: number pad. */
    public static final int[] keyCodesType4 = encode("0123456789");
    /** 5: qwerty lower case; a digit row first, space at 36. */
    public static final int[] keyCodesType5 = encode("1234567890qwertyuiopasdfghjklzxcvbnm ");
    /** 6: qwerty upper case. */
    public static final int[] keyCodesType6 = encode("1234567890QWERTYUIOPASDFGHJKLZXCVBNM ");
    /** 7: alphabetical lower case (the sequential keypad). */
    public static final int[] keyCodesType7 = encode("1234567890abcdefghijklmnopqrstuvwxyz ");
    /** 8: alphabetical upper case. */
    public static final int[] keyCodesType8 = encode("1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
    /** 9: symbols. */
    public static final int[] keyCodesType9 = encode("!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
    /** 10: the cells of the pattern lock, 0..8. */
    public static final int[] keyCodesType10 = encode("123456789");

    /**
     * These names alias the same arrays rather than copying them, so changing an element changes
     * it under every name.
     */
    public static final int[] D = keyCodesType4, b = keyCodesType5, F = keyCodesType6,
            m = keyCodesType7, l = keyCodesType8, h = keyCodesType9;
    public static final int[] keypadCodes4 = keyCodesType4, keypadCodes5 = keyCodesType5,
            keypadCodes6 = keyCodesType6, keypadCodes7 = keyCodesType7, keypadCodes8 = keyCodesType8,
            keypadCodes9 = keyCodesType9;
    public static final int[] numberKeys = keyCodesType4, qwertyKeys = keyCodesType5,
            qwertyUpperKeys = keyCodesType6, altQwertyKeys = keyCodesType7,
            altQwertyUpperKeys = keyCodesType8, symbolKeys = keyCodesType9;

    private TransKeyWebCtrl keypad;

    /**
     * Index order matters: a block's index + 1 selects table[type][index], so reordering the
     * characters changes what the input decodes to.
     */
    private static int[] encode(String chars) {
        int[] table = new int[chars.length()];
        for (int i = 0; i < table.length; i++) {
            table[i] = TransKeyCipher.encodeWord(chars.charAt(i));
        }
        return table;
    }

    /** The key table of a keypad type (4..10); the qwerty table for any other. */
    static int[] table(int type) {
        // An unknown type falls back to qwerty lower case instead of failing, just like 5.
        switch (type) {
            case 4: return keyCodesType4;
            case 6: return keyCodesType6;
            case 7: return keyCodesType7;
            case 8: return keyCodesType8;
            case 9: return keyCodesType9;
            case 10: return keyCodesType10;
            default: return keyCodesType5;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are found by name; a missing layout or id gives 0 and fails here.
        setContentView(getResources().getIdentifier("transkey_activity", "layout", getPackageName()));
        FrameLayout keypadHost = findViewById(getResources().getIdentifier("transkey_keypad", "id", getPackageName()));
        RelativeLayout keyPopupLayer = findViewById(getResources().getIdentifier("transkey_key_popup", "id", getPackageName()));
        keypad = new TransKeyWebCtrl(this);
        // Set up with the same Intent before the listener is attached and a keypad is shown.
        keypad.init(getIntent(), keypadHost, keyPopupLayer);
        keypad.setTransKeyListener(this);
        // Falls back to 4, the number pad, when the extra is absent.
        keypad.showKeypad(getIntent().getIntExtra("mTK_keypadType", 4));
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the keypad instead of finishing directly; super is not called.
        keypad.cancel();
    }

    @Override
    public void done(Intent data) {
        // The result is set before finish so the caller receives it.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancel(Intent data) {
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
