package com.quarira.transkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeypadViewTest {

    private final List<KeypadKey> pressed = new ArrayList<>();

    private KeypadView keypad(int type) {
        KeypadListener options = new KeypadListener();
        options.keypadType = type;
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
            int[] table = TransKeyActivity.table(type);
            int characterKeys = 0, blanks = 0;
            for (KeypadKey key : view.getKeys()) {
                if (key.keyCode == KeypadViewDialog.KEY_BLANK) {
                    blanks++;
                    assertFalse(key.hasOnClickListeners());
                } else if (key.keyCode >= 0) {
                    characterKeys++;
                    pressed.clear();
                    key.performClick();
                    assertEquals(key, pressed.get(0));
                    assertEquals(key.getLabel(), String.valueOf((char) TransKeyCipher.DEC_WORD(table[key.keyCode])));
                }
            }
            assertEquals("one blank key a row", 4, blanks);
            // table 5..8 end with the space, which has its own function key
            assertEquals(type == 4 || type == 9 ? table.length : table.length - 1, characterKeys);
        }
        assertEquals(' ', (char) TransKeyCipher.DEC_WORD(TransKeyActivity.keyCodesType5[36]));
        assertNotNull(keypad(5).getSpaceKey());
    }
}
