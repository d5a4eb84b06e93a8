package unnamed;

public class SingleKeyHolder {
    public final SingleKeyOwner owner;
    private String valueA;

    private SingleKeyHolder(SingleKeyOwner owner) {
        this.owner = owner;
        valueA = "";
    }

    public SingleKeyHolder(SingleKeyOwner owner, SingleKeyToken token) {
        this(owner);
    }

    public static String getValueA(SingleKeyHolder holder) {
        return holder.valueA;
    }
}
