package unnamed;

// Key holder without keys, as its owner uses none.
public class VgHolder {
    public final CfgRecvMessage owner;

    /**
     * The marker argument is ignored; only the owner is kept.
     */
    public VgHolder(CfgRecvMessage owner, Object marker) {
        this.owner = owner;
    }
}
