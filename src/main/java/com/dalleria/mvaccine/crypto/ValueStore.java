package com.dalleria.mvaccine.crypto;

import java.util.HashMap;

/** Process-wide store of named byte values (CryptoFacade keeps the old and the new password here). */
public final class ValueStore {
    private static final HashMap<String, byte[]> values = new HashMap<String, byte[]>();

    public static synchronized void put(String key, byte[] value) {
        values.put(key, value);
    }
}
