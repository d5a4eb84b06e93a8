package unnamed;

// Key holder without keys: SessionMessage names its keys itself.
public class SessionMessageKeys {
    public final SessionMessage owner;

    /**
     * The marker argument is ignored; only the owner is kept.
     */
    public SessionMessageKeys(SessionMessage owner, Object marker) {
        this.owner = owner;
    }
}
