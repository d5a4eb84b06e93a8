/*
 * Builds KeypadView for keypad types 4 to 9 and checks its keys against
 * TransKeyActivity.table(type). Each character key's label must be the decoded table entry at its
 * keyCode, clicking it must report that key to the action listener, and blank keys must carry no
 * click listener. A second test checks that randomNumpad shuffles the number pad while the default
 * order stays fixed.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class KeypadViewTest {

    /**
     * Collects every key handed to onKey. Each character key clears it before its click, so index
     * 0 is that key's report.
     */
    private final List<KeypadKey> pressed = new ArrayList<>();

    private KeypadView keypad(int type) {
        return keypad(type, false);
    }

    private KeypadView keypad(int type, boolean randomNumpad) {
        KeypadListener options = new KeypadListener();
        options.keypadType = type;
        options.randomNumpad = randomNumpad;
        KeypadView view = new KeypadView(RuntimeEnvironment.getApplication(), options, false, null);
        view.setKeypadActionListener(new IKeypadActionListener() {
            @Override
            public void onKey(KeypadKey key) {
                pressed.add(key);
            }

            @Override
            public void onDrawPopup(KeypadKey key) {
            }
        });
        return view;
    }

    @Test
    public void eachKeyReportsTheIndexOfItsCharacter() {
        for (int type = 4; type <= 9; type++) {
            KeypadView view = keypad(type);
            // Each character key's keyCode indexes this table.
            int[] table = TransKeyActivity.table(type);
            int characterKeys = 0, blanks = 0;
            for (KeypadKey key : view.getKeys()) {
                // Blank keys must not react to taps.
                if (key.keyCode == KeypadViewDialog.KEY_BLANK) {
                    blanks++;
                    assertFalse(key.hasOnClickListeners());
                } else if (key.keyCode >= 0) {
                    characterKeys++;
                    pressed.clear();
                    key.performClick();
                    assertEquals(key, pressed.get(0));
                    // The label must be the character that DEC_WORD decodes from the table entry
                    // at the key's code.
                    assertEquals(key.getLabel(), String.valueOf((char) TransKeyCipher.DEC_WORD(table[key.keyCode])));
                }
            }
            assertEquals("one blank key a row", 4, blanks);
            // table 5..8 end with the space, which has its own function key
            assertEquals(type == 4 || type == 9 ? table.length : table.length - 1, characterKeys);
        }
        // For type 5, index 36 decodes to a space, which is the entry left out of the count for
        // types 5 to 8; that keypad still exposes a space key.
        assertEquals(' ', (char) TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType5[36]));
        assertNotNull(keypad(5).getSpaceKey());
    }

    /**
     * Concatenates the labels of the character keys in view order, so two pads compare by their
     * key order.
     */
    private static String digits(KeypadView view) {
        StringBuilder digits = new StringBuilder();
        for (KeypadKey key : view.getKeys()) {
            if (key.keyCode >= 0) {
                digits.append(key.getLabel());
            }
        }
        return digits.toString();
    }

    @Test
    public void theRandomNumpadOptionShufflesTheNumberPad() {
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // Three shuffled number pads must yield at least two different orders.
            orders.add(digits(keypad(4, true)));
        }
        assertTrue("three number pads came out in one order", orders.size() > 1);
        // Without the option, two pads must come out in the same order.
        assertEquals(digits(keypad(4)), digits(keypad(4)));
    }
}
