package com.solrelia.smartmedic;

public interface SmartMedicScanner {


	String DEFAULT_PREFIX = "";

	int MODE_SINGLE = 1;

	String KEY_PLACEHOLDER = "";

	String EMPTY_VALUE = "";

	String DEFAULT_VALUE = "";

	int MODE_NONE = 0;

	String BLANK_TEXT = "";

	/**
	 * Format value string.
	 *
	 * @param rawValue the raw value
	 * @return the string
	 */
	String formatValue(String rawValue);

	/**
	 * Build status message string.
	 *
	 * @param state the state
	 * @return the string
	 */
	String buildStatusMessage(boolean state);

    /**
     * Start scan.
     */
    void startScan();

    /**
     * Stop scan.
     */
    void stopScan();

    /**
     * Is ready boolean.
     *
     * @return the boolean
     */
    boolean isReady();

    /**
     * Reset scanner.
     */
    void resetScanner();

    /**
     * Release camera.
     */
    void releaseCamera();

	/**
	 * Process code string.
	 *
	 * @param rawCode the raw code
	 * @return the string
	 */
	String processCode(String rawCode);

	/**
	 * Build result string.
	 *
	 * @param status the status
	 * @param parts  the parts
	 * @return the string
	 */
	String buildResult(boolean status, String[] parts);

    /**
     * Sets scan listener.
     *
     * @param listener the listener
     */
    void setScanListener(OnScanListener listener);

	/**
	 * Sets debug mode.
	 *
	 * @param debugOn the debug on
	 */
	void setDebugMode(boolean debugOn);

    /**
     * Is camera open boolean.
     *
     * @return the boolean
     */
    boolean isCameraOpen();

    /**
     * Is running boolean.
     *
     * @return the boolean
     */
    boolean isRunning();

    /**
     * Gets scan listener.
     *
     * @return the scan listener
     */
    OnScanListener getScanListener();

    /**
     * On scan error.
     */
    void onScanError();

    /**
     * Is valid code boolean.
     *
     * @param code the code
     * @return the boolean
     */
    boolean isValidCode(String code);

    /**
     * Is scanning boolean.
     *
     * @return the boolean
     */
    boolean isScanning();

    /**
     * Pause scan.
     */
    void pauseScan();

    /**
     * Has permission boolean.
     *
     * @return the boolean
     */
    boolean hasPermission();

    /**
     * Clear result.
     */
    void clearResult();

    /**
     * Sets result text.
     *
     * @param text the text
     */
    void setResultText(String text);

	/**
	 * Sets torch mode.
	 *
	 * @param enableTorch the enable torch
	 */
	void setTorchMode(boolean enableTorch);
}
