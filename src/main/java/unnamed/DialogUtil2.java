package unnamed;

// Dialog helpers. decodeText is a hidden-string decoder that hands back what it is given.
public class DialogUtil2 {
    public static String decodeText(Object encoded) {
        return (String) encoded;
    }
}
