package unnamed;

public class TxFieldHolder {
    public final ConfigMessage2 pin;
    private String valueA;
    private String valueB;

    private TxFieldHolder(ConfigMessage2 pin) {
        this.pin = pin;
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
