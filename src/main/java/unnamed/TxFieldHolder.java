package unnamed;

public class TxFieldHolder {
    public final TxFieldOwner pin;
    private String valueA;
    private String valueB;

    private TxFieldHolder(TxFieldOwner pin) {
        this.pin = pin;
        valueA = "";
        valueB = "";
    }

    public TxFieldHolder(TxFieldOwner owner, TxFieldToken token) {
        this(owner);
    }

    public static String getValueA(TxFieldHolder txFieldHolder) {
        return txFieldHolder.valueA;
    }

    public static String getValueB(TxFieldHolder txFieldHolder) {
        return txFieldHolder.valueB;
    }
}
