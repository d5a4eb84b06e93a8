/*
 * Three public string constants, "1" to "3", shared as flag values.
 */
package unnamed;

public class CameraFlags {

    public static final String FLAG_ONE = "1";

    public static final String FLAG_TWO = "2";

    public static final String FLAG_THREE = "3";
}
