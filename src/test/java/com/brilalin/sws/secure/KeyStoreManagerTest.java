/*
 * Checks that KeyStoreManager fails softly when no Android keystore is present, as under
 * Robolectric: createKeyStore returns false and getEncryptKey returns an empty string instead of
 * throwing.
 */
package com.brilalin.sws.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreManagerTest {

    @Test
    public void withoutAnAndroidKeyStoreNoKeyIsMadeAndTheKeyIsEmpty() {
        KeyStoreManager manager = KeyStoreManager.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(manager.createKeyStore("app"));
        assertEquals("", manager.getEncryptKey("app", "01"));
        // An empty alias is refused with false as well.
        assertFalse(manager.createKeyStore(""));
    }
}
