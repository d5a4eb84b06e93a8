/*
 * Holds two string values for a ConfigMessage2. The private constructor sets both, and they are
 * read only through static getters that take the holder; no setter changes them.
 */
package unnamed;

public class TxFieldHolder {
    public final ConfigMessage2 owner;
    private String valueA;
    private String valueB;

    private TxFieldHolder(ConfigMessage2 owner) {
        this.owner = owner;
        valueA = "";
        valueB = "";
    }

    public TxFieldHolder(ConfigMessage2 owner, TxFieldToken token) {
        this(owner);
    }

    public static String getValueA(TxFieldHolder txFieldHolder) {
        return txFieldHolder.valueA;
    }

    public static String getValueB(TxFieldHolder txFieldHolder) {
        return txFieldHolder.valueB;
    }
}
