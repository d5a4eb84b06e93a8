package com.solrelia.smartmedic;

/**
 * Listener type of SmartMedicScanner.setScanListener / getScanListener. Nothing in the program
 * implements SmartMedicScanner or calls a listener method, so it declares none.
 */
public interface OnScanListener {
}
