package unnamed;

public class BlankKeyHolder {
    public final BlankKeyOwner owner;

    private BlankKeyHolder(BlankKeyOwner owner) {
        this.owner = owner;
    }

    public BlankKeyHolder(BlankKeyOwner owner, BlankKeyToken token) {
        this(owner);
    }
}
