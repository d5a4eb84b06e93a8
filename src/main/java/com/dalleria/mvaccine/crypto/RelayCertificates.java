package com.dalleria.mvaccine.crypto;

import java.io.File;
import java.util.Vector;

/**
 * The certificates on the device that the relay may use: every USER folder of the NPKI tree
 * (NpkiPaths) that holds a signCert.der, each read as an ExpiringCertificate labelled with its
 * folder. The list is read once and kept until clear() (called when a certificate is stored).
 */
public final class RelayCertificates {
    private static final String[] USER_DIRS = { NpkiPaths.YESSIGN_USER_DIR, NpkiPaths.SIGNKOREA_USER_DIR,
            NpkiPaths.KICA_USER_DIR, NpkiPaths.CROSSCERT_USER_DIR, NpkiPaths.TRADESIGN_USER_DIR,
            NpkiPaths.NCASIGN_USER_DIR };
    private static Vector certificates;

    public static synchronized Vector listCertificates(KSHsmNet net) {
        if (certificates == null) {
            certificates = new Vector();
            for (String userDir : USER_DIRS) {
                File[] folders = new File(userDir).listFiles();
                if (folders == null) {
                    continue;
                }
                for (File folder : folders) {
                    File cert = new File(folder, KeySigner.CERT_FILE);
                    if (!cert.isFile()) {
                        continue;
                    }
                    try {
                        certificates.addElement(new ExpiringCertificate(ByteUtils.readFile(cert.getPath()),
                                folder.getPath() + File.separator));
                    } catch (CryptoException2 e) {
                        DebugLog.log(e.toString());
                    }
                }
            }
        }
        return certificates;
    }

    public static synchronized void clear() {
        certificates = null;
    }
}
