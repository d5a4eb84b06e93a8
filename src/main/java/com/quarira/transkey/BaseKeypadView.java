package com.quarira.transkey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A secure keypad of one type (4 number pad, 5/6 qwerty lower/upper, 7/8 alphabetical lower/upper,
 * 9 symbols): rows of character keys, whose codes are their indexes in TransKeyActivity's key tables,
 * with a blank key (-9) at a random place in each row, and a row of function keys. A tap is reported
 * to the IKeypadActionListener's onKey, the key under a held finger to onDrawPopup.
 */
public abstract class BaseKeypadView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /** Level of support of this device; 2 is full support (KeypadViewDialog builds only then). */
    public static int supportLevel = 2;

    /** Sizes known once the keypad is laid out. */
    public static class LayoutInfo {
        public int keypadHeight;
    }

    protected int keyDefaultBackground, keyPressedBackground, keyDisabledBackground, keyFocusedBackground,
            keyNormalBackground;
    protected Resources resources;
    protected String packageName;
    protected String displayText = "";
    protected String logTag;
    protected LinearLayout layout;

    public int keyPadType;
    public LayoutInfo layoutInfo = new LayoutInfo();
    public View keypadLayout;

    protected final KeypadListener options;
    private IKeypadActionListener actionListener;
    private final Random random;
    private StringBuffer blankPositions;
    private final List<KeypadKey> keys = new ArrayList<>();
    private boolean completeButtonHidden;

    /**
     * options.randomNumpad also puts the digits of the number pad in random order; blankPositions, when it
     * holds one digit per row, keeps an arrangement of the blank keys (see init).
     */
    public BaseKeypadView(Context context, KeypadListener options, boolean isNormal, StringBuffer blankPositions) {
        super(context);
        this.options = options;
        this.random = new SecureRandom();
        logTag = getClass().getSimpleName();
        resources = context.getResources();
        packageName = context.getPackageName();
        setOrientation(VERTICAL);
        layout = this;
        keypadLayout = this;
        // This runs from the superclass constructor before subclass field initialisers, so
        // overrides may set only fields of this class.
        getKeyBackground();
        // init must precede createKeyboardLayout, which reads keyPadType and blankPositions.
        init(options.keypadType, blankPositions, resources.getConfiguration().orientation, false, false, 0);
        createKeyboardLayout();
    }

    protected abstract void getKeyBackground();

    /**
     * Takes the keypad type and the places of the blank keys: blankPositions holds one place per row
     * (a digit each) to keep an arrangement; when it is null or empty new places are drawn.
     */
    protected void init(int type, StringBuffer blankPositions, int screenOrientation, boolean isRooted,
            boolean isClientModule, int version) {
        keyPadType = type;
        this.blankPositions = blankPositions;
    }

    public void createKeyboardLayout() {
        createKeyboardLayout(layout);
    }

    public void createKeyboardLayout(LinearLayout target) {
        target.removeAllViews();
        keys.clear();
        int[] table = TransKeyActivity.table(keyPadType);
        int[] rowSizes = rowSizes(keyPadType);
        // Kept places are used only when there is at least one per row. A shorter string is
        // replaced by a fresh draw.
        boolean drawBlanks = blankPositions == null || blankPositions.length() < rowSizes.length;
        if (drawBlanks) {
            // A new buffer is made, so the caller's StringBuffer is never filled in.
            blankPositions = new StringBuffer();
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < table.length; i++) {
            order.add(i);
        }
        // Only the number pad (type 4) is shuffled. Other tables keep their order.
        if (options.randomNumpad && keyPadType == 4) {
            Collections.shuffle(order, random);
        }
        int index = 0;
        for (int r = 0; r < rowSizes.length; r++) {
            LinearLayout row = newRow(target);
            int blank;
            if (drawBlanks) {
                // A row of n keys has n+1 slots, and the blank takes any of 0..n. A number pad row
                // of 3 gives 4 keys.
                blank = random.nextInt(rowSizes[r] + 1);
                // Rows of 10 keys can draw 10, which is stored as ':' and read back as 10 by the
                // subtraction below.
                blankPositions.append((char) ('0' + blank));
            } else {
                // A kept digit must lie in 0..row size for this row to get its blank.
                blank = blankPositions.charAt(r) - '0';
            }
            for (int c = 0; c <= rowSizes[r]; c++) {
                if (c == blank) {
                    addKey(row, KeypadViewDialog.KEY_BLANK, "");
                } else {
                    // index runs through order across all rows, so the row sizes must sum to the
                    // table length.
                    int code = order.get(index++);
                    addKey(row, code, String.valueOf((char) TransKeyCipher.DEC_WORD(table[code])));
                }
            }
        }
        LinearLayout functions = newRow(target);
        for (int code : functionKeys(keyPadType)) {
            addKey(functions, code, functionLabel(code));
        }
        setCompleteBtnHide(completeButtonHidden);
    }

    private int[] rowSizes(int type) {
        switch (type) {
            case 4:
                // The sums are 10, 32 and 36 keys, and each must equal the length of the matching
                // key table.
                return new int[] {3, 3, 3, 1};
            case 9:
                return new int[] {9, 10, 9, 4};
            default:
                return new int[] {10, 10, 9, 7};
        }
    }

    private int[] functionKeys(int type) {
        switch (type) {
            case 4:
                return options.numpadUseCancelButton ? new int[] {-10, -8, -5} : new int[] {-8, -5};
            case 9:
                return new int[] {-3, -4, -8, -5};
            default:
                return new int[] {-6, -2, -1, -4, -8, -5};
        }
    }

    private String functionLabel(int code) {
        String name;
        switch (code) {
            case KeypadViewDialog.KEY_REARRANGE: name = "transkey_key_rearrange"; break;
            case KeypadViewDialog.KEY_SYMBOLS: name = "transkey_key_symbol"; break;
            case KeypadViewDialog.KEY_BACK: name = "transkey_key_back"; break;
            case KeypadViewDialog.KEY_SPACE: name = "transkey_key_space"; break;
            case KeypadViewDialog.KEY_DONE: name = "transkey_key_done"; break;
            case KeypadViewDialog.KEY_SHIFT: name = "transkey_key_shift"; break;
            case KeypadViewDialog.KEY_BACKSPACE: name = "transkey_key_delete"; break;
            // Any code not matched above gets the cancel label.
            default: name = "transkey_key_cancel"; break;
        }
        int id = resources.getIdentifier(name, "string", packageName);
        // A missing string resource gives an empty label, not an exception.
        return id == 0 ? "" : resources.getString(id);
    }

    private LinearLayout newRow(LinearLayout target) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        target.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addKey(LinearLayout row, int code, String label) {
        KeypadKey key = new KeypadKey(getContext(), code);
        key.setLabel(label);
        key.setContentDescription(label);
        // A background set by a subclass wins. Otherwise character keys (code >= 0) and function
        // keys (negative codes) get different drawables.
        int background = keyNormalBackground != 0 ? keyNormalBackground
                : resources.getIdentifier(code >= 0 ? "transkey_key_bg" : "transkey_key_function_bg",
                        "drawable", packageName);
        key.setBackgroundResource(background);
        // The blank key gets no listeners, so tapping it reports nothing.
        if (code != KeypadViewDialog.KEY_BLANK) {
            key.setOnClickListener(this);
            key.setOnTouchListener(this);
        }
        // The system click sound is off whenever options.playButtonSound is set.
        key.setSoundEffectsEnabled(!options.playButtonSound);
        // Keys are 48 dp high, which is 96 px at density 2.
        int height = (int) (resources.getDisplayMetrics().density * 48);
        // The space key takes three times a normal key's share of the row width.
        row.addView(key, new LayoutParams(0, height, code == KeypadViewDialog.KEY_SPACE ? 3f : 1f));
        keys.add(key);
    }

    @Override
    public void onClick(View view) {
        if (actionListener != null && view instanceof KeypadKey) {
            actionListener.onKey((KeypadKey) view);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (actionListener != null && !options.disableButtonEffect) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The cast holds because addKey attaches this listener only to KeypadKeys.
                actionListener.onDrawPopup((KeypadKey) view);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                actionListener.onDrawPopup(null);
            }
        }
        // Returning false lets the tap still reach onClick.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutInfo.keypadHeight = h;
    }

    /** Puts the blank keys at new random places, unless the caller has turned that off. */
    public void reArrangeKey() {
        // When the preference is off, the kept places are reused and only the views are rebuilt.
        if (Utils.getReArrangeKeypad(getContext())) {
            blankPositions = null;
        }
        createKeyboardLayout();
    }

    /** Scale of the key images against a 480-pixel-wide keypad. */
    public float getScaleRate() {
        // A 1080-pixel-wide screen gives 2.25.
        return resources.getDisplayMetrics().widthPixels / 480f;
    }

    public KeypadKey getSpaceKey() {
        return findKey(KeypadViewDialog.KEY_SPACE);
    }

    public void setCompleteBtnHide(boolean hide) {
        // The state is remembered so createKeyboardLayout reapplies it after every rebuild.
        completeButtonHidden = hide;
        KeypadKey done = findKey(KeypadViewDialog.KEY_DONE);
        if (done != null) {
            done.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    public void setKeypadActionListener(IKeypadActionListener listener) {
        actionListener = listener;
    }

    /** The keys of the keypad, in rows from the top. */
    public List<KeypadKey> getKeys() {
        // This is the live list, which createKeyboardLayout clears and refills.
        return keys;
    }

    private KeypadKey findKey(int code) {
        for (KeypadKey key : keys) {
            if (key.keyCode == code) {
                return key;
            }
        }
        return null;
    }
}
