package unnamed;

public class EmptyKeyHolder {
    public final EmptyKeyOwner owner;

    private EmptyKeyHolder(EmptyKeyOwner owner) {
        this.owner = owner;
    }

    public EmptyKeyHolder(EmptyKeyOwner owner, EmptyKeyToken token) {
        this(owner);
    }
}
