/*
 * Adapts IntCallback to a ResultHost by passing each result integer straight to handleResult.
 */
package unnamed;

public class IntCallbackAdapter implements IntCallback {

    /* 객체 접근자 */
    public final ResultHost owner;

    @Override
    public void onResult(final int result) {

        this.owner.handleResult(result);
    }

    public IntCallbackAdapter(final ResultHost owner) {

        this.owner = owner;
    }
}
