/*
 * Constant paths to public-key certificate storage under /sdcard/NPKI for several certificate
 * authorities, each given as a bare authority name, an absolute authority directory, its USER
 * subdirectory and, for some, a path relative to the storage root. The absolute forms are the
 * root, then the authority name, then USER_DIR_NAME, so a new authority needs all its forms
 * updated together.
 */
package com.dalleria.mvaccine.crypto;

public interface NpkiPaths {
    String EMPTY_PREFIX = "";
    String EMPTY_SUFFIX = "";
    String SIGNKOREA_USER_DIR = "/sdcard/NPKI/SignKorea/USER";
    String EMPTY_DEFAULT = "";
    String KICA_DIR = "/sdcard/NPKI/KICA";
    String EMPTY_ALIAS = "";
    String EMPTY_PASSWORD = "";
    String YESSIGN_USER_DIR = "/sdcard/NPKI/yessign/USER";
    String SIGNKOREA_NAME = "SignKorea";
    String TRADESIGN_USER_DIR = "/sdcard/NPKI/TradeSign/USER";
    String KICA_NAME = "KICA";
    String KISA_DIR = "/sdcard/NPKI/KISA";
    /**
     * Relative forms drop the leading /sdcard/ so they can be resolved against a storage root
     * other than the absolute paths assume.
     */
    String CROSSCERT_REL_DIR = "NPKI/CrossCert";
    String KICA_USER_DIR = "/sdcard/NPKI/KICA/USER";
    String NPKI_ROOT_DIR = "/sdcard/NPKI";
    String CROSSCERT_DIR = "/sdcard/NPKI/CrossCert";
    String YESSIGN_REL_DIR = "NPKI/yessign";
    String TRADESIGN_DIR = "/sdcard/NPKI/TradeSign";
    String SIGNKOREA_REL_DIR = "NPKI/SignKorea";
    String NCASIGN_USER_DIR = "/sdcard/NPKI/NCASign/USER";
    String USER_DIR_NAME = "USER";
    String EMPTY_FILTER = "";
    String SIGNKOREA_DIR = "/sdcard/NPKI/SignKorea";
    String TRADESIGN_REL_DIR = "NPKI/TradeSign";
    String TRADESIGN_NAME = "TradeSign";
    String CROSSCERT_USER_DIR = "/sdcard/NPKI/CrossCert/USER";
    String YESSIGN_DIR = "/sdcard/NPKI/yessign";
    String CROSSCERT_NAME = "CrossCert";
    String YESSIGN_NAME = "yessign";
    String KISA_NAME = "KISA";
}
