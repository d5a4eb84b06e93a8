/*
 * Transaction record message that builds a SessionFields helper around itself at construction.
 */
package unnamed;

public class SessionMessage2 extends TransactionRecordMessage {
    private SessionFields helper = new SessionFields(this, null);

    public SessionMessage2(Object initMessage) throws Exception {
        super(initMessage);
    }
}
