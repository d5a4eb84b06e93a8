/*
 * Checks BerCodec's reading and writing of INTEGER fields.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BerCodecTest {

    @Test
    public void readsIntegerBytesUnsigned() throws Exception {
        BerCodec codec = new BerCodec();
        // The bytes are tag 2, length 2 and content 03 E8; 0x03E8 is 1000, and all four bytes
        // count as consumed.
        TlvField field = codec.readInteger(new byte[] { 2, 2, 0x03, (byte) 0xE8 }, 0);
        assertEquals(1000, field.value);
        assertEquals(4, field.consumed);
        // Encoding 1000 and reading it back gives the same value.
        assertEquals(1000, codec.readInteger(codec.encodeInteger(1000), 0).value);
    }
}
