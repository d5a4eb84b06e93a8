/*
 * Static entry points for key-directory upkeep: deleting a directory, and changing or checking a
 * key password. The password calls delegate to a fresh KeySigner on each call.
 */
package com.dalleria.mvaccine.crypto;

import java.io.File;
import java.io.IOException;

public final class CryptoFacade {
    /**
     * Deletes each listed entry by a path built from str and the name, then the directory itself.
     * Returns -301 if the directory cannot be listed or removed, -300 at the first entry that
     * fails (leaving later entries in place), and 0 on success.
     */
    public static int deleteDirectory(String str) {
        File file = new File(str);
        String[] list = file.list();
        if (list == null)
            return -301;
        int i = 0;
        while (i < list.length) {
            if (new File(new StringBuilder(String.valueOf(str)).append("").append(list[i]).toString()).delete()) {
                i++;
            } else {
                return -300;
            }
        }
        return !file.delete() ? -301 : 0;
    }

    public static int changePassword(String keyDir, byte[] oldPassword, byte[] newPassword) throws CryptoException2, IOException {
        KeySigner signEngine = new KeySigner();
        // Both passwords go into ValueStore before KeySigner runs, and the result is KeySigner's
        // return code.
        ValueStore.put(BerCodec.unmask(""), oldPassword);
        ValueStore.put(BerCodec.unmask(""), newPassword);
        return signEngine.changePassword(keyDir, oldPassword, newPassword);
    }

    public static int checkPassword(String keyDir, byte[] password) throws CryptoException2, IOException {
        return new KeySigner().checkPassword(keyDir, password);
    }
}
