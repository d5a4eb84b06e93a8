package unnamed;

// Key holder without keys, as its owner uses none.
public class SessionFields {
    public final SessionMessage2 owner;

    /**
     * The marker argument is ignored; only the owner is kept.
     */
    public SessionFields(SessionMessage2 owner, Object marker) {
        this.owner = owner;
    }
}
