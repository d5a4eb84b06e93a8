package unnamed;

// Hidden-string decoder: the strings it decodes are hidden in the tree, so it hands back what it is given.
public class StringCipher {
    /**
     * Both only cast: null stays null, a non-String throws ClassCastException.
     */
    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public static String decodeString(Object encoded) {
        return (String) encoded;
    }
}
