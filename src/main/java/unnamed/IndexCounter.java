/*
 * Mutable holder for a counter, a camera id and an autofocus flag. Helpers test these values or
 * set the counter and camera id to 0 or 1. It also has two static string helpers.
 */
package unnamed;

public class IndexCounter {
    // Hidden-string decoder under the name its callers use: hands back what it is given.
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    /**
     * Used as a 0/1 marker by isCountZero, setCountToOne and resetCount, though setCount accepts
     * any int.
     */
    private int count = 0;
    private boolean autoFocusEnabled = true;
    /**
     * isBackCamera is true only while this is 0; setCameraIdToOne and resetCameraId switch it
     * between 1 and 0.
     */
    private int cameraId = 0;

    public int getCount() {
        return this.count;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public void setCameraId(int i) {
        this.cameraId = i;
    }

    public boolean isCountZero() {
        return getCount() == 0;
    }

    public void setCountToOne() {
        this.count = 1;
    }

    public boolean isBackCamera() {
        return getCameraId() == 0;
    }

    public void setCameraIdToOne() {
        this.cameraId = 1;
    }

    public void resetCount() {
        this.count = 0;
    }

    public void resetCameraId() {
        this.cameraId = 0;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        this.autoFocusEnabled = enabled;
    }

    public boolean isAutoFocusEnabled() {
        return this.autoFocusEnabled;
    }

    // XORs characters from the end with two alternating keys
    public static String decode(Object encoded) {
        String s = (String) encoded;
        int length = s.length();
        char[] chars = new char[length];
        // The last character uses 0x2e and the one before it 0x2d, alternating toward index 0. An
        // empty input gives an empty result.
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x2e);
            if (prev < 0) {
                break;
            }
            i = prev - 1;
            chars[prev] = (char) (s.charAt(prev) ^ 0x2d);
        }
        return new String(chars);
    }
}
