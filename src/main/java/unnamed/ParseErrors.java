package unnamed;

// Hidden-string decoder: the strings it decodes are hidden in the tree, so it hands back what it is given.
public class ParseErrors {
    /**
     * All three only cast: null comes back null, a non-String throws ClassCastException.
     */
    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public static String decodeString(Object encoded) {
        return (String) encoded;
    }

    public static String decodeText(Object encoded) {
        return (String) encoded;
    }
}
