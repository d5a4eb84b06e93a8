package com.solrelia.smartmedic;

/**
 * Thrown by the updater when an update needs the network and the device has none.
 */
public class NetworkNotAvailableException extends Exception {

    public NetworkNotAvailableException() {
        super();
    }

    /**
     * The message is passed to Exception unchanged.
     */
    public NetworkNotAvailableException(String message) {
        super(message);
    }
}
