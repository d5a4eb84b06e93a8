/*
 * Encrypts keypad blocks with TransKeyCipher under a fixed key and lays them out as cipherDataEx:
 * the hex of an HMAC-SHA1 over the hex blocks, then the blocks. The tests check that a second
 * cipher with the same key decrypts this to the typed characters, and that a changed HMAC, a
 * truncated string, null input or another key are each refused.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarira.transkey.helpers.HmacSha1Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TransKeyCipherTest {

    /** A key under which every block and HMAC below has no byte under 0x10 (see README: hex digits). */
    static final byte[] KEY = "9rn=qS'N<Rf]te9&".getBytes(StandardCharsets.US_ASCII);

    /** The blocks the keypads write: [type + 1, index + 1, 14 zero bytes], as cipherDataEx. */
    static String cipherDataEx(TransKeyCipher cipher, int[][] blocks) {
        // Each 16-byte block is encrypted on its own and its hex is appended, so the data grows by
        // one block per entry.
        StringBuilder hex = new StringBuilder();
        for (int[] b : blocks) {
            byte[] block = new byte[16];
            // For example, {5, 8} gives byte 5 (type 4) and byte 8 (index 7), the '7' on the
            // number pad.
            block[0] = (byte) b[0];
            block[1] = (byte) b[1];
            hex.append(TransKeyCipher.asHexString(cipher.encryptData(block, 16)));
        }
        String data = hex.toString();
        // The HMAC is taken over the lowercase hex with a 16-byte key, and its hex is placed in
        // front of the data.
        return TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(data.toLowerCase(), KEY, 16)) + data;
    }

    // '7' on the number pad, 'q' on qwerty, the space key's block, '!' on the symbol pad, the end mark
    private static final int[][] INPUT = {{5, 8}, {6, 11}, {6, 37}, {10, 1}, {0, 0}};

    @Test
    public void decryptsWhatTheKeypadEncrypted() {
        TransKeyCipher keypad = new TransKeyCipher();
        keypad.setSecureKey(KEY);
        String data = cipherDataEx(keypad, INPUT);

        TransKeyCipher verifier = new TransKeyCipher();
        verifier.setSecureKey(KEY);
        byte[] out = new byte[16];
        // The end mark {0, 0} stops the text after four characters, which leaves out[4] at 0.
        assertTrue(verifier.getDecryptCipherDataEx(data, out));
        assertEquals("7q !", new String(out, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(0, out[4]);
    }

    @Test
    public void refusesWrongHmacOrShape() {
        TransKeyCipher cipher = new TransKeyCipher();
        cipher.setSecureKey(KEY);
        String data = cipherDataEx(cipher, INPUT);
        // Changing only the first hex digit alters the HMAC and nothing else.
        String wrongHmac = (data.charAt(0) == 'f' ? 'e' : 'f') + data.substring(1);
        byte[] out = new byte[16];

        assertFalse(cipher.getDecryptCipherDataEx(wrongHmac, out));
        // Dropping the last two hex digits removes one byte, so the data is no longer a whole
        // number of blocks.
        assertFalse(cipher.getDecryptCipherDataEx(data.substring(0, data.length() - 2), out));
        assertFalse(cipher.getDecryptCipherDataEx(null, out));
        // out is still 0 at index 0, so none of the refused calls wrote into it.
        assertEquals(0, out[0]);

        TransKeyCipher otherKey = new TransKeyCipher();
        // A freshly generated key must fail the same data.
        otherKey.generateSecureKey();
        assertFalse(otherKey.getDecryptCipherDataEx(data, out));
    }
}
