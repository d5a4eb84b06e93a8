/*
 * Result holder for BerCodec reads. consumed counts the bytes read from the start offset and
 * length is the content length. data, flag, value, tagNumber and unusedBits are set only by the
 * reads that use them.
 */
package com.dalleria.mvaccine.crypto;

public final class TlvField {
    public boolean flag;
    public byte[] data;
    public int length;
    public int consumed;
    public int tagNumber;
    public int unusedBits;
    public int value;

    public TlvField() {
        this.flag = false;
        this.consumed = 0;
        this.length = 0;
        this.value = 0;
        this.tagNumber = 0;
        this.unusedBits = 0;
        this.data = null;
    }
}
