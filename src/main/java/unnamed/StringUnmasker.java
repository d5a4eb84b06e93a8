package unnamed;

// Hidden-string decoder: the strings it decodes are hidden in the tree, so it hands back what it is given.
public class StringUnmasker {
    /**
     * Only casts: null stays null, a non-String throws ClassCastException.
     */
    public static String decode(Object encoded) {
        return (String) encoded;
    }
}
