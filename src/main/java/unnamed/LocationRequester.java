package unnamed;

// Asks for the device location and gets it back from LocationRequesterListener: (longitude, latitude),
// or (-1, -1) when the location could not be had.
public class LocationRequester {
    public interface OnLocationListener {
        void onLocation(double longitude, double latitude);
    }

    private final OnLocationListener listener;

    /**
     * The listener may be null. Locations are then dropped without error.
     */
    public LocationRequester(OnLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments go in longitude-then-latitude order. A requester with no listener drops the
     * location.
     */
    public static void deliverLocation(LocationRequester requester, double longitude, double latitude) {
        if (requester.listener != null) {
            requester.listener.onLocation(longitude, latitude);
        }
    }
}
