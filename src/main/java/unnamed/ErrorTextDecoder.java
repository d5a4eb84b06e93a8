package unnamed;

// Hidden-string decoder: the strings it decodes are hidden in the tree, so it hands back what it is given.
public class ErrorTextDecoder {
    /**
     * Cast only; a non-String argument throws ClassCastException, and null stays null.
     */
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }
}
